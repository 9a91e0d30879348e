/*
 * Holds the reply to a conversation-create request as a three-level tree. The top envelope has
 * returnCode, msg and datas. Its data part has the conversation id and user id, and inside that
 * sits the conversation record. DataEntity and ConversationEntity are inner, not static, classes,
 * so each instance is bound to an enclosing one. Every field starts at its Java default and
 * changes only through its setter.
 */
package com.ixsalio.http.model;

/**
 * {
 * "data": {
 * "convId": "",
 * "userId": "",
 * "conversation": {
 * "createdAt": "",
 * "string": "",
 * "unique": true,
 * "name": "",
 * "objectId": "",
 * "uniqueId": "",
 * "updatedAt": ""
 * }
 * },
 * "datas": "",
 * "msg": "",
 * "returnCode": 0
 * }
 */
public class CreateConversationResultBean {


    /**
     * data : {"convId":"","userId":"","conversation":{"createdAt":"","string":"","unique":true,"name":"","objectId":"","uniqueId":"","updatedAt":""}}
     * datas :
     * msg :
     * returnCode : 0
     */

    private DataEntity data;
    /**
     * Holds the top-level datas value as text; the sample shows it empty.
     */
    private String datas;
    private String msg;
    /**
     * An int, so it reads 0 when no value was set, the same as the sample's returnCode.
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
     * Non-static, so code outside this class must create it as outer.new DataEntity(), which ties
     * it to one CreateConversationResultBean.
     */
    public class DataEntity {
        /**
         * convId :
         * userId :
         * conversation : {"createdAt":"","string":"","unique":true,"name":"","objectId":"","uniqueId":"","updatedAt":""}
         */

        private String convId;
        private String userId;
        /**
         * Null until setConversation runs, so check it before reading the record's fields.
         */
        private ConversationEntity conversation;

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setConversation(ConversationEntity conversation) {
            this.conversation = conversation;
        }

        public String getConvId() {
            return convId;
        }

        public String getUserId() {
            return userId;
        }

        public ConversationEntity getConversation() {
            return conversation;
        }

        /**
         * Also non-static, so an instance needs an enclosing DataEntity, which in turn needs an
         * enclosing result object.
         */
        public class ConversationEntity {
            /**
             * createdAt :
             * string :
             * unique : true
             * name :
             * objectId :
             * uniqueId :
             * updatedAt :
             */

            private String createdAt;
            /**
             * Matches the literal key "string" in the sample and holds text like the fields around
             * it.
             */
            private String string;
            /**
             * A primitive, so it is false unless set; read it through isUnique.
             */
            private boolean unique;
            private String name;
            private String objectId;
            private String uniqueId;
            private String updatedAt;



            /**
             * Stores the timestamp text as given; neither this setter nor setUpdatedAt parses it
             * into a date.
             */
            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setString(String string) {
                this.string = string;
            }

            public void setUnique(boolean unique) {
                this.unique = unique;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setObjectId(String objectId) {
                this.objectId = objectId;
            }

            public void setUniqueId(String uniqueId) {
                this.uniqueId = uniqueId;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getString() {
                return string;
            }

            public boolean isUnique() {
                return unique;
            }

            public String getName() {
                return name;
            }

            public String getObjectId() {
                return objectId;
            }

            public String getUniqueId() {
                return uniqueId;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }
        }
    }
}
