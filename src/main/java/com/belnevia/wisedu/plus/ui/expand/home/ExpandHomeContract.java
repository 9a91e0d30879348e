/*
 * Package-private contract for the expand home page. The presenter asks for profile data (the own
 * profile or one by user id), the own Imprint list paged by a last id and time value, recent note
 * users, friend and apply counts, and the friend status between two ids. It also sends likes,
 * applies, invitation accepts and browse records; addLike and sendApply take ready-made request
 * maps. The View methods take the answers, with counts as plain ints.
 */
package com.belnevia.wisedu.plus.ui.expand.home;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ExpandHomeBean;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.model.Imprint;
import java.util.List;
import java.util.Map;

interface ExpandHomeContract {

    interface View extends IBaseView {
        void showBrowsRecordResult();
        void showUserInfoById(ExpandHomeBean user);
        void showAcceptJoinInvitation(Object object);
        void showIsFriend(String isFrined);
        void showMyImprintList(List<Imprint> list);
        void showLastNotesUserList(List<ExpandUser> list);
        void showFriendsCount(int num);
        void showApplyNum(int num);
        void showLike();
        void showApplyResult(Object object, String msg);
    }

    interface Presenter extends IBasePresenter<View> {
        void getUserInfo();
        void getMyImprintList(String lastId, long timeValue);
        void getLastNotesUserList();
        void getFriendsCount(String userId);
        void addLike(Map<String, String> map);
        void sendApply(Map<String, String> map);
        void getUserInfoById(String userId);
        void acceptJoinInvitation(String userId);
        void isFriend(String id,String fId);
        void getApplyNum(String id);
        void uploadBrowseRecord(String id);
    }
}
