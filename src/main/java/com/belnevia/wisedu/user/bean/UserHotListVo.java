/*
 * Read-only pair of the UserHotVo list and a long countdown; the class assigns neither field
 * itself.
 */
package com.belnevia.wisedu.user.bean;

import java.util.List;

/**
 * 红人榜及下次刷新的剩余秒数
 */
public class UserHotListVo {

    private long nextFlushSeconds;
    private List<UserHotVo> userHots;

    public long getNextFlushSeconds() {
        return nextFlushSeconds;
    }

    public List<UserHotVo> getUserHots() {
        return userHots;
    }
}
