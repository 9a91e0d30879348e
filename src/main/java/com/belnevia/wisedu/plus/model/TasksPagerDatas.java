/*
 * Nests the holders for one task entry and its list of key-value pairs; the outer class has no
 * fields of its own.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 教师事务的任务分页数据
 */
public class TasksPagerDatas {

    public static class TaskBean {

        private String taskName;
        private String originName;
        private String receiveTime;
        private String flowState;
        /**
         * read, isUrgent and canQuickDeal are ints, not booleans, so callers compare them with
         * numbers such as 1.
         */
        private int read;
        private int isUrgent;
        private int canQuickDeal;
        /**
         * Holds extra key and value strings as a list in the order received, and may be null.
         */
        private List<KeyValueBean> keyValueInfo;

        public String getTaskName() {
            return taskName;
        }

        public String getOriginName() {
            return originName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getFlowState() {
            return flowState;
        }

        /**
         * 0未读，1已读
         */
        public int getRead() {
            return read;
        }

        public int getIsUrgent() {
            return isUrgent;
        }

        public int getCanQuickDeal() {
            return canQuickDeal;
        }

        public List<KeyValueBean> getKeyValueInfo() {
            return keyValueInfo;
        }
    }

    /**
     * Plain pair of key and value strings with getters only.
     */
    public static class KeyValueBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
