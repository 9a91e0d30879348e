/*
 * Read-only outcome fields; state is a String, so its codes are matched as text, while score is an
 * int.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 发布、评论、点赞的结果；score 为获得的金币
 */
public class PublishResult {

    private String id;
    private String state;//1 发布成功，0、2 重试
    private int score;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public int getScore() {
        return score;
    }
}
