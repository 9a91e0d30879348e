/*
 * Global user messages: toasts, one tracked progress dialog and one tracked alert dialog. Dialogs
 * attach to the activity from BaseActivity.getForegroundActivity and are skipped when there is
 * none or it is finishing. Every method wraps its UI work in UIUtils.runInMainThread, and the
 * static dialog fields are changed only inside those runnables. A forced dialog sets mLimitBack;
 * limitBack() reports it while that dialog is showing. Either button or closeCurrentDialog clears
 * the flag.
 */
package com.module.basis.ui.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;

/**
 * 全局提示：Toast 消息、加载框、对话框。都显示在前台 BaseActivity 上，可在任意线程调用。
 */
public class MessageManager {

    /**
     * INFO shows a short toast, WARNING a long one.
     */
    public enum SingleMessageType {
        INFO, WARNING
    }

    /**
     * At most one progress dialog is tracked. It is replaced or dismissed only through
     * showProgressDialog and closeProgressDialog.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * The dialog from the last showDialog call; closeCurrentDialog dismisses it and clears the
     * reference.
     */
    private static Dialog mCurrentDialog;

    /**
     * 强制对话框显示期间屏蔽返回键
     */
    private static boolean mLimitBack;

    public static boolean limitBack() {
        // True only while a forced dialog is still on screen. Once that dialog is dismissed,
        // isShowing turns false even if the flag has not been cleared yet.
        return mLimitBack && mCurrentDialog != null && mCurrentDialog.isShowing();
    }

    public static void showMessage(String message) {
        showMessage(message, SingleMessageType.INFO);
    }

    public static void showMessage(final String message, final SingleMessageType type) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses UIUtils.getContext() rather than the foreground activity, so no
                // foreground-activity check is made for toasts.
                Toast.makeText(UIUtils.getContext(), message,
                        type == SingleMessageType.WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public static void showProgressDialog(final String message) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = BaseActivity.getForegroundActivity();
                // With no usable foreground activity the request is dropped, not queued.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    // On the same activity, the existing dialog just gets the new message instead
                    // of a second dialog being stacked. On a different activity, the old dialog is
                    // dismissed and a new one is created on the current activity.
                    if (mProgressDialog.getOwnerActivity() == activity) {
                        mProgressDialog.setMessage(message);
                        return;
                    }
                    mProgressDialog.dismiss();
                }
                mProgressDialog = new ProgressDialog(activity);
                mProgressDialog.setOwnerActivity(activity);
                mProgressDialog.setMessage(message);
                // Touches outside do not close it; whether the back key does is left at Dialog's
                // default cancelable setting.
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }
        });
    }

    public static void closeProgressDialog() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    // dismiss can throw if the owning window is already gone. The exception is
                    // ignored and the reference is cleared either way, so a later call starts
                    // fresh.
                    try {
                        mProgressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * @param type       图标资源，0 为无
     * @param isForce    强制：不能取消，且屏蔽返回键
     * @param showCancel 是否显示取消按钮
     * @param cancelable 点击外部/返回键能否关闭(非强制时)
     */
    public static void showDialog(final int type, final String title, final String message, final boolean isForce,
                                  final MyRunnable okRun, final String okText, final boolean showCancel,
                                  final MyRunnable cancelRun, final String cancelText, final boolean cancelable) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = BaseActivity.getForegroundActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Only one dialog is tracked at a time, so the previous one is asked to close
                // before the next one is built.
                closeCurrentDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (type != 0) {
                    // type is a drawable resource id used as the icon.
                    builder.setIcon(type);
                }
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setMessage(message);
                // A null or empty button text falls back to the default label.
                builder.setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog dismisses itself on a button click. The back-key block
                        // is cleared before the caller's action runs.
                        mLimitBack = false;
                        if (okRun != null) {
                            okRun.run();
                        }
                    }
                });
                if (showCancel) {
                    builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mLimitBack = false;
                            if (cancelRun != null) {
                                cancelRun.run();
                            }
                        }
                    });
                }
                // A forced dialog is never cancelable; otherwise cancelable decides. Example:
                // isForce=false with cancelable=true lets the back key and outside taps close it.
                // With isForce=true neither does, whatever cancelable says.
                builder.setCancelable(!isForce && cancelable);
                // Set just before showing, so limitBack turns true when the forced dialog appears.
                mLimitBack = isForce;
                mCurrentDialog = builder.show();
            }
        });
    }

    public static void closeCurrentDialog() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentDialog != null) {
                    try {
                        mCurrentDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    mCurrentDialog = null;
                }
                // Cleared even when no dialog was tracked, so a leftover flag cannot keep blocking
                // the back key.
                mLimitBack = false;
            }
        });
    }
}
