/*
 * Carries two lists. AllBean entries describe single videos by id, chapter, section, title, cover,
 * subject, colour and click count. TableBean entries pair a subject with its video count. Every
 * field has only a getter, so instances are filled from outside this class, and either list is
 * null until then.
 */
package zzxx.db.bean;

import java.util.List;

public class SearchTabContentBean {
    private List<AllBean> all;
    private List<TableBean> table;

    public List<AllBean> getAll() {
        return all;
    }

    public List<TableBean> getTable() {
        return table;
    }

    /**
     * One video entry, located by chapterId and sectionId, with the same fields as
     * SubjectSectionBean plus bgcColor.
     */
    public static class AllBean {
        private int id;
        private int chapterId;
        private int sectionId;
        private String videoTitle;
        private String coverUrl;
        private String subjectName;
        private String bgcColor;
        private int clickCount;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getSectionId() {
            return sectionId;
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

        public String getBgcColor() {
            return bgcColor;
        }

        public int getClickCount() {
            return clickCount;
        }
    }

    /**
     * One subject tab with its id, name and number of videos.
     */
    public static class TableBean {
        private int id;
        private String subjectName;
        private int videoCount;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getVideoCount() {
            return videoCount;
        }
    }
}
