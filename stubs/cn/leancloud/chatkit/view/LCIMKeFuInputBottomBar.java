// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): the customer-service chat's input bar. It posts the
// KeFu events LCIMConversationTwoActivity listens for: the send button KeFuOneEvent, the keyboard's send key KeFuFourEvent
// (both with the typed text), the album KeFuTwoEvent and the camera KeFuThreeEvent. Blank text is refused with a message.
package cn.leancloud.chatkit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.event.KeFuFourEvent;
import cn.leancloud.chatkit.event.KeFuOneEvent;
import cn.leancloud.chatkit.event.KeFuThreeEvent;
import cn.leancloud.chatkit.event.KeFuTwoEvent;

import org.greenrobot.eventbus.EventBus;

public class LCIMKeFuInputBottomBar extends LinearLayout {
    private EditText contentEditText;

    public LCIMKeFuInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.lcim_chat_input_bottom_bar_layout1, this);
        contentEditText = (EditText) findViewById(R.id.input_bar_et_content);
        final View actionLayout = findViewById(R.id.input_bar_layout_action1);
        findViewById(R.id.input_bar_btn_send_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = take();
                if (content != null) {
                    EventBus.getDefault().post(new KeFuOneEvent(content));
                }
            }
        });
        contentEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                String content = take();
                if (content != null) {
                    EventBus.getDefault().post(new KeFuFourEvent(content));
                }
                return true;
            }
        });
        findViewById(R.id.input_bar_btn_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionLayout.setVisibility(actionLayout.getVisibility() == GONE ? VISIBLE : GONE);
            }
        });
        findViewById(R.id.input_bar_btn_picture).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new KeFuTwoEvent());
            }
        });
        findViewById(R.id.input_bar_btn_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new KeFuThreeEvent());
            }
        });
    }

    /** The trimmed text, cleared from the box; null (after the message) when it is blank. */
    private String take() {
        String content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT).show();
            return null;
        }
        contentEditText.setText("");
        return content;
    }
}
