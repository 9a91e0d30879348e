/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view, casts it to the field's type and assigns it
 * into the target fragment. unbind nulls every one of those fields and detaches the target, so
 * unbinding is allowed only once per binding object.
 */
package com.belnevia.wisedu.user.homepage.leavemsg;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.spannable.ExpandTextView;

public class LeaveMsgDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which marks the bindings as cleared.
   */
  private LeaveMsgDetailFragment target;

  @UiThread
  public LeaveMsgDetailFragment_ViewBinding(LeaveMsgDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type. The
    // quoted string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'userHeadIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userColleage = Utils.findRequiredViewAsType(source, R.id.user_colleage, "field 'userColleage'", TextView.class);
    target.userHeadContent = Utils.findRequiredViewAsType(source, R.id.user_head_content, "field 'userHeadContent'", ExpandTextView.class);
    target.userDetailTime = Utils.findRequiredViewAsType(source, R.id.user_detail_time, "field 'userDetailTime'", TextView.class);
    target.userDetailDone = Utils.findRequiredViewAsType(source, R.id.user_detail_done, "field 'userDetailDone'", ImageView.class);
    target.triangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'triangle'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.circleDetailBg = Utils.findRequiredViewAsType(source, R.id.circle_detail_bg, "field 'circleDetailBg'", LinearLayout.class);
    target.freshNestScrollView = Utils.findRequiredViewAsType(source, R.id.fresh_nest_scroll_view, "field 'freshNestScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.freshDetailComment = Utils.findRequiredViewAsType(source, R.id.fresh_detail_comment, "field 'freshDetailComment'", TextView.class);
    target.freshRelativeBottom = Utils.findRequiredViewAsType(source, R.id.fresh_relative_bottom, "field 'freshRelativeBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgDetailFragment target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, so the fragment holds no references to the
    // unbound views.
    target.titleBar = null;
    target.userHeadIcon = null;
    target.userName = null;
    target.userColleage = null;
    target.userHeadContent = null;
    target.userDetailTime = null;
    target.userDetailDone = null;
    target.triangle = null;
    target.recyclerView = null;
    target.circleDetailBg = null;
    target.freshNestScrollView = null;
    target.refreshLayout = null;
    target.freshDetailComment = null;
    target.freshRelativeBottom = null;
  }
}
