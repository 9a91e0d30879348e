/*
 * Lists members awaiting review with name, phone, a checkbox and a round avatar. Edit, reject and
 * agree taps go to the adapter's child-click listener. Checkbox changes go to the
 * OnCheckChangeListener set through setOnCheckedChangeListener.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;

import java.util.ArrayList;

import zzxx.bean.MemberCheckBean;

/**
 * @name MembersAdapter
 * @desc 成员管理
 */
public class MembersAdapter extends BaseQuickAdapter<MemberCheckBean.DatasBean.MemberChecksBean, BaseViewHolder> {
    private OnCheckChangeListener listener;

    public MembersAdapter(int layoutResId, @Nullable ArrayList<MemberCheckBean.DatasBean.MemberChecksBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberCheckBean.DatasBean.MemberChecksBean item) {
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.btn_reject);
        helper.addOnClickListener(R.id.btn_agree);
        helper.setText(R.id.tv_name, item.getRemarks());
        helper.setText(R.id.tv_phone, item.getPhone());
        // The old listener is cleared before setting the checked state. Otherwise, restoring a
        // recycled row's checkbox would fire the previous row's callback.
        helper.setOnCheckedChangeListener(R.id.check_box, null);
        helper.setChecked(R.id.check_box, item.isChecked());
        helper.setOnCheckedChangeListener(R.id.check_box, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is called without a null check, so setOnCheckedChangeListener must
                // be called before the user can toggle any box.
                listener.onCheckedChanged(isChecked, helper.getAdapterPosition());
            }
        });
        ImageView mImageView = helper.getView(R.id.iv_avatar);
        // Avatars are circle-cropped; the default avatar is shown while loading and when loading
        // fails.
        Glide.with(mContext).load(item.getHeadUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into(mImageView);
    }

    public void setOnCheckedChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckedChanged(boolean isChecked, int position);
    }
}
