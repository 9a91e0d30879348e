/*
 * Holds one score record: a name, a long creation time and an int score, all read-only.
 */
package zzxx.bean;

public class IntegralListDataBean {
    private String recordName;
    private long createTime;
    private int recordScore;

    public String getRecordName() {
        return recordName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRecordScore() {
        return recordScore;
    }
}
