/*
 * Binds ContactFragment's view fields to views found by id in a source view and routes clicks on
 * the search frame to the fragment's jumpSearch. The constructor fills every field, and unbind
 * sets them back to null and removes the click listener. After one unbind, a second call throws
 * IllegalStateException because the target reference is already cleared.
 */
package com.belnevia.wisedu.plus.ui.contact.contact;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Keeps the clickable search view so unbind can detach its listener after the fragment's fields
   * are nulled.
   */
  private View view2131297053;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // One lookup serves both the flSearch field and the click listener; a required lookup fails
    // here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'jumpSearch'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    view2131297053 = view;
    // The debouncing listener keeps a burst of rapid taps from calling jumpSearch several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSearch();
      }
    });
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.rvFollows = Utils.findRequiredViewAsType(source, R.id.rv_follows, "field 'rvFollows'", RecyclerView.class);
    target.tvMyFollower = Utils.findRequiredViewAsType(source, R.id.tv_my_follower, "field 'tvMyFollower'", TextView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views, so any later unbind call sees null and throws.
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flSearch = null;
    target.rvItems = null;
    target.rvFollows = null;
    target.tvMyFollower = null;
    target.twinkRefresh = null;

    // Removing the listener stops the view from holding the fragment through the anonymous
    // listener.
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
  }
}
