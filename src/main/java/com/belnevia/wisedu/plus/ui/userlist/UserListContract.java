/*
 * MVP contract for the user list: the presenter takes one string of open ids, and the view
 * receives a HashMap of UserComplete keyed by string.
 */
package com.belnevia.wisedu.plus.ui.userlist;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.UserComplete;
import java.util.HashMap;

interface UserListContract {

    interface View extends IBaseView {
        void showUserList(HashMap<String, UserComplete> hashMap);
    }

    interface Presenter extends IBasePresenter<View> {
        void getUserList(String openIds);
    }
}
