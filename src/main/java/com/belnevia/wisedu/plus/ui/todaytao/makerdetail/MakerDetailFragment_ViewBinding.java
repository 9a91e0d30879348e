/*
 * Connects the maker detail fragment to its layout. The constructor finds every required view
 * under the given root by id and stores it in the matching fragment field; unbind clears those
 * fields again. The constructor must run on the UI thread after the layout holding all these ids
 * has been inflated, and unbind may run only once per binding.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerdetail;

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

public class MakerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MakerDetailFragment target;

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when an
   * id is missing or has the wrong type, so a layout without any of these views fails here instead
   * of leaving a null field.
   */
  @UiThread
  public MakerDetailFragment_ViewBinding(MakerDetailFragment target, View source) {
    this.target = target;

    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Plain findRequiredView returns an untyped View; it is used for fields that need no specific
    // widget type, such as the placeholder and the divider views further down.
    target.llMakerStatusPlaceHolder = Utils.findRequiredView(source, R.id.ll_maker_status_placeholder, "field 'llMakerStatusPlaceHolder'");
    target.llMakerStatus = Utils.findRequiredViewAsType(source, R.id.ll_maker_status, "field 'llMakerStatus'", LinearLayout.class);
    target.tvMakerStatus = Utils.findRequiredViewAsType(source, R.id.tv_maker_status, "field 'tvMakerStatus'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llImgContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_img_container1, "field 'llImgContainer1'", LinearLayout.class);
    target.llImgContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_img_container2, "field 'llImgContainer2'", LinearLayout.class);
    target.llImgContainer3 = Utils.findRequiredViewAsType(source, R.id.ll_img_container3, "field 'llImgContainer3'", LinearLayout.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    // The praise and comment sections each bind a RecyclerView together with its container and an
    // empty-text or divider view.
    target.rvPraise = Utils.findRequiredViewAsType(source, R.id.rv_praise, "field 'rvPraise'", RecyclerView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.praiseLine = Utils.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvEmptyComment = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tvEmptyComment'", TextView.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    // The like, comment, talk and order text views and their rlOpt container are bound next.
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlOpt = Utils.findRequiredViewAsType(source, R.id.rl_opt, "field 'rlOpt'", RelativeLayout.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'tvTalk'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.makerOutShelf = Utils.findRequiredView(source, R.id.maker_out_shelf, "field 'makerOutShelf'");
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.llPraiseComment = Utils.findRequiredViewAsType(source, R.id.ll_praise_comment, "field 'llPraiseComment'", LinearLayout.class);
    target.makerWhiteView = Utils.findRequiredView(source, R.id.maker_white_view, "field 'makerWhiteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second unbind call hits the null check and throws instead of running twice.
    MakerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the fragment outlive its view hierarchy without holding
    // the old views; the fragment must not use these fields after unbind.
    target.nsv = null;
    target.titleBar = null;
    target.llMakerStatusPlaceHolder = null;
    target.llMakerStatus = null;
    target.tvMakerStatus = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvTime = null;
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
    target.rlOpt = null;
    target.tvTalk = null;
    target.tvOrder = null;
    target.makerOutShelf = null;
    target.viewDivider = null;
    target.llPraiseComment = null;
    target.makerWhiteView = null;
  }
}
