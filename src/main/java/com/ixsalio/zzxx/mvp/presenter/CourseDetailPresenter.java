/*
 * Serves the course detail screen. It loads video details, playback authorization, user info and
 * membership status, toggles collection, and reports click counts and learning time, all through
 * MainPageApi. Each request is fired on its own, and its parsed result is forwarded to the
 * matching CourseDetailContract view callback. The two click-count calls discard their responses.
 * The activity passed to the constructor is handed only to the observer of the video detail
 * request.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.mvp.contract.CourseDetailContract;
import com.ixsalio.zzxx.request.api.MainPageApi;

import zzxx.bean.CourseCollectionBean;
import zzxx.bean.LoginBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.UpdateNoteItemBean;
import zzxx.bean.UserInfoBean1;
import zzxx.bean.VideoDetailBean;

public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {
    private final MainPageApi mainPageApi = create(MainPageApi.class);

    private CourseDetailActivity activity;

    public CourseDetailPresenter(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getVideoDetail(Integer id, Integer oId, Integer gId, String vId, int tbCourseExchangeCode) {
        makeRequest(mainPageApi.getVideoDetail(id, oId, gId, vId, tbCourseExchangeCode), new BaseObserver<VideoDetailBean>(activity) {
            @Override
            protected void onSuccess(VideoDetailBean tbCourseBean) {
                getView().onVideoDetail(tbCourseBean);
            }
        });
    }

    @Override
    public void addCourseClickCount(int id) {
        // The response is ignored, and nothing reaches the view whether or not the count succeeds.
        makeRequest(mainPageApi.addCourseClickCount(id), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {

            }
        });
    }

    @Override
    public void getPlayAuthByVid(String vid) {
        makeRequest(mainPageApi.getPlayAuthByVid(vid), new BaseObserver<PlayAuthBean>() {
            @Override
            protected void onSuccess(PlayAuthBean o) {
                getView().onPlayAuth(o);
            }
        });
    }

    @Override
    public void addVideoClickNum(int id, int videoId) {
        // Arguments go to addVideoClickCount as (videoId, id), the reverse of this method's own
        // parameter order. Callers must keep id and videoId in their declared positions.
        makeRequest(mainPageApi.addVideoClickCount(videoId, id), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {

            }
        });
    }

    @Override
    public void getUserInfo(boolean verifyMember) {
        makeRequest(mainPageApi.getUserInfo(), new BaseObserver<UserInfoBean1>() {
            @Override
            protected void onSuccess(UserInfoBean1 userInfoBean1) {
                // verifyMember is not sent to the server; it is echoed back to the view together
                // with the user info.
                getView().onUserInfo(userInfoBean1, verifyMember);
            }
        });
    }

    @Override
    public void postVideCollection(String cIds, Integer cId, Integer courseId, Integer type) {
        makeRequest(mainPageApi.postVideCollection(cIds, cId, courseId, type), new BaseObserver<CourseCollectionBean>() {
            @Override
            protected void onSuccess(CourseCollectionBean courseCollectionBean) {

                getView().onVideCollection(courseCollectionBean);
            }

            // Failures are reported as a null collection result, so the view must handle null. The
            // inherited onError is not called here.
            @Override
            public void onError(Throwable e) {
                getView().onVideCollection(null);
            }
        });
    }

    @Override
    public void isMember() {
        makeRequest(mainPageApi.isMember(), new BaseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean isMember) {
                getView().onIsMember(isMember);
            }
        });
    }

    @Override
    public void updateLearnTime(int p1, int p2, int p3) {
        makeRequest(mainPageApi.updateLearnTime(p1, p2, p3), new BaseObserver<UpdateNoteItemBean>() {
            @Override
            protected void onSuccess(UpdateNoteItemBean updateNoteItemBean) {
                // The UpdateNoteItemBean body is dropped; the view is told only that the update
                // succeeded.
                getView().onInsertLearnTime();
            }
        });
    }
}
