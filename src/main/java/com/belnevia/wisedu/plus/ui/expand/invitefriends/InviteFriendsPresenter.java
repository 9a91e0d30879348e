/*
 * Fetches invitable friends and sends invitations through the expand API using makeRequest,
 * passing each success to the view. Both success callbacks check mBaseView for null first, so a
 * response that arrives after the view reference is cleared is dropped. Only sendInvitation
 * overrides onError to show the API error message, while getApplyFriends keeps BaseObserver's own
 * error handling.
 */
package com.belnevia.wisedu.plus.ui.expand.invitefriends;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ExpandUser;

import java.util.HashMap;
import java.util.List;

public class InviteFriendsPresenter extends BasePresenter<InviteFriendsContract.View> implements InviteFriendsContract.Presenter {

    InviteFriendsPresenter(@NonNull InviteFriendsContract.View view) {
        mBaseView = view;
    }

    /**
     * 获取可邀请好友
     */
    @Override
    public void getApplyFriends() {
        makeRequest(mBaseExpandApi.getCircleFriends(), new BaseObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> data) {
                if (mBaseView != null) {
                    mBaseView.showApplyFriends(data);
                }
            }
        });
    }

    /**
     * 发送邀请
     */
    @Override
    public void sendInvitation(final String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The request body is a single "userId" entry holding the id to invite.
        params.put("userId", userId);
        makeRequest(mBaseExpandApi.sendInvitation(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showInvitation(userId);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the API error message is shown on the view.
                super.onError(e);
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }


}
