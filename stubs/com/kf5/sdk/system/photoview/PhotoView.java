// Stand-in for the KF5 support SDK's zoomable image view (com.kf5.sdk.system.photoview.PhotoView): shows the picture, fitted.
package com.kf5.sdk.system.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
