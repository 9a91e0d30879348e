/*
 * Input bar for submitting a question, made of a text field and a send button inflated from a
 * layout. Tapping send trims the text and checks its length. Valid text clears the field, disables
 * the button for one second and is posted on the default EventBus as an AskInputBottomBarTextEvent
 * with type 3 and this view's tag, for any subscriber to that event.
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

import cn.leancloud.chatkit.event.AskInputBottomBarTextEvent;
import cn.leancloud.chatkit.utils.LCIMSoftInputUtils;

import com.netease.nim.chatroom.demo.R;

import org.greenrobot.eventbus.EventBus;

/*
*  提问
* */

public class AskInputBottomBar extends LinearLayout {

    private EditText contentEditText;
    private View sendTextBtn;
    private LinearLayout actionLayout;

    /**
     * Milliseconds the send button stays disabled after a send, which blocks rapid repeat
     * submissions.
     */
    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    public AskInputBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public AskInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AskInputBottomBar(Context context, AttributeSet attrs, int defaltSty) {
        super(context, attrs, defaltSty);
        initView(context);
    }

    /**
     * Called by every constructor. The layout must contain input_bar_et_content and
     * input_bar_btn_send_text, otherwise findViewById returns null and the listener setup throws.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.lcim_chat_input_bottom_bar_layout2, this);
        contentEditText = (EditText) findViewById(R.id.input_bar_et_content);
        sendTextBtn = findViewById(R.id.input_bar_btn_send_text);
        setEditTextChangeListener();
        contentEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field explicitly opens the soft keyboard.
                LCIMSoftInputUtils.showSoftInput(getContext(), contentEditText);
            }
        });
        sendTextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEditText.getText().toString().trim();
                // Checks run on the trimmed text in this order: empty, fewer than 10 characters,
                // more than 150. Example: "  what is x?  " trims to 10 characters and passes.
                // Length counts Java chars, so ten Chinese characters count as 10.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT)
                            .show();
                }else if (content.length()<10){
                    Toast.makeText(getContext(),"提问内容不能少于10个字", Toast.LENGTH_SHORT)
                            .show();
                }else if (content.length()>150){
                    Toast.makeText(getContext(),"提问不可以超过150字，请重新编辑", Toast.LENGTH_SHORT)
                            .show();
                }
                else {
                    // The button is disabled and the field cleared before the event is posted;
                    // content already holds the text, so clearing the field does not change what
                    // is sent.
                    sendTextBtn.setEnabled(false);
                    contentEditText.setText("");
                    // The Handler is bound to the click's thread, the UI thread, so re-enabling
                    // the button runs there after MIN_INTERVAL_SEND_MESSAGE; taps during that
                    // second are ignored.
                    Handler delayHandler = new Handler();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendTextBtn.setEnabled(true);
                        }
                    }, MIN_INTERVAL_SEND_MESSAGE);
                    // 3: 发送文本
                    EventBus.getDefault().post(new AskInputBottomBarTextEvent(
                            3, content, getTag()));
                }
            }
        });
    }

    /**
     * Turns text editing and the send button on or off together; passing false stops the field
     * taking focus and the button taking clicks.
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
}
