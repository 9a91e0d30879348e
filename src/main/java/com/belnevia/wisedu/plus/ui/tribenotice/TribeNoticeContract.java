/*
 * Declares the contract between a view that renders a list of tribe notices and a manager flag,
 * and a presenter that fetches notice pages by offset and manager status.
 */
package com.belnevia.wisedu.plus.ui.tribenotice;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.TribeNotice;

import java.util.List;

interface TribeNoticeContract {

    interface View extends IBaseView{
        void showTribeNotice(List<TribeNotice> tribeNoticeList);
        void showIsManager(boolean isManager);
    }

    interface Presenter extends IBasePresenter<View>{
        void getTribeNotice(String tribeId, int offset) ;
        void getIsManager(String tribeId);
    }

}
