package com.belnevia.wisedu.plus.ui.mediainnerinfo;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.MediaBasicInfo;
import java.util.List;

interface MediaInnerInfoContract {

    interface View extends IBaseView {
        void showMediaInnerInfo(List<InnerInfo> innerInfoList);
        void showMediaInnerInfoAll(List<InnerInfo> innerInfoList);
        void showMediaBasicInfo(MediaBasicInfo mediaBasicInfo);
    }

    interface Presenter extends IBasePresenter<View> {
        void getMediaInnerInfoFromDB(int page, String creatorUserId);
        void getMediaInnerInfoAllFromDB();
        void getMediaBasicInfo(String creatorUserId);
    }
}
