// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.WhiteboardView): the board's web view; the board itself is a server-side service.
package com.herewhite.sdk;

import android.content.Context;
import android.webkit.WebView;

public class WhiteboardView extends WebView {
    public WhiteboardView(Context context) {
        super(context);
    }
}
