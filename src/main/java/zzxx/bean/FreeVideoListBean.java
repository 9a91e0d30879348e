package zzxx.bean;

public class FreeVideoListBean {

    public static class ListBean {
        private String videoTitle;
        private String coverUrl;
        private String subjectName;
        private String bgcColor;
        private int clickCount;

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getBgcColor() {
            return bgcColor;
        }

        public int getClickCount() {
            return clickCount;
        }
    }
}
