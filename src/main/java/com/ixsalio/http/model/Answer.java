/*
 * Outgoing answer model: the answer text, the exercise id it belongs to and the user id, each set
 * through a setter.
 */
package com.ixsalio.http.model;

public class Answer {

    private String answer;
    private int liveExercisesId;
    private String userId;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setLiveExercisesId(int liveExercisesId) {
        this.liveExercisesId = liveExercisesId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
