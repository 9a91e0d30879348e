package com.belnevia.wisedu.user.like;

import android.app.Activity;

import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a like or unlike toggle for one item and reports the outcome to the view. Only one error
 * message gets a toast.
 */
public class LikePresenter extends BasePresenter<LikeContract.View> implements LikeContract.Presenter {

    public LikePresenter(LikeContract.View view) {
        mBaseView = view;
    }

    @Override
    public void doLike(String likeType, final ViewHolder holder, final Object tag, String id) {
        Map<String, String> para = new HashMap<>(2);
        para.put("toggle", likeType);
        para.put("id", id);
        makeRequest(mBaseUserApi.doLike(para), new BaseObserver<PublishResult>() {
            @Override
            public void onError(Throwable t) {
                // The view may already be detached when the response arrives.
                if (mBaseView == null) {
                    return;
                }
                // Only this exact server message shows a toast; every error reports a failed
                // toggle to the view.
                if ("2202,fresh_not_exist".equals(t.getMessage())) {
                    Activity activity = PermissionInit.getTopActivity();
                    if (activity != null) {
                        CpdailyToast.warnToast(activity, "新鲜事不存在");
                    }
                }
                mBaseView.showLikeState(false, null, holder, tag);
            }

            @Override
            public void onNextDo(PublishResult publishResult) {
                // The check only covers a detached view.
                if (mBaseView == null) {
                    return;
                }
                mBaseView.showLikeState(true, publishResult, holder, tag);
            }
        });
    }
}
