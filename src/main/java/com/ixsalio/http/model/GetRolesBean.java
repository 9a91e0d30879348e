/*
 * Holds a role list under data.pageInfo, each role with an id and a nameRole, plus a default
 * string.
 */
package com.ixsalio.http.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetRolesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageInfoBean> pageInfo;
        /**
         * default is a Java keyword, so the field is named defaultX and Gson maps the key default
         * onto it. Without the annotation Gson would look for defaultX and leave the value null.
         */
        @SerializedName("default")
        private String defaultX;

        public List<PageInfoBean> getPageInfo() {
            return pageInfo;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public static class PageInfoBean {

            private int id;
            private String nameRole;

            public int getId() {
                return id;
            }

            public String getNameRole() {
                return nameRole;
            }
        }
    }
}
