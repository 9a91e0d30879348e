/*
 * Loads the department list under a parent id and the teachers of one department, and hands each
 * list to the view when one is attached. Neither method keeps any state or guards against overlap,
 * so repeated calls each start their own request.
 */
package com.belnevia.wisedu.plus.ui.contact.teacher;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.DepartVo;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

class TeacherPresenter extends BasePresenter<TeacherContract.View> implements TeacherContract.Presenter{
  TeacherPresenter(@NonNull TeacherContract.View baseView) {
    mBaseView = baseView;
  }

  @Override
  public void getDeportVo(String parentId) {
    makeRequest(mBaseUserApi.getDeportVo(parentId), new BaseObserver<List<DepartVo>>() {
      @Override
      public void onNextDo(List<DepartVo> deportVos) {
        if (mBaseView != null) {
          mBaseView.showDeportVo(deportVos);
        }
      }
    });
  }

  @Override
  public void getTeacher(String departId, int offset) {
    // The name filter is null and the page size is 1000, so a single call with offset 0 usually
    // returns a department's whole teacher list.
    makeRequest(mBaseUserApi.getTeacher(null, departId, 1000, offset), new BaseObserver<List<UserComplete>>() {
      @Override
      public void onNextDo(List<UserComplete> teacherVoList) {
        if (mBaseView != null) {
          mBaseView.showTeacher(teacherVoList);
        }
      }
    });
  }
}
