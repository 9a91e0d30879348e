/*
 * Lists rows that carry only a title. The rows are Serializable but the wrapper is not, so a
 * single row can be passed on without it.
 */
package com.ixsalio.http.model;

import java.io.Serializable;
import java.util.List;

public class FeedHistoryBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
