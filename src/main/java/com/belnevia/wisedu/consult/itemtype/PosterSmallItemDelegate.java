/*
 * Renders a FreshItem's poster card as the small-image row, chosen only when the card's showType
 * equals "0". convert binds the title with setTextAndColor keyed by the card's open URL, the mark
 * text and the image, which still goes through getBigImageUrl. A click stores true under that URL
 * in InfoSpUtil, opens the URL through JumpUtils, then binds the title again with the same
 * arguments.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.bean.PosterCard;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描    述：自讯小图卡piece
 */
public class PosterSmallItemDelegate implements ItemViewDelegate<FreshItem> {

    private Context context;

    public PosterSmallItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_poster_small_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        if (item != null) {
            PosterCard posterCard = item.getPosterCard();
            // A null card or any showType other than "0", null included, returns false.
            return posterCard != null && TextUtils.equals(posterCard.getShowType(), "0");
        }

        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final FreshItem item, int position) {

        if (item != null) {
            final PosterCard posterCard = item.getPosterCard();
            if (posterCard != null) {
                holder.setTextAndColor(posterCard.getOpenUrl(), R.id.small_poster_title, posterCard.getTitle());
                holder.setText(R.id.small_poster_mark, posterCard.getMark());
                // A null or empty image loads "" instead of converting the path.
                if (TextUtils.isEmpty(posterCard.getImg())) {
                    holder.loadConsultImage("", R.id.small_poster_img);
                } else {
                    holder.loadConsultImage(ImageLoaderUtil.getBigImageUrl(posterCard.getImg()), R.id.small_poster_img);
                }

                holder.setOnClickListener(R.id.poster_small_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is keyed by the open URL, so cards that share a URL share it.
                        InfoSpUtil.putBoolean(posterCard.getOpenUrl(), true);
                        // Passes an empty string and the fixed source label "首页卡片位" along with the
                        // URL.
                        JumpUtils.jumpByUrl(context, posterCard.getOpenUrl(), "", "首页卡片位");
                        // Re-binds the title after the flag is written so the row updates without
                        // waiting for a rebind.
                        holder.setTextAndColor(posterCard.getOpenUrl(), R.id.small_poster_title, posterCard.getTitle());
                    }
                });

            }

        }


    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
