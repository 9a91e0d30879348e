/*
 * Contract between the classmate circle View and its Presenter: each Presenter request has a View
 * show method that receives its result, for example getHotList with showHotList or delFresh with
 * showDelFresh.
 */
package com.belnevia.wisedu.user.classmate;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.user.bean.ClassmateCircleBean;
import com.belnevia.wisedu.user.bean.ReplyMsgBean;
import com.belnevia.wisedu.user.bean.UserHotListVo;

import java.util.List;

public interface ClassmateCircleContract {

    interface View extends IBaseView {

        void showHotList(UserHotListVo userVo);

        void showYesterdayHotList(UserHotListVo userVo);

        void showFreshReply(ReplyMsgBean replyMsg);

        void showClassmateCircleData(ClassmateCircleBean bean);

        void showFreshList(List<FreshItem> freshItems);

        void showCollect(int position, String toggle);

        void showDelFresh(int position);

        void showReportFresh();
    }

    interface Presenter extends IBasePresenter<View> {

        void getHotList();

        void getYesterdayHotList();

        /**
         * Both list loads take the same limits and timeValue pair, the long paging value that
         * FreshCollectVo also carries.
         */
        void getFreshList(int limits, long timeValue);

        void getClassmateCircleData(int limits, long timeValue);

        /**
         * position goes in with the request and comes back through showCollect or showDelFresh, so
         * the View can update that row.
         */
        void getCollect(int position, String freshId, String toggle);

        void delFresh(int position, String freshId);

        void reportFresh(String freshId, String reportContent);

        void getReplyMsg();
    }
}
