/*
 * Groups a double total time for today with three lists of video entries, for today, the week and
 * the month, all using the nested ListBean type. Besides the usual ids, title, cover, subject,
 * colour and click count, each entry adds a double progress, a study flag and a title text.
 */
package zzxx.bean;

import java.util.List;

public class LearnRecordBean {
    private double todayTime;
    /**
     * The three lists are separate references, and any of them may be null when not filled.
     */
    private List<ListBean> todayList;
    private List<ListBean> toweekList;
    private List<ListBean> toMonthList;

    public double getTodayTime() {
        return todayTime;
    }

    public List<ListBean> getTodayList() {
        return todayList;
    }

    public List<ListBean> getToweekList() {
        return toweekList;
    }

    public List<ListBean> getToMonthList() {
        return toMonthList;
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
        /**
         * Kept as a double, so fractional progress values are not rounded.
         */
        private double myProgress;
        private boolean study;
        /**
         * The only writable field of an entry, so its text can be replaced after the entry is
         * filled.
         */
        private String titleContent;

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

        public double getMyProgress() {
            return myProgress;
        }

        public boolean isStudy() {
            return study;
        }

        public String getTitleContent() {
            return titleContent;
        }

        public void setTitleContent(String titleContent) {
            this.titleContent = titleContent;
        }
    }
}
