/*
 * Defines the teacher screen's two calls, loading a department list by parent id and a page of
 * teachers by department id, and the view methods that receive each result.
 */
package com.belnevia.wisedu.plus.ui.contact.teacher;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.DepartVo;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

interface TeacherContract {
  interface Presenter extends IBasePresenter<View> {

    void getDeportVo(String parentId);

    /**
     * The offset is where the page of teachers for the given department starts.
     */
    void getTeacher(String departId, int offset);
  }

  interface View extends IBaseView {
    void showDeportVo(List<DepartVo> deportVos);

    void showTeacher(List<UserComplete> teacherVoList);
  }
}
