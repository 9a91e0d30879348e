/*
 * Binds each SchoolItemBean to a list row: the school name as text and its icon URL loaded by
 * Glide into a circular image view. When the load fails, Glide shows default_school_icon instead.
 */
package com.belnevia.wisedu.user.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.SchoolItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChooseSchAdapter extends BaseQuickAdapter<SchoolItemBean, BaseViewHolder> {
    public ChooseSchAdapter(int layoutResId, @Nullable List<SchoolItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolItemBean item) {
        helper.setText(R.id.tv_sch_name, item.getName());
        CircleImageView img_icon = helper.getView(R.id.iv_sch_cover);
        Glide.with(mContext)
                .load(item.getIconUrl())
                .error(R.drawable.default_school_icon)
                .into(img_icon);
    }
}
