package com.belnevia.wisedu.consult.activity;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

import java.util.HashMap;

public class ConsultDetailPresenter extends BasePresenter<ConsultDetailContract.View> implements ConsultDetailContract.Presenter {

    public ConsultDetailPresenter(ConsultDetailContract.View view){
        this.mBaseView = view;
    }

    @Override
    public void getCollect(String freshId, final String toggle) {
        HashMap<String,String> map = new HashMap<>(2);
        map.put("freshId",freshId);
        map.put("toggle",toggle);
        // The map holds exactly the two request fields.
        makeRequest(mBaseUserApi.collect(map),new BaseObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null){
                    // The view gets the toggle that was sent, not a value read from the response.
                    mBaseView.showCollect(toggle);
                }
            }
        });
    }
}
