/*
 * Response with an int code and datas parsed as the ClassRankBean of zzxx.bean.
 */
package com.ixsalio.http.model;

import zzxx.bean.ClassRankBean;

public class TodayClassRandBean {

    private int code;
    private ClassRankBean datas;

    public int getCode() {
        return code;
    }

    public ClassRankBean getDatas() {
        return datas;
    }
}
