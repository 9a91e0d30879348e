/*
 * Wires MyFocusFragment's list and empty-view fields to views found by ID in the given root view,
 * and sets them back to null on unbind. Both views must exist in the root with matching types, or
 * the constructor fails with an exception.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class MyFocusFragment_ViewBinding implements Unbinder {
  private MyFocusFragment target;

  @UiThread
  public MyFocusFragment_ViewBinding(MyFocusFragment target, View source) {
    this.target = target;

    target.rvFollows = Utils.findRequiredViewAsType(source, R.id.rvFollows, "field 'rvFollows'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusFragment target = this.target;
    // A second unbind throws because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFollows = null;
    target.rl_empty = null;
  }
}
