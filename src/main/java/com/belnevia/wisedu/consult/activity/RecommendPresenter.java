/*
 * Loads a recommendation feed for a view, either as single requests sent through makeRequest or as
 * combined loads that zip several API calls into one RecommendInfo or ConsultBean. In the combined
 * loads, each source swaps an error for a wrapper holding a default value and is then mapped by
 * WrapperFun, so a single failing request does not fail the whole load. Results reach the view on
 * the Android main thread, and only while mBaseView is non-null. Whether an agency URL is given
 * decides whether a welfare product list is fetched as well.
 */
package com.belnevia.wisedu.consult.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.plus.model.WrapperFun;
import com.belnevia.wisedu.plus.model.WrapperWelfare;
import com.belnevia.wisedu.plus.model.WrapperWelfareFun;
import com.belnevia.wisedu.user.bean.CardBean;
import com.belnevia.wisedu.user.bean.ConsultBean;
import com.belnevia.wisedu.user.bean.RecommendInfo;
import com.belnevia.wisedu.user.bean.TopicBean;
import com.belnevia.wisedu.user.bean.WelfareAgencyBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter<RecommendContract.View> implements RecommendContract.Presenter {

    public RecommendPresenter(RecommendContract.View view){
        this.mBaseView = view;
    }


    @Override
    public void getTopicBean(String topicId, int start) {
        // Passes the fixed value 10 together with the caller's start offset for the given topic.
        makeRequest(mBaseUserApi.getTopicBean(topicId,10,start),new BaseObserver<TopicBean>(){
            @Override
            public void onNextDo(TopicBean bean) {
                if (mBaseView != null){
                    mBaseView.showTopicBean(bean);
                }
            }

            // On failure the view gets a null bean, so its refresh indicator still stops.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null){
                    mBaseView.showTopicBean(null);
                }
            }
        });
    }

    @Override
    public void getTopicPoster(String topicId) {
        // Fetches the topic's banner posters. No onError override is made here, so a failure is
        // handled only by BaseObserver's default.
        makeRequest(mBaseUserApi.getServiceBanner(topicId),new BaseObserver<List<Poster>>(){
            @Override
            public void onNextDo(List<Poster> posters) {
                if (mBaseView != null){
                    mBaseView.showPoster(posters);
                }
            }
        });
    }

    @Override
    public void getCardList() {
        // The view always gets a non-null list. A null payload and a failed request both become an
        // empty list, so showCardList never has to check for null.
        makeRequest(mBaseUserApi.showHomeCardDisplay(),new BaseObserver<List<CardBean>>(){
            @Override
            public void onNextDo(List<CardBean> cardBeans) {
                if (mBaseView != null){
                    // Replaces a null payload before it reaches the view.
                    if (cardBeans == null){
                        cardBeans = new ArrayList<>();
                    }

                    mBaseView.showCardList(cardBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null){
                    mBaseView.showCardList(new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void getTaoList() {
        // Uses fixed arguments: an empty string, 10, 0, 2 and null. Unlike getCardList, no onError
        // override is made, so this class does not tell the view about a failure.
        makeRequest(mBaseTaoApi.getTaoList("",10,0,2,null),new BaseObserver<List<TodayTao>>(){
            @Override
            public void onNextDo(List<TodayTao> taos) {
                if (mBaseView != null){
                    mBaseView.showTaoList(taos);
                }
            }
        });
    }

    @Override
    public void getRecommendInfo(String topicId, int start, long version, String agencyUrl) {
        // These empty lists are made fresh on each call, and they serve as fallbacks when a source
        // fails. The same defaultFreshItems instance backs both the top-list fallback and the
        // recommend-list fallback.
        List<TodayTao> defaultTaos = new ArrayList<>(0);
        List<FreshItem> defaultFreshItems = new ArrayList<>(0);

        // TextUtils.isEmpty is true for both null and "". In that case a four-source zip without
        // welfare data is used; otherwise the welfare product list from agencyUrl is added as a
        // fifth source.
        if (TextUtils.isEmpty(agencyUrl)){
            // zip emits only once every source has emitted, which is why each source has an
            // onErrorReturnItem fallback. A failed topic request therefore supplies a wrapper
            // around an empty TopicBean instead of ending the stream. The source order here must
            // match the parameter order of apply.
            Observable observable = Observable
                    .zip(mBaseUserApi.getTopicBean(topicId,10,start).onErrorReturnItem(new Wrapper<TopicBean>(new TopicBean())).map(new WrapperFun<TopicBean>()),
                            mBaseTaoApi.getTaoList("",10,0,2,null).onErrorReturnItem(new Wrapper<List<TodayTao>>(defaultTaos)).map(new WrapperFun<List<TodayTao>>()),
                            mBaseUserApi.getTopInfoList().onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            mBaseUserApi.getInfoRecommendList(10,version).onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            new Function4<TopicBean, List<TodayTao>, List<FreshItem>, List<FreshItem>, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(TopicBean topicBean, List<TodayTao> taos, List<FreshItem> topFreshItems, List<FreshItem> freshItems) throws Exception {
                                    // Merges the four results into one RecommendInfo. The welfare
                                    // list is not set on this path.
                                    RecommendInfo info = new RecommendInfo();
                                    info.setTopicBean(topicBean);
                                    info.setTaoList(taos);
                                    info.setTopFreshList(topFreshItems);
                                    info.setFreshItemList(freshItems);
                                    return info;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            // Subscribes directly instead of going through makeRequest. The threading comes from
            // the chain built above.
            observable.subscribe(new BaseObserver<RecommendInfo>(){
                @Override
                public void onNextDo(RecommendInfo info) {
                    if (mBaseView != null){
                        mBaseView.showRecommendInfo(info);
                    }
                }
            });

        }else{
            // Same as the branch above, with the welfare source inserted as the third argument.
            // That source uses WrapperWelfare and WrapperWelfareFun and yields an untyped Object,
            // which apply converts itself.
            Observable observable = Observable
                    .zip(mBaseUserApi.getTopicBean(topicId,10,start).onErrorReturnItem(new Wrapper<TopicBean>(new TopicBean())).map(new WrapperFun<TopicBean>()),
                            mBaseTaoApi.getTaoList("",10,0,2,null).onErrorReturnItem(new Wrapper<List<TodayTao>>(defaultTaos)).map(new WrapperFun<List<TodayTao>>()),
                            mBaseUserApi.getProductList(agencyUrl).onErrorReturnItem(new WrapperWelfare<Object>()).map(new WrapperWelfareFun<Object>()),
                            mBaseUserApi.getTopInfoList().onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            mBaseUserApi.getInfoRecommendList(10,version).onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            new Function5<TopicBean, List<TodayTao>, Object, List<FreshItem>, List<FreshItem>, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(TopicBean topicBean, List<TodayTao> taos, Object object, List<FreshItem> topFreshItems, List<FreshItem> freshItems) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    info.setTopicBean(topicBean);
                                    info.setTaoList(taos);
                                    info.setTopFreshList(topFreshItems);
                                    info.setFreshItemList(freshItems);
                                    // Converts the untyped payload into WelfareAgencyBean objects
                                    // by writing it out as JSON with fastjson and parsing that
                                    // text back. For example, a list of two maps becomes a list of
                                    // two beans. If either step throws, the exception is
                                    // swallowed, the welfare list stays unset, and the rest of
                                    // info is still delivered.
                                    try {
                                        String jsonWelfareList = JSON.toJSONString(object);
                                        List<WelfareAgencyBean> welfareList = JSON.parseArray(jsonWelfareList,WelfareAgencyBean.class);
                                        info.setWelfareList(welfareList);
                                    }catch (Exception e){}
                                    return info;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            observable.subscribe(new BaseObserver<RecommendInfo>(){
                @Override
                public void onNextDo(RecommendInfo info) {
                    if (mBaseView != null){
                        mBaseView.showRecommendInfo(info);
                    }
                }
            });
        }
    }

    @Override
    public void getPullRecommendInfo(String topicId, int start, long version, String agencyUrl) {
        // These fallbacks are fresh per call. One empty fresh-item list instance serves both
        // fresh-item sources.
        List<TodayTao> defaultTaos = new ArrayList<>(0);
        List<FreshItem> defaultFreshItems = new ArrayList<>(0);

        // A null or empty agencyUrl skips the welfare request; otherwise it is zipped in as the
        // third source.
        if (TextUtils.isEmpty(agencyUrl)){
            // Each source falls back to a default wrapper on error, so zip always gets all four
            // values. The result is then delivered on the main thread.
            Observable observable = Observable
                    .zip(mBaseUserApi.getTopicBean(topicId,10,start).onErrorReturnItem(new Wrapper<TopicBean>(new TopicBean())).map(new WrapperFun<TopicBean>()),
                            mBaseTaoApi.getTaoList("",10,0,2,null).onErrorReturnItem(new Wrapper<List<TodayTao>>(defaultTaos)).map(new WrapperFun<List<TodayTao>>()),
                            mBaseUserApi.getTopInfoList().onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            mBaseUserApi.getPullInfoRecommendList(10,version).onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            new Function4<TopicBean, List<TodayTao>, List<FreshItem>, List<FreshItem>, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(TopicBean topicBean, List<TodayTao> taos, List<FreshItem> topFreshItems, List<FreshItem> freshItems) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    info.setTopicBean(topicBean);
                                    info.setTaoList(taos);
                                    info.setTopFreshList(topFreshItems);
                                    info.setFreshItemList(freshItems);
                                    return info;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            observable.subscribe(new BaseObserver<RecommendInfo>(){
                @Override
                public void onNextDo(RecommendInfo info) {
                    if (mBaseView != null){
                        mBaseView.showPullRecommendInfo(info);
                    }
                }
            });

        }else{
            // The welfare source sits third, matching the Object parameter of apply below. The
            // other sources keep the same fallbacks as the four-source branch.
            Observable observable = Observable
                    .zip(mBaseUserApi.getTopicBean(topicId,10,start).onErrorReturnItem(new Wrapper<TopicBean>(new TopicBean())).map(new WrapperFun<TopicBean>()),
                            mBaseTaoApi.getTaoList("",10,0,2,null).onErrorReturnItem(new Wrapper<List<TodayTao>>(defaultTaos)).map(new WrapperFun<List<TodayTao>>()),
                            mBaseUserApi.getProductList(agencyUrl).onErrorReturnItem(new WrapperWelfare<Object>()).map(new WrapperWelfareFun<Object>()),
                            mBaseUserApi.getTopInfoList().onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            mBaseUserApi.getPullInfoRecommendList(10,version).onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            new Function5<TopicBean, List<TodayTao>, Object, List<FreshItem>, List<FreshItem>, RecommendInfo>() {
                                @Override
                                public RecommendInfo apply(TopicBean topicBean, List<TodayTao> taos, Object welfares, List<FreshItem> topFreshItems, List<FreshItem> freshItems) throws Exception {
                                    RecommendInfo info = new RecommendInfo();
                                    info.setTopicBean(topicBean);
                                    info.setTaoList(taos);
                                    info.setTopFreshList(topFreshItems);
                                    info.setFreshItemList(freshItems);
                                    // Turns the untyped welfare payload into WelfareAgencyBean
                                    // objects through a fastjson round trip. On any exception the
                                    // welfare list is left unset, while the topic, tao and fresh
                                    // lists are still delivered.
                                    try {
                                        String jsonWelfareList = JSON.toJSONString(welfares);
                                        List<WelfareAgencyBean> welfareList = JSON.parseArray(jsonWelfareList,WelfareAgencyBean.class);
                                        info.setWelfareList(welfareList);
                                    }catch (Exception e){}
                                    return info;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            observable.subscribe(new BaseObserver<RecommendInfo>(){
                @Override
                public void onNextDo(RecommendInfo info) {
                    if (mBaseView != null){
                        mBaseView.showPullRecommendInfo(info);
                    }
                }
            });
        }
    }

    @Override
    public void getRecommendList(boolean isPullBottom, long version) {
        // One empty list instance serves as the fallback for both zipped sources.
        List<FreshItem> defaultFreshItems = new ArrayList<>(0);
        if (isPullBottom){
            Observable observable = Observable
                    .zip(mBaseUserApi.getTopInfoList().onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            mBaseUserApi.getPullInfoRecommendList(10,version).onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            new BiFunction<List<FreshItem>, List<FreshItem>, ConsultBean>() {
                                @Override
                                public ConsultBean apply(List<FreshItem> fresh, List<FreshItem> recommend) throws Exception {
                                    ConsultBean consultBean = new ConsultBean();
                                    consultBean.setTopFreshList(fresh);
                                    consultBean.setFreshItemList(recommend);
                                    return consultBean;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            observable.subscribe(new BaseObserver<ConsultBean>(){
                @Override
                public void onNextDo(ConsultBean consultBean) {
                    if (mBaseView != null){
                        // Echoes isPullBottom back as true so the view can tell which kind of load
                        // finished.
                        mBaseView.showRecommendList(true,consultBean);
                    }
                }
            });
        }else{
            // Same as the branch above, but the recommend list comes from getInfoRecommendList.
            // Both sources fall back to the shared empty list on error.
            Observable observable = Observable
                    .zip(mBaseUserApi.getTopInfoList().onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            mBaseUserApi.getInfoRecommendList(10,version).onErrorReturnItem(new Wrapper<List<FreshItem>>(defaultFreshItems)).map(new WrapperFun<List<FreshItem>>()),
                            new BiFunction<List<FreshItem>, List<FreshItem>, ConsultBean>() {
                                @Override
                                public ConsultBean apply(List<FreshItem> fresh, List<FreshItem> recommend) throws Exception {
                                    ConsultBean consultBean = new ConsultBean();
                                    consultBean.setTopFreshList(fresh);
                                    consultBean.setFreshItemList(recommend);
                                    return consultBean;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            observable.subscribe(new BaseObserver<ConsultBean>(){
                @Override
                public void onNextDo(ConsultBean consultBean) {
                    if (mBaseView != null){
                        // Reports false here, matching the isPullBottom value that chose this
                        // branch.
                        mBaseView.showRecommendList(false,consultBean);
                    }
                }
            });
        }
    }
}
