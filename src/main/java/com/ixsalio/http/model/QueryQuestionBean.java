/*
 * Parsed list of questions, each with its asker, creation time and status. Each question also
 * carries a nested list of AnswerBean replies, and each reply names the answering teacher and its
 * own time.
 */
package com.ixsalio.http.model;

import java.util.List;

public class QueryQuestionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String question;
        private String userName;
        /**
         * Kept as the server's text, not a number as in SchoolMessageBean, so any date arithmetic
         * needs parsing first.
         */
        private String createTime;
        private int status;
        /**
         * Stays null when the JSON omits the key and is empty when it is [], so a question with no
         * replies can arrive either way.
         */
        private List<AnswerBean> answer;

        public String getQuestion() {
            return question;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        /**
         * Declared inside DataBean, so its full name is QueryQuestionBean.DataBean.AnswerBean.
         */
        public static class AnswerBean {

            private String ask;
            private String teachName;
            private String createTime;

            public String getAsk() {
                return ask;
            }

            public String getTeachName() {
                return teachName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
