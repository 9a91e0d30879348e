package com.belnevia.wisedu.user.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.utils.AppUtils;
import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.update.utils.NetWorkUtils;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.UpdateBean;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AboutActivity extends MvpActivity implements View.OnClickListener {

    TextView versionCampus;
    TextView copyrightInfo;
    TextView commentCampus;
    ImageView ivLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run before initUpdateState, which uses updateButton.
        findViews();
        versionCampus = (TextView) findViewById(R.id.campus_version);
        versionCampus.setText("版本号：" + NetWorkUtil.getVersionName());
        copyrightInfo = (TextView) findViewById(R.id.copyright_info);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        copyrightInfo.setText(String.format(UIUtils.getString(R.string.about_info, year)));

        String url = CacheFactory.loadSpCache("icon", String.class, null);
        initUpdateState();

    }

    private void initUpdateState() {
        // With no cached value the default is true, so the button shows the up-to-date text and
        // gets no click listener.
        boolean isNewest = CacheFactory.loadSpCache("is_newest", boolean.class, true);
        if (isNewest) {
            updateButton.setText("当前为最新版本");
        } else {
            updateButton.setText("点击下载安装最新版本");
            updateButton.setOnClickListener(view -> {
                //弹框提示更新
                checkAppUpdate();
            });
        }
    }

    private void checkAppUpdate() {
        // Without a connection only a toast is shown and no request is made.
        boolean networkAvailable = new NetWorkUtils(AboutActivity.this).isConnected();
        if (!networkAvailable) {
            toast("网络未连接");
            return;
        }
        // The whole query is fixed here: appFlag=android and schId=1120.
        String url = "http://edu.campus.example/" + "news-web/version/getAppVersionBySchId" + "?appFlag=android&schId=1120";

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // A failed request does nothing visible and leaves is_newest unchanged.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {

                    // Any exception from this block is caught and only printed, including a null
                    // body, a JSON mismatch or a version string in an unexpected format, and the
                    // flag then stays as it was.
                    String data = response.body().string();
                    UpdateBean updateBean = new Gson().fromJson(data, UpdateBean.class);
                    UpdateBean.Data updateData = updateBean.getData();
                    String currentVersionNotNoti = CacheFactory.loadSpCache("current_version_not_noti", String.class, "");

                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    // Only the characters at indexes 0, 2 and 4 are read, so versions are expected
                    // in the form d.d.d. For example, 2.3.1 gives 2, 3 and 1, while 2.10.0 reaches
                    // parseInt(".") and throws.
                    int appversionMajor = Integer.parseInt(versionName.substring(0, 1));
                    int appversionMinor = Integer.parseInt(versionName.substring(2, 3));
                    int appversionRevision = Integer.parseInt(versionName.substring(4, 5));

                    String version = updateData.getVersion();
                    int newversionMajor = Integer.parseInt(version.substring(0, 1));
                    int newversionMinor = Integer.parseInt(version.substring(2, 3));
                    int newversionRevision = Integer.parseInt(version.substring(4, 5));

                    // An update is needed only when the server version is strictly greater. For an
                    // installed 2.3.1, server version 2.3.1 gives no update and 2.4.0 gives an
                    // update.
                    if (newversionMajor < appversionMajor || (newversionMajor == appversionMajor && (newversionMinor < appversionMinor || (newversionMinor == appversionMinor && newversionRevision <= appversionRevision)))) {
                        LogUtil.d("不需要更新");
                        CacheFactory.refresSpCache("is_newest", boolean.class, true);
                    } else {
                        LogUtil.d("需要更新");
                        // Runs on OkHttp's callback thread, not the main thread, because the call
                        // was enqueued.
                        showUpdateDialog(updateData);
                        CacheFactory.refresSpCache("is_newest", boolean.class, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUpdateDialog(UpdateBean.Data updateData) {
        // The downloaded file is named from the server version, for example dxb2.4.0.apk for
        // version 2.4.0.
        AppUpdater appUpdater = new AppUpdater.Builder()
                .setUrl(updateData.getAppUrl())
                .setFilename("dxb" + updateData.getVersion() + ".apk")
                .setNotificationIcon(R.drawable.app_icon)
                .build(this);
        // The OkHttp manager is set before start so the download uses it.
        appUpdater.setHttpManager(OkHttpManager.getInstance());
        appUpdater.start();
    }

    private Button updateButton;

    private void findViews() {
        updateButton = findViewById(R.id.aboutUpdateButton);
    }

    @Override
    public void onClick(View v) {
        // Only the comment_campus view is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.comment_campus:
                shareAppShop(AppUtils.getPackageName(this));
                break;
        }
    }

    public void shareAppShop(String pkgName) {
        try {
            // If no app handles the market scheme, startActivity throws and the catch shows a
            // toast instead.
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
