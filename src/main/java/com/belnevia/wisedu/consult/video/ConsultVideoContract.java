/*
 * Ties the consult video page to its presenter. The presenter fetches the video list for one fresh
 * id and hands it to the view through showConsultVideoList.
 */
package com.belnevia.wisedu.consult.video;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

public interface ConsultVideoContract {

    interface View extends IBaseView {
        void showConsultVideoList(List<FreshItem> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void getConsultVideoList(String freshId);
    }
}
