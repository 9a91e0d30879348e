/*
 * Binds a news item whose image type is "THREE_IMG" to the three-cover list row. The row shows a
 * pinned badge, up to three cover images, the title, the author, a read count and the publish
 * time. The list adapter calls isForViewType to choose this delegate and getItemViewLayoutId for
 * the row layout, then calls convert on each bind. Inside convert, the comma-separated image
 * string is first split by getImgArray. The isRecommend field is only written by its setter and is
 * not read in this class.
 */
package com.belnevia.wisedu.todayschool;

import android.text.TextUtils;

import com.module.basis.util.time.DateUtil;
import com.belnevia.sdk.utils.ArrayUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;
import com.ixsalio.http.model.ConsultBean;

public class MutilImg2ItemDelegate implements ItemViewDelegate<ConsultBean.DataBean> {

    private boolean isRecommend;

    @Override
    public boolean isForViewType(ConsultBean.DataBean item, int position) {
        // Calling equals on the literal means a null image type gives false instead of throwing.
        return item != null && "THREE_IMG".equals(item.getConsultImgType());
    }

    @Override
    public void convert(ViewHolder holder, ConsultBean.DataBean consult, int position) {
        if (null != consult) {
            // Only an isTop of exactly 1 shows the badge. Any other value hides it, which also
            // clears a badge left on a recycled row.
            if (consult.getIsTop() == 1) {
                holder.setVisible(R.id.category, true);
            } else {
                holder.setVisible(R.id.category,false);

            }
            // 封面
            String[] imgs = getImgArray(consult.getConsultImg());
            // All three visibilities are set on every bind, so a recycled row hides the covers it
            // no longer needs. For example, two URLs show the first and second covers and hide the
            // third.
            holder.setVisible(R.id.first_cover, imgs.length >= 1);
            holder.setVisible(R.id.second_cover, imgs.length >= 2);
            holder.setVisible(R.id.third_cover, imgs.length >= 3);
            if (!ArrayUtils.isEmpty(imgs)) {
                // URLs are placed in order into first, second and third cover. Entries past the
                // third are ignored, and covers without a URL are hidden above.
                if (imgs.length == 1) {
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgs[0]), R.id.first_cover);
                } else if (imgs.length == 2) {
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgs[0]), R.id.first_cover);
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgs[1]), R.id.second_cover);
                } else if (imgs.length >= 3) {
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgs[0]), R.id.first_cover);
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgs[1]), R.id.second_cover);
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgs[2]), R.id.third_cover);
                }
            }
            // 标题
            holder.setTextAndColor(consult.getFreshId(),R.id.content_three, consult.getTitle());
            // 作者
            holder.setText(R.id.time_three, consult.getOriginalAuthor());

            // 阅读量
            if (consult.getReadCount() == 0) {
                // A read count of zero hides the label. Otherwise a count of 42 is shown as
                // "42阅读".
                holder.setVisible(R.id.author_three, false);
            } else {
                holder.setVisible(R.id.author_three, true);
                holder.setText(R.id.author_three, consult.getReadCount() + "阅读");
            }

            // 发布时间
            if (consult.getPublishTime() != null) {
                // The publish time is a string parsed with Long.valueOf, so non-numeric text
                // throws NumberFormatException.
                holder.setText(R.id.multi_publish_time, DateUtil.formatKf5Time(Long.valueOf(consult.getPublishTime())));
            } else {
                // The text is cleared so a recycled row does not keep an earlier item's time.
                holder.setText(R.id.multi_publish_time, "");
            }

        }

    }

    /**
     * Never returns null: null or empty input gives a zero-length array. "a,b,c" gives three
     * entries and "a" gives one. Because split drops trailing empty strings, "a," gives one entry,
     * while ",a" keeps an empty first entry.
     */
    private String[] getImgArray(String urls) {
        String[] imgs = null;
        if (!TextUtils.isEmpty(urls)) {
            if (urls.contains(",")) {
                imgs = urls.split(",");
            } else {
                imgs = new String[]{urls};
            }
        }
        if (imgs == null) {
            imgs = new String[]{};
        }
        return imgs;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_three;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
