/*
 * Defines how the done-task list and its presenter talk: the presenter fetches a numbered page,
 * and the view receives that page or a service-unavailable signal.
 */
package com.belnevia.wisedu.plus.ui.transaction.done;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.DoneTask;
import com.belnevia.wisedu.plus.model.QueryPageRows;

interface DoneContract {

    interface Presenter extends IBasePresenter<View> {
        void getDoneTask(int pages);
    }

    interface View extends IBaseView {
        void showDoneTask(QueryPageRows<DoneTask> queryDoneTask);

        void showTaskUrlError();
    }
}
