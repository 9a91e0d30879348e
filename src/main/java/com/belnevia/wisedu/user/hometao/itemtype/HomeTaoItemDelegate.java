/*
 * Binds the today-tao album section of a feed. A FreshItem carrying a HomeTaoBean gets a bold
 * header, a horizontal row of at most five TodayTao entries shown through HomeTaoAdapter, and a
 * more link that opens the full list. The row is built once per item, gated by the item's first
 * flag, which convert clears after it finds a non-empty list.
 */
package com.belnevia.wisedu.user.hometao.itemtype;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.bean.HomeTaoBean;
import com.belnevia.wisedu.user.hometao.HomeTaoAdapter;
import com.belnevia.wisedu.widget.CustomRecyclerView;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *  功能描述: 今日淘专辑<br>
 */

public class HomeTaoItemDelegate implements ItemViewDelegate<FreshItem> {
    private Context context;

    /**
     * The context is kept to build the adapter and layout manager, and to open the list screen on
     * click.
     */
    public HomeTaoItemDelegate(Context context){
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tao_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Claims any non-null item whose HomeTaoBean is set, whether or not its list has entries.
        return item != null && item.getHomeTaoBean() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        // Only an item still flagged first is bound; once the flag is cleared below, later binds
        // of the same item leave the view as it is.
        if (freshItem.isFirst()){
            TextView textView = (TextView) holder.getView(R.id.second_hand_title);
            if (textView != null) {
                textView.getPaint().setFakeBoldText(true);
            }
            HomeTaoBean homeTaoBean = freshItem.getHomeTaoBean();
            // If the bean is missing or its list is empty, the flag stays set, so a later bind
            // tries again.
            if (homeTaoBean == null){
                return;
            }
            List<TodayTao> list = homeTaoBean.getList();
            if (ListUtils.isEmpty(list)){
                return;
            }
            freshItem.setFirst(false);
            // Caps the row at five entries: a list of 8 becomes a subList view of its first 5.
            if (list.size() > 5){
                list = list.subList(0,5);
            }

            // The more link shows only when there are two or more entries; a single entry hides
            // it.
            if (list.size() <= 1){
                holder.setVisible(R.id.second_hand_more,false);
            }else {
                holder.setVisible(R.id.second_hand_more,true);
            }
            HomeTaoAdapter topicAdapter = new HomeTaoAdapter(context, list);
            CustomRecyclerView topicRecycler = (CustomRecyclerView) holder.getView(R.id.recycler_second_hand);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topicRecycler.setLayoutManager(layoutManager);
            topicRecycler.setNestedScrollingEnabled(false);
            topicRecycler.setScrollContainer(false);
            topicRecycler.setFocusableInTouchMode(false);
            topicRecycler.requestFocus();
            topicRecycler.setAdapter(topicAdapter);
            holder.setOnClickListener(R.id.rl_second_hand_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump2TodayHomeList(context);
                }
            });
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
