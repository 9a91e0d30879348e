/*
 * Binds a news item whose image type is "SINGLE_SMALL" to the small-cover row. The row shows the
 * pinned badge, one cover, the title, the author, the read count and the publish time. Unlike the
 * other delegates, it puts fixed placeholder text in place of an empty title or author. The list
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

public class SingleSmall2ItemDelegate implements ItemViewDelegate<ConsultBean.DataBean> {

    private boolean isRecommend;
    @Override
    public boolean isForViewType(ConsultBean.DataBean item, int position) {
        return item != null && "SINGLE_SMALL".equals(item.getConsultImgType());
    }

    @Override
    public void convert(ViewHolder holder, ConsultBean.DataBean consult, int position) {
        if (null != consult) {
            if (consult.getIsTop() == 1) {
                holder.setVisible(R.id.category, true);
            } else {
                holder.setVisible(R.id.category,false);

            }

            // The cover URL is loaded as given, without getMiddleImageUrl. A null or empty URL is
            // passed as an empty string.
            String cover = consult.getConsultImg();
            // 封面
            if (TextUtils.isEmpty(cover)) {
                holder.loadConsultImage("", R.id.single_small_cover);
            } else {
                holder.loadConsultImage(cover, R.id.single_small_cover);
            }
            // 标题
            holder.setTextAndColor(consult.getFreshId(), R.id.content_single_small, TextUtils.isEmpty(consult.getTitle()) ? "标题为空" : consult.getTitle());
            // 作者
            holder.setText(R.id.single_small_time,TextUtils.isEmpty(consult.getOriginalAuthor())?"作者":consult.getOriginalAuthor());

            // 阅读量
            if (consult.getReadCount() == 0) {
                // A read count of zero hides the label. A count of 3 is shown as "3阅读".
                holder.setVisible(R.id.author_single_small, false);
            } else {
                holder.setVisible(R.id.author_single_small, true);
                holder.setText(R.id.author_single_small, consult.getReadCount() + "阅读");
            }

            if (consult.getPublishTime() != null) {
                // Long.valueOf throws on a non-numeric publish time string. A null time clears the
                // text.
                holder.setText(R.id.small_publish_time, DateUtil.formatKf5Time(Long.valueOf(consult.getPublishTime())));
            } else {
                holder.setText(R.id.small_publish_time, "");
            }

        }

    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_single_small;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
