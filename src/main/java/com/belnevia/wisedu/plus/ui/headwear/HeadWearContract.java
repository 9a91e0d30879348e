package com.belnevia.wisedu.plus.ui.headwear;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.HeadWearBean;
import com.belnevia.wisedu.plus.model.Statistic;
import com.module.basis.comm.publicclazz.TopknotVo;
import java.util.List;
import java.util.Map;

interface HeadWearContract {

    interface View extends IBaseView {
        void showUserStatics(Statistic statistic);
        void showHeadWearInfo(HeadWearBean bean);
        void showBuyheadWearResult(boolean isScuess);
        void showMyTopknotList(List<TopknotVo> list);
        void showTopknotList(List<TopknotVo> list);
        void showUpdateResult(boolean isScuess);
    }

    interface Presenter extends IBasePresenter<View> {
        void userBuyHeadWear(Map<String, String> params);
        void getMyTopknotList();
        void getTopknotList(int limits, int offset);
        void getHeadWearInfo(String userId);
        void getUserStatisc(String userId);
        void updateUserInfo(Map<String, String> params);
    }
}
