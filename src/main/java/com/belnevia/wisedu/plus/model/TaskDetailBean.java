/*
 * Groups nested holders for a process record: each FlowRecord has a title, an opinion, a status,
 * two time strings and a list of DealPerson entries that carry only a userName.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 任务详情中的办理流程
 */
public class TaskDetailBean {

    public static class FlowRecord {

        private String flowTitle;
        private String opinion;
        private String status;
        /**
         * Times are plain strings; no parsing or formatting happens here.
         */
        private String submitTime;
        private String receiveTime;
        private List<DealPerson> dealPerson;

        public String getFlowTitle() {
            return flowTitle;
        }

        public String getOpinion() {
            return opinion;
        }

        /**
         * COMPLETE or ACTIVE
         */
        public String getStatus() {
            return status;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        /**
         * Returns null when no list was set, so callers should check before iterating.
         */
        public List<DealPerson> getDealPerson() {
            return dealPerson;
        }

        public static class DealPerson {

            private String userName;

            public String getUserName() {
                return userName;
            }
        }
    }
}
