// Stand-in for the older Aliyun VOD player SDK's IAliyunVodPlayer (com.aliyun.vodplayer.media): the
// scaling modes and listener types its callers name.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }
}
