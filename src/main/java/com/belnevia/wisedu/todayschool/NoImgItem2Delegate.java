/*
 * Binds a news item whose image type is "NO_IMG" to the text-only row. The row shows the pinned
 * badge, the title (coloured by freshId), the author, the read count and the publish time. The
 * list adapter selects this delegate through isForViewType and then calls convert. The isRecommend
 * field is only written by its setter.
 */
package com.belnevia.wisedu.todayschool;

import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;
import com.ixsalio.http.model.ConsultBean;

public class NoImgItem2Delegate implements ItemViewDelegate<ConsultBean.DataBean> {

    private boolean isRecommend;


    @Override
    public boolean isForViewType(ConsultBean.DataBean item, int position) {
        return item != null && "NO_IMG".equals(item.getConsultImgType());
    }

    @Override
    public void convert(ViewHolder holder, ConsultBean.DataBean consult, int position) {
        // The image type is checked again here. Any other type binds nothing, so the row keeps
        // whatever it last showed.
        if (null != consult && "NO_IMG".equals(consult.getConsultImgType())) {
            if (consult.getIsTop() == 1) {
                holder.setVisible(R.id.category, true);
            } else {
                holder.setVisible(R.id.category,false);

            }
            holder.setTextAndColor(consult.getFreshId(), R.id.content_zero, consult.getTitle());

            holder.setText(R.id.time_zero, consult.getOriginalAuthor());

            // A read count of zero hides the label. A count of 7 is shown as "7阅读".
            if (consult.getReadCount() == 0) {
                holder.setVisible(R.id.author_zero, false);
            } else {
                holder.setVisible(R.id.author_zero, true);
                holder.setText(R.id.author_zero, consult.getReadCount() + "阅读");
            }

            if (consult.getPublishTime() != null) {
                // Long.valueOf throws on a non-numeric publish time string. A null time clears the
                // text instead.
                holder.setText(R.id.publish_time, DateUtil.formatKf5Time(Long.valueOf(consult.getPublishTime())));
            }else {
                holder.setText(R.id.publish_time,"");
            }

        }

    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_zero;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
