/*
 * Fetches class and grade rankings for a given type through MinePageApi and passes each parsed
 * result to the view. Only success is handled here; errors are left to BaseObserver.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.ClassRankFragmentContract;
import com.ixsalio.zzxx.request.api.MinePageApi;

import java.util.List;

import zzxx.bean.ClassRankBean;
import zzxx.bean.GradeRankBean;

public class ClassRankFragmentPresenter extends BasePresenter<ClassRankFragmentContract.View>implements ClassRankFragmentContract.Presenter{
    private MinePageApi minePageApi = create(MinePageApi.class);
    /**
     * type is captured only so it can be returned to the view with the ranking, letting the view
     * match a response to the type it asked for. getGradeRank does the same with a list.
     */
    @Override
    public void getClassRank(final String type) {
        makeRequest(minePageApi.getClassRank(type), new BaseObserver<ClassRankBean>() {
            @Override
            protected void onSuccess(ClassRankBean classRankBean) {
                getView().onClassRank(classRankBean,type);
            }
        });
    }

    @Override
    public void getGradeRank(final String type) {
        makeRequest(minePageApi.getGradeRank(type), new BaseObserver<List<GradeRankBean>>() {
            @Override
            protected void onSuccess(List<GradeRankBean> bean) {
                getView().onGradeRank(bean,type);
            }
        });
    }
}
