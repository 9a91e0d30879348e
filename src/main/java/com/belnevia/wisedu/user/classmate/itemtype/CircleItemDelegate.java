/*
 * Renders the header row of the classmate feed: a FreshItem carrying a topCircle becomes a
 * horizontal RecyclerView of circles backed by CircleAdapter. Before that adapter is built, the
 * item's own circle list is rewritten so that a synthetic "media" entry leads and every non-null
 * real circle is tagged "common". CircleAdapter uses these tags to pick a delegate per entry. The
 * FreshItem's first flag and whether the holder's RecyclerView already has an adapter decide if a
 * bind rebuilds the strip. setDataHead holds a second, paged ViewPager layout of the same circles.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.TopCircle;
import com.belnevia.wisedu.user.classmate.adapter.CircleAdapter;
import com.belnevia.wisedu.user.classmate.adapter.PhysicHeadAdapter;
import com.belnevia.wisedu.user.classmate.adapter.PhysicHeadGridAdapter;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学圈头部的圈子
 */

public class CircleItemDelegate implements ItemViewDelegate<FreshItem> {

    /**
     * Used for the layout manager and for the circle adapter.
     */
    private Context context;

    public CircleItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.classmate_circle_head;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Only items holding a topCircle are claimed; its circle list may still be empty, in which
        // case convert builds nothing.
        return item != null && item.topCircle != null;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Builds the horizontal circle strip on the item's first bind, or when the holder's strip has no
     * adapter yet. Other binds skip all work and leave the holder as it was.
     */
    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        // The cast assumes circle_recycler in classmate_circle_head is a RecyclerView.
        if (item.isFirst() || ((RecyclerView) holder.getView(R.id.circle_recycler)).getAdapter() == null) {
            TopCircle topCircle = item.topCircle;
            if (topCircle == null) return;
            List<Circle> circles = topCircle.circles;
            if (ListUtils.isEmpty(circles)) return;

            // Clearing the flag before the views are built lets later binds of this same item
            // reuse the existing strip. An absent or empty circle list returns above and leaves
            // the flag set.
            item.setFirst(false);

            Circle circleHead = circles.get(0);
            // Checking the leading entry keeps the rewrite to one pass: once the media entry sits
            // at index 0, a later rebuild does not insert a second one. For example, [A, B]
            // becomes [media, A(common), B(common)]. The list is changed in place, so the change
            // stays on the FreshItem's topCircle.
            if (!TextUtils.equals(circleHead.getItemType(), "media")) {
                Circle circle = new Circle();
                circle.setItemType("media");
                for (Circle circle1 : circles) {
                    // Null entries are skipped for tagging but remain in the list.
                    if (circle1 != null) {
                        circle1.setItemType("common");
                    }
                }

                circles.add(0, circle);
            }

            RecyclerView circleRecycler = holder.getView(R.id.circle_recycler);
            // Horizontal orientation makes the circles scroll sideways inside the vertical feed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            circleRecycler.setLayoutManager(linearLayoutManager);

            // The inner list is made not focusable in touch mode and stops dispatching nested
            // scrolling, so its drags are not passed up as nested scrolls to an enclosing
            // scrolling parent.
            circleRecycler.setFocusableInTouchMode(false);
            circleRecycler.requestFocus();
            circleRecycler.setNestedScrollingEnabled(false);
            circleRecycler.setScrollContainer(false);

            // CircleAdapter receives the same list object rewritten above, so its media and common
            // delegates see the tags just set.
            CircleAdapter circleAdapter = new CircleAdapter(context, circles);
            circleRecycler.setAdapter(circleAdapter);
        }
    }

    /**
     * Fills a ViewPager with pages of at most two circles each, laid out as grids. Each page view
     * is tagged under tag_num with true when it holds a single circle and false when it holds two.
     * A null topCircle installs an adapter with no pages, while an empty circle list returns
     * without touching the pager.
     */
    private void setDataHead(ViewPager viewPage, TopCircle topCircle, LayoutInflater layoutInflater) {
        List<View> mViewPageViews = new ArrayList<>();

        if (topCircle == null) {
            viewPage.setAdapter(new PhysicHeadAdapter(mViewPageViews));
            return;
        }
        int scree_width = 0;
        List<Circle> circles = topCircle.circles;
        if (ListUtils.isEmpty(circles)) return;

        List<Circle> tempList = null;

        // Usable width is the screen width minus the blank_space margin on both sides and a
        // further 10dp, and the pager height is a quarter of it. For example, a 1080px screen with
        // a 40px margin and 10dp at 30px gives 970px, so the height is 242px.
        scree_width = UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.blank_space) * 2 - UIUtils.dip2px(10);

        int num = circles.size();

        // One or two circles fit on a single page shown as a two-column grid.
        if (num <= 2) {
            LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) viewPage.getLayoutParams();
            layoutPrams.height = scree_width / 4;
            viewPage.setLayoutParams(layoutPrams);

            View va = layoutInflater.inflate(R.layout.circle_grid_view, null);

            GridView gv = (GridView) va.findViewById(R.id.circle_grid_view);

            gv.setNumColumns(2);
            PhysicHeadGridAdapter listAdater = new PhysicHeadGridAdapter(UIUtils.getContext(), circles);
            gv.setAdapter(listAdater);

            va.setTag(R.id.tag_num, false);
            mViewPageViews.add(va);
        } else if (num == 3) {
            LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) viewPage.getLayoutParams();
            layoutPrams.height = scree_width / 4;
            viewPage.setLayoutParams(layoutPrams);

            for (int i = 0; i < 2; i++) {
                View va = layoutInflater.inflate(R.layout.circle_grid_view, null);
                GridView gv = (GridView) va.findViewById(R.id.circle_grid_view);
                gv.setColumnWidth(1);

                if (i == 0) {
                    tempList = circles.subList(0, 2);
                    gv.setNumColumns(2);
                    va.setTag(R.id.tag_num, false);
                } else if (i == 1) {
                    tempList = circles.subList(2, 3);
                    gv.setNumColumns(1);
                    va.setTag(R.id.tag_num, true);
                }

                gv.setVerticalSpacing(UIUtils.dip2px(0));

                if (tempList != null) {
                    PhysicHeadGridAdapter listAdater = new PhysicHeadGridAdapter(UIUtils.getContext(), tempList);
                    gv.setAdapter(listAdater);
                    mViewPageViews.add(va);
                }
            }
        } else if (num >= 4) {
            LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) viewPage.getLayoutParams();
            layoutPrams.height = scree_width / 4;
            viewPage.setLayoutParams(layoutPrams);

            // The page count is num divided by two, rounded up. For example, 5 circles give 3
            // pages covering index ranges 0–2, 2–4 and 4–5.
            int n = 0;
            if (num % 2 == 0) {
                n = num / 2;
            } else {
                n = num / 2 + 1;
            }

            for (int i = 0; i < n; i++) {
                View va = layoutInflater.inflate(R.layout.circle_grid_view, null);
                GridView gv = (GridView) va.findViewById(R.id.circle_grid_view);
                gv.setScrollContainer(false);

                // Only the last page can hold fewer than two circles, which happens exactly when
                // num is odd; that page is tagged true and drawn as a single column.
                if (i == n - 1) {
                    // Pages receive subList views backed by circles rather than copies.
                    tempList = circles.subList(i * 2, num);
                    if (tempList.size() < 2) {
                        va.setTag(R.id.tag_num, true);
                    } else {
                        va.setTag(R.id.tag_num, false);
                    }
                } else {
                    tempList = circles.subList(i * 2, i * 2 + 2);
                    va.setTag(R.id.tag_num, false);
                }

                if (tempList != null) {
                    if (tempList.size() < 2) {
                        gv.setNumColumns(1);
                        gv.setVerticalSpacing(UIUtils.dip2px(10));
                    } else {
                        gv.setNumColumns(2);
                        gv.setVerticalSpacing(UIUtils.dip2px(10));
                    }

                    PhysicHeadGridAdapter listAdater = new PhysicHeadGridAdapter(UIUtils.getContext(), tempList);
                    gv.setAdapter(listAdater);
                    mViewPageViews.add(va);
                }
            }
        }

        PhysicHeadAdapter adapter = new PhysicHeadAdapter(mViewPageViews);
        viewPage.setAdapter(adapter);
    }
}
