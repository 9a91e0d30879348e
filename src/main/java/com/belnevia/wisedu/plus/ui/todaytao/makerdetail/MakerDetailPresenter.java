/*
 * Presenter for the maker detail screen. It sends each contract request through makeRequest using
 * the inherited mBaseMakerApi and turns each response into one view callback. When loading the
 * detail, two specific error messages map to their own view states, and any other failure is
 * reported as a null detail. For likes, comments and deletions, successes go to the view. Failures
 * go to the generic API error alert, except for posting and replying, which pass the raw message
 * to commentErrorMsg.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerdetail;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.MakerDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MakerDetailPresenter extends BasePresenter<MakerDetailContract.View> implements MakerDetailContract.Presenter {

    MakerDetailPresenter(@NonNull MakerDetailContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getMakerDetail(String productId) {
        makeRequest(mBaseMakerApi.getMakerDetail(productId), new BaseObserver<MakerDetail>() {
            @Override
            public void onNextDo(MakerDetail makerDetail) {
                if (mBaseView != null) {
                    mBaseView.showMakerDetail(makerDetail);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Each branch compares the full code-and-text message, ignoring case; code 6110
                // leads to showMakerNotEnable and 6111 to showMakerNotSell, and neither branch
                // alerts.
                if ("6110,你的学校暂未开通今日淘服务".equalsIgnoreCase(e.getMessage())) {
                    mBaseView.showMakerNotEnable();
                } else if ("6111,该商品不在本校售卖哦".equalsIgnoreCase(e.getMessage())) {
                    mBaseView.showMakerNotSell();
                } else {
                    // Any other failure raises an alert and is then reported as a null detail, so
                    // showMakerDetail must accept null.
                    alertApiErrorMsg(mBaseView, e);
                    mBaseView.showMakerDetail(null);
                }
            }
        });
    }

    @Override
    public void getPraiseList(String productId, int offset) {
        // 20 is the page size; offset is passed through unchanged.
        makeRequest(mBaseMakerApi.getLikeList(productId, 20, offset), new BaseObserver<List<UserSimple>>() {
            @Override
            public void onNextDo(List<UserSimple> userSimpleList) {
                mBaseView.showPraiseList(userSimpleList);
            }
        });
    }

    @Override
    public void getCommentList(String productId, long newestTimeValue) {
        // Comments use the same page size of 20 but page by the newestTimeValue time cursor
        // instead of an offset.
        makeRequest(mBaseMakerApi.getCommentList(productId, 20, newestTimeValue), new BaseObserver<List<Comment>>() {
            @Override
            public void onNextDo(List<Comment> comments) {
                mBaseView.showCommentList(comments);
            }
        });
    }

    @Override
    public void makerLike(String productId) {
        makeRequest(mBaseMakerApi.makerLike(productId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // DO and UNDO tell the view which toggle succeeded; they are the only values
                // passed to showPraiseResult.
                mBaseView.showPraiseResult("DO");
            }

            // Overriding without super leaves only the API error alert for a failed like; the same
            // holds for unlike below.
            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void makerUnLike(String productId) {
        makeRequest(mBaseMakerApi.makerUnLike(productId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                mBaseView.showPraiseResult("UNDO");
            }

            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void publishMakerComment(final String productId, final String content, final String imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("content", content);
        // A null imgUrls is sent as an empty string, but the view callback below still receives
        // the original value, which may be null.
        params.put("imgUrls", imgUrls == null ? "" : imgUrls);

        makeRequest(mBaseMakerApi.publishMakerComment(params), new BaseObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult commonResult) {
                mBaseView.comment(commonResult, content, imgUrls);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the raw message is shown; the view call is skipped
                // when mBaseView is null.
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.commentErrorMsg(e.getMessage());
                }
            }
        });
    }

    @Override
    public void delMakerComment(final String commentId) {
        // TextUtils.isEmpty covers both null and empty ids; these produce a local warning and no
        // request.
        if (TextUtils.isEmpty(commentId)) {
            mBaseView.alertWarn("评论id为空");
            return;
        }
        makeRequest(mBaseMakerApi.delComment(commentId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                mBaseView.delComment(commentId);
            }

            @Override
            public void onError(Throwable e) {
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void replyMakerComment(final String productId, final UserSimple replyCommenter, final String content, final String imgUrls, String replyId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("replyId", replyId);
        params.put("content", content);
        params.put("imgUrls", imgUrls);
        // replyCommenter is dereferenced here, so it must not be null; its id becomes replyUserId,
        // and the same object is passed back to the view on success.
        params.put("replyUserId", replyCommenter.id);

        makeRequest(mBaseMakerApi.replyMakerComment(params), new BaseObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult commonResult) {
                mBaseView.replyComment(replyCommenter, commonResult, content, imgUrls);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.commentErrorMsg(e.getMessage());
                }
            }
        });
    }
}
