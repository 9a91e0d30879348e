/*
 * Renders the welfare-agency card in a multi-type feed. Feed items that carry a welfare agency
 * bean are bound to a layout holding a bold title, a horizontal list of at most four goods and a
 * "more" button. convert keeps the card's data in the info and list fields. Both the list's item
 * clicks and the "more" click read those fields to track the banner event and open the mall page
 * through JumpUtils.
 */
package com.belnevia.wisedu.user.welfareagency.itemtype;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickBannerEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.bean.WelfareAgencyBean;
import com.belnevia.wisedu.user.bean.WelfareAgencyInfo;
import com.belnevia.wisedu.user.welfareagency.WelfareAgencyAdapter;
import com.belnevia.wisedu.widget.CustomRecyclerView;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class WelfareAgencyItemDelegate implements ItemViewDelegate<FreshItem>, MultiItemTypeAdapter.OnItemClickListener {
    private Context context;
    private WelfareAgencyInfo info;
    private List<WelfareAgencyBean> list;

    public WelfareAgencyItemDelegate(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_welfare_agency_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && item.getWelfareAgencyBean() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        CustomRecyclerView boundRecycler = holder.getView(R.id.recycler_welfare_agency);
        // Rebuilds only when the item is flagged first or the recycler's tag is not this same item
        // object (a reference check), so rebinding an item already shown keeps its adapter.
        if (freshItem.isFirst() || boundRecycler.getTag(R.id.recycler_welfare_agency) != freshItem) {

            TextView welfareAgencyTitle = holder.getView(R.id.welfare_agency_title);
            TextPaint paint = welfareAgencyTitle.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(true);
            }

            info = freshItem.getWelfareAgencyBean();
            if (info == null) {
                // Returning before the tag is set leaves the card unbuilt, so the next bind of
                // this item tries again.
                return;
            }

            freshItem.setFirst(false);

            list = info.results;
            if (ListUtils.isEmpty(list)) {
                return;
            }

            freshItem.setFirst(false);

            // subList gives a view of the first four results, e.g. six results show indices 0 to
            // 3; onItemClick indexes this capped list.
            if (list.size() > 4) {
                list = list.subList(0, 4);
            }

            WelfareAgencyAdapter adapter=new WelfareAgencyAdapter(context,list);
            adapter.setOnItemClickListener(this);
            CustomRecyclerView welfareRecycler=holder.getView(R.id.recycler_welfare_agency);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            welfareRecycler.setLayoutManager(layoutManager);
            welfareRecycler.setNestedScrollingEnabled(false);
            welfareRecycler.setScrollContainer(false);
            welfareRecycler.setFocusableInTouchMode(false);
            welfareRecycler.requestFocus();
            welfareRecycler.setAdapter(adapter);
            // Tagging the recycler with the item is what lets the check above skip later binds of
            // the same item.
            welfareRecycler.setTag(R.id.recycler_welfare_agency, freshItem);

            // info is read from the field at click time, so the link uses the bean from the most
            // recent convert that got this far.
            holder.setOnClickListener(R.id.welfare_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_ADV_BANNER.getActionName(),
                            new ClickBannerEventProperty("", "", "商城广告位", "", "").toJsonObject());
                    JumpUtils.jumpByUrl(context,info.serverUrl + "/wec-coin-mall-apps/mobile.html");
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position is the adapter position within the capped list held in the field, and the
        // product id is appended after "#/product/" on the mall page address.
        WelfareAgencyBean bean = list.get(position);
        if (bean != null) {
            ShenCeHelper.track(ShenCeEvent.CLICK_ADV_BANNER.getActionName(),
                    new ClickBannerEventProperty("", "", "商城广告位", "", "").toJsonObject());
            JumpUtils.jumpByUrl(context,info.serverUrl + "/wec-coin-mall-apps/mobile.html#/product/" + bean.id,
                    "", "首页卡片位");
        }
    }
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    @Override
    public boolean isDefault() {
        return false;
    }
}
