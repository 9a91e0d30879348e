/*
 * Wraps a time window at datas.chatTime as start, end and workDays strings, with no parsing or
 * checks, so format rules fall on the reader. Either level may be null when unfilled, so check
 * datas, then chatTime.
 */
package com.ixsalio.http.model;

public class ChatTimeBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private ChatTime chatTime;

        public ChatTime getChatTime() {
            return chatTime;
        }

        public static class ChatTime {

            private String startTime;
            private String endTime;
            private String workDays;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getWorkDays() {
                return workDays;
            }
        }
    }
}
