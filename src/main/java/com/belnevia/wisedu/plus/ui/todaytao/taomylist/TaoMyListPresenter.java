/*
 * Presenter for the user's own listings: each method builds one request through mBaseTaoApi or
 * mBaseUserApi, hands it to makeRequest with a BaseObserver, and reports the response to the view
 * from onNextDo. The only state the methods share is the view stored by the constructor. Delete
 * and take-off-shelf keep the TodayTao they were given and pass that same object back to the view
 * on success, while polish and score report only an outcome or a number.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taomylist;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TaoMyListPresenter extends BasePresenter<TaoMyListContract.View>
        implements TaoMyListContract.Presenter{

    TaoMyListPresenter(@NonNull TaoMyListContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getMyTaoList(long pubTime) {
        // page size 20, ordered by time
        makeRequest(mBaseTaoApi.getMyTaoList(null,
                20, pubTime, 1), new
                BaseObserver<List<TodayTao>>() {
            @Override
            public void onNextDo(List<TodayTao> todayTaos) {
                // The list is dropped rather than shown when mBaseView is null at the time the
                // response arrives.
                if (mBaseView != null) {
                    mBaseView.showMyTaoList(todayTaos);
                }
            }
        });
    }

    @Override
    public void delTao(final TodayTao todayTao) {

        Map<String, String> params = new HashMap<>();

        // The server identifies the listing by its wid alone; the whole TodayTao is kept final
        // only so the callback can return it.
        params.put("wid", todayTao.getWid());

        makeRequest(
                mBaseTaoApi.delTao(params),
                new BaseObserver<CommonResult>() {
                    @Override
                    public void onNextDo(CommonResult commonResult) {
                        mBaseView.delTaoSuccess(todayTao);
                    }
                }
        );
    }

    @Override
    public void polishTao(String wid) {
        Map<String, String> params = new HashMap<>();

        params.put("wid", wid);
        // Every polish request carries isCost set to "1"; callers cannot change it.
        params.put("isCost", "1");
        makeRequest(
                mBaseTaoApi.polishTao(params),
                new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        mBaseView.showPolishSuccess();
                    }
                }
        );
    }

    @Override
    public void outShelf(final TodayTao todayTao) {

        Map<String, String> params = new HashMap<>();

        params.put("wid", todayTao.getWid());
        // Taking a listing off the shelf goes through the generic status endpoint with the fixed
        // status OUT_SHELVES.
        params.put("status", "OUT_SHELVES");

        makeRequest(
                mBaseTaoApi.updateTaoStatus(params),
                new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        mBaseView.outShelfSuccess(todayTao);
                    }
                }
        );
    }

    @Override
    public void getScore() {
        makeRequest(
                mBaseUserApi.getStatistic(SystemManager.getInstance().getUserId()),
                new BaseObserver<Statistic>() {
                    @Override
                    public void onNextDo(Statistic statistic) {
                        if (mBaseView != null) {
                            mBaseView.showScore(statistic.getScore());
                        }
                    }
                }
        );
    }
}
