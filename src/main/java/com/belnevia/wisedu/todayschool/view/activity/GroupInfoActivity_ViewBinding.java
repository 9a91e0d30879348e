/*
 * Connects GroupInfoActivity's onViewClicked to the four clickable rows. The constructor finds
 * each row in the source view and keeps a reference to it. It also sets a
 * DebouncingOnClickListener on each row that forwards the clicked view. unbind removes the
 * listeners and clears the references, and it can succeed only once per binding.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  private View viewManageTribeMembersLayout;

  private View viewRlGroupTitleSetting;

  private View viewTribeSetHeadview;

  private View viewRlGroupNotification;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // With no other root given, the rows are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the string names the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.manage_tribe_members_layout, "method 'onViewClicked'");
    viewManageTribeMembersLayout = view;
    // The debouncing listener drops clicks that follow too closely on one another, so a rapid
    // double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_title_setting, "method 'onViewClicked'");
    viewRlGroupTitleSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tribe_set_headview, "method 'onViewClicked'");
    viewTribeSetHeadview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_notification, "method 'onViewClicked'");
    viewRlGroupNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the views no
    // longer hold on to the activity.
    viewManageTribeMembersLayout.setOnClickListener(null);
    viewManageTribeMembersLayout = null;
    viewRlGroupTitleSetting.setOnClickListener(null);
    viewRlGroupTitleSetting = null;
    viewTribeSetHeadview.setOnClickListener(null);
    viewTribeSetHeadview = null;
    viewRlGroupNotification.setOnClickListener(null);
    viewRlGroupNotification = null;
  }
}
