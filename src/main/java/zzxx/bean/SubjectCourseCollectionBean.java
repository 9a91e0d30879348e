/*
 * Holds a list of video entries that differ from the other list beans here: each identifies its
 * video by a String videoId, adds a String collectId and has no colour field.
 */
package zzxx.bean;

import java.util.List;

public class SubjectCourseCollectionBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String videoId;
        private int chapterId;
        private int sectionId;
        /**
         * A String kept apart from videoId, so each entry carries both ids.
         */
        private String collectId;
        private String videoTitle;
        private String coverUrl;
        private String subjectName;
        /**
         * An int, so it reads 0 when not filled.
         */
        private int clickCount;

        public String getVideoId() {
            return videoId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getSectionId() {
            return sectionId;
        }

        public String getCollectId() {
            return collectId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getClickCount() {
            return clickCount;
        }
    }
}
