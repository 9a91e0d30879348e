/*
 * Wires a TaoDetailFragment to its layout. The constructor looks up every widget in the inflated
 * root by resource id and stores it in the fragment's fields, so those fields are usable only
 * after binding. unbind reverses this by clearing each field and dropping the fragment reference,
 * and it may run only once per binding. Any view added to or removed from the fragment needs a
 * matching lookup here and a matching clear in unbind.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taodetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder; one instance serves exactly one fragment and one view
 * hierarchy.
 */
public class TaoDetailFragment_ViewBinding implements Unbinder {
    /**
     * This is the bound fragment; it is set in the constructor and nulled by unbind, and that null
     * is how a second unbind is detected.
     */
    private TaoDetailFragment target;

    /**
     * Must run on the UI thread with source being the already inflated root; a missing id or a
     * view of the wrong class throws immediately, so the layout and these fields must stay in
     * step.
     */
    @UiThread
    public TaoDetailFragment_ViewBinding(TaoDetailFragment target, View source) {
        this.target = target;

        // The quoted text names the field only for the exception message when the lookup fails; it
        // does not affect which view is found.
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.llOutShelf = Utils.findRequiredViewAsType(source, R.id.ll_out_shelf, "field 'llOutShelf'", LinearLayout.class);
        // Typed as a plain View because the fragment only toggles it, so any widget class at this
        // id is accepted.
        target.llOutShelfPlaceHolder = Utils.findRequiredView(source, R.id.ll_out_shelf_placeholder, "field 'llOutShelfPlaceHolder'");
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llImgContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_img_container1, "field 'llImgContainer1'", LinearLayout.class);
        target.llImgContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_img_container2, "field 'llImgContainer2'", LinearLayout.class);
        target.llImgContainer3 = Utils.findRequiredViewAsType(source, R.id.ll_img_container3, "field 'llImgContainer3'", LinearLayout.class);
        // This is the pull-to-refresh wrapper from the tkrefreshlayout library, bound like any
        // other view.
        target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
        target.rvPraise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rvPraise'", RecyclerView.class);
        target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
        target.praiseLine = Utils.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.tvEmptyComment = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tvEmptyComment'", TextView.class);
        target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.tvRePublish = Utils.findRequiredViewAsType(source, R.id.tv_re_publish, "field 'tvRePublish'", TextView.class);
        // The field name and the resource id differ here; only the id decides which view is bound.
        target.rlAllOnShelfOpt = Utils.findRequiredViewAsType(source, R.id.rl_on_shelf_opt, "field 'rlAllOnShelfOpt'", RelativeLayout.class);
        target.rlSenderOutShelfOpt = Utils.findRequiredViewAsType(source, R.id.rl_out_shelf_opt, "field 'rlSenderOutShelfOpt'", RelativeLayout.class);
        // taoOutShelf and taoWhiteView are also plain Views, so no class check is made for them.
        target.taoOutShelf = Utils.findRequiredView(source, R.id.tao_out_shelf, "field 'taoOutShelf'");
        target.taoWhiteView = Utils.findRequiredView(source, R.id.tao_white_view, "field 'taoWhiteView'");
    }

    /**
     * Clears the bindings so the fragment keeps no views after its view hierarchy is gone;
     * subclasses overriding it must call through.
     */
    @Override
    @CallSuper
    public void unbind() {
        TaoDetailFragment target = this.target;
        // A second call finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so even if a later step failed, the binding
        // would still count as spent.
        this.target = null;

        // Every field set in the constructor is nulled here in the same order; any access after
        // this point in the fragment will see null.
        target.nsv = null;
        target.titleBar = null;
        target.llOutShelf = null;
        target.llOutShelfPlaceHolder = null;
        target.civAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvOldPrice = null;
        target.tvCurrentPrice = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.llImgContainer1 = null;
        target.llImgContainer2 = null;
        target.llImgContainer3 = null;
        target.twinkRefresh = null;
        target.rvPraise = null;
        target.llPraise = null;
        target.praiseLine = null;
        target.rvComment = null;
        target.tvEmptyComment = null;
        target.llCommentList = null;
        target.tvLike = null;
        target.tvComment = null;
        target.tvOption = null;
        target.tvDel = null;
        target.tvRePublish = null;
        target.rlAllOnShelfOpt = null;
        target.rlSenderOutShelfOpt = null;
        target.taoOutShelf = null;
        target.taoWhiteView = null;
    }
}
