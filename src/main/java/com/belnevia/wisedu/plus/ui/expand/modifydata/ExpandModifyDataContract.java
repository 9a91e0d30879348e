package com.belnevia.wisedu.plus.ui.expand.modifydata;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.FissionUser;

/**
 * The own expand data: loaded once, then kept with addUser for a user who has not joined and with updateUser
 * otherwise. Pictures are uploaded first; their addresses go in the FissionUser.
 */
interface ExpandModifyDataContract {

    interface View extends IBaseView {
        /**
         * The kept data, or null for a user who has not joined.
         */
        void showUser(FissionUser user);

        void showUploaded(String url, boolean isAvatar);

        void showSaveResult(boolean isJoin);
    }

    interface Presenter extends IBasePresenter<View> {
        void getUser();

        void uploadImage(String path, boolean isAvatar);

        void saveUser(FissionUser user, boolean isJoin);
    }
}
