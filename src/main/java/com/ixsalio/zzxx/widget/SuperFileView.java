/*
 * A FrameLayout that opens a local file in a TbsReaderView, created on first use and filling the
 * frame. The reader is given the file path, a temp directory in the app cache, and a type taken
 * from the file extension. onStopDisplay stops the reader once it exists.
 */
package com.ixsalio.zzxx.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows an office / pdf file with the X5 document reader.
 */
public class SuperFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFile(File file) {
        // A null or missing file is ignored and leaves the view unchanged.
        if (file == null || !file.exists()) {
            return;
        }
        // The reader view is created once and reused for later files.
        if (mTbsReaderView == null) {
            mTbsReaderView = new TbsReaderView(getContext(), this);
            addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        File temp = new File(getContext().getCacheDir(), "TbsReaderTemp");
        if (!temp.exists()) {
            temp.mkdirs();
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, temp.getPath());
        String name = file.getName();
        // The type is the text after the last dot, so "report.v2.pdf" gives "pdf"; a name with no
        // dot gives an empty type.
        String type = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        // openFile runs only when preOpen accepts the type.
        if (mTbsReaderView.preOpen(type, false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * Does nothing if displayFile has not yet created the reader.
     */
    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }
}
