/*
 * Presenter for a teacher-side work item detail screen. Each of its four request methods first
 * checks the AMP api fetched at construction, then builds a string parameter map from its
 * arguments and passes the api call with a BaseObserver to makeAmpRequest. Successful results come
 * back through onNextDo and go to the bound view. Only getTaskDetail adds its own error handling.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.presenter;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.Amp3Api;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.FlowDetailBean;
import com.belnevia.wisedu.plus.model.TaskDetailBean;
import com.belnevia.wisedu.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.wisedu.plus.ui.teacher.work.WorkDetailContract;

import java.util.HashMap;
import java.util.Map;

public class WorkDetailPresenter extends BasePresenter<WorkDetailContract.View> implements WorkDetailContract.Presenter {

    /**
     * Fetched once in the constructor from TeacherVersionUtils and never checked there; every
     * request method checks it with isAmpError before use.
     */
    private  Amp3Api amp3Api;

    public WorkDetailPresenter(@NonNull WorkDetailContract.View view) {
        mBaseView = view;
        amp3Api = TeacherVersionUtils.getAmp3Api();
    }

    @Override
    public void getFlowDetail(String serviceId, String flowInstanceId) {
        // When isAmpError returns true for this api and view, the method returns without building
        // parameters or sending anything; the same guard opens every request method.
        if (TeacherVersionUtils.isAmpError(amp3Api, mBaseView)) return;
        // Capacity 0 only sets the starting table size; the map grows on the first put.
        Map<String, String> param = new HashMap<>(0);
        param.put("serviceId", serviceId);
        param.put("flowInstanceId", flowInstanceId);

        makeAmpRequest(amp3Api.getFlowDetail(param), new BaseObserver<FlowDetailBean>() {
            @Override
            public void onNextDo(FlowDetailBean detailBean) {
                // A null body is dropped, so in that case the view gets no callback at all.
                if (detailBean != null)
                    mBaseView.showFlowDetailResult(detailBean);
            }
        });
    }

    @Override
    public void getTaskDetail(String serviceId, String taskId, String flowInstanceId) {
        if (TeacherVersionUtils.isAmpError(amp3Api, mBaseView)) return;
        Map<String, String> param = new HashMap<>(0);
        param.put("serviceId", serviceId);
        param.put("taskId", taskId);
        param.put("flowInstanceId", flowInstanceId);
        makeAmpRequest(amp3Api.getTaskDetail(param), new BaseObserver<TaskDetailBean>() {
            @Override
            public void onNextDo(TaskDetailBean detailBean) {
                if (detailBean != null)
                    mBaseView.showDetailResult(detailBean);
            }

            // Overrides onError without calling super, so BaseObserver's own error handling does
            // not run for this request; messages other than the two below are ignored.
            @Override
            public void onError(Throwable e) {
                // The literal is the receiver, so a null message yields false instead of throwing;
                // a match logs out through SystemManager and skips the dialog check.
                if ("1202,re_login".equalsIgnoreCase(e.getMessage())) {
                    SystemManager.getInstance().logout();
                    return;
                }
                // TextUtils.equals also accepts a null message; only the exact text 900 calls
                // showDealedDialog.
                if (TextUtils.equals(e.getMessage(), "900")) {
                    mBaseView.showDealedDialog();
                }
            }
        });
    }

    @Override
    public void markTaskAsRead(String serviceId, String taskId, String flowInstanceId) {
        if (TeacherVersionUtils.isAmpError(amp3Api, mBaseView)) return;
        Map<String, String> param = new HashMap<>(0);
        param.put("serviceId", serviceId);
        param.put("taskId", taskId);
        param.put("flowInstanceId", flowInstanceId);

        makeAmpRequest(amp3Api.markTaskAsRead(param), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The response body is ignored; any successful emission is reported as read.
                mBaseView.onReadedSuccess();
            }
        });
    }

    @Override
    public void quickDealTask(String serviceId, String taskId, String flowInstanceId, String operate) {
        if (TeacherVersionUtils.isAmpError(amp3Api, mBaseView)) return;
        Map<String, String> param = new HashMap<>(0);
        param.put("serviceId", serviceId);
        param.put("taskId", taskId);
        param.put("flowInstanceId", flowInstanceId);
        param.put("operate", operate);

        makeAmpRequest(amp3Api.quickDealTask(param), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // Passes back the operate value that was sent, so the view knows which quick
                // action succeeded.
                mBaseView.onQuickDealSuccess(operate);
            }
        });
    }
}
