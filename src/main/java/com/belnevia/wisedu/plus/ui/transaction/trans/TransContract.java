/*
 * Contract between the transaction page's view and presenter: the presenter fetches a page of
 * to-do tasks, and the view shows a page of private or public tasks, or a task URL error.
 */
package com.belnevia.wisedu.plus.ui.transaction.trans;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.model.TodoTask;
import com.belnevia.wisedu.plus.model.TodoTaskPublic;

interface TransContract {

    interface View extends IBaseView {
        void showTaskUrlError();
        void showTodoTask(QueryPageRows<TodoTask> dataQueryTodoTask);
        void showTodoTaskPublic(QueryPageRows<TodoTaskPublic> dataQueryTodoTask);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * page and pageSize pick which slice of tasks the view is handed.
         */
        void getTodoTask(int page, int pageSize);
    }
}
