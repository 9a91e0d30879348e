/*
 * Declares how the message screen and its presenter talk to each other. The presenter fetches
 * system, school and class messages and passes each list to the matching show method. It also
 * stores and reloads each feed, and answers several class queries. When there is nothing to keep,
 * the view is told to hide that feed, and every class query ends in setHasAssociateClass.
 */
package com.belnevia.wisedu.todayschool.view.mvp;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.ClassMessageBean;
import com.ixsalio.http.model.SchoolMessageBean;
import com.ixsalio.http.model.SystemMessageBean;

import java.util.List;

public interface MessageContract {

    interface View extends IBaseView {
        void showSystemMessage(List<SystemMessageBean.DataBean> list);

        void showSchoolMessage(List<SchoolMessageBean.DataEntity.ListEntity> list);

        void showClassMessage(List<ClassMessageBean.DataEntity.ListEntity> list);

        void hideSchoolMessage();

        void hideSystemMessage();

        void hideClassMessage();

        //是否有关联的班级
        void setHasAssociateClass(boolean associateClass);
    }

    interface Presenter extends IBasePresenter<View> {
         void getSystemMessage();
         void getSchoolMessage();
         void getClassMessage();

        void cacheSystemMessage(List<SystemMessageBean.DataBean> list);
        void cacheSchoolMessage(List<SchoolMessageBean.DataEntity.ListEntity> list);
        void cacheClassMessage(List<ClassMessageBean.DataEntity.ListEntity> list);

        List<SystemMessageBean.DataBean> getCacheSystemMessage();
        List<SchoolMessageBean.DataEntity.ListEntity> getCacheSchoolMessage();
        List<ClassMessageBean.DataEntity.ListEntity> getCacheClassMessage();


         /**
          * Like the other associate queries below, its answer reaches the view only as the single
          * boolean passed to setHasAssociateClass.
          */
         void getAssociateMember(String user_id, String className, String classId);

        //获取关联班级的列表
        void getAssociateClass(String user_id);
        //查询学生关联班级列表
        void getStuAssociateClass(String user_id, int pageSize);

        //查询家长关联班级列表
        void  getGroupList(String schoolId,String classId, String parentName, int pageNo, int pageSize, int typeId);

    }

}
