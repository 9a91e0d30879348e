/*
 * Wraps a code with a read-only list of LevelListBean levels.
 */
package zzxx.bean;

import java.util.List;

public class ListGradeListBean {
    private int code;
    private List<LevelListBean> datas;

    public int getCode() {
        return code;
    }

    public List<LevelListBean> getDatas() {
        return datas;
    }
}
