/*
 * Declares the view–presenter pair for the contact screen, pairing each Presenter request with a
 * show method on View that receives its result, for example getFollowers with showFollowers and
 * getStatistic with showStatistic.
 */
package com.belnevia.wisedu.plus.ui.contact.contact;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

interface ContactContract {
    interface View extends IBaseView {
        void showDiscover(Discover discover);

        void showStatistic(Statistic statistic);

        void showFollowers(List<UserComplete> userCompleteList);

        void showFrequentContacts(List<UserComplete> userCompleteList,
                                  boolean isNeedUpdateUserInfo);

        void showNewestFrequentContacts(List<UserComplete> userCompleteList);

        void showMyFocusMediaCount(int count);
    }

    interface Presenter extends IBasePresenter<View> {
        void getDiscover();

        void getStatistic();

        /**
         * skip is the number of followers the view already holds, so it acts as the paging offset.
         */
        void getFollowers(int skip);

        /**
         * The flag comes back through showFrequentContacts, where true makes the view call
         * getNewestFrequentContactsUserInfo for fresher user data.
         */
        void getFrequentContacts(boolean isNeedUpdateUserInfo);

        void getNewestFrequentContactsUserInfo(List<UserComplete> userCompleteList);

        void getMyFocusMediaCount(String value);
    }
}
