package com.belnevia.wisedu.user.like;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public interface LikeContract {

    interface View extends IBaseView {

        /**
         * isLike is true when the server took the toggle, false when the request failed.
         */
        void showLikeState(boolean isLike, PublishResult publishResult, ViewHolder holder, Object tag);
    }

    interface Presenter extends IBasePresenter<View> {

        void doLike(String likeType, ViewHolder holder, Object tag, String id);
    }
}
