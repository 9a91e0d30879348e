/*
 * Declares the course detail page's requests for video detail, click counts, play auth, user info,
 * membership, collection and learn time, and the view callbacks that receive their results.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import java.util.List;

import zzxx.bean.CourseCollectionBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.UserInfoBean1;
import zzxx.bean.VideoDetailBean;

public interface CourseDetailContract {
    interface Presenter {
        /**
         * id, oId and gId are boxed Integers, so callers may pass null; vId is a String.
         */
        void getVideoDetail(Integer id, Integer oId, Integer gId, String vId, int tbCourseExchangeCode);

        void addCourseClickCount(int id);

        void getPlayAuthByVid(String vid);

        void addVideoClickNum(int id, int videoId);

        void getUserInfo(boolean verifyMember);

        void postVideCollection(String cIds, Integer cId, Integer courseId, Integer type);

        void isMember();

        void updateLearnTime(int p1, int p2, int p3);
    }

    interface View extends IBaseView {
        void onVideoDetail(VideoDetailBean bean);

        void onInsertLearnTime();

        void onPlayAuth(PlayAuthBean playAuthBean);

        void onVideCollection(CourseCollectionBean bean);

        void onAboutCourse(List<VideoDetailBean.AboutListBean> aboutCourseBeanList);

        void onIsMember(boolean isMember);

        /**
         * The user info callback also receives an isTipOpen flag.
         */
        void onUserInfo(UserInfoBean1 userInfoBean, boolean isTipOpen);
    }
}
