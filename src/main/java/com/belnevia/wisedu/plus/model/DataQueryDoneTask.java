/*
 * Wraps one QueryPageRows of DoneTask under the queryDoneTask field.
 */
package com.belnevia.wisedu.plus.model;

public class DataQueryDoneTask {

    private QueryPageRows<DoneTask> queryDoneTask;

    public QueryPageRows<DoneTask> getQueryDoneTask() {
        return queryDoneTask;
    }
}
