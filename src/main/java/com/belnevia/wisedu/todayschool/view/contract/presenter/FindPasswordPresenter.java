/*
 * Submits a password reset with a mobile number, new password, verify code and type through the
 * shared Retrofit client. A result code of 1 shows a success alert and finishes the host activity
 * after 500 ms. Any other code alerts the server message, and a transport error alerts a fixed
 * failure text. Nothing is shown on the view while the request runs.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import android.os.Handler;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.FindPasswordContract;
import com.belnevia.wisedu.todayschool.view.fragment.FindePasswordFragment;
import com.ixsalio.http.model.ChangePassBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

public class FindPasswordPresenter extends BasePresente<FindPasswordContract.View> implements FindPasswordContract.Presenter {
    public FindPasswordPresenter(FindPasswordContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }


    @Override
    public void changePassword(String mobile, String newPassword, String verifyCode, int type) {
        // All four arguments are forwarded unchanged, with no checks for empty or null values.
        RetrofitManage.getInstance().lossPassword(mobile, newPassword, verifyCode, type).compose(TransformUtils.<ChangePassBean>defaultSchedulers()).subscribe(new Subscriber<ChangePassBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mBaseView.alertWarn("提交失败");
            }

            @Override
            public void onNext(ChangePassBean bean) {
                // Only code 1 is success. ChangePassBean supplies the failure text through
                // getMessage.
                if (bean.getCode() == 1){
                    mBaseView.alertSuccess("提交成功");
                    // The Runnable casts mBaseView to FindePasswordFragment, so the view must be
                    // that fragment or the delayed call throws ClassCastException. The Handler
                    // uses the Looper of the thread running onNext.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FindePasswordFragment)mBaseView).getNotNullActivity().finish();

                        }
                    }, 500);
                }else {
                    mBaseView.alertWarn(bean.getMessage());
                }
            }
        });
    }
}
