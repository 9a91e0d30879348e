/*
 * Drives the class student–teacher screen. One request loads the list while a dialog is shown, and
 * two requests add or remove a focus entry. Each request goes through the shared Retrofit client
 * and TransformUtils.defaultSchedulers. Focus changes report success or failure with alerts. A
 * successful change posts an AddOrDeleteFocusEvent on the default EventBus for any subscribers.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.event.AddOrDeleteFocusEvent;
import com.belnevia.wisedu.todayschool.view.contract.contract.ClassContract;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.StuTeacherBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ClassPresenter extends BasePresente<ClassContract.View> implements ClassContract.Presenter {

    public ClassPresenter(ClassContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getStuTeacherList(String userId, String classId) {


        // The dialog opens before the request starts and is hidden again in both onCompleted and
        // onError, so it closes however the request ends. onNext alone does not hide it.
        mBaseView.showDialog();

        // userId is already a String, so String.valueOf returns it unchanged. The one exception is
        // null, which becomes the four-letter text "null".
        RetrofitManage.getInstance().getStuTeacherList(String.valueOf(userId), classId)
                .compose(TransformUtils.<StuTeacherBean>defaultSchedulers())
                .subscribe(new Subscriber<StuTeacherBean>() {
                    @Override
                    public void onCompleted() {
                        mBaseView.hideDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.hideDialog();
                    }

                    @Override
                    public void onNext(StuTeacherBean bean) {
                        mBaseView.showStuTeacherList(bean);
                    }
                });
    }


    @Override
    public void deleteFocus(String userId, String focusId, int type) {
        // The second argument is fixed at -1, the same constant addFocus passes. focusId, type and
        // userId are forwarded unchanged.
        RetrofitManage.getInstance().deleteFocus(focusId, -1, type, userId)
                .compose(TransformUtils.<DeleteFocusBean>defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.alertWarn("取消关注失败");
                    }

                    @Override
                    public void onNext(DeleteFocusBean bean) {
                        // Only code 1 counts as success. Any other code shows the same failure
                        // alert as a transport error, and no event is posted.
                        if (bean.getCode() == 1) {
                            mBaseView.alertSuccess("取消关注成功");
                            // Both deleteFocus and addFocus post this event with true.
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            mBaseView.alertWarn("取消关注失败");
                        }
                    }
                });

    }

    @Override
    public void addFocus(String userId, int smartId, String targetId, String targetName, String imgUrl) {
        // targetId is already a String, so String.valueOf only turns a null into "null". smartId,
        // targetName and imgUrl pass through unchanged, and the second argument is the fixed -1.
        RetrofitManage.getInstance().addFocus(userId, -1, String.valueOf(targetId), smartId, targetName, imgUrl)
                .compose(TransformUtils.<DeleteFocusBean>defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors show a warning, as in deleteFocus.
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.alertWarn("关注失败");
                    }

                    @Override
                    public void onNext(DeleteFocusBean bean) {
                        if (bean.getCode() == 1) {
                            mBaseView.alertSuccess("关注成功");
                            // The event is posted only after code 1, so a failed add alerts the
                            // user without notifying EventBus subscribers.
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            mBaseView.alertWarn("关注失败");
                        }
                    }
                });
    }
}
