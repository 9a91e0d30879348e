// Stand-in for AliRTC's video surface (org.webrtc.sdk.SophonSurfaceView): a plain SurfaceView here.
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }
}
