/*
 * Stand-in for the X5 (TBS) document reader view: the served jar's view needs the X5 core, which
 * isn't installed here. This one renders only the opened file's name and size, and tells its
 * callback when a file is opened and when the reader stops.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_TEMP_PATH = "tempPath";

    private final ReaderCallback callback;
    private final TextView page;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        page = new TextView(context);
        addView(page);
    }

    public boolean preOpen(String fileType, boolean download) {
        return !fileType.isEmpty();
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString(KEY_FILE_PATH));
        page.setText(file.getName() + " (" + file.length() + " B)");
        callback.onCallBackAction(1, bundle, file.getPath());
    }

    public void onStop() {
        page.setText("");
        callback.onCallBackAction(0, null, null);
    }
}
