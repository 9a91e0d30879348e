/*
 * Base fragment for MVP screens that implements IBaseView. onCreate fetches the input method
 * manager and then calls inject. onCreateView inflates getLayoutId, binds ButterKnife and can
 * register with EventBus, and onViewCreated either starts the wave loading animation or hides the
 * wave view. onDestroyView undoes these steps: it dismisses the dialog, unbinds views, detaches
 * the presenter, disposes request subscriptions, unregisters from EventBus and releases the wave
 * helper. Requests go through makeRequest, and alerts are drawn inside the root view by
 * CpdailyToast.
 */
package com.belnevia.wisedu.plus.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.ixsalio.http.base.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class MvpFragment extends Fragment implements IBaseView {
    public String TAG = getClass().getSimpleName();
    public Unbinder mBaseUnBinder;
    public View mBaseRootView;
    public InputMethodManager mBaseImm;
    public BasePresenter mBasePresenter;
    protected Activity mActivity;
    protected WaveProgressUtil progressUtil;
    protected WaveProgressView progressView;
    protected View waveView;
    private ProgressDialog progressDialog;
    /**
     * Created lazily by the first makeRequest and stays null if no request is made.
     */
    private CompositeDisposable composite;

    /**
     * getActivity()为空时取栈顶的 Activity
     */
    public Activity getNotNullActivity() {
        // Falls back to PermissionInit's top activity when getActivity returns null, for example
        // after the fragment has detached.
        return getActivity() == null ? PermissionInit.getTopActivity() : getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so getActivity is set here, and inject comes after
        // mBaseImm so subclass setup can use it.
        mBaseImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseRootView = inflater.inflate(getLayoutId(), container, false);
        mBaseUnBinder = ButterKnife.bind(this, mBaseRootView);
        // 事件总线注册
        if (isNeedEventBus()) {
            // EventBus throws when the same subscriber registers twice, so the check matters when
            // the view is recreated for the same instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return mBaseRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The animation starts only when the subclass asks for it and the network is available;
        // otherwise any wave_view in the layout is hidden.
        if (isNeedWaveProgress() && NetWorkUtil.isNetWorkAvailable()) {
            initWaveProgress();
        } else {
            waveView = mBaseRootView.findViewById(R.id.wave_view);
            if (null != waveView)
                waveView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取布局 layoutid
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 执行依赖注入相关操作
     */
    public abstract void inject();

    /**
     * 是否需要注册事件总线
     *
     * @return false 不需要
     */
    protected boolean isNeedEventBus() {
        // Override to return true so onCreateView registers the fragment's @Subscribe methods;
        // onDestroyView unregisters whenever it is registered.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        if (progressDialog != null)
            progressDialog = null;
        if (mBaseUnBinder != null) {
            mBaseUnBinder.unbind();
        }
        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
        // clear disposes in-flight requests, so their observers get nothing after the views are
        // unbound, yet composite stays usable for the next makeRequest.
        if (composite != null) composite.clear();
        // 解绑事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (progressUtil != null) {
            progressUtil.onDestroy();
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (mBaseImm != null) {
            // Uses the decor view's window token, so the keyboard hides no matter which view has
            // focus.
            mBaseImm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(View editText) {
        if (mBaseImm != null) {
            // The view is focused first because showSoftInput acts on the view that has input
            // focus.
            editText.requestFocus();
            mBaseImm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 初始化进度条动画
     */
    protected void initWaveProgress() {
        // Needs both wave_view and wpv in the layout; if either is missing, the animation stays
        // off.
        waveView = mBaseRootView.findViewById(R.id.wave_view);
        if (null != waveView) {
            waveView.setVisibility(View.VISIBLE);
            progressView = mBaseRootView.findViewById(R.id.wpv);
            if (null != progressView) {
                // A repeated call reuses the helper and resets its progress to 0 before binding
                // the view again.
                if (progressUtil == null) {
                    progressUtil = new WaveProgressUtil();
                } else {
                    progressUtil.setProgress(0);
                }
                progressUtil.initWaveView(progressView);
            }
        }
    }

    protected void closeWaveProgress() {
        // Acts only after initWaveProgress has created progressUtil; a wave view found only by
        // onViewCreated's else branch is not enough.
        if (waveView != null && progressUtil != null) {
            waveView.setVisibility(View.GONE);
            progressUtil.setProgress();
        }
    }

    protected boolean isNeedWaveProgress() {
        return false;
    }

    public void checkNetworkDelay() {
        // The network is checked only now. The warning appears one second later even if the
        // connection has returned by then, unless the fragment has left its activity.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // alertWarn resolves a string resource and draws into the root view, both of
                    // which need an attached fragment.
                    if (isAdded()) {
                        alertWarn(R.string.network_is_unavailable);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void alertSuccess(String msg) {
        // Alerts are placed in mBaseRootView, so onCreateView must have run; the cast assumes the
        // layout root is a ViewGroup.
        CpdailyToast.infoToast((ViewGroup) mBaseRootView, msg);
    }

    @Override
    public void alertSuccess(int resId) {
        alertSuccess(getResources().getString(resId));
    }

    @Override
    public void alertWarn(String msg) {
        CpdailyToast.warnToast((ViewGroup) mBaseRootView, msg);
    }

    @Override
    public void alertWarn(int resId) {
        alertWarn(getResources().getString(resId));
    }


    /**
     * Cuts the text down to limit characters and warns with desc passed to String.format, so desc
     * needs one integer placeholder. With limit 5 and input "abcdef", the field ends as "abcde"
     * with the cursor at 5. setText re-enters afterTextChanged, but the length now equals limit,
     * so the check stops there.
     */
    public class TextWatchLimit implements TextWatcher {
        EditText editText;
        int limit;
        String desc;

        public TextWatchLimit(EditText editText, int limit, String desc) {
            this.editText = editText;
            this.limit = limit;
            this.desc = desc;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > limit) {
                alertWarn(String.format(Locale.CHINA, desc, limit));
                editText.setText(s.toString().substring(0, limit));
                editText.setSelection(limit);
            }
        }
    }

    /**
     * The request runs on io and results reach the observer on the main thread. Its Disposable is
     * kept in composite, which onDestroyView clears.
     */
    public <T> void makeRequest(Observable<BaseResponse<T>> observable, com.ixsalio.http.base.BaseObserver<T> observer) {
        if (composite == null) {
            composite = new CompositeDisposable();
        }
        // Of the two subscribeOn calls, the upstream io one decides where the source subscribes,
        // and the later mainThread one only moves the empty doOnSubscribe hook. subscribeWith
        // returns the observer itself, which is the Disposable added to composite.
        composite.add(
                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer));

    }

    public void showProgress() {
        if (progressDialog == null) {
            // Unlike the activity version, this dialog cannot be cancelled and shows no text;
            // onDestroyView drops it, so a new view gets a new dialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelAble(false);
            progressDialog.setContent("");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
