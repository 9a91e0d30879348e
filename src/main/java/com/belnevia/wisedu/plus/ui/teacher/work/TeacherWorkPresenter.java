/*
 * Presenter for the work screen. It only stores the given view in the inherited mBaseView and adds
 * no other behaviour.
 */
package com.belnevia.wisedu.plus.ui.teacher.work;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class TeacherWorkPresenter extends BasePresenter<TeacherWorkContract.View>
        implements TeacherWorkContract.Presenter {

    TeacherWorkPresenter(@NonNull TeacherWorkContract.View view) {
        mBaseView = view;
    }
}
