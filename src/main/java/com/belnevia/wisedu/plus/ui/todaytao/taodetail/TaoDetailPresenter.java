/*
 * Carries out the listing detail screen's requests and pushes each result to the view supplied at
 * construction. Each method builds its form parameters, passes the matching API observable from
 * the base class's tao or user API to makeRequest, and handles the outcome in a BaseObserver
 * callback. On success the callback forwards either the response or the caller's own input to the
 * view. Error handling varies: several calls override onError to alert, report or branch on the
 * message, and the rest keep the base observer's behaviour.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taodetail;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only shared state is the inherited mBaseView, which every callback reads when its response
 * arrives.
 */
class TaoDetailPresenter extends BasePresenter<TaoDetailContract.View> implements TaoDetailContract.Presenter {

    /**
     * Storing the view here is required before any request, since callbacks dereference mBaseView
     * without a later setter in this class.
     */
    TaoDetailPresenter(@NonNull TaoDetailContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getTaoDetail(String wid) {
        // Only getTaoDetail and getScore check mBaseView for null on success, so they tolerate a
        // view cleared before the response.
        makeRequest(mBaseTaoApi.getTao(wid), new BaseObserver<TodayTao>() {
            @Override
            public void onNextDo(TodayTao tao) {
                if (mBaseView != null) {
                    mBaseView.showTaoDetail(tao);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base error handling runs first, then the whole message is compared
                // case-insensitively against two fixed code-prefixed texts.
                super.onError(t);
                if ("6110,你的学校暂未开通今日淘服务".equalsIgnoreCase(t.getMessage())) {
                    mBaseView.showTaoNotEnable();
                } else if ("6111,该商品不在本校售卖哦".equalsIgnoreCase(t.getMessage())) {
                    mBaseView.showTaoNotSell();
                } else {
                    alertApiErrorMsg(mBaseView, t);
                    mBaseView.showTaoDetail(null);
                }
            }
        });
    }

    @Override
    public void getPraiseList(String taoId, int lastOffset) {
        // Requests pages of 20, continuing from lastOffset; the list goes to the view unchanged,
        // possibly empty.
        makeRequest(mBaseTaoApi.getLikeList(taoId, 20, lastOffset), new BaseObserver<List<UserSimple>>() {
            @Override
            public void onNextDo(List<UserSimple> userSimpleList) {
                mBaseView.showPraiseList(userSimpleList);
            }
        });
    }

    @Override
    public void getCommentList(String taoId, long lastNewestTimeValue) {
        // The comment cursor is a long, unlike the int offset for likes, and it is passed straight
        // through with the same page size of 20.
        makeRequest(mBaseTaoApi.getCommentList(taoId, 20, lastNewestTimeValue), new BaseObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> comments) {
                mBaseView.showCommentList(comments);
            }
        });
    }

    @Override
    public void taoLike(final String taoId, final String toggle) {
        Map<String, String> params = new HashMap<>();
        params.put("taoId", taoId);
        params.put("toggle", toggle);
        makeRequest(mBaseTaoApi.taoLike(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                mBaseView.showPraiseResult(toggle);
            }

            // This override replaces the base error handling with a single alert shown through the
            // view.
            @Override
            public void onError(Throwable t) {
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

    @Override
    public void updateTaoStatus(String wid, final String status) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", wid);
        params.put("status", status);
        makeRequest(mBaseTaoApi.updateTaoStatus(params),
                new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        mBaseView.showStatusResult(status);
                    }
                });
    }

    @Override
    public void delTao(String wid) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", wid);
        makeRequest(mBaseTaoApi.delTao(params),
                new BaseObserver<CommonResult>() {
                    @Override
                    public void onNextDo(CommonResult o) {
                        mBaseView.delTaoSuccess();
                    }
                });
    }

    @Override
    public void polishTao(String wid) {
        Map<String, String> params = new HashMap<>();
        params.put("wid", wid);
        // isCost is always sent as "1" for every polish request.
        params.put("isCost", "1");
        makeRequest(mBaseTaoApi.polishTao(params),
                new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        mBaseView.showPolishSuccess();
                    }
                });
    }

    @Override
    public void publishTaoComment(final String taoId, final String content, final String imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("taoId", taoId);
        params.put("content", content);
        // A null imgUrls is sent as an empty string, but the view callback still receives the
        // original value, which may be null.
        params.put("imgUrls", imgUrls == null ? "" : imgUrls);
        makeRequest(mBaseTaoApi.publishTaoComment(params), new BaseObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult result) {
                mBaseView.comment(result, content, imgUrls);
            }

            @Override
            public void onError(Throwable t) {
                // After the base handling, the raw exception message goes to commentErrorMsg;
                // getMessage may return null.
                super.onError(t);
                mBaseView.commentErrorMsg(t.getMessage());
            }
        });
    }

    @Override
    public void delComment(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        makeRequest(mBaseTaoApi.delComment(params), new BaseObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult result) {
                mBaseView.delComment(result);
            }

            // Deletion failures only raise the alert; delComment on the view is not called.
            @Override
            public void onError(Throwable t) {
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }

    @Override
    public void replyTaoComment(final UserSimple replyCommenter, String commentId, final String content, final String imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("content", content);
        // Unlike publishTaoComment, imgUrls is put into the map as given, including null.
        params.put("imgUrls", imgUrls);
        makeRequest(mBaseTaoApi.replyTaoComment(params), new BaseObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult result) {
                mBaseView.replyComment(replyCommenter, result, content, imgUrls);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mBaseView.commentErrorMsg(t.getMessage());
            }
        });
    }

    @Override
    public void getScore() {
        // The score is fetched for the signed-in user's id from SystemManager, so it does not
        // depend on the listing shown.
        makeRequest(mBaseUserApi.getStatistic(SystemManager.getInstance().getUserId()), new BaseObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (mBaseView != null) {
                    mBaseView.showScore(statistic.getScore());
                }
            }
        });
    }
}
