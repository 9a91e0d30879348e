/*
 * Holds a list of entries, each with an int id, a title and a logo string, all read-only; data
 * stays null when unfilled.
 */
package com.ixsalio.http.model;

import java.util.List;

public class GetOrganizationBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String logo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
