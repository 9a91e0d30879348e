/*
 * Pairs the recommend page with its presenter. Each presenter call fetches one block of the page:
 * the topic, its posters, cards, market items, recommend info and the recommend list. Each block
 * comes back later through the show method of the same name on the view. No presenter call returns
 * a value, so the view must accept results in any order.
 */
package com.belnevia.wisedu.consult.activity;

import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.user.bean.CardBean;
import com.belnevia.wisedu.user.bean.ConsultBean;
import com.belnevia.wisedu.user.bean.RecommendInfo;
import com.belnevia.wisedu.user.bean.TopicBean;
import java.util.List;

interface RecommendContract {

    interface View extends IBaseView {
        void showTopicBean(TopicBean topicBean);
        void showPoster(List<Poster> list);
        void showCardList(List<CardBean> cardList);
        void showRecommendInfo(RecommendInfo info);
        void showPullRecommendInfo(RecommendInfo info);
        void showRecommendList(boolean isPull, ConsultBean bean);
        void showTaoList(List<TodayTao> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void getTopicBean(String topicId, int start);
        void getTopicPoster(String topicId);
        void getCardList();
        void getTaoList();
        void getRecommendInfo(String topicId, int start, long version, String agencyUrl);
        void getPullRecommendInfo(String topicId, int start, long version, String agencyUrl);
        void getRecommendList(boolean isPullBottom, long version);
    }
}
