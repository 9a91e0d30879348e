/*
 * Response that holds a list of SubjectDataBean entries under the key "datas".
 */
package com.ixsalio.http.model;

import java.util.List;

public class MyNoteBean {

    private List<SubjectDataBean> datas;

    public List<SubjectDataBean> getDatas() {
        return datas;
    }
}
