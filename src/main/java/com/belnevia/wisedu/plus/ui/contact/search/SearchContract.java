/*
 * MVP contract for contact search. The presenter fetches the discover config and paged classmate,
 * teacher and media results by text and offset. The view receives each result through the matching
 * show method.
 */
package com.belnevia.wisedu.plus.ui.contact.search;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

interface SearchContract {

    interface View extends IBaseView {
        void showDiscover(Discover discover);
        void showClassmates(List<UserComplete> userCompleteList);
        void showTeacher(List<UserComplete> teacherVoList);
        void showMedia(List<UserComplete> mediaVoList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getDiscover();
        void getClassmates(String content, int offset);
        void getTeacher(String content, int offset);
        void getMedia(String content, int offset);
    }
}
