/*
 * Renders a phone element as its number text. Tapping it opens the dialer prefilled with that
 * number through the topmost activity. ACTION_DIAL only fills in the number; the user still has to
 * place the call.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描述：电话节点
 */
public class GuideTelDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_tel;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        return "tel".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        // The number is copied into a final local at bind time, so the listener dials the value
        // from this bind even if the element changes later.
        final String tel = elementListEntity.getContentStr();
        holder.setText(R.id.tv_name, tel)
                .setOnClickListener(R.id.tv_name, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The URI is built by plain concatenation, so a content string of "12345"
                        // becomes "tel:12345".
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        // The flag asks for the dialer to start in a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Activity currentActivity = PermissionInit.getTopActivity();
                        if (null != currentActivity) {
                            currentActivity.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
