/*
 * Read-only batch of new visitors as UserSimple entries, plus a long preTimeValue that defaults to
 * 0.
 */
package com.belnevia.wisedu.plus.model;

import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;

import java.util.List;

public class NewVisitor {

    private List<UserSimple> newVisitUser;
    private long preTimeValue;

    public List<UserSimple> getNewVisitUser() {
        return newVisitUser;
    }

    public long getPreTimeValue() {
        return preTimeValue;
    }
}
