/*
 * Contract for the hot list screen: getHotList takes an isYesterday flag next to a separate
 * getYesterdayHotList, and doRedListLike reports the position and type back through showLike.
 */
package com.belnevia.wisedu.user.redlist;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.user.bean.UserHotListVo;

public interface RedListContract {

    interface View extends IBaseView {

        void showHotlist(UserHotListVo userVo);

        void showYesterdayHotlist(UserHotListVo userVo);

        void showLike(int position, String type);
    }

    interface Presenter extends IBasePresenter<View> {

        void getHotList(boolean isYesterday);

        void getYesterdayHotList();

        void doRedListLike(int position, boolean isYesterday, String userId, String type);
    }
}
