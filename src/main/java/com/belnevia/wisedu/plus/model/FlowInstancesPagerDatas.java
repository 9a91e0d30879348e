/*
 * Declares nothing of its own; its nested FlowInstanceBean holds one instance's subject, origin,
 * creation time and state as strings, exposed only through getters.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 我发起的流程分页数据
 */
public class FlowInstancesPagerDatas {

    public static class FlowInstanceBean {

        private String subject;
        private String originName;
        private String createTime;
        private String flowInstanceState;

        public String getSubject() {
            return subject;
        }

        public String getOriginName() {
            return originName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFlowInstanceState() {
            return flowInstanceState;
        }
    }
}
