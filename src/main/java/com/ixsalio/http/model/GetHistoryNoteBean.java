/*
 * Set-only holder: convId, isHistoryQuery, page and rows have setters but no getters, so the
 * values leave the object only through reflection over the private fields. Any value not set stays
 * null or 0.
 */
package com.ixsalio.http.model;

public class GetHistoryNoteBean {

    private String convId;
    private int isHistoryQuery;
    private int page;
    private int rows;

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setIsHistoryQuery(int isHistoryQuery) {
        this.isHistoryQuery = isHistoryQuery;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
