/*
 * Message list under data, where each entry has a userNewsId, content, type name, creation time,
 * jump address and read flag. Every field has a setter, so entries can be updated in place after
 * parsing.
 */
package com.ixsalio.http.model;

import java.util.List;

public class SystemMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String here, while SchoolMessageBean keys its entries by an int id.
         */
        private String userNewsId;
        private String content;
        private String typeName;
        /**
         * A long, so it can be compared or formatted directly.
         */
        private long createTime;
        private String jumpUrl;
        /**
         * An int flag, not a boolean; compare it with the numbers the server sends.
         */
        private int isRead;
        /**
         * Starts false when the JSON lacks "check" and is toggled locally through setCheck.
         */
        private boolean check;

        public String getUserNewsId() {
            return userNewsId;
        }

        public void setUserNewsId(String userNewsId) {
            this.userNewsId = userNewsId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        /**
         * Uses the isCheck form, while SchoolMessageBean uses getCheck for the same kind of field.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
