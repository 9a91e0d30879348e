/*
 * Backs a chat conversation screen: each method makes one request through RetrofitManage, applies
 * TransformUtils.defaultSchedulers, and passes the single response to a matching method on the
 * view held in mBaseView. The methods share no state besides that view reference and do not depend
 * on being called in any order. The one side effect outside the view is checkGroupMsgNoticeState,
 * which writes the group id to the "user_group" cache entry. When a request fails, the view gets
 * no callback, so it keeps whatever it last showed.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.LCIMConversationContract;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.model.GroupNotificationNumber;
import com.ixsalio.http.model.IsHeadTeacher;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;

public class LCIMConversationPresenter extends BasePresente<LCIMConversationContract.View> implements LCIMConversationContract.Presenter {

    /**
     * Every subscriber below reports to this view through the mBaseView field that BasePresente
     * provides, so the view must be passed in here before any request is made.
     */
    public LCIMConversationPresenter(LCIMConversationContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void checkGroupMsgNoticeState(String mTargetId) {
        RetrofitManage.getInstance().getGroupDetail(mTargetId).compose(TransformUtils.<GroupDetailBean>defaultSchedulers()).
                subscribe(new Subscriber<GroupDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupDetailBean bean) {
                        // The group id is turned into a string and cached under "user_group"
                        // before showNotice runs, so anything that reads that key during
                        // showNotice sees this group. For example, id 42 is stored as "42".
                        int groupId = bean.getDatas().getGroup().getId();
                        CacheFactory.refresSpCache("user_group", String.class, groupId + "");
                        mBaseView.showNotice(bean);
                    }
                });
    }


    @Override
    public void getUserInfo(String mTargetId) {
        RetrofitManage.getInstance().getUserInfo(mTargetId).compose(TransformUtils.<UserInfoByIdBean>defaultSchedulers()).
                subscribe(new Subscriber<UserInfoByIdBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoByIdBean bean) {
                        // The requested id is passed back with the bean, so the view can tell
                        // which target this user info belongs to.
                        mBaseView.checkTeacherMsgNoticeState(bean,mTargetId);

                    }
                });
    }

    @Override
    public void getTeacherChatTime(String mTargetId, final boolean isMine) {
        RetrofitManage.getInstance().getChatTime(mTargetId).compose(TransformUtils.<ChatTimeBean>defaultSchedulers()).
                subscribe(new Subscriber<ChatTimeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChatTimeBean bean) {
                        mBaseView.showNoticeTop(bean, isMine);
                    }
                });
    }

    @Override
    public void checkGroupNotificationNum(String mTargetId) {
        RetrofitManage.getInstance().getGroupNotification(mTargetId).compose(TransformUtils.<GroupNotificationNumber>defaultSchedulers())
                .subscribe(new Subscriber<GroupNotificationNumber>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HttpException failures that carry an error body reach the read
                        // below. Any other error ends here, and the view is not updated.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            if (responseBody != null) {
                                try {
                                    responseBody.string();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(GroupNotificationNumber groupNotificationNumber) {
                        mBaseView.updateNotication(groupNotificationNumber);
                    }
                });
    }

    @Override
    public void checkIsHeardTeacher(String mTargetId, String identityId, String userId) {
        // The three ids are passed to getIsHeadTeacher in the same order they arrive, and the
        // answer decides how the view redraws its input bar.
        RetrofitManage.getInstance().getIsHeadTeacher(mTargetId, identityId, userId).compose(TransformUtils.<IsHeadTeacher>defaultSchedulers())
                .subscribe(new Subscriber<IsHeadTeacher>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            if (responseBody != null) {
                                try {
                                    responseBody.string();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(IsHeadTeacher isHeadTeacher) {
                        mBaseView.updateInputBottomBar(isHeadTeacher);
                    }
                });
    }
}
