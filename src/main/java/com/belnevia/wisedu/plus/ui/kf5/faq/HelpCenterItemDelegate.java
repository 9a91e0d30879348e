/*
 * Draws one FAQ entry as a row showing its title, in the help-center item layout; because it
 * accepts every item at every position, a list served only by this delegate uses that layout for
 * all rows.
 */
package com.belnevia.wisedu.plus.ui.kf5.faq;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;
import com.ixsalio.http.model.FAQListBean;

public class HelpCenterItemDelegate implements ItemViewDelegate<FAQListBean.DataBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_help_center_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(FAQListBean.DataBean dataBean, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, FAQListBean.DataBean faqListBean, int position) {
        // A null entry is skipped, leaving the row's title as it was.
        if (faqListBean == null)
            return;
        holder.setText(R.id.help_center_title, faqListBean.getTitle());
    }

}
