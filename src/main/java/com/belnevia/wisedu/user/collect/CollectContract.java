/*
 * Contract for the collect list: getCollectList pages with limits and timeValue and answers
 * through showCollectList; getCollect toggles one item and reports its position through
 * showCollect.
 */
package com.belnevia.wisedu.user.collect;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.user.bean.FreshCollectVo;

import java.util.List;

public interface CollectContract {

    interface View extends IBaseView {

        void showCollectList(List<FreshCollectVo> freshCollectVoList);

        void showCollect(int position);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCollectList(int limits, long timeValue);

        void getCollect(int position, String freshId, String toggle);
    }
}
