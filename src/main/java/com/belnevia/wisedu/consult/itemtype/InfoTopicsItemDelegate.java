/*
 * Binds a topic row in the feed: a tag, a title, an arrow to the topic detail page, and a
 * horizontal list of the topic's items. isForViewType claims any item that carries a TopicBean.
 * convert builds a new TopicsAdapter over at most four of the topic's items plus one trailing item
 * flagged as more. That item carries the same TopicBean, which the more-item delegate uses to open
 * the detail page. The outer list passed to the constructor is handed to each inner list as its
 * nest parent.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.consult.adapter.TopicsAdapter;
import com.belnevia.wisedu.user.bean.TopicBean;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.CustomRecyclerView;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题 父item
 */

public class InfoTopicsItemDelegate implements ItemViewDelegate<FreshItem> {

    /**
     * Used to build the inner adapter and layout manager and to open the topic detail page.
     */
    private Context context;
    /**
     * Passed to each inner list through setNestParent.
     */
    private RecyclerView recyclerView;

    public InfoTopicsItemDelegate(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_topics_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return null != item && null != item.getTopicBean();
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        // Every bind builds the row, since a recycled holder may have shown another topic, and
        // setFirst(false) below marks the item as built. A topic with an empty list keeps the flag.
        TopicBean topicBean = item.getTopicBean();
        // Without a topic, or with a topic that has no items, none of the row's views are touched.
        if(topicBean == null) return;
        List<FreshItem> freshList = topicBean.getFreshList();
        if(ListUtils.isEmpty(freshList)) return;
        item.setFirst(false);
        List<FreshItem> items;
        // At most four items are shown: 7 items give the first 4 plus the more item, 5 in all, and
        // 3 items give 4 in all. Copying into a new ArrayList keeps the add below from writing
        // into the topic's own list, which a subList view would do.
        if(freshList.size() > 4){
            items = new ArrayList<>(freshList.subList(0, 4));
        }else {
            items = new ArrayList<>(freshList);
        }

        //在最后增加一个图片元素--展开图
        FreshItem moreItem = new FreshItem();
        // The more flag is what the more-item delegate matches on, and the attached topic gives it
        // the id and poster id to open.
        moreItem.setMore(true);
        moreItem.setTopicBean(topicBean);
        items.add(moreItem);

        // A new adapter and layout manager are built on every bind; a layout manager can belong to
        // only one RecyclerView, so none is reused across rows.
        TopicsAdapter recyclerAdapter = new TopicsAdapter(context, items);
        CustomRecyclerView horizontalRecycler = holder.getView(R.id.recycler_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecycler.setLayoutManager(layoutManager);
        horizontalRecycler.setNestedScrollingEnabled(false);
        horizontalRecycler.setScrollContainer(false);
        horizontalRecycler.setNestParent(recyclerView);
        horizontalRecycler.setFocusableInTouchMode(false);
        horizontalRecycler.requestFocus();
        horizontalRecycler.setAdapter(recyclerAdapter);

        //标签、标题
        holder.setText(R.id.topics_tag_name, ""+topicBean.getTag());
        holder.setText(R.id.topics_title, ""+topicBean.getTitle());
        // The arrow and the more item open the same topic detail page, with the topic's id and
        // poster id.
        holder.setOnClickListener(R.id.topics_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转专题详情
                Goto.gotoTopicDetailActivity(context, topicBean.getId(), topicBean.getPosterId());
            }
        });

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
