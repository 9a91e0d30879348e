// Stand-in for the KF5 support SDK's online service chat (com.kf5.sdk.im.ui.KF5ChatActivity): the agents' server can't be had;
// the screen lists what the user sends.
package com.kf5.sdk.im.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class KF5ChatActivity extends BaseChatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        ArrayAdapter<String> messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        EditText input = new EditText(this);
        layout.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(input.getText())) {
                // Text stays in this in-memory list and is lost when the activity is recreated;
                // the SDK's chat sends it to agents.
                messages.add(input.getText().toString());
                input.setText("");
            }
        });
        layout.addView(send);
        setContentView(layout);
    }
}
