/*
 * Holds one page of to-do tasks, read through getQueryTodoTask.
 */
package com.belnevia.wisedu.plus.model;

public class DataQueryTodoTask {

    private QueryPageRows<TodoTask> queryTodoTask;

    public QueryPageRows<TodoTask> getQueryTodoTask() {
        return queryTodoTask;
    }
}
