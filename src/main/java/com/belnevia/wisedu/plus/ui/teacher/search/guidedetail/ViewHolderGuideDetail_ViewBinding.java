/*
 * Looks up the section name view and the result list by id in the inflated layout and assigns them
 * to the holder's fields; unbind clears them again.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.guidedetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class ViewHolderGuideDetail_ViewBinding implements Unbinder {
  private ViewHolderGuideDetail target;

  @UiThread
  public ViewHolderGuideDetail_ViewBinding(ViewHolderGuideDetail target, View source) {
    this.target = target;

    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGuideDetail target = this.target;
    // A second unbind fails fast, because target is set to null on the first call and the fields
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSectionName = null;
    target.rvResult = null;
  }
}
