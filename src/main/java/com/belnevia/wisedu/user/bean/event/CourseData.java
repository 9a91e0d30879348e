/*
 * Response wrapper with a public int code and a public list of CourseDataBean course rows.
 */
package com.belnevia.wisedu.user.bean.event;

import java.util.List;

public class CourseData {

    public int code;
    public List<CourseDataBean> datas;

    public List<CourseDataBean> getDatas() {
        return datas;
    }

    /**
     * Static nested, so rows can be created without an outer CourseData.
     */
    public static class CourseDataBean {
        private String id;
        /**
         * chapterId and sectionId are typed Object, so callers must check or cast the runtime type
         * before using them.
         */
        private Object chapterId;
        private Object sectionId;
        private String videoTitle;
        private String gradeName;
        private String subjectName;
        private int clickCount;
        private int commentsCount;
        private String coverUrl;

        public String getId() {
            return id;
        }

        public Object getChapterId() {
            return chapterId;
        }

        public Object getSectionId() {
            return sectionId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getClickCount() {
            return clickCount;
        }

        /**
         * clickCount is the only row field with a setter, so it alone can change after loading.
         */
        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
