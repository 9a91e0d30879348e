/*
 * Turns the screen's requests into API calls through makeRequest and reports each result back to
 * the view. Personal data goes through mBaseUserApi, and media data through a MediaApi obtained
 * from ServiceHelper at construction. Apart from the count callback, every callback skips the view
 * when mBaseView is null. For the signed-in user's own list, it first fetches, once, the previous
 * visit time used to flag new visitors, and only then loads the page.
 */
package com.belnevia.wisedu.plus.ui.visitor;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.NewVisitor;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.Visitor;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import java.util.List;

class VisitorPresenter extends BasePresenter<VisitorContract.View> implements VisitorContract.Presenter {
    /**
     * -1 means the owner's previous visit time is not yet known. It stays -1 for other users'
     * lists, so none of their rows are marked new.
     */
    private long mPreTimeValue = -1;
    private MediaApi mediaApi;

    VisitorPresenter(@NonNull VisitorContract.View view) {
        mBaseView = view;
        mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);
    }

    @Override
    public void getStatistic(String userId) {
        makeRequest(mBaseUserApi.getStatistic(userId), new BaseObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                mBaseView.showStatistic(statistic);
            }
        });
    }

    @Override
    public void getVisitorList(final String userId, final long timeValue) {
        // Only the signed-in user's own list needs the previous-visit marker; userId must be
        // non-null here.
        if (userId.equals(SystemManager.getInstance().getUserId())) {
            if (mPreTimeValue == -1) {
                // The NewVisitor call is made only while the value is unknown, and later pages
                // reuse the cached value. The list request is chained inside this callback so that
                // it waits for the value.
                makeRequest(mBaseUserApi.getNewVisit(), new BaseObserver<NewVisitor>() {
                    @Override
                    public void onNextDo(NewVisitor newVisitor) {
                        mPreTimeValue = newVisitor.getPreTimeValue();
                        getVisitorListDo(userId, timeValue);
                    }
                });
            } else {
                getVisitorListDo(userId, timeValue);
            }

        } else {
            getVisitorListDo(userId, timeValue);
        }
    }

    private void getVisitorListDo(String userId, long timeValue) {
        // Pages are fixed at 20, which matches the fragment's load-more threshold.
        makeRequest(mBaseUserApi.getVisitList(userId, timeValue, 20), new BaseObserver<List<Visitor>>() {
            @Override
            public void onNextDo(List<Visitor> visitorList) {
                if (mBaseView != null)
                    mBaseView.showVisitorList(visitorList, mPreTimeValue);
            }
        });
    }

    @Override
    public void delVisitorHistory(String userId, long timeValue) {
        makeRequest(mBaseUserApi.delVisitHistory(userId, timeValue), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null)
                    mBaseView.delHistorySucess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only the insufficient-coin error, matched case-insensitively, reaches the view;
                // all other errors go only to the base onError.
                if ("1601,coin_not_sufficient_funds".equalsIgnoreCase(t.getMessage())) {
                    if (mBaseView != null) {
                        mBaseView.delHistoryFail("今币余额不足，快去赚取今币吧");
                    }
                }
            }
        });
    }

    @Override
    public void getMediaVisitorList(String mediaId, int pageNo, int pageSize) {
        makeRequest(mediaApi.getMediaVisitList(mediaId, pageNo, pageSize), new BaseObserver<List<Visitor>>() {
            @Override
            public void onNextDo(List<Visitor> visitorList) {
                if (mBaseView != null)
                    mBaseView.showMediaVisitorList(visitorList);
            }
        });
    }

    @Override
    public void getMediaStatistic(String mediaId) {
        makeRequest(mediaApi.getMediaVisitCount(mediaId), new BaseObserver<Long>() {
            @Override
            public void onNextDo(Long aLong) {
                if (mBaseView != null)
                    mBaseView.showMediaStatistic(aLong);
            }
        });
    }

    @Override
    public void delMediaVisit(String visitId) {
        makeRequest(mediaApi.delMediaVisit(visitId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null)
                    mBaseView.showVisitResult();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A failed media deletion reports the same insufficient-coin message through
                // delHistoryFail, which the personal path also uses.
                if ("1601,coin_not_sufficient_funds".equalsIgnoreCase(t.getMessage())) {
                    if (mBaseView != null) {
                        mBaseView.delHistoryFail("今币余额不足，快去赚取今币吧");
                    }
                }
            }
        });
    }
}
