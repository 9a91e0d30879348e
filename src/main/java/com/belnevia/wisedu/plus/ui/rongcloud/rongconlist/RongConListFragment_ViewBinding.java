/*
 * Binds the fragment's annotated views. The constructor looks up four required views in source and
 * assigns them to the fragment's fields, and it routes tv_right clicks to rightAction through a
 * debouncing listener. unbind clears those fields and the listener, and it throws if called a
 * second time.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongconlist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.RefreshLayout;

public class RongConListFragment_ViewBinding implements Unbinder {
  private RongConListFragment target;

  /**
   * Kept so unbind can remove the click listener from the same tv_right view.
   */
  private View rightActionView;

  @UiThread
  public RongConListFragment_ViewBinding(final RongConListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or of another type; the string names the
    // field in that error.
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    View view;
    // One lookup of tv_right serves both the tvRight field and the rightAction click.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'rightAction'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightActionView = view;
    // The debouncing listener drops rapid repeated clicks, so rightAction does not start several
    // contact screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightAction();
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RongConListFragment target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.tvRight = null;
    target.rlHead = null;
    target.refreshLayout = null;

    rightActionView.setOnClickListener(null);
    rightActionView = null;
  }
}
