/*
 * Fills the ten view fields of a TaoListAdapter.ViewHolder from its item view and clears them
 * later. The constructor resolves each id inside source and checks its type. unbind() nulls the
 * target and every field, and it may be called only once.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private TaoListAdapter.ViewHolder target;

  @UiThread
  public TaoListAdapter$ViewHolder_ViewBinding(TaoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the item layout lacks the id or holds another
    // view type. So the layout must contain all ten ids, including a CircleImageView for the
    // avatar.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.tvTaoDesc = Utils.findRequiredViewAsType(source, R.id.tv_tao_desc, "field 'tvTaoDesc'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoListAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the item's views from the holder.
    target.civAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvOldPrice = null;
    target.tvCurrentPrice = null;
    target.rvImg = null;
    target.tvTaoDesc = null;
    target.tvBrowse = null;
    target.tvLike = null;
    target.tvCommentNum = null;
  }
}
