/*
 * Models a response that has a code and a nested list of question entries, each carrying content,
 * answer, analysis, options and video data. The one setter, setOpen, lets the client keep an open
 * flag on each entry.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 按筛选条件查到的错题列表；code为1时成功
 */
public class ShaiXuanList {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Adds a second level, so the list is reached as getDatas().getDatas(), and either step
     * returns null if its field was never set.
     */
    public static class DatasBean {

        private List<ShaiXuanDataBean> datas;

        public List<ShaiXuanDataBean> getDatas() {
            return datas;
        }
    }

    public static class ShaiXuanDataBean {

        private String domContent;
        /**
         * 1单选，其他为多选
         */
        private int isSelect;
        private String rightAnswer;
        private String analysis;
        public String videoTitle;
        /**
         * 正确率，0到1之间的小数
         */
        private double accuracy;
        /**
         * Unlike the fields around it, this one has a setter, so it can be changed after the entry
         * is built; it starts as false.
         */
        private boolean open;
        private List<TOwnDomOptions> tOwnDomOptions;
        private String videAlipayVideoId;
        private int videoId;
        /**
         * These boxed Double and Integer fields may be null, so unboxing them into a double or an
         * int without a check throws a NullPointerException.
         */
        private Double chapterId;
        private Double sectionId;
        private Double videoDuration;
        private Integer pressId;
        private boolean free;

        public String getDomContent() {
            return domContent;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * Named gettOwnDomOptions after the field tOwnDomOptions; it can return null as well as an
         * empty list.
         */
        public List<TOwnDomOptions> gettOwnDomOptions() {
            return tOwnDomOptions;
        }

        public String getVideAlipayVideoId() {
            return videAlipayVideoId;
        }

        public int getVideoId() {
            return videoId;
        }

        public Double getChapterId() {
            return chapterId;
        }

        public Double getSectionId() {
            return sectionId;
        }

        public Double getVideoDuration() {
            return videoDuration;
        }

        public Integer getPressId() {
            return pressId;
        }

        public boolean getFree() {
            return free;
        }
    }

    public static class TOwnDomOptions {

        private String option;
        private String optionContent;

        public String getOption() {
            return option;
        }

        public String getOptionContent() {
            return optionContent;
        }
    }
}
