// Stand-in for the Aliyun player SDK's TrackInfo (com.aliyun.player.nativeclass): one downloadable
// quality of a video, as the stand-in downloader reports it.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final int index;
    private final String definition;
    private final String format;
    private final long size;

    public TrackInfo(int index, String definition, String format, long size) {
        this.index = index;
        this.definition = definition;
        this.format = format;
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public String getVodDefinition() {
        return definition;
    }

    public String getVodFormat() {
        return format;
    }

    public long getVodFileSize() {
        return size;
    }
}
