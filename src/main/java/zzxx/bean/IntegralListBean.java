/*
 * Pairs an int total score with a list of score records, each an IntegralListDataBean.
 */
package zzxx.bean;

import java.util.List;

public class IntegralListBean {
    private int totalScore;
    private List<IntegralListDataBean> list;

    public int getTotalScore() {
        return totalScore;
    }

    public List<IntegralListDataBean> getList() {
        return list;
    }
}
