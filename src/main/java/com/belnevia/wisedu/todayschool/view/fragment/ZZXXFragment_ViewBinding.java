/*
 * Binds ZZXXFragment's rlBuilding and llContent to views found by id in the inflated layout, and
 * fails if either is missing or of the wrong type. unbind clears both fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class ZZXXFragment_ViewBinding implements Unbinder {
  private ZZXXFragment target;

  @UiThread
  public ZZXXFragment_ViewBinding(ZZXXFragment target, View source) {
    this.target = target;

    target.rlBuilding = Utils.findRequiredViewAsType(source, R.id.rl_building, "field 'rlBuilding'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZZXXFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlBuilding = null;
    target.llContent = null;
  }
}
