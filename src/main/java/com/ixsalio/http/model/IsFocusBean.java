/*
 * Holds one int, isisCollect, under datas; datas is null when unfilled, so check it first.
 */
package com.ixsalio.http.model;

public class IsFocusBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private int isisCollect;

        public int getIsisCollect() {
            return isisCollect;
        }
    }
}
