package com.module.basis.ui;

import com.belnevia.wisedu.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnevia.wisedu.R;
import com.belnevia.widget.zxing.CustomCaptureActivity;
import com.belnevia.widget.zxing.ScanUtils;
import com.bigkoo.pickerview.multiselect.MultiEntity;
import com.bigkoo.pickerview.multiselect.MultiSelectPopupWindow;
import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.permission.PermissionItem;
import com.module.basis.system.permission.PermissionsActivity;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.fragment.impl.BaseMVPFragment;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.ui.mvp.BaseCommPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    static final List<String> events = new ArrayList<>();

    /** A screen that needs the camera, as the app's screens declare it. */
    public static class CameraScreen extends PermissionsActivity {
        @Override
        protected PermissionItem[] needCheckPermission() {
            return new PermissionItem[]{new PermissionItem(Manifest.permission.CAMERA, "相机", auth -> events.add("camera " + auth))};
        }
    }

    public static class HostScreen extends BaseActivity {
        @Override
        public void init(Bundle savedInstanceState) {
        }

        @Override
        public void initView() {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.rl_content);
            setContentView(container);
        }

        @Override
        protected void executePageLogic() {
            events.add("logic");
        }

        @Override
        protected BaseFragment createFragment(int resid, boolean refresh) {
            return null;
        }

        @Override
        protected int getContentViewId() {
            return 0;
        }
    }

    public static class NoticePresenter extends BaseCommPresenter<NoticeFragment> {
        @Override
        protected void startShow() {
            getView().text.setText("3 条通知");
        }
    }

    public static class NoticeFragment extends BaseMVPFragment<NoticePresenter> {
        TextView text;

        @Override
        protected Class<NoticePresenter> getPresenterClass() {
            return NoticePresenter.class;
        }

        @Override
        protected View getContentView() {
            text = new TextView(getActivity());
            return text;
        }

        @Override
        public void initViewConfig() {
            events.add("config");
        }

        @Override
        public FragmentActivity getPageActivity() {
            return getActivity();
        }
    }

    /** A page whose load answers in turn with the results given. */
    public static class ListFragment extends BaseFragment {
        static final List<LoadingPager.LoadResult> results = new ArrayList<>();

        @Override
        protected View createShowView() {
            TextView view = new TextView(getActivity());
            view.setText("列表");
            return view;
        }

        @Override
        protected LoadingPager.LoadResult load() {
            return results.remove(0);
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }
    }

    @Before
    public void setUp() {
        events.clear();
        AppConfig config = new AppConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.spFileName = "preference_configs";
        BasisApplication.onCreate(config);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 300, 0);
    }

    private static String texts(View view) {
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + ";";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void grantedPermissionRunsTheCallbackOnResume() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(CameraScreen.class).setup();

        assertEquals("[camera true]", events.toString());
    }

    @Test
    public void missingPermissionIsRequestedAndADenialOffersQuitOrSettings() {
        CameraScreen screen = Robolectric.buildActivity(CameraScreen.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(screen).getNextStartedActivity();

        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("-相机"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("某些功能可能会无法使用", ShadowToast.getTextOfLatestToast());
        assertEquals("[camera false]", events.toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[camera false, camera true]", events.toString());
    }

    @Test
    public void scanScreenReachedByNothingReadsACodeFromAPickedPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("result"));
            }
        }, new IntentFilter("QRCodeImpl"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomCaptureActivity.class)
                .putExtra(CustomCaptureActivity.IS_KEEP, false);
        ActivityController<CustomCaptureActivity> controller = Robolectric.buildActivity(CustomCaptureActivity.class, open).setup();
        CustomCaptureActivity screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_net_status).getVisibility());

        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        write(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), blank);
        screen.onActivityResult(0x1234, Activity.RESULT_OK, picked(blank));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("识别二维码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        write(ScanUtils.createQRCode("https://127.0.0.1/class/71", 300), code);
        screen.onActivityResult(0x1234, Activity.RESULT_OK, picked(code));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("https://127.0.0.1/class/71", shadowOf(screen).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("[https://127.0.0.1/class/71]", broadcasts.toString());
        controller.pause().stop().destroy();
    }

    private static Intent picked(File file) {
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath())));
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void mvpFragmentShowsItsPresenterDataUnderATitleWhoseBackClosesTheScreen() {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        NoticeFragment fragment = new NoticeFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.rl_content, fragment).commitNow();

        assertEquals("[logic, config]", events.toString());
        assertTrue(texts(fragment.getView()).contains("3 条通知"));
        fragment.getView().findViewById(R.id.iv_back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void loadingPageShowsEmptyThenErrorThenRetriesToContent() throws Exception {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        ListFragment.results.clear();
        ListFragment.results.addAll(Arrays.asList(LoadingPager.LoadResult.EMPTY, null, LoadingPager.LoadResult.SUCCESSED));
        ListFragment fragment = new ListFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.rl_content, fragment).commitNow();
        await(() -> texts(fragment.getView()).contains("暂无数据"));

        fragment.show();
        await(() -> texts(fragment.getView()).contains("加载失败，点击重试"));
        assertEquals(true, ((LoadingPager) fragment.getView()).isEmptyOrErrorState());
        TextView retry = findText(fragment.getView(), "加载失败，点击重试");
        retry.performClick();
        await(() -> texts(fragment.getView()).equals("列表;"));

        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void multiSelectReachedByNothingTogglesRowsAndTheConfirmClickReadsTheChoice() {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        events.clear();
        List<MultiEntity> rows = Arrays.asList(new MultiEntity("七年级一班", false), new MultiEntity("七年级二班", true), new MultiEntity("八年级一班", false));
        MultiSelectPopupWindow[] popup = new MultiSelectPopupWindow[1];
        popup[0] = new MultiSelectPopupWindow(host, rows, v -> events.add(popup[0].getMultiSelect()));
        popup[0].show(host.getWindow().getDecorView());
        assertTrue(popup[0].isShowing());

        ListView list = popup[0].getContentView().findViewById(R.id.multiListView);
        ListAdapter adapter = list.getAdapter();
        adapter.getView(1, null, list).performClick();
        adapter.getView(2, null, list).performClick();
        adapter.getView(0, null, list).performClick();
        assertEquals(View.VISIBLE, adapter.getView(2, null, list).findViewById(R.id.txt_select).getVisibility());
        assertEquals(View.INVISIBLE, adapter.getView(1, null, list).findViewById(R.id.txt_select).getVisibility());
        popup[0].getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("[[2, 0]]", events.toString());

        popup[0].getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(popup[0].isShowing());
    }
}
