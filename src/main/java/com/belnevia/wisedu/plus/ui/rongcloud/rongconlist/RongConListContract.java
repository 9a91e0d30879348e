/*
 * Declares the conversation list contract: the presenter offers three no-argument calls for
 * Discover data, inner info from the server and a list refresh, and the view takes a Discover
 * object.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongconlist;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Discover;

interface RongConListContract {

    interface View extends IBaseView {
        void initDiscover(Discover discover);
    }

    interface Presenter extends IBasePresenter<View> {
        void getDiscover();
        void getInnerInfoFromServer();
        void refreshConversationList();
    }
}
