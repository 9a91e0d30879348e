/*
 * Binds a news item whose image type is "SINGLE_BIG" to the large-cover row. The row shows the
 * pinned badge, one cover, the title, the author, the read count and the publish time. The list
 * adapter selects this delegate through isForViewType and then calls convert. The isRecommend
 * field is only written by its setter.
 */
package com.belnevia.wisedu.todayschool;

import android.text.TextUtils;

import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;
import com.ixsalio.http.model.ConsultBean;

public class SingleBig2ItemDelegate implements ItemViewDelegate<ConsultBean.DataBean> {

    private boolean isRecommend;

    @Override
    public boolean isForViewType(ConsultBean.DataBean item, int position) {
        return item != null && "SINGLE_BIG".equals(item.getConsultImgType());
    }

    @Override
    public void convert(ViewHolder holder, ConsultBean.DataBean consult, int position) {
        if (null != consult) {
            if (consult.getIsTop() == 1) {
                holder.setVisible(R.id.category, true);
            } else {
                holder.setVisible(R.id.category,false);

            }

            // Each bind hides the video player view and shows the cover, so a recycled row always
            // presents the image view.
            holder.setVisible(R.id.video_player_list, false);
            holder.setVisible(R.id.cover_single_big, true);
            String cover = consult.getConsultImg();
            // A null or empty cover is passed as an empty string rather than null. Unlike the
            // three-cover row, the URL is not run through getMiddleImageUrl.
            if (TextUtils.isEmpty(cover)) {
                holder.loadConsultImage("", R.id.cover_single_big);
            } else {
                holder.loadConsultImage(cover, R.id.cover_single_big);
            }

            holder.setTextAndColor(consult.getFreshId(), R.id.content_single_big, consult.getTitle());
            holder.setText(R.id.time_single_big, consult.getOriginalAuthor());

            if (consult.getReadCount() == 0) {
                // A read count of zero hides the label. A count of 15 is shown as "15阅读".
                holder.setVisible(R.id.author_single_big, false);
            } else {
                holder.setVisible(R.id.author_single_big, true);
                holder.setText(R.id.author_single_big, consult.getReadCount() + "阅读");
            }

            if (consult.getPublishTime() != null) {
                // Long.valueOf throws on a non-numeric publish time string. A null time clears the
                // text.
                holder.setText(R.id.big_publish_time, DateUtil.formatKf5Time(Long.valueOf(consult.getPublishTime())));
            } else {
                holder.setText(R.id.big_publish_time, "");
            }

        }

    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_single_big;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
