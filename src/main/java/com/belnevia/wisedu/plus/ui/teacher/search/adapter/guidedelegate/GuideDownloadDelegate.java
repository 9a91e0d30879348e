/*
 * Renders an attachment element as an icon and a name; tapping the download area opens or
 * downloads the file through the topmost activity. The URL is read when the user taps, not when
 * the row is bound. A URL without a scheme gets one added before the hand-off.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描述：下载节点
 */
public class GuideDownloadDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_download;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        // Matches only the type "download", in any case, such as "Download" or "DOWNLOAD". A null
        // type gives false.
        return "download".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        // A null holder or element returns at once, so the row's views and listener stay as the
        // last bind left them.
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        holder.loadImage(elementListEntity.getIcon(), R.id.iv_icon)
                .setText(R.id.tv_name, elementListEntity.getContentStr())
                .setOnClickListener(R.id.ll_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = elementListEntity.getUrl();
                        // The activity is looked up at tap time from the permission helper, not
                        // taken from the view's context. When it is null, the tap opens nothing
                        // and shows no toast.
                        Activity currentActivity = PermissionInit.getTopActivity();
                        if (!TextUtils.isEmpty(url)) {
                            // 没有协议头时默认补 https
                            if (!url.startsWith("http")) {
                                url = "https://" + url;
                            }
                            if (null != currentActivity) {
                                CommonUtils.openOrDownloadAttachment(currentActivity, url, elementListEntity.getContentStr());
                            }
                        } else if (null != currentActivity) {
                            // A null or empty URL shows a short toast instead of opening anything.
                            Toast.makeText(currentActivity, "没有下载地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
