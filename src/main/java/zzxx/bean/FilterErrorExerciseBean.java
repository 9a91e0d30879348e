/*
 * Models a three-level filter tree. Grades have String ids and names and hold chapters; chapters
 * have int ids and names and hold sections; sections have int ids and names. These tree classes
 * are read-only. copySectionBean is a separate mutable row type that records a level, a name, the
 * three ids and two father positions. This shape lets a tree be flattened into one list of rows.
 */
package zzxx.bean;

import java.util.List;

public class FilterErrorExerciseBean {
    private String id;
    private String gradeName;
    private List<chapterBean> chapters;

    public String getId() {
        return id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<chapterBean> getChapters() {
        return chapters;
    }

    /**
     * Lists here, like chapters above, read as null when absent rather than empty.
     */
    public static class chapterBean {
        private int id;
        private String chapterName;
        private List<sectionBean> sections;

        public int getId() {
            return id;
        }

        public String getChapterName() {
            return chapterName;
        }

        public List<sectionBean> getSections() {
            return sections;
        }
    }

    public static class sectionBean {
        private int id;
        private String sectionName;

        public int getId() {
            return id;
        }

        public String getSectionName() {
            return sectionName;
        }
    }

    /**
     * It has the same fields as DownloadTopFilterBean, except that secondId is a plain int here:
     * it cannot be null and defaults to 0.
     */
    public static class copySectionBean {
        private int level;
        private String sectionName;
        private String firstId;
        private int secondId;
        private int third;
        /**
         * Both father positions are plain ints, so they read 0 until set.
         */
        private int firstFatherPosition;
        private int secondFatherPosition;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getFirstId() {
            return firstId;
        }

        public void setFirstId(String firstId) {
            this.firstId = firstId;
        }

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public int getThird() {
            return third;
        }

        public void setThird(int third) {
            this.third = third;
        }

        public int getFirstFatherPosition() {
            return firstFatherPosition;
        }

        public void setFirstFatherPosition(int firstFatherPosition) {
            this.firstFatherPosition = firstFatherPosition;
        }

        public void setSecondFatherPosition(int secondFatherPosition) {
            this.secondFatherPosition = secondFatherPosition;
        }
    }
}
