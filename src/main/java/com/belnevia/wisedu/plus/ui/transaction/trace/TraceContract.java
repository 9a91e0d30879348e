/*
 * Defines the view and presenter pair for the process trace list: the presenter fetches a page by
 * number and hands the result back through one of the view's show methods or the error callback.
 */
package com.belnevia.wisedu.plus.ui.transaction.trace;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ProcessTrace;
import com.belnevia.wisedu.plus.model.ProcessTracePublic;
import com.belnevia.wisedu.plus.model.QueryPageRows;

interface TraceContract {
    interface View extends IBaseView {
        void showProcessTrace(QueryPageRows<ProcessTrace> processTraceQueryPageRows);
        void showProcessTracePublic(QueryPageRows<ProcessTracePublic> processTraceQueryPageRows);
        void showTaskUrlError();
    }

    interface Presenter extends IBasePresenter<TraceContract.View> {
        void getProcessTrace(int page);
    }
}
