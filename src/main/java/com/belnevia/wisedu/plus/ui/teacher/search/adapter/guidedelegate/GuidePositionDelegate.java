/*
 * Renders an address element as a tappable name. A tap opens the container activity hosting the
 * navigation fragment, passing the element's coordinates and content text as intent extras.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.teacher.navi.NaviBaiduFragment;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描述：地址节点
 */
public class GuidePositionDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_position;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        // Matches the type "position" in any case; a null type matches nothing.
        return "position".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        // The label prefers positionName and falls back to contentStr when that is null or empty.
        // For example, a positionName of "" with a contentStr of "Room 101" shows "Room 101".
        if (!TextUtils.isEmpty(elementListEntity.getPositionName())) {
            holder.setText(R.id.tv_name, elementListEntity.getPositionName());
        } else {
            holder.setText(R.id.tv_name, elementListEntity.getContentStr());
        }
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity currentActivity = PermissionInit.getTopActivity();
                if (null != currentActivity) {
                    // The extras use the keys "latitude", "longitude" and "address_name".
                    // address_name always takes contentStr, even when the label showed
                    // positionName.
                    currentActivity.startActivity(ContainerActivity.getIntent(currentActivity, NaviBaiduFragment.class)
                            .putExtra("latitude", elementListEntity.getLatitude())
                            .putExtra("longitude", elementListEntity.getLongitude())
                            .putExtra("address_name", elementListEntity.getContentStr()));
                }
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
