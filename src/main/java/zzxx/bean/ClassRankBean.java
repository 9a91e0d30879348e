/*
 * Class learning-time ranking: the user's own total, rank and today's time, plus a list of entries
 * with name, avatar URL and time. All fields are read-only.
 */
package zzxx.bean;

import java.util.List;

public class ClassRankBean {
    /**
     * These are boxed Integers, so they stay null when absent. ListBean's int learingTime defaults
     * to 0 instead.
     */
    private Integer learingTime;
    private Integer rank;
    private Integer todayTime;
    private List<ListBean> list;

    public Integer getLearingTime() {
        return learingTime;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getTodayTime() {
        return todayTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userName;

        public String getUserName() {
            return userName;
        }

        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        private int learingTime;

        public int getLearingTime() {
            return learingTime;
        }

    }
}
