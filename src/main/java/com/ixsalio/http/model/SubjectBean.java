/*
 * List of entries, each with an id and a kcmc.
 */
package com.ixsalio.http.model;

import java.util.List;

public class SubjectBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String kcmc;

        public int getId() {
            return id;
        }

        /**
         * Returns kcmc under another name, so the text shown for an entry is its kcmc; no getter
         * named after the field exists.
         */
        public String getPickerViewText() {
            return kcmc;
        }
    }
}
