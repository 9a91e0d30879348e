/*
 * Binds six views from activity_expand_home into ExpandHomeActivity's fields by id, and clears
 * them again in unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType looks up each id and casts it to the expected type, and the string names
 * the field in the error raised when the lookup fails. unbind works once, because it clears target
 * before resetting the fields.
 */
package com.belnevia.wisedu.plus.ui.expand.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.HeadLayout;

public class ExpandHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private ExpandHomeActivity target;

  @UiThread
  public ExpandHomeActivity_ViewBinding(ExpandHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpandHomeActivity_ViewBinding(ExpandHomeActivity target, View source) {
    this.target = target;

    // Each view is required, so a missing id or wrong type fails at bind time rather than leaving
    // a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.myTie = Utils.findRequiredViewAsType(source, R.id.my_tie, "field 'myTie'", TextView.class);
    target.expandTie = Utils.findRequiredViewAsType(source, R.id.expand_tie, "field 'expandTie'", TextView.class);
    target.flowLayoutExpand = Utils.findRequiredViewAsType(source, R.id.flow_layout_expand, "field 'flowLayoutExpand'", HeadLayout.class);
    target.relativeExpand = Utils.findRequiredViewAsType(source, R.id.relative_expand, "field 'relativeExpand'", RelativeLayout.class);
    target.userBackimg = Utils.findRequiredViewAsType(source, R.id.user_backimg, "field 'userBackimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and cleared first, so a second unbind call throws instead of
    // clearing the fields again.
    ExpandHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.myTie = null;
    target.expandTie = null;
    target.flowLayoutExpand = null;
    target.relativeExpand = null;
    target.userBackimg = null;
  }
}
