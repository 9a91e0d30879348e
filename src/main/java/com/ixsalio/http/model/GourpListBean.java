/*
 * Holds rows, each with an int id, nameGroup, createUserId and groupId. The int id and the string
 * groupId are separate fields, so one cannot stand in for the other.
 */
package com.ixsalio.http.model;

import java.util.List;

public class GourpListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;
        private String nameGroup;
        private String createUserId;
        private String groupId;

        public int getId() {
            return id;
        }

        public String getNameGroup() {
            return nameGroup;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
