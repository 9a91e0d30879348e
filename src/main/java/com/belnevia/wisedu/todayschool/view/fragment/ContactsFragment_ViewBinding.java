package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Keeps the root view so unbind can remove the click listener set on it.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View viewSource;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    viewSource = source;
    // The debouncing listener collapses rapid repeated clicks into one call.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestroyView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of clearing the listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
