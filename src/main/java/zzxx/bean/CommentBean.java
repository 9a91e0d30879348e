/*
 * Course comment summary with getters only: whether the user has commented, a level count, a
 * comment count, the average rating and the comment entries. Each entry holds an int id, the
 * author's name, avatar URL and String userId, the text, a float level, the creation time as
 * received text, and an int commentsType. Primitive fields read as false or 0 when unset, and the
 * list and strings read as null.
 */
package zzxx.bean;

import java.util.List;

public class CommentBean {
    private boolean isComment;
    private int levelCount;
    private int commentCount;
    private double rating;
    private List<CommentListBean> commentList;

    public boolean isIsComment() {
        return isComment;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public double getRating() {
        return rating;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public static class CommentListBean {
        private int id;

        public int getId() {
            return id;
        }

        private String userName;

        public String getUserName() {
            return userName;
        }

        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        private String content;

        public String getContent() {
            return content;
        }

        private float level;

        public float getLevel() {
            return level;
        }

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        private String userId;

        public String getUserId() {
            return userId;
        }

        private int commentsType;

        public int getCommentsType() {
            return commentsType;
        }
    }
}
