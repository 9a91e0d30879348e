/*
 * Binds each comment row and decides for each row whether the delete control shows, by comparing
 * the comment's user id with the current user read from the local user-info store. A tap on delete
 * hands the comment's id to the OnDelete callback given at construction; this adapter removes
 * nothing itself.
 */
package com.ixsalio.zzxx.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.db.bean.UserInfoDaoBean;
import zzxx.db.dao.UserInfoDao;

import zzxx.bean.CommentBean;

/**
 * Course comments; the signed-in user's own comments carry a delete button.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean.CommentListBean, BaseViewHolder> {
    private final OnDelete onDelete;

    public interface OnDelete {
        void onClick(int id);
    }

    public CommentAdapter(int layoutResId, @Nullable List<CommentBean.CommentListBean> data, OnDelete onDelete) {
        super(layoutResId, data);
        this.onDelete = onDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean.CommentListBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The teacher tag appears only for comments whose type is 1.
        helper.setVisible(R.id.tv_teacher_tag, item.getCommentsType() == 1);
        ((RatingBar) helper.getView(R.id.rb_comment)).setRating(item.getLevel());
        Glide.with(mContext).load(item.getHeadUrl()).placeholder(R.drawable.example2).into((ImageView) helper.getView(R.id.iv_head));
        UserInfoDaoBean user = UserInfoDao.getInstence().getCurrentUserInfo();
        // A comment counts as the user's own only when a user is signed in and the comment has a
        // non-empty user id equal to theirs; a missing user or an empty id hides delete.
        boolean own = user != null && !TextUtils.isEmpty(item.getUserId()) && item.getUserId().equals(user.getUserId());
        View delete = helper.getView(R.id.tv_delete);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, replacing the one from the row's previous item,
        // so a tap reports the id of the comment currently shown.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete.onClick(item.getId());
            }
        });
    }
}
