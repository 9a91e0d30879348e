/*
 * Sends a password change request as a string map through the shared Retrofit client and reports
 * the result on the view. A result code of 1 shows a success toast and finishes the host activity
 * half a second later. Any other code toasts the server's message, and a transport error toasts a
 * fixed failure text.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import android.os.Handler;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.ChangePasswordContract;
import com.belnevia.wisedu.todayschool.view.fragment.ChangePasswordFragment;
import com.ixsalio.http.model.ChangePasswordResult;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.HashMap;

import rx.Subscriber;

public class ChangePasswordPresenter extends BasePresente<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    public ChangePasswordPresenter(ChangePasswordContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }


    @Override
    public void changePassword(String password, String newPassword, String userId) {


        // The key strings "userId", "ps" and "passworld" are what the request carries, so renaming
        // them changes what the server receives. A HashMap accepts null values, so a null argument
        // is put into the map as is.
        HashMap<String, String> map = new HashMap<>();

        map.put("userId", userId);
        map.put("ps", password);
        map.put("passworld", newPassword);

        // onCompleted does nothing, so every outcome is reported from onNext or onError.
        RetrofitManage.getInstance().changePassword(map).compose(TransformUtils.<ChangePasswordResult>defaultSchedulers())
                .subscribe(new Subscriber<ChangePasswordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.toast("修改密码失败");
                    }

                    @Override
                    public void onNext(ChangePasswordResult bean) {
                        // Code 1 is the only value treated as success; every other code shows
                        // whatever getMsg returns.
                        if (bean.getCode() == 1) {
                            mBaseView.toast("修改密码成功");
                            // mBaseView must be a ChangePasswordFragment or this cast throws
                            // ClassCastException when the delay fires. The no-argument Handler
                            // binds to the Looper of the thread running onNext, and the activity
                            // is finished after 500 ms.
                            new Handler().postDelayed(() -> ((ChangePasswordFragment) mBaseView).getNotNullActivity().finish(), 500);

                        } else {
                            mBaseView.toast(bean.getMsg());
                        }
                    }
                });


    }
}
