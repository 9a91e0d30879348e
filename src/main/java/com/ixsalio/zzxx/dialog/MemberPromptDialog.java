/*
 * Centered membership prompt whose button calls onLoginDialog, if one is set, and then dismisses.
 * When built with isMember true, both tip texts are replaced with fixed text and the second is
 * centered. onTouchEvent tells a drag from a tap: an up counts as a tap only when no move went
 * more than 10 pixels from the down point along x. A tap outside the window bounds dismisses the
 * dialog only when isMember is false.
 */
package com.ixsalio.zzxx.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalio.zzxx.R;

public class MemberPromptDialog extends BaseDialog {

    private Button btnGotoLogin;
    private TextView tvTips;
    private TextView tvTips1;
    /**
     * Set only by the constructor that takes a boolean; the others leave it false, which keeps the
     * layout's tips and allows an outside tap to dismiss.
     */
    private boolean isMember;
    /**
     * start, end and distance hold x positions for the current gesture, and isFling marks that it
     * has moved past the threshold.
     */
    private float distance = 0f;
    private float start;
    private float end;
    private boolean isFling = false;

    public MemberPromptDialog(Context context) {
        super(context);
        init(context, 0);
    }

    public MemberPromptDialog(Context context, int theme) {
        super(context, theme);
        init(context, 0);
    }


    public MemberPromptDialog(Context context, boolean isMember) {
        super(context);
        this.isMember = isMember;
        init(context, 0);
    }

    /**
     * canceledOnTouchOutside(false) keeps an outside touch from closing the dialog directly,
     * leaving it to onTouchEvent below.
     */
    private void init(Context context, int theme) {
        contentView(R.layout.dialog_member_prompt_tips);
        dimAmount(0.5f);
        canceledOnTouchOutside(false);
        gravity(Gravity.CENTER);
        initData(context);
    }

    @SuppressLint("NewApi")
    private void initData(Context context) {
        btnGotoLogin = findViewById(R.id.btn_go_to_login);
        tvTips = findViewById(R.id.tv_tips);
        tvTips1 = findViewById(R.id.tv_tips1);
        // The tips are replaced after the lookups above, so tvTips and tvTips1 are already bound.
        if (isMember) {
            tvTips.setText("你的会员信息已开通");
            tvTips1.setText("请重新登陆刷新你的用户信息");
            tvTips1.setGravity(Gravity.CENTER);
        }
        btnGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLoginDialog != null) onLoginDialog.onLogin();
                dismiss();
            }
        });
    }


    public interface onLoginDialog {
        void onLogin();
    }

    private onLoginDialog onLoginDialog;

    public void setOnLoginDialog(onLoginDialog onLoginDialog) {
        this.onLoginDialog = onLoginDialog;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // For example, a down at x=100 and a move to x=106 give a distance of 6, so the gesture is
        // still a tap. A move to x=115 gives 15, which is more than 10, so isFling is set and the
        // next up only resets it. Only the horizontal axis counts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!isFling) doOutTouch(event);
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                end = event.getX();
                distance = end - start;
                if (!isFling && Math.abs(distance) > 10) {
                    isFling = true;
                }
                break;
        }
        // Returning true marks every event as consumed, and the base Dialog touch handling is not
        // called.
        return true;
    }

    /**
     * A point counts as outside only when it lies beyond the decor view's bounds widened on every
     * side by the window touch slop. With a slop of 8 and a width of 600, x=-9 or x=609 is
     * outside, while x=-8 is not.
     */
    private boolean isOutOfBounds(Context context, MotionEvent evenet) {
        final int x = (int) evenet.getX();
        final int y = (int) evenet.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private void doOutTouch(MotionEvent event) {
        // A member prompt never closes from an outside tap, so only its button dismisses it.
        if (isOutOfBounds(getContext(), event) && !isMember) {
            dismiss();
        }
    }


}
