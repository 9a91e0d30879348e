// Stand-in for the KF5 support SDK's chat screen base (com.kf5.sdk.im.ui.BaseChatActivity): no custom fields are set here, so the
// custom parameters start empty.
package com.kf5.sdk.im.ui;

import android.app.Activity;

import org.json.JSONArray;

public class BaseChatActivity extends Activity {
    public static JSONArray getCustomParams(boolean withDevice) {
        return new JSONArray();
    }
}
