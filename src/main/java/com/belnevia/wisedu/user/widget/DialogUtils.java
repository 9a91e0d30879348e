/*
 * Static helpers that build, wire and often show the app's dialogs, plus one full-screen popup for
 * picking a teacher's grade and subject. Most builders start from getCenterDialog,
 * getCenterCancelDialog or getBottomDialog, which fix width, gravity, animation and outside-touch
 * behaviour. The other methods then find views by id and pass taps on to listener interfaces the
 * caller supplies. Grade, level and subject lists come from Retrofit services through makeRequest,
 * which tracks each live request in one static CompositeDisposable and delivers results on the
 * main thread into RecyclerViews of a dialog or popup that is already showing. The picker keeps
 * its choices in one-element arrays, because anonymous listeners can only capture effectively
 * final locals but still need to update those values.
 */
package com.belnevia.wisedu.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.ui.welcomenew.OnPermissionPromptDialogListener;
import com.belnevia.wisedu.todayschool.event.LogoutEvent;
import com.belnevia.wisedu.todayschool.view.activity.MemberVerifyActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.model.LogoutBean;
import com.ixsalio.http.rxjava.RetrofitClient;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.http.util.ActivityManager;
import com.ixsalio.zzxx.adapter.TeacherGradeAdapter;
import com.ixsalio.zzxx.adapter.TeacherSubjectAdapter;
import com.ixsalio.zzxx.adapter.XDAdapter;
import com.ixsalio.zzxx.request.api.MainPageApi;
import com.ixsalio.zzxx.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

import zzxx.bean.GradeAndSubject;
import zzxx.bean.LevelListBean;
import zzxx.db.bean.TeacherChooseGrade;
import zzxx.db.dao.TeacherChooseDao;

public class DialogUtils {
    public static final int REQUSET_PERMISSION_BATTERY = 10;
    /**
     * Null until the first makeRequest call creates it, then shared by every request from every
     * dialog in this class; entries leave it through the doFinally hook in makeRequest.
     */
    private static CompositeDisposable composite;

