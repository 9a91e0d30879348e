// Stand-in for the NetEase AVChat SDK: AVChatSurfaceViewRenderer, the surface a call's video is drawn on.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
