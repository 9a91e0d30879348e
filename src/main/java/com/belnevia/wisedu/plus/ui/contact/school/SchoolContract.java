/*
 * Pairs the school-contact view and presenter: the presenter fetches campus media users by offset
 * and media lists by keyword, school id, offset and limit, and passes them to showCampusMedia and
 * showMediaList.
 */
package com.belnevia.wisedu.plus.ui.contact.school;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

interface SchoolContract {
    interface View extends IBaseView {
        void showCampusMedia(List<UserComplete> schoolCampusMediaList);

        void showMediaList(List<FocusMedia> mediaList,boolean isHeader);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCampusMedia(int offset);
        void getMediaList(String keyword,String schoolId,int offset,int limit);
    }
}
