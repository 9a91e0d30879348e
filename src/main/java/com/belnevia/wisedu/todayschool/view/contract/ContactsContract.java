/*
 * Declares the view and presenter pair for a screen that lists the user's focus entries, removes a
 * focus by position, and looks up groups, associated members and associated classes. The view gets
 * the focus list and a flag for whether an associated class exists.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.MyFocusListBean;

public interface ContactsContract {
    interface View extends IBaseView{
        void showFocusList(MyFocusListBean myFocusListBean);
        void setHasAssociateClass(boolean has);
    }
    interface Presenter extends IBasePresenter<View>{
        void getFocusData(String userId,String schoolId);
        /**
         * position lets the view remove the matching row once the deletion for focusId is done.
         */
        void deleteFocus(String userId,int position,int userType,String focusId);

        void getGroupList(String classOrGrades,String grade, String keyword, int groupType, int pageSize, int pageNum);

        void getAssociateMember(String s, String userId, String keyword);

        void getAssociateClass(String userId);

        void getStuAssociateClass(String s, int grade);
    }
}
