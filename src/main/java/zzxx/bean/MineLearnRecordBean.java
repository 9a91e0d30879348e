/*
 * Wraps an int return code with one LearnRecordBean that holds the learning lists.
 */
package zzxx.bean;

public class MineLearnRecordBean {
    private int returnCode;
    private LearnRecordBean datas;

    public int getReturnCode() {
        return returnCode;
    }

    public LearnRecordBean getDatas() {
        return datas;
    }
}
