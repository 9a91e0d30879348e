/*
 * Connects a RedListFragment to the views of its layout and later disconnects it. The constructor
 * looks up each view by id under the given root and writes it straight into the fragment's fields,
 * so those fields are usable only once this object exists; unbind clears the same fields. After
 * unbind this object holds no fragment, and a second unbind fails. The fragment's fields can't be
 * private, since they are written from this class.
 */
package com.belnevia.wisedu.user.redlist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Callers can hold this as a ButterKnife Unbinder and release the views without knowing the
 * fragment type.
 */
public class RedListFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RedListFragment target;

    /**
     * Must run on the main thread because it reads views; source is the root whose descendants
     * carry every id below.
     */
    @UiThread
    public RedListFragment_ViewBinding(RedListFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the requested
        // class, and its message quotes the field description. The constructor then stops with
        // that exception, leaving the later fields unset.
        target.fragmentBg = Utils.findRequiredViewAsType(source, R.id.fragment_red_list_bg, "field 'fragmentBg'", ImageView.class);
        target.fragmentBack = Utils.findRequiredViewAsType(source, R.id.fragment_back, "field 'fragmentBack'", ImageView.class);
        target.redTitle = Utils.findRequiredViewAsType(source, R.id.red_list_title, "field 'redTitle'", ImageView.class);
        // Taken as a plain View with no cast, so any widget type fits this id.
        target.titleBar = Utils.findRequiredView(source, R.id.relative_red_list_title, "field 'titleBar'");
        target.redTitleText = Utils.findRequiredViewAsType(source, R.id.red_list_title_text, "field 'redTitleText'", TextView.class);
        // Ranks two, one and three are bound in that order, each with avatar, name, visitor text
        // and praise icon; the praise rows and counts follow further down.
        target.secondRankIcon = Utils.findRequiredViewAsType(source, R.id.second_rank_icon, "field 'secondRankIcon'", CircleImageView.class);
        target.secondRankName = Utils.findRequiredViewAsType(source, R.id.second_rank_name, "field 'secondRankName'", TextView.class);
        target.secondRankVisitor = Utils.findRequiredViewAsType(source, R.id.second_rank_visitor, "field 'secondRankVisitor'", TextView.class);
        target.secondRankPraiseIcon = Utils.findRequiredViewAsType(source, R.id.second_rank_praise_icon, "field 'secondRankPraiseIcon'", ImageView.class);
        target.firstRankIcon = Utils.findRequiredViewAsType(source, R.id.first_rank_icon, "field 'firstRankIcon'", CircleImageView.class);
        target.firstRankName = Utils.findRequiredViewAsType(source, R.id.first_rank_name, "field 'firstRankName'", TextView.class);
        target.firstRankVisitor = Utils.findRequiredViewAsType(source, R.id.first_rank_visitor, "field 'firstRankVisitor'", TextView.class);
        target.firstRankPraiseIcon = Utils.findRequiredViewAsType(source, R.id.first_rank_praise_icon, "field 'firstRankPraiseIcon'", ImageView.class);
        target.thirdRankIcon = Utils.findRequiredViewAsType(source, R.id.third_rank_icon, "field 'thirdRankIcon'", CircleImageView.class);
        target.thirdRankName = Utils.findRequiredViewAsType(source, R.id.third_rank_name, "field 'thirdRankName'", TextView.class);
        target.thirdRankVisitor = Utils.findRequiredViewAsType(source, R.id.third_rank_visitor, "field 'thirdRankVisitor'", TextView.class);
        target.thirdRankPraiseIcon = Utils.findRequiredViewAsType(source, R.id.third_rank_praise_icon, "field 'thirdRankPraiseIcon'", ImageView.class);
        target.linearFirst = Utils.findRequiredViewAsType(source, R.id.linear_first_rank_praise_num, "field 'linearFirst'", LinearLayout.class);
        target.linearSecond = Utils.findRequiredViewAsType(source, R.id.linear_second_rank_praise_num, "field 'linearSecond'", LinearLayout.class);
        target.linearThird = Utils.findRequiredViewAsType(source, R.id.linear_third_rank_praise_num, "field 'linearThird'", LinearLayout.class);
        target.thirdRankPraiseNum = Utils.findRequiredViewAsType(source, R.id.third_rank_praise_num, "field 'thirdRankPraiseNum'", TextView.class);
        target.secondRankPraiseNum = Utils.findRequiredViewAsType(source, R.id.second_rank_praise_num, "field 'secondRankPraiseNum'", TextView.class);
        target.firstRankPraiseNum = Utils.findRequiredViewAsType(source, R.id.first_rank_praise_num, "field 'firstRankPraiseNum'", TextView.class);
        // The list and everything after it lie outside the three-rank block but are still
        // required, so the layout must contain all of them.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.red_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.secretInfo = Utils.findRequiredViewAsType(source, R.id.red_list_secret_info, "field 'secretInfo'", LinearLayout.class);
        target.redListYesterdayRank = Utils.findRequiredViewAsType(source, R.id.red_list_yesterday_rank, "field 'redListYesterdayRank'", TextView.class);
        target.linearTimer = Utils.findRequiredViewAsType(source, R.id.linear_count_down_timer, "field 'linearTimer'", LinearLayout.class);
        target.clock = Utils.findRequiredViewAsType(source, R.id.timer_clock, "field 'clock'", ImageView.class);
        target.timerInfo = Utils.findRequiredViewAsType(source, R.id.timer_info, "field 'timerInfo'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.status_bar_holder_view = Utils.findRequiredView(source, R.id.status_bar_holder_view, "field 'status_bar_holder_view'");
        // Refers to the ViewStub itself; once inflated, the stub leaves the view hierarchy, so
        // this field no longer points at a view on screen.
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.red_is_empty, "field 'viewStub'", ViewStub.class);
    }

    /**
     * Drops every view reference the constructor set, so the fragment keeps no views after
     * unbinding; an override must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        RedListFragment target = this.target;
        // A second call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields the constructor set; a field added to one side must be added to
        // the other too, or a stale view stays held.
        target.fragmentBg = null;
        target.fragmentBack = null;
        target.redTitle = null;
        target.titleBar = null;
        target.redTitleText = null;
        target.secondRankIcon = null;
        target.secondRankName = null;
        target.secondRankVisitor = null;
        target.secondRankPraiseIcon = null;
        target.firstRankIcon = null;
        target.firstRankName = null;
        target.firstRankVisitor = null;
        target.firstRankPraiseIcon = null;
        target.thirdRankIcon = null;
        target.thirdRankName = null;
        target.thirdRankVisitor = null;
        target.thirdRankPraiseIcon = null;
        target.linearFirst = null;
        target.linearSecond = null;
        target.linearThird = null;
        target.thirdRankPraiseNum = null;
        target.secondRankPraiseNum = null;
        target.firstRankPraiseNum = null;
        target.recyclerView = null;
        target.secretInfo = null;
        target.redListYesterdayRank = null;
        target.linearTimer = null;
        target.clock = null;
        target.timerInfo = null;
        target.scrollView = null;
        target.status_bar_holder_view = null;
        target.viewStub = null;
    }
}
