/*
 * Wires MyClassmateFragment's five annotated view fields to views found by ID inside a given root
 * view, and sets them back to null on unbind. The constructor needs a root that contains all five
 * IDs with matching view types, or the lookup fails with an exception.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class MyClassmateFragment_ViewBinding implements Unbinder {
  private MyClassmateFragment target;

  @UiThread
  public MyClassmateFragment_ViewBinding(MyClassmateFragment target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.wpv = Utils.findRequiredViewAsType(source, R.id.wpv, "field 'wpv'", WaveProgressView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.classTab = Utils.findRequiredViewAsType(source, R.id.class_tab, "field 'classTab'", TabLayout.class);
    target.classPage = Utils.findRequiredViewAsType(source, R.id.class_page, "field 'classPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassmateFragment target = this.target;
    // Unbinding works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binder no longer refers to the
    // fragment.
    this.target = null;

    target.titleBar = null;
    target.wpv = null;
    target.flSearch = null;
    target.classTab = null;
    target.classPage = null;
  }
}
