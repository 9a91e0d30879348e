/*
 * Holds one page of chat-history records. The envelope has returnCode, msg and datas. A DataEntity
 * holds the paging counters and flags plus a list of ListEntity rows, one per stored message.
 * Unlike the other reply beans, DataEntity and ListEntity are static nested classes, so they can
 * be created without an enclosing instance. Values come in only through setters and go out through
 * getters, and nothing here computes or checks the paging numbers, so they agree with each other
 * only as far as whatever set them made them agree.
 */
package com.ixsalio.http.model;

import java.util.List;

/**
 * "data": {
 "total": 1,
 "list": [
 {
 "id": 55,
 "convId": "",
 "chatUserId": "",
 "chatContent": "",
 "replyUserName": "",
 "isRead": 1,
 "chatUserName": "",
 "isCustomerService": 0,
 "chatDate": "2018-12-21 00:29:00",
 "replyTime": "",
 "chatUserPhone": "",
 "isMessage": 1,
 "replyUserId": ""
 }
 ],
 "pageNum": 1,
 "pageSize": 10,
 "size": 1,
 "startRow": 1,
 "endRow": 1,
 "pages": 1,
 "prePage": 0,
 "nextPage": 0,
 "isFirstPage": true,
 "isLastPage": true,
 "hasPreviousPage": false,
 "hasNextPage": false,
 "navigatePages": 8,
 "navigatepageNums": [
 1
 ]
 },
 "datas": null,
 "msg": null,
 "returnCode": 1500
 }
 */
public class GetHistoryNoteResultBean {


    /**
     * data : {"total":1,"list":[...],"pageNum":1,"pageSize":10,"size":1,"startRow":1,"endRow":1,"pages":1,"prePage":0,"nextPage":0,"isFirstPage":true,"isLastPage":true,"hasPreviousPage":false,"hasNextPage":false,"navigatePages":8,"navigatepageNums":[1]}
     * datas : null
     * msg : null
     * returnCode : 1500
     */

    private DataEntity data;
    /**
     * As in the sample, datas and msg can be null; only data carries the page.
     */
    private String datas;
    private String msg;
    /**
     * An int that defaults to 0; the sample's 1500 is kept as a raw code.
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
     * Static, so new GetHistoryNoteResultBean.DataEntity() works without an outer object.
     */
    public static class DataEntity {
        /**
         * total : 1
         * list : [...]
         * pageNum : 1
         * pageSize : 10
         * size : 1
         * startRow : 1
         * endRow : 1
         * pages : 1
         * prePage : 0
         * nextPage : 0
         * isFirstPage : true
         * isLastPage : true
         * hasPreviousPage : false
         * hasNextPage : false
         * navigatePages : 8
         * navigatepageNums : [1]
         */

        private int total;
        /**
         * Page fields are plain ints taken from the reply. In the sample, pageNum 1 and pageSize
         * 10 with total 1 give one page holding size 1 row, with startRow and endRow both 1.
         * Nothing here checks that these numbers match each other.
         */
        private int pageNum;
        private int pageSize;
        private int size;
        private int startRow;
        private int endRow;
        private int pages;
        /**
         * The sample shows 0 for prePage and nextPage when no such page exists, together with
         * hasPreviousPage and hasNextPage being false.
         */
        private int prePage;
        private int nextPage;
        /**
         * These four flags are primitive booleans, so each is false until its setter runs.
         */
        private boolean isFirstPage;
        private boolean isLastPage;
        private boolean hasPreviousPage;
        private boolean hasNextPage;
        /**
         * Stored as given; the sample shows 8.
         */
        private int navigatePages;
        /**
         * firstPage, lastPage and orderBy appear in no sample here; unless set, they stay 0, 0 and
         * null.
         */
        private int firstPage;
        private int lastPage;
        private String orderBy;
        /**
         * Null until setList runs, so check it before iterating.
         */
        private List<ListEntity> list;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setIsFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public void setHasPreviousPage(boolean hasPreviousPage) {
            this.hasPreviousPage = hasPreviousPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setNavigatePages(int navigatePages) {
            this.navigatePages = navigatePages;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        /**
         * Keeps the caller's list object itself, not a copy, so later changes to that list show
         * through getList.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getSize() {
            return size;
        }

        public int getStartRow() {
            return startRow;
        }

        public int getEndRow() {
            return endRow;
        }

        public int getPages() {
            return pages;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getNextPage() {
            return nextPage;
        }

        /**
         * Named with a doubled "is" so that, under JavaBeans naming, the boolean property is
         * isFirstPage, the same as the field; isIsLastPage follows the same pattern.
         */
        public boolean isIsFirstPage() {
            return isFirstPage;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public int getNavigatePages() {
            return navigatePages;
        }

        public int getFirstPage() {
            return firstPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public String getOrderBy() {
            return orderBy;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this object's state.
         */
        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Also static, so a row can be built alone without a DataEntity.
         */
        public static class ListEntity {
            /**
             * id : 55
             * convId :
             * chatUserId :
             * chatContent :
             * replyUserName :
             * isRead : 1
             * chatUserName :
             * isCustomerService : 0
             * chatDate : 2018-12-21 00:29:00
             * replyTime :
             * chatUserPhone :
             * isMessage : 1
             * replyUserId :
             * isPic : 1
             */

            private int id;
            private String convId;
            private String chatUserId;
            private String chatContent;
            private String replyUserName;
            /**
             * isRead, isCustomerService, isMessage and isPic are int flags; the sample shows 0 and
             * 1, and an unset flag reads 0.
             */
            private int isRead;
            private String chatUserName;
            private int isCustomerService;
            /**
             * Kept as text in date-space-time form, to the second, per the sample; nothing here
             * parses or validates it.
             */
            private String chatDate;
            /**
             * Also a string, and empty in the sample.
             */
            private String replyTime;
            private String chatUserPhone;
            private int isMessage;
            private String replyUserId;
            /**
             * Appears in the row doc but not in the top-level sample; it reads 0 when never set.
             */
            private int isPic;

            public int getIsPic() {
                return isPic;
            }

            public void setIsPic(int isPic) {
                this.isPic = isPic;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setConvId(String convId) {
                this.convId = convId;
            }

            public void setChatUserId(String chatUserId) {
                this.chatUserId = chatUserId;
            }

            public void setChatContent(String chatContent) {
                this.chatContent = chatContent;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public void setChatUserName(String chatUserName) {
                this.chatUserName = chatUserName;
            }

            public void setIsCustomerService(int isCustomerService) {
                this.isCustomerService = isCustomerService;
            }

            public void setChatDate(String chatDate) {
                this.chatDate = chatDate;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public void setChatUserPhone(String chatUserPhone) {
                this.chatUserPhone = chatUserPhone;
            }

            public void setIsMessage(int isMessage) {
                this.isMessage = isMessage;
            }

            public void setReplyUserId(String replyUserId) {
                this.replyUserId = replyUserId;
            }

            public int getId() {
                return id;
            }

            public String getConvId() {
                return convId;
            }

            public String getChatUserId() {
                return chatUserId;
            }

            /**
             * Returns the message text unchanged, or null if setChatContent never ran.
             */
            public String getChatContent() {
                return chatContent;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getChatUserName() {
                return chatUserName;
            }

            public int getIsCustomerService() {
                return isCustomerService;
            }

            public String getChatDate() {
                return chatDate;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public String getChatUserPhone() {
                return chatUserPhone;
            }

            public int getIsMessage() {
                return isMessage;
            }

            public String getReplyUserId() {
                return replyUserId;
            }



        }


    }
}
