// Stand-in for the older Aliyun VOD player SDK's AliyunLocalSource (com.aliyun.vodplayer.media): a URL or
// local path to play, built through its builder (the title is not kept: nothing shows it).
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String source;

    private AliyunLocalSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}