    /**
     * Non-cancelable two-button prompt asking the user to turn on push notifications; builder() is
     * called before any setter, as in every AlertDialog use in this class.
     */
    public static void notificationDialog(final Context context) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.builder();
        dialog.setTitle("接收推送通知");
        dialog.setMsg("为了避免你错过学校活动通知、课程提醒等重要信息，建议你开启通知推送");
        dialog.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit ComponentName takes precedence over the settings action, and the
                // package: URI built from getPackageName picks this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        // The negative listener is empty, so this button runs no code of its own.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Back presses and outside taps cannot close this prompt; only its buttons remain.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fully parameterised two-button variant: the caller supplies title, message, both labels,
     * both listeners and both text colours, and the dialog is again non-cancelable.
     */
    public static void notificationDialogWithColor(final Context context, final String title, final String content, final String positiveText, final View.OnClickListener positiveOnClickListener, final int positiveTextColor,
                                                   final String negativeText, final View.OnClickListener negativeOnClickListener, final int negativeTextColor) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.builder();
        dialog.setTitle(title);
        dialog.setMsg(content);
        dialog.setPositiveColor(positiveTextColor);
        dialog.setNegativeColor(negativeTextColor);
        dialog.setPositiveButton(positiveText, positiveOnClickListener);
        dialog.setNegativeButton(negativeText, negativeOnClickListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Single-action variant: only the negative button is configured here, with its own label,
     * listener and colour; no positive listener is set.
     */
    public static void notificationDialogWithColor(final Context context, final String title, final String content,
                                                   final String negativeText, final View.OnClickListener negativeOnClickListener, final int negativeTextColor) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.builder();
        dialog.setTitle(title);
        dialog.setMsg(content);
        dialog.setNegativeColor(negativeTextColor);
        dialog.setNegativeButton(negativeText, negativeOnClickListener);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 获取将 Dialog 后台设置成透明  点击外部 消失，返回键被拦截
     */
    public static Dialog getCenterDialog(Context context, int res) {
        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Fullscreen);
        dialog.setContentView(res);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen; height
        // stays as the style and layout define it, and alpha 1 keeps the window fully opaque.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.alpha = 1f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both the down and up events, so back
                // never cancels this dialog; any other key returns false and gets default
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    /**
     * Like getCenterDialog but with its own style, a null check on the window and no key listener,
     * so both back and an outside tap cancel it; the confirm and I-know builders below rely on it.
     */
    public static Dialog getCenterCancelDialog(Context context, int res) {
        final Dialog dialog = new Dialog(context, R.style.custom_cancel_dialog);
        dialog.setContentView(res);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.alpha = 1f;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 获取将 Dialog 后台设置成透明  点击外部 不消失
     *
     * @param widthRatio 0-1
     */
    public static Dialog getCenterDialog(Context context, int res, double widthRatio) {
        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Fullscreen);
        dialog.setContentView(res);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The ratio scales the screen width and the cast truncates: 0.8 on a 1080-pixel screen
        // gives 864, so callers should pass a value from 0 to 1.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        params.alpha = 1f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // Unlike the two-argument getCenterDialog, an outside tap does not close this one, and
        // back is not intercepted.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 获取将 Dialog 后台设置成透明 滑动出来setWindowAnimations
     */
    public static Dialog getBottomDialog(Context context, int res) {
        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Fullscreen);
        dialog.setContentView(res);
        Window window = dialog.getWindow();
        // mystyle supplies the slide-in/slide-out window animations; they are set before the
        // attributes so they apply to the first show.
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.alpha = 1f;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        // This layout-id version ignores outside taps, while the View overload below closes on
        // them; getShareDialog overrides this flag again.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Same bottom sheet as the layout-id version but with a caller-built View as content, which
     * lets a caller keep references to views it inflated itself.
     */
    public static Dialog getBottomDialog(Context context, View view) {
        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Fullscreen);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.alpha = 1f;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** Takes the text typed in the comment input when 发送 is tapped. */
    public interface OnCommentSendListener {
        void onSend(Dialog dialog, String content);
    }

    /**
     * The comment input at the bottom (layout_fresh_comment_input), hinted 回复<name> when it answers reply. 发送
     * hands a trimmed, non-empty text on; the listener closes the dialog when it sees fit.
     */
    public static void showCommentInput(Context context, Comment reply, final OnCommentSendListener listener) {
        final Dialog dialog = getBottomDialog(context, R.layout.layout_fresh_comment_input);
        final EditText input = dialog.findViewById(R.id.comment_input_content);
        // The hint changes only when both the reply and its commenter exist; otherwise the
        // layout's own hint stays.
        if (reply != null && reply.commenter != null) {
            input.setHint("回复" + reply.commenter.getDisplayName());
        }
        dialog.findViewById(R.id.comment_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces becomes empty and the tap is ignored,
                // leaving the dialog open with its text.
                String content = input.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // The dialog is handed over unclosed, so the listener decides whether to
                    // dismiss it, for example after the send succeeds.
                    listener.onSend(dialog, content);
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns the confirm dialog without showing it, so the caller must call show(); the cancel
     * button only cancels, and the confirm button cancels first and then forwards the tapped view.
     */
    public static Dialog getConfirmDialog(Activity activity, String tips, String confirmText, View.OnClickListener onClickListener) {
        final Dialog dialog = getCenterCancelDialog(activity, R.layout.confirm_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tvTitle.setText(tips);
        tvConfirm.setText(confirmText);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because cancel runs before the callback, any OnCancelListener the caller
                // attached has already fired when onClickListener runs; a null listener simply
                // makes confirm act like cancel.
                dialog.cancel();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        return dialog;
    }

    /**
     * Identical wiring to getConfirmDialog but inflated from the teacher layout, which must
     * contain the same tv_title, tv_confirm and tv_cancel ids.
     */
    public static Dialog getTeacherConfirmDialog(Activity activity, String tips, String confirmText, View.OnClickListener onClickListener) {
        final Dialog dialog = getCenterCancelDialog(activity, R.layout.confirm_teacher_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tvTitle.setText(tips);
        tvConfirm.setText(confirmText);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (onClickListener != null) onClickListener.onClick(view);
            }
        });
        return dialog;
    }

    public static Dialog getIKnowDialog(Context context, String content, String buttonText) {
        // The shortest overload passes a null listener, so the button only cancels the dialog.
        return getIKnowDialog(context, content, buttonText, null);
    }

    public static Dialog getIKnowDialog(Context context, String content, String buttonText, @Nullable View.OnClickListener onClickListener) {
        // This overload only reorders its arguments to reach the listener-first version below,
        // which holds the actual building code.
        return getIKnowDialog(context, onClickListener, content, buttonText);
    }

    /**
     * Built on getCenterCancelDialog, so back and outside taps also cancel it; the button cancels
     * and then calls the optional listener. It is returned unshown.
     */
    public static Dialog getIKnowDialog(Context context, @Nullable View.OnClickListener onClickListener, String content, String buttonText) {
        Dialog dialog = getCenterCancelDialog(context, R.layout.i_know_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        TextView bt = ((TextView) dialog.findViewById(R.id.tv_i_know));
        bt.setText(buttonText);
        textView.setText(content);
        dialog.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        return dialog;
    }

    /**
     * 显示缓存的安全提示，显示后清空，只提示一次
     */
    public static void showV4TipMsgDialog(AppCompatActivity activity) {
        // With no activity, or with a fragment manager that is missing or destroyed, nothing is
        // shown and the cached tip is left in place for a later call.
        if (activity == null || activity.getSupportFragmentManager() == null || activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        String tip_msg = SPCacheUtil.getString("tip_msg", "");
        if (!TextUtils.isEmpty(tip_msg)) {
            Dialog dialog = getIKnowDialog(activity, "安全提示", tip_msg);
            dialog.show();
            // Clearing the cache after showing makes the tip a one-time message: the next call
            // reads an empty string and returns without a dialog.
            SPCacheUtil.putString("tip_msg", "");
        }

    }

    /**
     * Shows a centre dialog with a bold message and a bold confirm label; in this overload both
     * buttons only dismiss it, and the button labels come from the layout.
     */
    public static void gotoConfirmPage(final Activity activity, String confirmMsg) {
        final Dialog dialog = getCenterDialog(activity, R.layout.layout_confirm_dialog);
        if (dialog == null) {
            return;
        }
        TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
        message.getPaint().setFakeBoldText(true);
        TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
        TextView goTo = (TextView) dialog.findViewById(R.id.confirm_go);
        goTo.getPaint().setFakeBoldText(true);
        message.setText(confirmMsg);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    public static void showLogoutDialog(final Context context) {
        final Dialog dialog = getCenterDialog(context, R.layout.layout_logout_dialog);
        TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
        TextView goTo = (TextView) dialog.findViewById(R.id.confirm_go);
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        // Missing cache entries default to a joined user of type "P", which selects the
        // account-deletion wording.
        Boolean isJoinSchool = CacheFactory.loadSpCache("is_school", boolean.class, true);
        String userType = CacheFactory.loadSpCache("user_type", String.class, "P");

        // Three texts: not joined gives the deactivation notice for an institution, joined with
        // type "P" gives the deletion warning, and joined with any other type (for example "T")
        // gives the deactivation notice for a school.
        if (!isJoinSchool) {
            contentView.setText("注销账号后,账号将会进入停用状态，如需再次启用，请联系机构管理员");
        } else {
            if (userType.equals("P")) {
                contentView.setText("注销账号后，账号信息将会被全部删除，是否确认注销？");
            } else {
                contentView.setText("注销账号后,账号将会进入停用状态，如需再次启用，请联系学校管理员");
            }
        }
        // The user id is read once when the dialog is built, not at tap time, and may be null if
        // nothing is cached.
        final String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm sends the logout request with the id read above as an RxJava 1
                // Subscriber; the dialog stays open while the request runs.
                RetrofitManage.getInstance().goLogout(userId, 0).compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<LogoutBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(LogoutBean logoutBean) {
                                if (logoutBean != null) {
                                    // Only code 1 counts as success: it runs the shared logout
                                    // routine and posts LogoutEvent, and on this path the dialog
                                    // is not dismissed here.
                                    if (logoutBean.getCode() == 1) {
                                        SettingsFragment.loginOut();
                                        EventBus.getDefault().post(new LogoutEvent());
                                    } else {
                                        dialog.dismiss();
                                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Builds an unshown bottom share sheet with five share rows and a cancel button; each row
     * forwards to the matching OnShareBtnClickListener method, and the listener must not be null.
     */
    public static Dialog getShareDialog(Context context, final OnShareBtnClickListener onShareBtnClickListener) {
        final Dialog comment_dialog = getBottomDialog(context, R.layout.share_dialog);
        RelativeLayout rlWechat = (RelativeLayout) comment_dialog.findViewById(R.id.rl_wechat);
        RelativeLayout rlWechatFriend = (RelativeLayout) comment_dialog.findViewById(R.id.rl_wechat_friend);
        RelativeLayout rlQQ = (RelativeLayout) comment_dialog.findViewById(R.id.rl_qq);
        RelativeLayout rlQQZone = (RelativeLayout) comment_dialog.findViewById(R.id.rl_qq_zone);
        RelativeLayout rlCopyLink = (RelativeLayout) comment_dialog.findViewById(R.id.rl_copy_link);
        Button btnCancel = (Button) comment_dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses only while showing, which makes repeated taps harmless.
                if (comment_dialog.isShowing()) {
                    comment_dialog.dismiss();
                }
            }
        });

        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareBtnClickListener.onWechatShare();
            }
        });
        rlWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareBtnClickListener.onWechatFriendShare();
            }
        });
        rlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareBtnClickListener.onQQShare();
            }
        });
        rlQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareBtnClickListener.onQQZoneShare();
            }
        });
        rlCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareBtnClickListener.onCopyLink();
                // Copy-link is the only row that also closes the sheet; the other share rows leave
                // closing to the listener.
                comment_dialog.dismiss();
            }
        });
        // getBottomDialog(res) turned outside taps off, so this line turns them back on for the
        // share sheet only.
        comment_dialog.setCanceledOnTouchOutside(true);
        return comment_dialog;
    }

    /**
     * Edit dialog for a remark name; confirm acts only when the host is MemberVerifyActivity, and
     * for any other activity the confirm tap does nothing.
     */
    public static void showEditDialog(final Activity activity, final int position) {
        final Dialog editDialog = getCenterDialog(activity, R.layout.edit_dialog);
        TextView tvConfirm = (TextView) editDialog.findViewById(R.id.btn_sure);
        TextView tvCancel = (TextView) editDialog.findViewById(R.id.btn_cancel);
        final AppCompatEditText edit = (AppCompatEditText) editDialog.findViewById(R.id.edit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof MemberVerifyActivity) {

                    // A blank or space-only entry shows a toast and keeps the dialog open;
                    // otherwise the trimmed name and the given position go to renameMarkByPosition
                    // before dismissal.
                    if (edit.getText().toString().trim().length() > 0) {
                        ((MemberVerifyActivity) activity).renameMarkByPosition(edit.getText().toString().trim(), position);
                        editDialog.dismiss();
                    } else {
                        ToastUtil.show(activity, "请输入备注名");
                    }
                }

            }
        });
        editDialog.show();
    }


    /**
     * Same as the two-argument gotoConfirmPage, but the cancel button takes the caller's label.
     */
    public static void gotoConfirmPage(final Activity activity, String confirmMsg, String cancel) {
        final Dialog dialog = getCenterDialog(activity, R.layout.layout_confirm_dialog);
        if (dialog == null) {
            return;
        }
        TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
        message.getPaint().setFakeBoldText(true);
        TextView cancelT = (TextView) dialog.findViewById(R.id.confirm_cancel);
        cancelT.setText(cancel);
        TextView goTo = (TextView) dialog.findViewById(R.id.confirm_go);
        goTo.getPaint().setFakeBoldText(true);
        message.setText(confirmMsg);
        cancelT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Skipping show on a finishing activity avoids attaching a window to an activity that is
        // going away; the dialog is then simply never shown.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Fixed-text invite confirmation; the listener hears false from the cancel button and true
     * from confirm, always before the dismiss, and it must not be null.
     */
    public static void showInviteDialog(Activity activity, final OnInviteListener onInviteListener) {
        final Dialog dialog = getCenterDialog(activity, R.layout.layout_confirm_dialog);
        if (dialog == null) {
            return;
        }
        TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
        message.getPaint().setFakeBoldText(true);
        TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
        TextView goTo = (TextView) dialog.findViewById(R.id.confirm_go);
        goTo.getPaint().setFakeBoldText(true);
        cancel.setText("放弃");
        goTo.setText("确定");
        message.setText("确定邀请？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteListener.onInvite(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteListener.onInvite(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Generic confirm built on the invite pattern: save labels the confirm button, and the
     * listener gets true for it and false for cancel.
     */
    public static void showCommonDialog(Activity activity, String save, String cancel, String content, final OnInviteListener onInviteListener) {
        final Dialog dialog = getCenterDialog(activity, R.layout.layout_confirm_dialog);
        if (dialog == null) {
            return;
        }
        TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
        message.getPaint().setFakeBoldText(true);
        TextView cancelT = (TextView) dialog.findViewById(R.id.confirm_cancel);
        TextView goTo = (TextView) dialog.findViewById(R.id.confirm_go);
        goTo.getPaint().setFakeBoldText(true);
        // A null cancel label hides that button (GONE) and leaves a single-button dialog, while an
        // empty string still shows an empty button; for example, showCommonDialog(a, "OK", null,
        // text, l) only ever reports true.
        if (cancel == null) {
            cancelT.setVisibility(View.GONE);
        } else {
            cancelT.setVisibility(View.VISIBLE);
            cancelT.setText(cancel);
        }
        goTo.setText(save);
        message.setText(content);
        cancelT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteListener.onInvite(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteListener.onInvite(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Shows the dialog at once and returns it; no buttons are wired here, so the caller finds
     * views and closes it through the returned reference.
     */
    public static Dialog showAddThirdPartyAppDialog(Activity activity) {
        final Dialog dialog = getCenterDialog(activity, R.layout.layout_add_third_party_app_dialog);
        dialog.show();
        return dialog;
    }

    /**
     * One-button notice whose only button reports true to the listener and closes the dialog.
     */
    public static void showMediaUpgradeTipDialog(Activity activity, final OnInviteListener onInviteListener) {
        final Dialog dialog = getCenterDialog(activity, R.layout.layout_media_tip);
        if (dialog == null) {
            return;
        }
        TextView iKnow = (TextView) dialog.findViewById(R.id.i_know);
        iKnow.getPaint().setFakeBoldText(true);
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteListener.onInvite(true);
                dialog.dismiss();
            }
        });
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * 隐私策略弹框
     */
    public static void showPermissionPromptDialog(final Activity activity, final OnPermissionPromptDialogListener onPermissionPromptDialogListener) {
        final Dialog dialog = getCenterDialog(activity, R.layout.dialog_permission_prompt);
        if (dialog == null) {
            return;
        }
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnAgree = (Button) dialog.findViewById(R.id.btn_agree);
        TextView textView = (TextView) dialog.findViewById(R.id.text_hide);
        // The builder copies whatever text the layout gives text_hide, so the span offsets below
        // are tied to that exact string.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_49A4F9));
        // LinkMovementMethod is needed for the TextView to send taps to the ClickableSpan; without
        // it the link text would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //去除点击时的高亮背景
                avoidHintColor(widget, activity);
                // Opens the privacy statement page through Goto.gotoAppService; the transparent
                // highlight set just before stops the tap from leaving a coloured background.
                Goto.gotoAppService(activity, "http://edu.example/privacyStatementthree.html", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除超链接的下划线
                ds.setUnderlineText(false);
            }
        };
        avoidHintColor(textView, activity);
        // Both spans cover characters 18 to 23 (end exclusive) of the layout text; if that text is
        // changed, both ranges must move with it, and a text shorter than 24 characters makes
        // setSpan throw IndexOutOfBoundsException.
        style.setSpan(clickableSpan, 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(colorSpan, 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(style);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; in both buttons it is notified before the dismiss.
                if (onPermissionPromptDialogListener != null) {
                    onPermissionPromptDialogListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPermissionPromptDialogListener != null) {
                    onPermissionPromptDialogListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        // Non-cancelable, so back and outside taps do nothing and the user must choose agree or
        // cancel.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sets a transparent highlight colour so tapped link text shows no selection background; any
     * view that is not a TextView is left unchanged.
     */
    private static void avoidHintColor(View view, Context context) {
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * The dialog is shown before any data exists, and getXDData fills its list later; if the
     * request fails, the dialog stays up with an empty list.
     */
    public static void showChooseGradeDialog(Activity activity, int learnType, String userType, boolean guest, OnGradeItemClickListener onGradeItemClickListener) {
        final Dialog dialog = getCenterDialog(activity, R.layout.choose_grade_dialog);
        dialog.show();
        getXDData(userType, learnType, guest, dialog, activity, onGradeItemClickListener);
    }

    /**
     * 获取学段数据
     */
    private static void getXDData(String userType, int learnType, boolean guest, final Dialog dialog, final Activity context, final OnGradeItemClickListener onGradeItemClickListener) {
        // An empty or "guest" user type uses the guest endpoint, which ignores learnType and the
        // guest flag; every other type passes both to getLevelList.
        if (TextUtils.isEmpty(userType) || userType.equals("guest")) {
            makeRequest(create(MainPageApi.class).getLevelListByGuest(), new BaseObserver<List<LevelListBean>>() {
                @Override
                protected void onSuccess(List<LevelListBean> XDData) {
                    showDialog(XDData, dialog, context, onGradeItemClickListener);
                }

                @Override
                public void onError(Throwable e) {
                    // Both onError overrides only call the base handler, so a failure adds no
                    // dialog-specific handling.
                    super.onError(e);
                }
            });
        } else {
            makeRequest(create(MainPageApi.class).getLevelList(learnType, guest), new BaseObserver<List<LevelListBean>>() {
                @Override
                protected void onSuccess(List<LevelListBean> XDData) {
                    showDialog(XDData, dialog, context, onGradeItemClickListener);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }

    }

    /**
     * Fills the already-shown dialog with a vertical list of levels; a grade tap forwards its four
     * values to the caller and then dismisses the dialog.
     */
    private static void showDialog(List<LevelListBean> XDData, final Dialog dialog, Activity context, final OnGradeItemClickListener onGradeItemClickListener) {
        RecyclerView rvXD = dialog.findViewById(R.id.rv_xd);
        XDAdapter xdAdapter = new XDAdapter(R.layout.xd_item, XDData);
        rvXD.setLayoutManager(new LinearLayoutManager(context));
        rvXD.setAdapter(xdAdapter);
        xdAdapter.setOnGradeItemClickListener(new XDAdapter.OnGradeItemClickListener() {
            @Override
            public void onGradeClick(String levelId, String gradeId, String gradeName, int learnType) {
                onGradeItemClickListener.onGradeClick(levelId, gradeId, gradeName, learnType);
                dialog.dismiss();
            }
        });
    }

    /**
     * Every request goes into one static CompositeDisposable, created lazily on first use. Each
     * entry is removed once its request ends or is disposed.
     */
    private static <T> void makeRequest(Observable<BaseResponse<T>> observable, BaseObserver<T> subscriber) {
        if (composite == null) {
            composite = new CompositeDisposable();
        }
        // The source is subscribed on the io scheduler, because the subscribeOn nearest the source
        // governs it, while observeOn delivers results and errors on the main thread, so onSuccess
        // may touch views.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        composite.delete(subscriber);
                    }
                })
                .subscribeWith(subscriber);
        composite.add(disposable);
    }

    /**
     * Creates a fresh Retrofit service proxy from the shared client on every call; nothing is
     * cached here.
     */
    private static <T> T create(final Class<T> service) {
        return RetrofitClient.getInstance().getRetrofit().create(service);
    }

    public interface OnGradeItemClickListener {
        void onGradeClick(String xdId, String gradeId, String gradeName, int learnType);
    }

    public interface OnTeacherChooseListener {
        void onChooseSubject(String xdId, String gradeId, String subjectId, String gradeName, String subjectName);
    }

    /**
     * Shows the full-screen teacher grade/subject popup at the left of parentView and reports the
     * final choice when it closes; a null content view makes the whole call a no-op.
     */
    public static void showChoosePopWindows(Context context, View view, View parentView, String gradeId, String subjectId, OnTeacherChooseListener itemClickListener) {
        if (view == null) {
            return;
        }
        // These one-element arrays are the popup's shared state: the getSubjectData callback
        // writes them and the dismiss handler reads them.
        final boolean[] isSelect = {false};

        final TeacherChooseGrade[] teacherChooseGrade = {TeacherChooseDao.getInstance().getTeacherChoose()};
        String[] mxdId = {""};
        String[] mgradeId = {""};
        String[] msubjectId = {""};
        String[] mgradeName = {""};
        String[] msubjectName = {""};

        CustomPopWindow chooseView = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                .create()
                .showAtLocation(parentView, Gravity.LEFT, 0, 0);
        final ImageView closeView = view.findViewById(R.id.iv_close);
        RecyclerView ryGradeView = view.findViewById(R.id.ry_choose_grade);
        RecyclerView ryChooseView = view.findViewById(R.id.ry_subject);
        // The close icon is hidden when no current grade or subject was passed in, so a user with
        // no choice yet cannot close the popup without choosing.
        if (TextUtils.isEmpty(gradeId) && TextUtils.isEmpty(subjectId)) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        chooseView.setOnDismissListener(new CustomPopWindow.PopWindowDismiss() {
            @Override
            public void onDismiss() {
                // The stored choice is read again at dismiss time, so the check below sees any
                // choice saved while the popup was open.
                teacherChooseGrade[0] = TeacherChooseDao.getInstance().getTeacherChoose();
                // A user tap (isSelect true) always reports the picked values; an automatic
                // default is reported only when no stored choice exists yet, so a first-time user
                // still gets one.
                if (isSelect[0]) {
                    if (itemClickListener != null) {
                        itemClickListener.onChooseSubject(mxdId[0], mgradeId[0], msubjectId[0], mgradeName[0], msubjectName[0]);
                    }

                } else {
                    if (teacherChooseGrade[0] == null) {
                        itemClickListener.onChooseSubject(mxdId[0], mgradeId[0], msubjectId[0], mgradeName[0], msubjectName[0]);
                    }
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseView != null) {
                    // Close works only once a subject id is known: before the subject data arrives
                    // msubjectId is still "", and the tap does nothing.
                    if (!TextUtils.isEmpty(msubjectId[0])) {
                        chooseView.dissmiss();
                    }

                }
            }
        });
        // The popup is already showing when data loading starts; the callback only records values,
        // and reporting happens in the dismiss handler.
        getSubjectData(context, chooseView, ryGradeView, ryChooseView, gradeId, subjectId, new OnItemClick() {
            @Override
            public void onChooseSubject(String xdId, String gradeId, String subjectId, String gradeName, String subjectName, boolean isSelectData) {
                mxdId[0] = xdId;
                mgradeId[0] = gradeId;
                msubjectId[0] = subjectId;
                mgradeName[0] = gradeName;
                msubjectName[0] = subjectName;
                isSelect[0] = isSelectData;
            }
        });
    }

    /**
     * Loads grades with their subjects, preselects the grade matching gradeId (or the first one),
     * fills the subject grid for it and lets a grade tap switch the subject grid.
     */
    private static void getSubjectData(Context context, CustomPopWindow chooseView, RecyclerView ryGradeView, RecyclerView rvSubject, String gradeId, String subjectId, OnItemClick onItemClick) {
        if (ryGradeView == null || rvSubject == null) {
            return;
        }
        // Starts false so the automatic first selection is reported as not chosen by the user; any
        // grade tap flips it to true for all later reports.
        final boolean[] isSelect = {false};
        makeRequest(create(MainPageApi.class).getGradeAndSubject(), new BaseObserver<List<GradeAndSubject>>() {
            @Override
            protected void onSuccess(List<GradeAndSubject> gradeAndSubjects) {
                if (gradeAndSubjects == null) {
                    return;
                }
                int gradePosition = 0;
                // With no gradeId the first grade is selected; an empty list selects nothing and
                // builds an empty grade list.
                if (TextUtils.isEmpty(gradeId)) {
                    if (gradeAndSubjects.size() > 0) {
                        gradeAndSubjects.get(0).setSelect(true);
                        List<GradeAndSubject.SubjectClass> subjectList = gradeAndSubjects.get(0).getSubjectList();
                        setSubjectData(context, chooseView, gradeAndSubjects.get(0).getLevelId(), gradeAndSubjects.get(0).getId(), gradeAndSubjects.get(0).getGradeName(), subjectList, rvSubject, isSelect[0], subjectId, onItemClick);
                    }
                } else if (gradeAndSubjects.size() > 0) {
                    // Finds the grade whose id equals gradeId and deselects all others; for ids
                    // [a, b, c] and gradeId "b" the position is 1, and with no match position 0 is
                    // selected.
                    for (int i = 0; i < gradeAndSubjects.size(); i++) {
                        if (gradeAndSubjects.get(i).getId().equals(gradeId)) {
                            gradePosition = i;
                        } else {
                            gradeAndSubjects.get(i).setSelect(false);
                        }
                    }
                    gradeAndSubjects.get(gradePosition).setSelect(true);
                    List<GradeAndSubject.SubjectClass> subjectList = gradeAndSubjects.get(gradePosition).getSubjectList();
                    setSubjectData(context, chooseView, gradeAndSubjects.get(gradePosition).getLevelId(), gradeAndSubjects.get(gradePosition).getId(), gradeAndSubjects.get(gradePosition).getGradeName(), subjectList, rvSubject, isSelect[0], subjectId, onItemClick);
                }

                TeacherGradeAdapter teacherGradeAdapter = new TeacherGradeAdapter(R.layout.ry_grade_item, gradeAndSubjects);
                teacherGradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A grade tap marks the flow as user-driven and rebuilds the subject grid
                        // for that grade, preselecting subjectId there if present.
                        isSelect[0] = true;
                        teacherGradeAdapter.setChooseItem(position);
                        List<GradeAndSubject.SubjectClass> subjectList = gradeAndSubjects.get(position).getSubjectList();
                        setSubjectData(context, chooseView, gradeAndSubjects.get(position).getLevelId(), gradeAndSubjects.get(position).getId(), gradeAndSubjects.get(position).getGradeName(), subjectList, rvSubject, isSelect[0], subjectId, onItemClick);
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                ryGradeView.setLayoutManager(layoutManager);
                ryGradeView.setAdapter(teacherGradeAdapter);
            }
        });
    }


    /**
     * Selects the initial subject, reports it with the caller's flag, and builds a two-column
     * subject grid whose taps report again and close the popup.
     */
    private static void setSubjectData(Context context, CustomPopWindow chooseView, String xdId, String gradeId, String gradeName, List<GradeAndSubject.SubjectClass> subjectList, RecyclerView rvSubject, boolean isSelect, String subjectId, OnItemClick onItemClick) {
        final boolean[] isSelects = {isSelect};
        // A null subject list leaves the grid untouched and reports nothing; an empty list reports
        // nothing but still installs an empty adapter.
        if (subjectList == null) {
            return;
        }
        if (subjectList.size() > 0) {
            int position = 0;
            // With no subjectId the first subject is selected; otherwise the matching one is, e.g.
            // subject ids [m, p] with subjectId "p" gives position 1, and no match falls back to
            // 0.
            if (TextUtils.isEmpty(subjectId)) {
                for (int i = 0; i < subjectList.size(); i++) {
                    if (i != 0) {
                        subjectList.get(i).setSelect(false);
                    } else {
                        subjectList.get((i)).setSelect(true);
                    }
                }
            } else {
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectId.equals(subjectList.get(i).getId())) {
                        position = i;
                    } else {
                        subjectList.get(i).setSelect(false);
                    }
                }
                subjectList.get(position).setSelect(true);
            }
            // The initial report uses the selected subject, together with the flag passed
            // in from the grade step.
            if (onItemClick != null) {
                onItemClick.onChooseSubject(xdId, gradeId, subjectList.get(position).getId(), gradeName, subjectList.get(position).getSubjectName(), isSelects[0]);
            }
        }
        TeacherSubjectAdapter teacherSubjectAdapter = new TeacherSubjectAdapter(R.layout.ry_subject_item, subjectList);
        teacherSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A subject tap is always user-driven, so the flag becomes true before the report;
                // closing the popup afterwards lets the dismiss handler deliver these values.
                teacherSubjectAdapter.setChooseItem(position);
                isSelects[0] = true;
                if (onItemClick != null) {
                    onItemClick.onChooseSubject(xdId, gradeId, subjectList.get(position).getId(), gradeName, subjectList.get(position).getSubjectName(), isSelects[0]);
                }
                if (chooseView != null) {
                    chooseView.dissmiss();
                }
            }
        });
        rvSubject.setLayoutManager(new GridLayoutManager(context, 2));
        rvSubject.setAdapter(teacherSubjectAdapter);
    }

    /**
     * The boolean tells whether the report came from a user tap (true) or from automatic
     * preselection (false).
     */
    public interface OnItemClick {
        void onChooseSubject(String xdId, String gradeId, String subjectId, String gradeName, String subjectName, boolean isSelect);
    }

    /**
     * Shows a non-cancelable notice on whatever activity ActivityManager reports as current;
     * button_two is its only way out.
     */
    public static void showShengRefuse() {
        Dialog dialog = DialogUtils.getCenterDialog(ActivityManager.getInstance().currentActivity(), R.layout.dialog_sheng_login);
        ((android.widget.Button) dialog.findViewById(R.id.button_two)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * One callback per row of the getShareDialog sheet; only onCopyLink is followed by the sheet
     * closing itself.
     */
    public interface OnShareBtnClickListener {
        void onWechatShare();

        void onWechatFriendShare();

        void onQQShare();

        void onQQZoneShare();

        void onCopyLink();
    }

}
