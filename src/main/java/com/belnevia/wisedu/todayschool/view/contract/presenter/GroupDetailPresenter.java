/*
 * Loads a group's details by id and opens the group's notification web page. The detail request
 * runs through the shared Retrofit client and TransformUtils.defaultSchedulers, and onCompleted
 * makes no view call. The notification jump builds a URL from HttpUrl.BASE_WEB_URL, a fixed page
 * path and the group id, then starts AppServiceActivity with that URL.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import android.content.Intent;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.belnevia.wisedu.todayschool.view.activity.GroupInfoActivity;
import com.belnevia.wisedu.todayschool.view.contract.contract.GroupInfoContract;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

public class GroupDetailPresenter extends BasePresente<GroupInfoContract.View> implements GroupInfoContract.Presenter {
    public GroupDetailPresenter(GroupInfoContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getGroupDetail(String groupId) {
        // The group id is forwarded unchanged, and each emitted bean leads to one showGroupDetail
        // call.
        RetrofitManage.getInstance().getGroupDetail(groupId).compose(TransformUtils.<GroupDetailBean>defaultSchedulers())
                .subscribe(new Subscriber<GroupDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.alertWarn("获取群资料失败");
                    }

                    @Override
                    public void onNext(GroupDetailBean bean) {
                        // Errors are shown as a warning; the view only hears about a successful load.
                        mBaseView.showGroupDetail(bean);
                    }
                });
    }

    @Override
    public void jumpNotification(String groupId) {
        // mBaseView must be a GroupInfoActivity, because it serves as the Intent's Context and
        // also starts the activity. Any other view type throws a ClassCastException, which is not
        // caught here.
        Intent intent = new Intent((GroupInfoActivity)mBaseView, AppServiceActivity.class);
        // Example: a groupId of "12" yields BASE_WEB_URL followed by
        // "group_notification/html/group_list.html?&classId=12". The id is appended without URL
        // encoding, and a null id appends the text "null".
        intent.putExtra("openUrl", HttpUrl.BASE_WEB_URL + "group_notification/html/group_list.html?&classId=" + groupId);
        ((GroupInfoActivity)mBaseView).startActivity(intent);
    }
}
