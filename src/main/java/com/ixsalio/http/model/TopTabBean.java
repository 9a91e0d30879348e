/*
 * Two-level tab tree: each DataBean has an id, name, h5Url and a child list of SecondDataBean.
 * Every class has setters as well as getters, so the tree can be built or changed in code as well
 * as parsed.
 */
package com.ixsalio.http.model;

import java.util.List;

public class TopTabBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top-level tab; child holds its second-level tabs and stays null when the JSON has no "child"
     * key.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String h5Url;
        /**
         * Elements are parsed as SecondDataBean, so each child object must use the keys secondId,
         * secondName and secondH5Url, not id or name.
         */
        private List<SecondDataBean> child;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public List<SecondDataBean> getChild() {
            return child;
        }

        public void setChild(List<SecondDataBean> child) {
            this.child = child;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, so its full name is
     * TopTabBean.SecondDataBean.
     */
    public static class SecondDataBean {

        private String secondId;
        private String secondName;
        private String secondH5Url;

        public String getSecondId() {
            return secondId;
        }

        public void setSecondId(String secondId) {
            this.secondId = secondId;
        }

        public String getSecondName() {
            return secondName;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }

        public String getSecondH5Url() {
            return secondH5Url;
        }

        public void setSecondH5Url(String secondH5Url) {
            this.secondH5Url = secondH5Url;
        }
    }
}
