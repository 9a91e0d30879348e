/*
 * Contract for a class's student–teacher list screen. The presenter fetches the list for a user
 * and class, and adds or removes focus entries. The view can show and hide a loading dialog and
 * render the fetched list.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.StuTeacherBean;

public interface ClassContract {
    interface View extends IBaseView {
        void showDialog();

        void hideDialog();

        void showStuTeacherList(StuTeacherBean bean);

    }


    interface Presenter extends IBasePresenter<View> {

        /**
         * 获取师生通列表
         */
        void getStuTeacherList(String userid, String classId);

        /**
         * 取消关注
         */
        void deleteFocus(String userId, String focusId, int type);

        /**
         * 关注老师
         */
        void addFocus(String userId, int smartId, String targetId, String targetName, String imgUrl);


    }

}
