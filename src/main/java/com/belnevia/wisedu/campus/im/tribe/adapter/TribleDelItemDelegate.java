/*
 * Item delegate that draws a tribe member as nothing but an avatar image. The image is loaded from
 * the member's img, and its userRole is passed along to the loader.
 */
package com.belnevia.wisedu.campus.im.tribe.adapter;

import android.widget.ImageView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class TribleDelItemDelegate implements ItemViewDelegate<TribeUserVo> {
    public TribleDelItemDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_tribe_member_avatar;
    }

    @Override
    public boolean isForViewType(TribeUserVo item, int position) {
        // Accepts every item, so it is the only view type TribleDelAdapter ever uses.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final TribeUserVo tribeUserVo, final int position) {
        ImageView headImg = holder.getView(R.id.head);
        ImageLoaderUtil.displayAvatar(tribeUserVo.img, headImg, tribeUserVo.userRole);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
