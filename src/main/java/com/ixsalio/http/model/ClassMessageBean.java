/*
 * Models a message list under data.list. Each ListEntity holds an id, a title, createTime as a
 * long, an int isRead flag, jumpUrl and a check boolean. Unlike the wrapper levels, the entries
 * have a setter for every field, so they can be built and changed in place.
 */
package com.ixsalio.http.model;

import java.util.List;

/**
 * The list entries are also cached with fastjson, which goes through the setters.
 */
public class ClassMessageBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Each getter and setter pair shares one property name, and a setter-driven reader matches
         * on that name. Renaming one half of a pair, such as getCheck or setCheck, splits the
         * property.
         */
        public static class ListEntity {

            private int id;
            private String title;
            private long createTime;
            private int isRead;
            private String jumpUrl;
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
