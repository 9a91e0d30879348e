/*
 * Settings screen for message notifications. Five switches are filled from a MsgNoticeState, and
 * all six, voice included, are saved together through NewMsgNoticePresenter. The voice switch is
 * also loaded from and saved to the push-state service by its own requests. showMsgNoticeState
 * fills its switches before attaching their listeners, and the push-state reply sets the voice
 * switch under applyingVoiceState, so loading does not trigger a full save. On each resume from
 * KitKat on, the system notification permission is checked; while it is off, the message rows are
 * greyed, their switches disabled and the row linking to the system settings is clickable.
 */
package com.belnevia.wisedu.plus.ui.newmsgnotice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MsgNoticeState;
import com.belnevia.wisedu.user.utils.NotificationsUtils;
import com.ixsalio.http.model.NoDataBean;
import com.ixsalio.http.model.PushStatesBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.reactivex.annotations.Nullable;

import rx.Subscriber;

/**
 * Description:
 * 新消息通知
 */
public class NewMsgNoticeFragment extends MvpFragment implements
        NewMsgNoticeContract.View, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Created in inject and also registered as mBasePresenter; onViewCreated calls it directly, so
     * inject has to have run by then.
     */
    NewMsgNoticePresenter presenter;

    /**
     * True while the voice switch is set from code, so that change is not passed to
     * onCheckedChanged and a failed save of it is not undone.
     */
    private boolean applyingVoiceState;

    @BindView(R.id.sw_receive_strange_msg)
    SwitchCompat swReceiveStrangeMsg;
    @BindView(R.id.sw_follow_msg)
    SwitchCompat swFollowMsg;
    @BindView(R.id.sw_tribe_msg)
    SwitchCompat swTribeMsg;
    @BindView(R.id.sw_stranger_msg)
    SwitchCompat swStrangerMsg;
    @BindView(R.id.sw_voice)
    SwitchCompat swVoice;
    @BindView(R.id.sw_voice_tribe)
    SwitchCompat swVoiceTribe;
    @BindView(R.id.sw_shake)
    SwitchCompat swShack;
    @BindView(R.id.rl_follow_msg)
    RelativeLayout rlFollowMsg;
    @BindView(R.id.rl_stranger_msg)
    RelativeLayout rlStrangerMsg;
    @BindView(R.id.rl_tribe_msg)
    RelativeLayout rlTribeMsg;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_voice_tribe)
    RelativeLayout rlVoiceTribe;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.tv_notification_info)
    TextView tvNotificationInfo;
    @BindView(R.id.tvTip)
    TextView tvTips;

    public static NewMsgNoticeFragment newInstance() {
        return new NewMsgNoticeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_msg_notice;
    }

    @Override
    public void inject() {
        presenter = new NewMsgNoticePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.getMsgNoticeState();
        initData();
        // The voice listener is attached before the push state is fetched, so the fetched value
        // passes through it with the flag set.
        initPushState();
    }

    private void initPushState() {
        // The voice switch is saved through its own request, "1" for on and "0" for off. Its
        // change is also passed to onCheckedChanged, like the other switches.
        swVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change made while applyingVoiceState is set counts as coming from code: it only
            // shows or hides the tribe voice row and skips the full save in onCheckedChanged.
            final boolean byUser = !applyingVoiceState;
            if (byUser) {
                onCheckedChanged(buttonView, isChecked);
            } else {
                rlVoiceTribe.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
            // The push-state request is sent for code-made changes too, so loading the saved value
            // or undoing a failed change also sends that value.
            RetrofitManage.getInstance()
                .setPushStates(isChecked ? "1" : "0")
                .compose(TransformUtils.<NoDataBean>defaultSchedulers())
                .subscribe(new Subscriber<NoDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!byUser) {
                            return;
                        }
                        // Trace: the user turns voice on and the request fails; the switch is set
                        // back off under the flag, so the listener only hides the tribe voice row,
                        // then onCheckedChanged with false unchecks tribe voice and saves the full
                        // state with voice off.
                        applyingVoiceState = true;
                        // The flag only needs to cover this call, because the listener runs
                        // synchronously inside setChecked; clearing it right after keeps later
                        // taps counted as user changes.
                        buttonView.setChecked(!isChecked);
                        applyingVoiceState = false;
                        onCheckedChanged(buttonView, !isChecked);
                        Toast.makeText(buttonView.getContext(), "设置失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoDataBean noDataBean) {
                        Log.d("pushstate", noDataBean.toString());
                    }
                });
        });

        RetrofitManage.getInstance().getPushStates().compose(TransformUtils.<PushStatesBean>defaultSchedulers())
                .subscribe(new Subscriber<PushStatesBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PushStatesBean pushStatesBean) {
                        // Only a return code of 1 is applied; any other reply leaves the switch as
                        // it is.
                        if (pushStatesBean.getReturnCode() == 1) {
                            // Marks the loaded value as coming from code, so the listener does not
                            // save the whole state.
                            applyingVoiceState = true;
                            // A missing setting counts as on; otherwise only the text "1" turns
                            // the switch on. setChecked calls the listener only when the value
                            // actually changes, so an unchanged value sends nothing.
                            if (pushStatesBean.getData().getSetting() == null)
                                swVoice.setChecked(true);
                            else
                                swVoice.setChecked(pushStatesBean.getData().getSetting().equals("1"));
                            applyingVoiceState = false;
                        }
                    }
                });
    }


    private String getAppName() {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return getContext().getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initData() {
        // The settings row starts out clickable; checkNotificationSwitch removes the listener
        // again on resume when notifications are already enabled.
        rlNotification.setOnClickListener(this);
    }

    /**
     * 检查通知开关是否开启
     */
    private void checkNotificationSwitch() {
        // Below KitKat nothing here runs, so the row keeps the listener from initData and the
        // switches keep their layout state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The permission is checked against BaseActivity's foreground activity. When it is on,
            // the row becomes plain grey text with no arrow and no click, and the five message
            // rows turn white with usable switches.
            if (NotificationsUtils.isNotificationEnabled(BaseActivity.getForegroundActivity())) {
                rlNotification.setOnClickListener(null);
                tvNotificationInfo.setText("已开启");
                tvNotificationInfo.setTextColor(UIUtils.getColor(R.color.Grey_Lv3));
                rlNotification.setClickable(false);
                tvNotificationInfo.setClickable(false);
                tvNotificationInfo.setCompoundDrawables(null, null, null, null);

                rlFollowMsg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                rlStrangerMsg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                rlTribeMsg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                rlVoice.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                rlVoiceTribe.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));


                swFollowMsg.setEnabled(true);
                swStrangerMsg.setEnabled(true);
                swTribeMsg.setEnabled(true);
                swVoice.setEnabled(true);
                swVoiceTribe.setEnabled(true);
            } else {
                rlNotification.setOnClickListener(this);
                tvNotificationInfo.setText("去开启");
                tvNotificationInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.course_time));
                rlNotification.setClickable(true);
                tvNotificationInfo.setClickable(true);
                // setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds
                // variant, draws with the drawable's own bounds, and empty bounds draw nothing.
                Drawable nav_up = UIUtils.getDrawable(R.drawable.ic_right);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvNotificationInfo.setCompoundDrawables(null, null, nav_up, null);

                rlFollowMsg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_lv6));
                rlStrangerMsg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_lv6));
                rlTribeMsg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_lv6));
                rlVoice.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_lv6));
                rlVoiceTribe.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_lv6));

                // The stranger-info switch is not in this set, so it stays usable whatever the
                // permission.
                swFollowMsg.setEnabled(false);
                swStrangerMsg.setEnabled(false);
                swTribeMsg.setEnabled(false);
                swVoice.setEnabled(false);
                swVoiceTribe.setEnabled(false);
            }
        }
    }

    @Override
    public void showMsgNoticeState(MsgNoticeState msgNoticeState) {
        // Any count above zero turns its switch on; zero or less leaves it off. The voice switch
        // is not set here, since its value comes from the push-state request.
        swReceiveStrangeMsg.setChecked(msgNoticeState.getStrangerInfo() > 0);
        swFollowMsg.setChecked(msgNoticeState.getFocusMsg() > 0);
        swStrangerMsg.setChecked(msgNoticeState.getStrangerMsg() > 0);
        swTribeMsg.setChecked(msgNoticeState.getTribeMsg() > 0);
        swVoiceTribe.setChecked(msgNoticeState.getTribeVoice() > 0);

        // The tribe voice row follows whatever the voice switch shows at this moment; if the push
        // state changes the switch later, its listener updates the row.
        rlVoiceTribe.setVisibility(swVoice.isChecked() ? View.VISIBLE : View.GONE);
        // The listeners are attached only after the switches are set, so filling in the loaded
        // state does not save anything.
        initCheckListeners();
    }

    @Override
    public void setMsgNoticeStateSuccess() {

    }

    private void initCheckListeners() {
        swReceiveStrangeMsg.setOnCheckedChangeListener(this);
        swFollowMsg.setOnCheckedChangeListener(this);
        swStrangerMsg.setOnCheckedChangeListener(this);
        swTribeMsg.setOnCheckedChangeListener(this);
        swVoiceTribe.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tribe voice changes are not saved while voice is off. This also covers the
        // swVoiceTribe.setChecked(false) call below, which would otherwise send a second save.
        if (buttonView == swVoiceTribe && !swVoice.isChecked()) return;
        if (buttonView == swVoice) {
            if (isChecked) {
                rlVoiceTribe.setVisibility(View.VISIBLE);
            } else {
                // Turning voice off also clears tribe voice, so both go out as off in the save
                // below.
                swVoiceTribe.setChecked(false);
                rlVoiceTribe.setVisibility(View.GONE);
            }
        }
        // Every change sends all six switch values in this fixed order, not just the switch that
        // moved.
        presenter.setMsgNoticeState(new MsgNoticeState(
                swReceiveStrangeMsg.isChecked(),
                swFollowMsg.isChecked(),
                swStrangerMsg.isChecked(),
                swTribeMsg.isChecked(),
                swVoice.isChecked(),
                swVoiceTribe.isChecked()));
    }


    @Override
    public void onClick(View v) {
        // Only the notification row is handled; it is registered in initData and in the disabled
        // branch of checkNotificationSwitch.
        if (v.getId() == R.id.rl_notification) {
            gotoNotificationSetting(requireActivity());
        }
    }

    /**
     * Opens the app's notification settings page where the platform offers one, falling back to
     * the general settings screen.
     */
    public static void gotoNotificationSetting(Activity act) {
        ApplicationInfo appInfo = act.getApplicationInfo();
        String pkg = act.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // From Lollipop on, the per-app notification page is requested, with the package given
            // under both the platform extra key and the "app_package" and "app_uid" keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                act.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + pkg));
                act.startActivity(intent);
            } else {
                act.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            act.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so coming back from the system settings updates the rows and
        // switches.
        checkNotificationSwitch();
    }

}
