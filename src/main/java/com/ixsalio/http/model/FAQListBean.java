/*
 * Holds a list of entries, each a read-only title and content pair; data stays null if unfilled.
 */
package com.ixsalio.http.model;

import java.util.List;

public class FAQListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
