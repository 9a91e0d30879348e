/*
 * Renders a link element as its title plus the raw URL text. Tapping the content area passes the
 * URL to the app's URL-based jump helper, using the topmost activity.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描述：链接节点
 */
public class GuideLinkDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_link;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        // Matches the type "link" in any case; a null type matches nothing.
        return "link".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        // The URL is shown exactly as stored. Unlike the download row, no scheme is added here,
        // either for display or for the jump.
        holder.setText(R.id.tv_name, elementListEntity.getContentStr())
                .setText(R.id.tv_link, elementListEntity.getUrl())
                .setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read again at tap time. A null or empty URL, or no top
                        // activity, makes the tap do nothing.
                        if (!TextUtils.isEmpty(elementListEntity.getUrl())) {
                            Activity currentActivity = PermissionInit.getTopActivity();
                            if (null != currentActivity) {
                                JumpUtils.jumpByUrl(currentActivity, elementListEntity.getUrl());
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
