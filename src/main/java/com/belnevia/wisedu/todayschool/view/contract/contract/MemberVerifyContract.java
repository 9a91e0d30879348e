/*
 * Contract for reviewing member applications. The presenter checks an application or updates its
 * remarks by applyId, and loads members by smartId and user id. The position argument reappears in
 * onMemberChecks and onUpdateMemberRemarks, and the remarks text is handed back in
 * onUpdateMemberRemarks. The Presenter extends no base type.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.UpdateInfoBean;

import zzxx.bean.MemberCheckBean;

public interface MemberVerifyContract {

    interface Presenter{
        void goMemberChecks(String userId, Integer applyId, Integer applyShape, int position);

        void getMembers(Integer smartId, String userId);

        void updateMemberRemarks(Integer applyId, String remarks, int position);
    }

    interface View extends IBaseView{
        void onMemberChecks(UpdateInfoBean bean, int position);

        void onMembers(MemberCheckBean bean);

        void onUpdateMemberRemarks(UpdateInfoBean bean,  String remarks, int position);
    }
}
