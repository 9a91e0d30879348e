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
        private int commentsType;

        public int getCommentsType() {
            return commentsType;
        }
    }
}
