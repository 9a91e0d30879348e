/*
 * Chat input bar with a text field, a send button and an action panel, toggled by its own button,
 * that holds camera and album buttons. Each user action becomes an EventBus post carrying this
 * view's tag. Text goes out as an LCIMInputBottomBarTextEvent with type 3, the album button posts
 * an LCIMInputBottomBarEvent with type 0 and the camera button one with type 1. Sending clears the
 * field and locks the send button for MIN_INTERVAL_SEND_MESSAGE milliseconds.
 */
package com.netease.nim.chatroom.demo.education.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.utils.LCIMSoftInputUtils;

import com.netease.nim.chatroom.demo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 这是聊天界面的底部输入条，包含了发送文本、拍照、相册
 *
 */

public class LCIMInputBottomBar extends LinearLayout {

    private EditText contentEditText;
    private View sendTextBtn;
    private View actionBtn;
    private LinearLayout actionLayout;
    private View cameraBtn;
    private View pictureBtn;
    /**
     * Set on each action button tap to whether that tap has just shown the panel.
     */
    private boolean showActionView;//是否显示操作栏

    /**
     * Milliseconds the send button stays disabled after a send.
     */
    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    public LCIMInputBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public LCIMInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LCIMInputBottomBar(Context context, AttributeSet attrs, int defaltSty) {
        super(context, attrs, defaltSty);
        initView(context);
    }

    /**
     * Called from every constructor. All six views are looked up in layout1, and the action button
     * uses an id from the chatkit library's R class, so the layout must declare that id or setting
     * its listener throws. Only actionLayout is null-checked where it is used.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.lcim_chat_input_bottom_bar_layout1, this);
        contentEditText = (EditText) findViewById(R.id.input_bar_et_content);
        sendTextBtn = findViewById(R.id.input_bar_btn_send_text);
        actionBtn = findViewById(cn.leancloud.chatkit.R.id.input_bar_btn_action);
        actionLayout = (LinearLayout) findViewById(R.id.input_bar_layout_action1);
        cameraBtn = findViewById(R.id.input_bar_btn_camera);
        pictureBtn = findViewById(R.id.input_bar_btn_picture);

        setEditTextChangeListener();
        contentEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMSoftInputUtils.showSoftInput(getContext(), contentEditText);
            }
        });
        sendTextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEditText.getText().toString().trim();
                // Only emptiness is checked, after trimming, so text made only of spaces shows the
                // empty-message toast and is left in the field.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The field is cleared before the post; content already holds the text.
                    contentEditText.setText("");
                    sendTextBtn.setEnabled(false);
                    // The Handler runs on the click's thread, the UI thread, and re-enables the
                    // button after 1000 ms; taps in that window do nothing because the button is
                    // disabled.
                    Handler delayHandler = new Handler();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendTextBtn.setEnabled(true);
                        }
                    }, MIN_INTERVAL_SEND_MESSAGE);
                    // 3: 发送文本
                    EventBus.getDefault().post(new LCIMInputBottomBarTextEvent(
                            3, content, getTag()));
                }
            }
        });
        actionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionLayout != null) {
                    // Toggle: a GONE panel becomes VISIBLE, and any other state, including
                    // INVISIBLE, becomes GONE.
                    showActionView = (View.GONE == actionLayout.getVisibility());
                    actionLayout.setVisibility(showActionView ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Album tap posts type 0 with this view's tag.
        pictureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: 相册
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(
                        0, getTag()));
            }
        });
        // Camera tap posts type 1 with this view's tag.
        cameraBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: 拍照
                EventBus.getDefault()
                        .post(new LCIMInputBottomBarEvent(1,
                                getTag()));
            }
        });
    }

    /**
     * Enables or disables editing and sending together; the action, camera and album buttons are
     * not changed.
     */
    public void setEdittextFocus(boolean bl) {
        contentEditText.setFocusable(bl);
        contentEditText.setFocusableInTouchMode(bl);
        sendTextBtn.setClickable(bl);
        sendTextBtn.setFocusableInTouchMode(bl);

    }

    private void setEditTextChangeListener() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the panel visibility directly without updating showActionView; the next action tap
     * still decides from the panel's actual visibility.
     */
    public void setActionLayoutVisibility(int visibility) {
        if (actionLayout != null) {
            actionLayout.setVisibility(visibility);
        }
    }
}
