/*
 * Combines a list of video entries with a tree of chapters, each holding its own sections.
 * Chapters and sections carry choose flags and writable names, so the tree can be marked and
 * relabelled after loading; a video entry's only writable value is its click count. No field here
 * links a video entry to a chapter or section object, only their int ids.
 */
package zzxx.bean;

import java.util.List;

public class TeacherCourse {
    private List<ListBean> list;
    private List<NavBean> navList;

    public List<ListBean> getList() {
        return list;
    }

    public List<NavBean> getNavList() {
        return navList;
    }

    public static class ListBean {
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

        /**
         * The only setter on a video entry, so the click count can be changed in place without
         * reloading the list.
         */
        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }
    }

    public static class NavBean {
        private int id;

        public int getId() {
            return id;
        }

        private String chapterName;
        /**
         * Each chapter has its own flag, and setting one chapter's flag does not clear the others,
         * so the caller must keep any single-choice rule.
         */
        private boolean chapterChoose;
        private List<SectionBean> sectionList;

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public boolean isChapterChoose() {
            return chapterChoose;
        }

        public void setChapterChoose(boolean chapterChoose) {
            this.chapterChoose = chapterChoose;
        }

        public List<SectionBean> getSectionList() {
            return sectionList;
        }

        /**
         * Stores the given reference rather than a copy, so later changes to the passed list show
         * through this chapter.
         */
        public void setSectionList(List<SectionBean> sectionList) {
            this.sectionList = sectionList;
        }
    }

    public static class SectionBean {
        private int id;

        public int getId() {
            return id;
        }

        private String sectionName;
        private boolean sectionChoose;

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public boolean isSectionChoose() {
            return sectionChoose;
        }

        public void setSectionChoose(boolean sectionChoose) {
            this.sectionChoose = sectionChoose;
        }
    }
}
