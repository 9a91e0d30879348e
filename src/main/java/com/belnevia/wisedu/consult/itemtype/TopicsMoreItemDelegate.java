/*
 * Binds the trailing more tile of a topic's horizontal list. It claims items flagged as more and,
 * on tap, opens the topic detail page for the TopicBean that the parent row attached to the item.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.content.Context;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.bean.TopicBean;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 展开图标
 */

public class TopicsMoreItemDelegate implements ItemViewDelegate<FreshItem> {

    private Context context;

    public TopicsMoreItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topics_more_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Only the more flag is checked, so this tile is chosen whatever else the item holds.
        return item.isMore();
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {

        TopicBean topicBean = freshItem.getTopicBean();
        // With no topic attached, no click listener is set on the tile.
        if(topicBean == null) return;
        holder.setOnClickListener(R.id.topics_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //专题详情页
                Goto.gotoTopicDetailActivity(context, topicBean.getId(), topicBean.getPosterId());
            }
        });

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
