/*
 * Contract for a chat conversation screen. The presenter calls take user, class or group ids, and
 * the view has callbacks for their results: notification counts, user info with a group id for
 * checking notice state, head-teacher status for the input bar, chat time for a notice, and group
 * details. The isTop flag appears both in getTeacherChatTime and in showNoticeTop, and
 * checkIsHeardTeacher takes a class name as well as the ids.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.model.GroupNotificationNumber;
import com.ixsalio.http.model.IsHeadTeacher;
import com.ixsalio.http.model.UserInfoByIdBean;

public interface LCIMConversationContract {
    interface View extends IBaseView {
        void updateNotication(GroupNotificationNumber bean);

        void checkTeacherMsgNoticeState(UserInfoByIdBean bean, String groupId);

        void updateInputBottomBar(IsHeadTeacher bean);

        void showNoticeTop(ChatTimeBean bean, boolean isTop);

        void showNotice(GroupDetailBean bean);

    }


    interface Presenter extends IBasePresenter<View> {
        /**
         * 检查老师消息接收
         */
        void getTeacherChatTime(String userId, boolean isTop);

        void checkIsHeardTeacher(String classId, String userId, String className);

        void getUserInfo(String userId);

        void checkGroupNotificationNum(String groupId);

        void checkGroupMsgNoticeState(String groupId);
    }
}
