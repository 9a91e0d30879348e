/*
 * Pairs the work screen's view and presenter as empty extensions of the base MVP interfaces.
 */
package com.belnevia.wisedu.plus.ui.teacher.work;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

interface TeacherWorkContract {

    interface View extends IBaseView{}

    interface Presenter extends IBasePresenter<View>{}

}
