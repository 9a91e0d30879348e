/*
 * Renders feed items whose freshStructType is "CUSTOM" into the link layout and wires taps on the
 * card. isForViewType selects the item. convert first runs the inherited convertData, then fills
 * the link area from item.customRes. When linkFreshId is empty, a "price" query parameter in
 * linkUrl switches the card from the plain title block to a title-plus-price block; when
 * linkFreshId is set, the plain block is always used. A tap opens the consult detail screen for a
 * linked fresh id, and otherwise jumps to linkUrl.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class CustomItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {


    /**
     * Compared by calling equals on the constant, so a null freshStructType fails the match
     * instead of throwing.
     */
    private static final String STRUCT_TYPE = "CUSTOM";

    public CustomItemDelegate(Activity context, OnClassmateListener l) {
        super(context, l);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.link_item_delegate;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && STRUCT_TYPE.equals(item.freshStructType);
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem item, int position) {
        if (item != null) {
            convertData(holder, item, position);
            final FreshCustomRes customRes = item.customRes;
            if (customRes != null) {
                TextView textView = ((TextView) holder.getView(R.id.link_content));
                // Without linkFreshId the item is a plain link: the icon falls back to
                // default_link when there is no image, and which text block is shown depends on a
                // price in the URL.
                if (TextUtils.isEmpty(customRes.linkFreshId)) {
                    if (TextUtils.isEmpty(customRes.img)) {
                        holder.setImageResource(R.id.link_icon, R.drawable.default_link);
                    } else {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(customRes.img), R.id.link_icon);
                    }

                    String price = null;
                    if (!TextUtils.isEmpty(customRes.linkUrl)) {
                        Uri uri = Uri.parse(customRes.linkUrl);
                        price = uri.isHierarchical() ? uri.getQueryParameter("price") : null;
                    }

                    if (TextUtils.isEmpty(price)) {
                        holder.setVisible(R.id.frame_consult_list, true);
                        holder.setVisible(R.id.linear_tao_list, false);
                        textView.setText(customRes.title);
                    } else {
                        holder.setVisible(R.id.frame_consult_list, false);
                        holder.setVisible(R.id.linear_tao_list, true);
                        holder.setText(R.id.tao_title_list, customRes.title);
                        holder.setText(R.id.tao_share_price_list, price);
                    }
                } else {

                    // The placeholder is set first, so share_no_img stays visible unless an image
                    // URL is present and loads over it.
                    holder.setImageResource(R.id.link_icon, R.drawable.share_no_img);
                    if (!TextUtils.isEmpty(customRes.img)) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(customRes.img), R.id.link_icon);
                    }
                    holder.setVisible(R.id.frame_consult_list, true);
                    holder.setVisible(R.id.linear_tao_list, false);
                    textView.setText(customRes.title);

                }
                if (customRes.hasVideo()) {
                    holder.setVisible(R.id.custom_consult_video_mark, true);
                } else {
                    holder.setVisible(R.id.custom_consult_video_mark, false);
                }
                holder.setOnClickListener(R.id.linear_link, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            // The click handler reads customRes again when tapped, and its
                            // linkFreshId check matches the one used during binding, so the action
                            // fits the layout that was chosen.
                            FreshCustomRes customRes = item.customRes;
                            if (customRes != null) {
                                if (!TextUtils.isEmpty(customRes.linkFreshId)) {
                                    Goto.gotoConsultDetailActivity(context, customRes.linkUrl, customRes.linkFreshId);
                                } else {
                                    if (!TextUtils.isEmpty(customRes.linkUrl)) {
                                        JumpUtils.jumpByUrl(context, customRes.linkUrl, true, "同学圈");
                                    }
                                }
                            }
                        }
                    }
                });

            } else {
                ((TextView) holder.getView(R.id.link_content)).setText("");
                // With no customRes, every part of the card is reset so that a reused holder does
                // not keep the previous item's title, icon, price block or video mark.
                holder.setImageResource(R.id.link_icon, R.drawable.default_link);
                holder.setVisible(R.id.frame_consult_list, true);
                holder.setVisible(R.id.linear_tao_list, false);
                holder.setVisible(R.id.custom_consult_video_mark, false);
            }
        }

    }

}
