/*
 * Holds the reply that carries one conversation rule. The envelope has returnCode, msg and datas.
 * Its data part holds the rule's settings: auto-reply text, work-hour strings, a maximum link
 * count, a distribution rule number and an auto-close duration. DataEntity is an inner class, so
 * each one is tied to an enclosing bean. Every field changes only through its setter, with no
 * checks or conversion.
 */
package com.ixsalio.http.model;

/**
 * {
 * "returnCode": 1500,
 * "data": {
 * "autoReplyMsg": "",
 * "createUserid": "",
 * "csWorkStartTime": "",
 * "id": 1,
 * "createTime": 1541382921000,
 * "operateTime": 1543121113000,
 * "csMaxLinkCount": 100,
 * "operateUserid": "",
 * "csWorkEndTime": "",
 * "distributionRule": 0,
 * "autoCloseDuration": 180
 * }
 * }
 */
public class GetConversationRuleBean {

    /**
     * data : {"autoReplyMsg":"","createUserid":"","csWorkStartTime":"","id":1,"createTime":1541382921000,"operateTime":1543121113000,"csMaxLinkCount":100,"operateUserid":"","csWorkEndTime":"","distributionRule":0,"autoCloseDuration":180}
     * datas : null
     * msg : null
     * returnCode : 1500
     */

    private DataEntity data;
    /**
     * The sample shows datas and msg as null, so both can be null even when returnCode is set.
     */
    private String datas;
    private String msg;
    /**
     * Kept as a bare int; the sample's 1500 is stored as it is, and nothing here interprets it.
     */
    private int returnCode;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public DataEntity getData() {
        return data;
    }

    public String getDatas() {
        return datas;
    }

    /**
     * Non-static, so it must be created through an instance of the enclosing bean, as bean.new
     * DataEntity().
     */
    public class DataEntity {
        /**
         * autoReplyMsg :
         * createUserid :
         * csWorkStartTime :
         * id : 1
         * createTime : 1541382921000
         * operateTime : 1543121113000
         * csMaxLinkCount : 100
         * operateUserid :
         * csWorkEndTime :
         * distributionRule : 0
         * autoCloseDuration : 180
         */

        private String autoReplyMsg;
        private String createUserid;
        /**
         * Start and end of work hours are plain strings with no format check, so a caller must
         * parse them before comparing them.
         */
        private String csWorkStartTime;
        private int id;
        /**
         * createTime and operateTime are Strings even though the sample gives numbers such as
         * 1541382921000. To compute with them, parse first, e.g. Long.parseLong(getCreateTime()).
         */
        private String createTime;
        private String operateTime;
        /**
         * Primitive ints here default to 0 when unset, so a limit or duration of 0 cannot be told
         * apart from a missing one.
         */
        private int csMaxLinkCount;
        private String operateUserid;
        private String csWorkEndTime;
        private int distributionRule;
        /**
         * No unit is given in this class; the sample value is 180.
         */
        private int autoCloseDuration;

        public void setAutoReplyMsg(String autoReplyMsg) {
            this.autoReplyMsg = autoReplyMsg;
        }

        public void setCreateUserid(String createUserid) {
            this.createUserid = createUserid;
        }

        public void setCsWorkStartTime(String csWorkStartTime) {
            this.csWorkStartTime = csWorkStartTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setCsMaxLinkCount(int csMaxLinkCount) {
            this.csMaxLinkCount = csMaxLinkCount;
        }

        public void setOperateUserid(String operateUserid) {
            this.operateUserid = operateUserid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCsWorkEndTime(String csWorkEndTime) {
            this.csWorkEndTime = csWorkEndTime;
        }

        public void setDistributionRule(int distributionRule) {
            this.distributionRule = distributionRule;
        }

        public void setAutoCloseDuration(int autoCloseDuration) {
            this.autoCloseDuration = autoCloseDuration;
        }

        public String getAutoReplyMsg() {
            return autoReplyMsg;
        }

        public String getCreateUserid() {
            return createUserid;
        }

        public String getCsWorkStartTime() {
            return csWorkStartTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public int getCsMaxLinkCount() {
            return csMaxLinkCount;
        }

        public String getOperateUserid() {
            return operateUserid;
        }

        public int getId() {
            return id;
        }

        public String getCsWorkEndTime() {
            return csWorkEndTime;
        }

        public int getDistributionRule() {
            return distributionRule;
        }

        public int getAutoCloseDuration() {
            return autoCloseDuration;
        }
    }
}
