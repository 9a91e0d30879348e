/*
 * Wraps NoteBean items under datas; getDatas returns null until the field is filled.
 */
package com.belnevia.wisedu.user.bean;

import java.util.List;

public class NoteBeanData {

    private List<NoteBean> datas;

    public List<NoteBean> getDatas() {
        return datas;
    }
}
