/*
 * Declares the work detail contract: every presenter call takes a service id and a flow instance
 * id, and all but the flow detail fetch also take a task id, to fetch flow or task detail, mark a
 * task read, or deal with it quickly using an operate value. The view takes a FlowDetailBean, a
 * TaskDetailBean, an operate string or no argument.
 */
package com.belnevia.wisedu.plus.ui.teacher.work;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.FlowDetailBean;
import com.belnevia.wisedu.plus.model.TaskDetailBean;

public interface WorkDetailContract {

    interface View extends IBaseView {
        void showFlowDetailResult(FlowDetailBean detailBean);
        void showDetailResult(TaskDetailBean detailBean);
        void showDealedDialog();
        void onReadedSuccess();
        void onQuickDealSuccess(String operate);
    }

    interface Presenter extends IBasePresenter<View> {
        void getFlowDetail(String serviceId, String flowInstanceId);
        void getTaskDetail(String serviceId, String taskId, String flowInstanceId);
        void markTaskAsRead(String serviceId, String taskId, String flowInstanceId);
        void quickDealTask(String serviceId, String taskId, String flowInstanceId, String operate);
    }
}
