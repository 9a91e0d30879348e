/*
 * Drives the settings screen. On view creation it shows or hides rows from cached preferences
 * (bound phone, user type, school id, login state and two flags), wires click handling and shows
 * the current cache size. onClick routes most rows to other screens, asks before logging out, and
 * starts MyTask to clear caches. MyTask deletes image, audio, unzip and WebView caches on a worker
 * thread, then clears Glide's memory cache and resets the size label on the main thread. isLogin,
 * progress and cacheSizeTxt carry state between these steps.
 */
package com.belnevia.wisedu.plus.ui.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bumptech.glide.Glide;
import com.module.basis.WiseduConstants;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belnevia.sdk.utils.FileInfoUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.wisedu.plus.ui.bind.BindPhoneAcivity;
import com.belnevia.wisedu.plus.ui.bind.BindPhoneFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticeFragment;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.event.LogoutEvent;
import com.belnevia.wisedu.todayschool.view.fragment.ChangePasswordFragment;
import com.belnevia.wisedu.user.activity.AboutActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.NotificationsUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */

public class SettingsFragment extends MvpFragment implements SettingsContract.View, View.OnClickListener {

	@BindView(R.id.rl_account_bind)
	RelativeLayout rlAccountBind;
	@BindView(R.id.rl_new_msg_notice)
	RelativeLayout rlNewMsgNotice;
	@BindView(R.id.new_msg_notice_divider)
	View newMsgNoticeDivider;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.rl_change_password)
	RelativeLayout rlChangePassword;
	@BindView(R.id.ll_need_login)
	LinearLayout llNeedLogin;
	@BindView(R.id.cacheSizeTxt)
	TextView cacheSizeTxt;
	@BindView(R.id.rl_clear)
	RelativeLayout rlClear;
	@BindView(R.id.rl_version)
	RelativeLayout rlVersion;
	@BindView(R.id.tv_order_title)
	TextView tvOrderTitle;
	@BindView(R.id.rl_about)
	RelativeLayout rlAbout;
	@BindView(R.id.tv_collection_title)
	TextView tvCollectionTitle;
	@BindView(R.id.rl_logout)
	RelativeLayout rlLogout;
	@BindView(R.id.rl_secrecy)
	RelativeLayout rlSecrecy;

	@BindView(R.id.rl_bind_phone)
	RelativeLayout rlBindPhone;

	@BindView(R.id.bind_phone_text)
	TextView bindPhoneText;
	@BindView(R.id.bind_phone_image)
	ImageView bindPhoneImage;
	@BindView(R.id.bind_phone_title)
	TextView bindPhoneTitle;

	SettingsPresenter presenter;

	private boolean isLogin;

	private View checkUpdate;
	/**
	 * Created by MyTask only when there is something to clear; dismissed by the task or by
	 * onDestroyView, whichever comes first.
	 */
	ProgressDialog progress;

	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

	/**
	 * 退出登录，并清除角标和通知
	 */
	public static void loginOut(){
		// 设置角标到0
		ShortcutBadger.applyCount(UIUtils.getContext(), 0);
		// 清除所有notification
		NotificationsUtils.cancelNotification();
		// Runs after the launcher badge is reset to 0 and notifications are cancelled; the method
		// touches no fragment state, so it needs no live fragment.
		SystemManager.getInstance().logout();
	}

	@Override
	public void inject() {
		presenter = new SettingsPresenter(this);
		mBasePresenter = presenter;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// In the standalone package the about row is hidden and the version is shown inline, e.g.
		// version name 1.2.0 gives 版本号：1.2.0.
		if (ModuleCommImpl.getInstance().isPackageAlone()) {
			rlAbout.setVisibility(View.GONE);
			tvVersion.setVisibility(View.VISIBLE);
			tvVersion.setText(String.format("版本号：%s", NetWorkUtil.getVersionName()));
		}

		// Read once and captured by the lambda below, so the click branch follows the number
		// stored at view creation. Null and empty both count as no bound phone.
		final String bindPhoneValue = CacheFactory.loadSpCache("mobile_phone", String.class, null);

		if(bindPhoneValue == null  || bindPhoneValue.isEmpty()){
			bindPhoneTitle.setText("绑定手机");
			bindPhoneImage.setVisibility(View.VISIBLE);
			bindPhoneText.setVisibility(View.GONE);
		}else{
			bindPhoneTitle.setText("已绑定手机号");
			bindPhoneImage.setVisibility(View.GONE);
			bindPhoneText.setVisibility(View.VISIBLE);
			bindPhoneText.setText(bindPhoneValue);
		}

		String type = CacheFactory.loadSpCache("user_type", String.class,"S");

		// Defaults are "S" and 10075. The row is hidden when the type is "S" or the school id is
		// 999: type "T" with school 10075 shows it, type "T" with school 999 hides it.
		int schoolId = CacheFactory.loadSpCache("school_id", int.class, 10075);
		if (TextUtils.equals(type, "S") || schoolId == 999) {
			rlBindPhone.setVisibility(View.GONE);
		} else {
			rlBindPhone.setVisibility(View.VISIBLE);
		}

		rlBindPhone.setOnClickListener(v -> {

			if(bindPhoneValue != null && !bindPhoneValue.isEmpty()){
				//通过绑定手机验证
				Intent intent = new Intent(getNotNullActivity(), BindPhoneAcivity.class);
				startActivity(intent);
			}else{
				//绑定手机号
				startActivity(ContainerActivity.getIntent(getNotNullActivity(), BindPhoneFragment.class));
			}

		});

		view.findViewById(R.id.rl_logoff).setOnClickListener(v -> {
			// is_sheng defaults to false, so the logout dialog shows unless the flag is stored as
			// true; the change password row uses the same gate.
			if (CacheFactory.loadSpCache("is_sheng", boolean.class, false)) {
				DialogUtils.showShengRefuse();
			} else {
				DialogUtils.showLogoutDialog(getContext());
			}
		});

		// is_ning defaults to true, so the row stays visible unless the flag is stored as false.
		if (CacheFactory.loadSpCache("is_ning", boolean.class, true)) {
			view.findViewById(R.id.rl_logoff).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.rl_logoff).setVisibility(View.GONE);
		}

		// initData has to run here: it sets isLogin, which onClick reads, and fills the cache size
		// label that MyTask compares against.
		findViews(view);
		initView();
		initListeners();
		initData();
	}

	/**
	 * 事件监听
	 */
	private void initListeners() {
		// rlBindPhone and the logoff row are absent because they got their own listeners above;
		// each row here is dispatched by id in onClick.
		rlAccountBind.setOnClickListener(this);
		rlNewMsgNotice.setOnClickListener(this);
		rlClear.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlVersion.setOnClickListener(this);
		rlLogout.setOnClickListener(this);
		rlChangePassword.setOnClickListener(this);
		rlSecrecy.setOnClickListener(this);
	}


	/**
	 * 附加属性设置
	 */
	private void initData() {
		// With no stored flag the user counts as logged out, hiding the login-only section and the
		// logout row.
		isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
		if (!isLogin) {
			llNeedLogin.setVisibility(View.GONE);
			rlLogout.setVisibility(View.GONE);
		} else {
			llNeedLogin.setVisibility(View.VISIBLE);
			rlLogout.setVisibility(View.VISIBLE);
		}
		getCacheSize();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_account_bind:
				startActivity(ContainerActivity.getIntent(getActivity(), AccountBindFragment.class));
				break;
			case R.id.rl_new_msg_notice:
				startActivity(ContainerActivity.getIntent(getActivity(), NewMsgNoticeFragment.class));
				break;
			case R.id.rl_version:
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;
			case R.id.rl_change_password:
				if(CacheFactory.loadSpCache("is_sheng", boolean.class, false)) {
					DialogUtils.showShengRefuse();
				} else {
					startActivity(ContainerActivity.getIntent(getNotNullActivity(), ChangePasswordFragment.class));
				}
				break;
			case R.id.rl_clear:
				new MyTask().execute(StorageUtils.getCacheDirectory(getActivity()));
				if(isLogin){
				}
				break;
			case R.id.rl_logout:
				// The sheet has one red item; picking it runs loginOut and closes the host
				// activity.
				ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
						.builder();
				dialog.setTitle("确定退出登录？");
				dialog.addSheetItem("退出登录",
						ActionSheetDialog.SheetItemColor.Red,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								loginOut();
								getActivity().finish();
							}
						});
				dialog.show();
				break;
			case R.id.rl_secrecy:
				Goto.gotoAppService(mActivity, "http://campus.example/privacyStatementthree.html", true);
				break;
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
	 * The result is always true and no progress is published.
	 */
	private class MyTask extends AsyncTask<File, Long, Boolean> {

		@Override
		protected void onPreExecute() {

			// Skips the dialog when the label already reads 0.0M, the text onPostExecute writes
			// after a clear.
			if (!"0.0M".equals(cacheSizeTxt.getText())) {
				progress = ProgressDialog.show(getActivity(), "", getString(R.string.user_setting_clean_ing), true);
			}
		}

		@Override
		protected Boolean doInBackground(File... params) {
			// Glide's disk cache clearing inside clearAppCache has to run off the main thread,
			// which is why the work happens here.
			clearAppCache();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (progress != null) {
				progress.dismiss();
			}
			// Glide's memory cache has to be cleared on the main thread, so it is done here rather
			// than in clearAppCache.
			Glide.get(UIUtils.getContext()).clearMemory();
			// Once the fragment is detached, the dialog is still closed, but the label and toast
			// are skipped because getString needs a host.
			if (getActivity() == null) {
				return;
			}
			// Set directly instead of recomputed, giving the 0.0M text that onPreExecute checks.
			cacheSizeTxt.setText("0.0M");
			Toast.makeText(getActivity(), getString(R.string.user_setting_clean_success), Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onProgressUpdate(Long... values) {
		}
	}

	/**
	 * Sums the byte sizes of the ImageLoader disk cache, Glide's photo cache, the JSHook audio
	 * folder and the external ungzip and Gzip folders, then formats the total. Any exception
	 * leaves the label empty and is logged only in debug mode.
	 */
	private void getCacheSize() {
		String size;
		try {
			//缓存大小计算
			size = FileInfoUtils.FormetFileMSize(
					FileInfoUtils.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory())
					+ FileInfoUtils.getFileSize(Glide.getPhotoCacheDir(getContext()))
					+ FileInfoUtils.getFileSize(new File(JSHook.AUDIO_SAVE_DIR))
					+ FileInfoUtils.getFileSize(
							new File(Environment.getExternalStorageDirectory().getPath() + File.separator +"ungzip"))
					+ FileInfoUtils.getFileSize(
							new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Gzip"))
			);
		} catch (Exception e) {
			size = "";
			if (LogUtil.DEBUG_MODE) {
				LogUtil.e(e.getMessage(), e);
			}
		}
		cacheSizeTxt.setText(size);
	}

	private void clearAppCache() {
		//清除本地及内存缓存
		FileInfoUtils.deleteContents(StorageUtils.getCacheDirectory(UIUtils.getContext()));
		FileInfoUtils.deleteContents(new File(JSHook.AUDIO_SAVE_DIR));
		FileInfoUtils.deleteContents(new File(Environment.getExternalStorageDirectory().getPath() +
										File.separator + "Gzip"));
		FileInfoUtils.deleteContents(new File(Environment.getExternalStorageDirectory().getPath() +
										File.separator + "ungzip"));
		ImageLoader.getInstance().clearMemoryCache();
		//清除磁盘缓存
		ImageLoader.getInstance().clearDiskCache();
		//清除glide 磁盘缓存
		Glide.get(UIUtils.getContext()).clearDiskCache();

		clearWebViewCache();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Keeps the dialog from outliving the view; the null lets a later onPostExecute skip it.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_setting;
	}

	private void findViews(View view) {
	}

	private void initView() {
	}

	/**
	 * 清除h5缓存
	 */
	public void clearWebViewCache() {

		//清理Webview缓存数据库
		try {
			// Errors here are printed and ignored so the cache folders below are still removed.
			mActivity.deleteDatabase("webview.db");
			mActivity.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		//WebView 缓存文件
		File appCacheDir = new File(mActivity.getApplicationContext().getFilesDir().getAbsolutePath() + WiseduConstants.AppCache.APP_CACAHE_DIRNAME);
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
		File webviewCacheDir = new File(mActivity.getApplicationContext().getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
		//删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		//删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 */
	public void deleteFile(File file) {
		// Depth first: a directory's children are deleted before the directory, since File.delete
		// removes only empty directories. A missing path is only logged.
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
		}
	}

	/**
	 * Delivered on the main thread; any LogoutEvent closes the host activity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogout(LogoutEvent event) {
		getActivity().finish();
	}

	@Override
	protected boolean isNeedEventBus() {
		// onLogout receives events only while the fragment is registered with the event bus, which
		// this flag requests from the base class.
		return true;
	}
}
