/*
 * Loads the class data linked to a class id through the shared Retrofit client and hands it to the
 * view. The request is an RxJava Observable passed through TransformUtils.defaultSchedulers. A
 * single subscriber relays each emitted bean to showTeacherClas.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.BanZhuRenContract;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

public class BanZhuRenPresenter extends BasePresente<BanZhuRenContract.View> implements BanZhuRenContract.Presenter {
    public BanZhuRenPresenter(BanZhuRenContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getTeacherClassRoom(String classId) {
        // This method never opens the progress indicator that its subscriber closes. The class id
        // is forwarded unchanged.
        RetrofitManage.getInstance().getAssociateClass(classId).compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                .subscribe(new Subscriber<AssociateClassBean>() {
                    @Override
                    public void onCompleted() {
                        // closeWaveProgress runs in onCompleted and in onError.
                        mBaseView.closeWaveProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.closeWaveProgress();
                    }

                    @Override
                    public void onNext(AssociateClassBean bean) {
                        // By the RxJava contract this runs for each emitted bean before
                        // onCompleted, so the data is shown before the progress indicator closes.
                        mBaseView.showTeacherClas(bean);
                    }
                });
    }
}
