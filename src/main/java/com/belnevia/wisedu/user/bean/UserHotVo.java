/*
 * One hot-list row: a UserComplete plus hot and like counts and a like flag, and rank, more and
 * position fields that can all be set.
 */
package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.plus.model.UserComplete;

/**
 * 红人榜的一项。rank 1~3 为前三名，其余（0 或 4 起）为普通；more 为“更多”项；position 为列表中显示的名次
 */
public class UserHotVo {

    private UserComplete user;
    private int hotNum;
    private int likeNum;
    private boolean isLike;
    private int rank;
    private boolean more;
    private int position;

    public UserComplete getUser() {
        return user;
    }

    public int getHotNum() {
        return hotNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * The like count and the like flag have setters, so a row can be updated in place after a
     * like.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * A second getter for the same isLike field, next to isLike(); both read the value that
     * setIsLike writes.
     */
    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
