/*
 * Request model holding a live id, the question text and the asking user's id; it has setters and
 * no getters.
 */
package com.ixsalio.http.model;

public class AddQuestion {

    private Integer liveId;
    private String question;
    private String questionUserid;

    public void setLiveId(Integer liveId) {
        this.liveId = liveId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionUserid(String questionUserid) {
        this.questionUserid = questionUserid;
    }
}
