/*
 * Base activity for MVP screens that implements IBaseView on top of TrackActivity. onCreate can
 * make the status bar transparent and full screen before calling the superclass, then registers
 * the activity with ActivityManager. onDestroy removes it again and dismisses the loading dialog.
 * Plain toasts are short system Toasts, while success and warning alerts go through CpdailyToast,
 * with resource IDs resolved to strings first. The TrackActivity hooks are stubbed out with empty
 * bodies, null or zero.
 */
package com.belnevia.wisedu.plus.base;

import android.os.Bundle;
import android.widget.Toast;

import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.wisedu.campus.mvp.base.track.TrackActivity;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.ixsalio.http.util.ActivityManager;

import io.reactivex.annotations.Nullable;

public abstract class MvpActivity extends TrackActivity implements IBaseView {
    public String TAG = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //修复沉浸式状态栏
        if (isNeedStatusBarTransAndFullScreen())
            SBUtils.setStatusBarTransAndFullScreen(this);


        super.onCreate(savedInstanceState);
        //Activity 栈管理
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * Subclasses return false to keep the default status bar; true applies the SBUtils full-screen
     * transparency before super.onCreate.
     */
    public boolean isNeedStatusBarTransAndFullScreen() {
        return true;
    }


    @Override
    protected boolean isNeedFixStatusBar() {
        return false;
    }

    @Override
    protected BaseFragment createFragment(int index, boolean isFirst) {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void executePageLogic() {

    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertSuccess(String msg) {
        CpdailyToast.infoToast(this, msg);
    }

    @Override
    public void alertSuccess(int resId) {
        // Resolves the resource ID to text so both overloads share the CpdailyToast path.
        alertSuccess(getResources().getString(resId));
    }

    @Override
    public void alertWarn(String msg) {
        CpdailyToast.warnToast(this, msg);
    }

    @Override
    public void alertWarn(int resId) {
        alertWarn(getResources().getString(resId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Activity 栈管理
        ActivityManager.getInstance().remove(this);
        hideProgress();
        // Dropping the reference after dismissal means a later showProgress builds a fresh dialog.
        if (progressDialog != null)
            progressDialog = null;
    }

    /**
     * Lazily creates one cancelable dialog labelled "加载中" and reuses it on later calls; each call
     * shows it again.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelAble(true);
            progressDialog.setContent("加载中");
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or the dialog is not showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
