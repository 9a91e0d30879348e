package zzxx.bean;

import java.util.List;

public class ClassRankBean {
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
    }
}
