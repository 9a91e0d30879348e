package com.belnevia.wisedu.plus.ui.innerinfo;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.InnerInfo;
import java.util.List;

interface InnerInfoContract {

    interface View extends IBaseView {
        void showInnerInfo(List<InnerInfo> innerInfoList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getInnerInfoFromDB(int pageFromZero);
    }
}
