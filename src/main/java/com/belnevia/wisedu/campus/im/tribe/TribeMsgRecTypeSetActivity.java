/*
 * Lets the user choose how a tribe's messages are received: receive and remind, receive without
 * reminder, or refuse. The current choice arrives as an int extra and marks one of three check
 * images. Tapping a row stores the new value in flag, posts it as a TribeMsgStatusEvent on the
 * default EventBus and closes the screen. The back key posts the current flag the same way. The
 * title-bar back button instead hands flag back as the activity result code and posts nothing.
 */
package com.belnevia.wisedu.campus.im.tribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.TribeMsgStatusEvent;
import com.belnevia.wisedu.plus.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class TribeMsgRecTypeSetActivity extends MvpActivity implements View.OnClickListener {
    /**
     * Key of the int extra that carries the current mode into this screen.
     */
    public static final String TRIBE_FLAG = "flag";
    /**
     * Mode values. Each one matches one row and one check image in initMsgRecFlag, and the same
     * number is sent as TribeMsgStatusEvent.status.
     */
    public static final int TRIBE_NORMAL = 0;
    public static final int TRIBE_NOT_REMIND = 1;
    public static final int TRIBE_REFUSED = 2;

    private RelativeLayout mTribeMsgRecLayout;
    private ImageView mTribeMsgRecCheck;
    private RelativeLayout mTribeMsgRecNotRemindLayout;
    private ImageView mTribeMsgRecNotRemindCheck;
    private RelativeLayout mTribeMsgRejLayout;
    private ImageView mTribeMsgRejCheck;
    /**
     * Current mode. A click always sets it to one of the TRIBE_ constants, but the value read from
     * the intent may be any int.
     */
    private int flag;

    /**
     * Builds the intent callers start this screen with; onCreate reads flag back under TRIBE_FLAG.
     */
    public static Intent getTribeMsgRecTypeSetActivityIntent(Context context, int flag) {
        Intent intent = new Intent(context, TribeMsgRecTypeSetActivity.class);
        intent.putExtra(TRIBE_FLAG, flag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_tribe_msg_rec_type_set);
        // A missing extra defaults to 0, which is TRIBE_NORMAL. initViews must run before
        // initMsgRecFlag, because initMsgRecFlag uses the check views that initViews looks up.
        flag = getIntent().getIntExtra(TRIBE_FLAG, 0);
        initViews();
        initMsgRecFlag(flag);
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, this path passes flag as the result code and posts no
                // event.
                setResult(flag);
                finish();
            }
        });

        mTribeMsgRecLayout = (RelativeLayout) findViewById(R.id.receive_and_remind_layout);
        mTribeMsgRecNotRemindLayout = (RelativeLayout) findViewById(R.id.only_receive_layout);
        mTribeMsgRejLayout = (RelativeLayout) findViewById(R.id.not_receive_layout);

        mTribeMsgRecCheck = (ImageView) findViewById(R.id.receive_and_remind);
        mTribeMsgRecNotRemindCheck = (ImageView) findViewById(R.id.only_receive);
        mTribeMsgRejCheck = (ImageView) findViewById(R.id.not_receive);

        mTribeMsgRecLayout.setOnClickListener(this);
        mTribeMsgRecNotRemindLayout.setOnClickListener(this);
        mTribeMsgRejLayout.setOnClickListener(this);
    }

    /**
     * For a known flag, shows exactly one check image and hides the other two. Any other value
     * leaves the visibilities as the layout set them.
     */
    private void initMsgRecFlag(int flag) {
        switch (flag) {
            case TRIBE_NORMAL:
                mTribeMsgRecCheck.setVisibility(View.VISIBLE);
                mTribeMsgRecNotRemindCheck.setVisibility(View.GONE);
                mTribeMsgRejCheck.setVisibility(View.GONE);
                break;
            case TRIBE_NOT_REMIND:
                mTribeMsgRecCheck.setVisibility(View.GONE);
                mTribeMsgRecNotRemindCheck.setVisibility(View.VISIBLE);
                mTribeMsgRejCheck.setVisibility(View.GONE);
                break;
            case TRIBE_REFUSED:
                mTribeMsgRecCheck.setVisibility(View.GONE);
                mTribeMsgRecNotRemindCheck.setVisibility(View.GONE);
                mTribeMsgRejCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each matched row runs the same steps: set flag, redraw the checks, post the new status,
        // then finish. A view id that matches no row changes nothing and posts nothing.
        TribeMsgStatusEvent tribeMsgStatusEvent = new TribeMsgStatusEvent();
        switch (v.getId()) {
            case R.id.receive_and_remind_layout:
                flag = TRIBE_NORMAL;
                initMsgRecFlag(flag);
                tribeMsgStatusEvent.status = flag;
                EventBus.getDefault().post(tribeMsgStatusEvent);
                finish();
                break;
            case R.id.only_receive_layout:
                flag = TRIBE_NOT_REMIND;
                initMsgRecFlag(flag);
                tribeMsgStatusEvent.status = flag;
                EventBus.getDefault().post(tribeMsgStatusEvent);
                finish();
                break;
            case R.id.not_receive_layout:
                flag = TRIBE_REFUSED;
                initMsgRecFlag(flag);
                tribeMsgStatusEvent.status = flag;
                EventBus.getDefault().post(tribeMsgStatusEvent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed closes the activity, so listeners learn
        // the current mode even when no row was tapped.
        TribeMsgStatusEvent tribeMsgStatusEvent = new TribeMsgStatusEvent();
        tribeMsgStatusEvent.status = flag;
        EventBus.getDefault().post(tribeMsgStatusEvent);
        super.onBackPressed();
    }
}
