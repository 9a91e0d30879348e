package com.belnevia.wisedu.campus.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;

public class FollowBtn extends RelativeLayout{
    private View mFollowBtn;
    private View mCancelBtn;
    private String mUserId;

    public FollowBtn(Context context) {
        super(context);
        init(context, null);
    }

    public FollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View inflate = inflate(context, R.layout.ui_follow_btn, this);
        mFollowBtn = inflate.findViewById(R.id.tv_follow);//关注TextView
        mCancelBtn = inflate.findViewById(R.id.tv_cancle_follow);//取消关注
    }

    /**
     * 配置控件
     * @param userId 作者Id，与当前用户相同时隐藏控件
     * @param isFollowed 是否已关注
     */
    public void config(String userId, boolean isFollowed) {
        String currentUserId = CacheFactory.loadSpCache("user_id",String.class,"");
        if(!TextUtils.isEmpty(currentUserId)){
            if(currentUserId.equals(userId)){
                setVisibility(GONE);//屏蔽自己的关注，取消关注
                return;
            }else{
                setVisibility(VISIBLE);
            }
        }
        mFollowBtn.setVisibility(isFollowed ? GONE : VISIBLE);
        mCancelBtn.setVisibility(isFollowed ? VISIBLE : GONE);
    }
}
