/*
 * Drives the group info screen: it loads a group's details over Retrofit and opens the group
 * notification web page. Results and errors return through the GroupInfoContract.View passed in at
 * construction, which jumpNotification also needs to be the GroupInfoActivity itself.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import android.content.Intent;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.GroupInfoContract;
import com.belnevia.wisedu.todayschool.view.activity.GroupInfoActivity;
import com.belnevia.wisedu.todayschool.view.activity.GroupNotificationWebActivity;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

public class GroupDetailPresenter extends BasePresente<GroupInfoContract.View> implements GroupInfoContract.Presenter {
    /**
     * The view is stored in the field inherited from BasePresente, which both methods below read.
     */
    public GroupDetailPresenter(GroupInfoContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getGroupDetail(String id) {
        // onNext updates the view and errors show a warning. Completion produces no change on screen.
        RetrofitManage.getInstance().getGroupDetail(id)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GroupDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.alertWarn("获取群资料失败");
                    }

                    @Override
                    public void onNext(GroupDetailBean detailBean) {
                        mBaseView.showGroupDetail(detailBean);
                    }
                });
    }

    @Override
    public void jumpNotification(String classId) {
        // Casting mBaseView to GroupInfoActivity throws ClassCastException for any other view
        // implementation; the activity serves as both the Intent context and the caller of
        // startActivity.
        Intent intent = new Intent((GroupInfoActivity) mBaseView, GroupNotificationWebActivity.class);
        // The class id is appended as the last query parameter of a fixed page address.
        String urlPath = "http://edu.example/group_notification/html/group_list.html?&classId=" + classId;
        // The TYPE and JumpUrl extras are read by GroupNotificationWebActivity, which must find
        // these exact keys.
        intent.putExtra("TYPE", "NORMAL");
        intent.putExtra("JumpUrl", urlPath);
        ((GroupInfoActivity) mBaseView).startActivity(intent);
    }
}
