/*
 * Loads the current user's expand-friend invitations and accepts one of them, passing each
 * successful result back to the view. Both requests go through the base makeRequest with a
 * BaseObserver, and results are dropped when mBaseView is null.
 */
package com.belnevia.wisedu.plus.ui.expand.newexpandapply;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ExpandApply;

import java.util.HashMap;
import java.util.List;

public class NewExpandApplyPresenter extends BasePresenter<NewExpandApplyContract.View> implements NewExpandApplyContract.Presenter {

    NewExpandApplyPresenter(@NonNull NewExpandApplyContract.View homeView) { mBaseView = homeView; }

    @Override
    public void getNewExpandApply() {

        // The user id comes from SystemManager at call time, not from the view.
        makeRequest(mBaseExpandApi.getExpandFriendInvitations(SystemManager.getInstance().getUserId()),

                new BaseObserver<List<ExpandApply>>() {

                    @Override
                    public void onNextDo(@NonNull List<ExpandApply> expandApplies) {
                        if (mBaseView != null){
                            mBaseView.showNewExpandApply(expandApplies);
                        }
                    }
                });
    }

    @Override
    public void acceptInvitation(final ExpandApply expandApply) {

        HashMap<String, String> params = new HashMap<>();
        // The apply's own userId goes out as userId, and its applicant's id goes out as friendId.
        params.put("userId", expandApply.getUserId());
        params.put("friendId", expandApply.getApplyUserId());

        makeRequest(mBaseExpandApi.acceptFriendInvitation(params),
                new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(@NonNull Object data) {
                        if (mBaseView != null) {
                            // Reports the apply's id, not the applicant id, to the view, which
                            // uses it to find and mark the row.
                            mBaseView.showAcceptInvitation(expandApply.getId());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        // After the base error handling, the error is also shown through the view.
                        alertApiErrorMsg(mBaseView, t);
                    }
                });
    }
}
