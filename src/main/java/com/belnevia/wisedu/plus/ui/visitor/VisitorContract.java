/*
 * Pairs a visitor-list screen with its presenter. The View receives visit counts, pages of
 * visitors and deletion outcomes. The Presenter issues those requests for either a personal user
 * id or a media id.
 */
package com.belnevia.wisedu.plus.ui.visitor;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.Visitor;

import java.util.List;

interface VisitorContract {

    interface View extends IBaseView {

        void showStatistic(Statistic statistic);

        /**
         * The second argument is the owner's previous visit time, or -1 when it was not fetched;
         * it is used to mark newer visitors as new.
         */
        void showVisitorList(List<Visitor> visitorList, long mPreTimeValue);

        void delHistorySucess();

        void delHistoryFail(String error);

        void showVisitResult();

        void showMediaVisitorList(List<Visitor> visitorList);

        void showMediaStatistic(long count);
    }

    interface Presenter extends IBasePresenter<View> {

        void getStatistic(String userId);

        void getVisitorList(String userId, long timeValue);

        void delVisitorHistory(String userId, long timeValue);

        void getMediaVisitorList(String mediaId, int pageNo, int pageSize);

        void getMediaStatistic(String mediaId);

        void delMediaVisit(String visitId);


    }

}
