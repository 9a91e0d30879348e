/*
 * Holds a list of video entries, each with int ids for the video, chapter and section, plus a
 * title, a cover URL, a subject name, a colour string and a click count, all read-only.
 */
package zzxx.bean;

import java.util.List;

public class PopularMutiItem {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }


    public static class ListBean {
        private int id;
        private int chapterId;
        private int sectionId;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getSectionId() {
            return sectionId;
        }

        /**
         * These fields come after the getters for the ids but belong to the same entry; the order
         * of fields has no effect on what the getters return.
         */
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
