/*
 * Pairs the invite-friends view and presenter. The list returned by getApplyFriends reaches the
 * view through showApplyFriends, and a successful sendInvitation is reported through
 * showInvitation with the same user id.
 */
package com.belnevia.wisedu.plus.ui.expand.invitefriends;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ExpandUser;

import java.util.List;

interface InviteFriendsContract {
    interface View extends IBaseView {

        /**
         * 显示可邀请好友
         */
        void showApplyFriends(List<ExpandUser> data);

        /**
         * 发送邀请成功
         */
        void showInvitation(String userId);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 获取可邀请好友
         */
        void getApplyFriends();

        /**
         * 发送邀请
         */
        void sendInvitation(String userId);
    }
}
