/*
 * Models a response with a code and a datas object holding a list of comment entries. Each entry
 * has ids for the comment, chapter and section, a creation time string, a level, content and a
 * video title. Only getters are present.
 */
package com.belnevia.wisedu.user.bean;

import java.util.List;

/**
 * 我评价过的课程
 */
public class DiscussBeanData {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }
    }

    public static class CommentListBean {
        private int id;
        private int chapterId;
        private int sectionId;
        private String createTime;
        /**
         * A boxed Integer, so unlike the int ids it can be null; unboxing it needs a null check.
         */
        private Integer commentsLevel;
        private String commentsContent;
        private String videoTitle;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getSectionId() {
            return sectionId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getCommentsLevel() {
            return commentsLevel;
        }

        public String getCommentsContent() {
            return commentsContent;
        }

        public String getVideoTitle() {
            return videoTitle;
        }
    }
}
