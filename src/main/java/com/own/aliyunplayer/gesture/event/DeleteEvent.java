/*
 * Event object carrying a list of video ids; the list is stored as given, not copied.
 */
package com.own.aliyunplayer.gesture.event;

import java.util.List;

/**
 * 下载页删除的视频id
 */
public class DeleteEvent {
    private final List<String> videoIds;

    public DeleteEvent(List<String> videoIds) {
        this.videoIds = videoIds;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }
}
