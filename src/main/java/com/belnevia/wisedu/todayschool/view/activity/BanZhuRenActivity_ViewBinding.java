/*
 * Binds the one RecyclerView in BanZhuRenActivity's layout to its rvTeacherClass field and nulls
 * it again on unbind. The view is looked up from the window's decor view when this object is
 * constructed.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class BanZhuRenActivity_ViewBinding implements Unbinder {
  private BanZhuRenActivity target;

  @UiThread
  public BanZhuRenActivity_ViewBinding(BanZhuRenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanZhuRenActivity_ViewBinding(BanZhuRenActivity target, View source) {
    this.target = target;

    target.rvTeacherClass = Utils.findRequiredViewAsType(source, R.id.rvTeacherClass, "field 'rvTeacherClass'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanZhuRenActivity target = this.target;
    // The first unbind sets the target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeacherClass = null;
  }
}
