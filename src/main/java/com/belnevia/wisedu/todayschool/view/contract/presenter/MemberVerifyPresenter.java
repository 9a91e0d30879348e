/*
 * Drives member verification. It loads one page of member checks for a class, edits a member's
 * remark, and submits a review decision. Each of these is a single RetrofitManage call on the
 * default schedulers, and its result goes to the view. The update and review calls carry the
 * caller's list position through to their callbacks, so the view knows which row the result is
 * for. The presenter holds no state other than the view reference.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.MemberVerifyContract;
import com.ixsalio.http.model.UpdateInfoBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

import zzxx.bean.MemberCheckBean;

/**
 * The list and review calls report failure to the view as a null bean. The remark update warns
 * on failure.
 */
public class MemberVerifyPresenter extends BasePresente<MemberVerifyContract.View> implements MemberVerifyContract.Presenter{

    /**
     * Stores the view that all three subscribers call back into.
     */
    public MemberVerifyPresenter(MemberVerifyContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getMembers(Integer page, String className) {
        // page and className are sent unchanged, so page numbering follows whatever the server
        // expects.
        RetrofitManage.getInstance().getMemberChecks(page,className).compose(TransformUtils.<MemberCheckBean>defaultSchedulers())
                .subscribe(new Subscriber<MemberCheckBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onMembers(null);
                    }

                    @Override
                    public void onNext(MemberCheckBean bean) {
                        mBaseView.onMembers(bean);
                    }
                });
    }

    @Override
    public void updateMemberRemarks(Integer id, final String remarks, final int position) {
        RetrofitManage.getInstance().updateMemberRemarks(id,remarks).compose(TransformUtils.<UpdateInfoBean>defaultSchedulers())
                .subscribe(new Subscriber<UpdateInfoBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the fixed toast ("修改失败", modification failed) is shown,
                        // and onUpdateMemberRemarks is not called, so this call does not change
                        // the row.
                        mBaseView.toast("修改失败");
                    }

                    @Override
                    public void onNext(UpdateInfoBean bean) {
                        mBaseView.onUpdateMemberRemarks(bean,remarks,position);
                    }
                });
    }

    @Override
    public void goMemberChecks(String remark, Integer status, Integer memberId, final int position) {
        // The review remark, status and memberId go straight to the request. position is returned
        // on both the success path and the failure path.
        RetrofitManage.getInstance().goMemberChecks(remark,status,memberId).compose(TransformUtils.<UpdateInfoBean>defaultSchedulers())
                .subscribe(new Subscriber<UpdateInfoBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBaseView.onMemberChecks(null,position);
                    }

                    @Override
                    public void onNext(UpdateInfoBean bean) {
                        mBaseView.onMemberChecks(bean,position);
                    }
                });
    }
}
