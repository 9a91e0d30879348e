/*
 * Fetches the hot-user ranking and sends likes through the user API, forwarding each successful
 * response to the view. Every call wraps its request in makeRequest with a BaseObserver whose
 * onNextDo reports the result, and only when mBaseView is non-null.
 */
package com.belnevia.wisedu.user.redlist;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.user.bean.UserHotListVo;

import java.util.HashMap;
import java.util.Map;

public class RedListPresenter extends BasePresenter<RedListContract.View> implements RedListContract.Presenter {

    public RedListPresenter(RedListContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getHotList(boolean isYerstody) {
        // The flag is passed through unchanged to choose the day, yet the result always lands in
        // showHotlist.
        makeRequest(mBaseUserApi.getUserHotList(isYerstody),
                new BaseObserver<UserHotListVo>() {
                    @Override
                    public void onNextDo(UserHotListVo userVo) {
                        if (mBaseView != null) {
                            mBaseView.showHotlist(userVo);
                        }
                    }
                });
    }

    @Override
    public void doRedListLike(final int position, boolean isYesterDay, String userId,final String type){
        // Only isYesterday and userId are sent; position and type stay local and are handed back
        // to showLike only on success.
        Map<String,Object> redMap = new HashMap<>();
        redMap.put("isYesterday",isYesterDay);
        redMap.put("userId",userId);
        makeRequest(mBaseUserApi.redListLike(redMap), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView!=null){
                    mBaseView.showLike(position,type);
                }
            }
        });
    }

    @Override
    public void getYesterdayHotList() {
        // Same request as getHotList(true), but the result goes to showYesterdayHotlist instead.
        makeRequest(mBaseUserApi.getUserHotList(true),
                new BaseObserver<UserHotListVo>() {
                    @Override
                    public void onNextDo(UserHotListVo userVo) {
                        if (mBaseView != null) {
                            mBaseView.showYesterdayHotlist(userVo);
                        }
                    }
                });
    }
}
