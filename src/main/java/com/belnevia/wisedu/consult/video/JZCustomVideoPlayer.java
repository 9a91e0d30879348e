/*
 * Extends the jzvd standard player with a full-size overlay. The overlay holds a duration label in
 * the bottom right corner and a share button in the top right. init builds the overlay on top of
 * the standard layout, and setShareVisible shows or hides the button afterwards. duration and
 * videoRoot are public so callers can set the label text and reach the root view.
 */
package com.belnevia.wisedu.consult.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 资讯视频播放器：在标准播放器上加时长标签和分享按钮
 */
public class JZCustomVideoPlayer extends JZVideoPlayerStandard {

    public TextView duration;
    public View videoRoot;
    private ImageView shareButton;

    public JZCustomVideoPlayer(Context context) {
        super(context);
    }

    public JZCustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // super.init must run first so that the standard layout exists. Its first child is cast to
        // a ViewGroup, so the cast fails if that child is a plain view.
        videoRoot = getChildAt(0);
        ViewGroup root = (ViewGroup) videoRoot;

        duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(12);
        // Added last and sized to match its parent, so the overlay is drawn above the player's own
        // controls.
        FrameLayout overlay = new FrameLayout(context);
        FrameLayout.LayoutParams durationParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        overlay.addView(duration, durationParams);

        shareButton = new ImageView(context);
        shareButton.setImageResource(R.drawable.consult_video_share);
        shareButton.setContentDescription("分享");
        // Starts hidden as GONE, so it takes no space until setShareVisible(true).
        shareButton.setVisibility(GONE);
        overlay.addView(shareButton, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        root.addView(overlay, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShareVisible(boolean visible) {
        // Relies on init having created shareButton; it is null before then.
        shareButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
