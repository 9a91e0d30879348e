/*
 * Base activity that sets the subclass's layout, optionally registers with the default EventBus,
 * then calls initView and initData in that order, so both hooks can find views. It also offers
 * short toasts and one non-cancelable progress dialog, created on first use and reused; onDestroy
 * dismisses the dialog and unregisters from the bus.
 */
package com.ixsalio.http.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the layout of getLayoutId, then runs initView and initData. Clicks on views given this as
 * listener go to widgetClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Registration comes before initView and initData so events posted during setup are
        // received. It is opt-in because EventBus throws when registering a class with no
        // @Subscribe methods.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * True for subclasses with @Subscribe methods.
     */
    protected boolean needEventBus() {
        return false;
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so it stays on screen until hideLoading is called.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Checks isRegistered rather than needEventBus, which also covers a subclass that
        // registered itself.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
