/*
 * Fragment base that inflates getLayoutId, then in onViewCreated registers with EventBus when
 * asked and calls initView with the root view, then initData. The context saved in onAttach backs
 * the toasts and the progress dialog, which is non-cancelable and created on first use.
 * Registration and the dialog follow the view's life: onDestroyView dismisses and unregisters, so
 * a fragment whose view is rebuilt registers again.
 */
package com.ixsalio.http.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getLayoutId, then runs initView with the view and initData. Clicks on views given this
 * as listener go to widgetClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * The subclass's simple name, for logging.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach, so toast and showLoading need the fragment to be attached.
     */
    protected Context mContext;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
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
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContext);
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
    public void onDestroyView() {
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
