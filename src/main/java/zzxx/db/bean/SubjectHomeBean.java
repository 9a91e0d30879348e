/*
 * Pairs a video list (SubjectSectionBean) with a navigation tree of chapters (NavBean), each
 * holding its sections (SectionBean). Ids have only getters. Names, section lists and the chosen
 * flags have setters, so callers can mark the selected chapter and section on data that is already
 * loaded.
 */
package zzxx.db.bean;

import java.util.List;

public class SubjectHomeBean {
    private List<SubjectSectionBean> rightVideoList;
    private List<NavBean> navList;

    public List<SubjectSectionBean> getRightVideoList() {
        return rightVideoList;
    }

    public List<NavBean> getNavList() {
        return navList;
    }

    public static class NavBean {
        private int id;

        public int getId() {
            return id;
        }

        private String chapterName;
        /**
         * False by default. Nothing in this class keeps only one chapter chosen, so a caller that
         * selects one must clear the others itself.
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
        /**
         * Works like chapterChoose, but for each section within its chapter. It is false until a
         * caller sets it.
         */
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
