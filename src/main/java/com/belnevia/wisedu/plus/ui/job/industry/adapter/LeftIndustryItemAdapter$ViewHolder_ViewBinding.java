/*
 * Wires a LeftIndustryItemAdapter.ViewHolder to its row view: the constructor finds the
 * region-name TextView in the row and assigns it to the holder, and unbind() clears both that
 * field and the stored target.
 */
package com.belnevia.wisedu.plus.ui.job.industry.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class LeftIndustryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeftIndustryItemAdapter.ViewHolder target;

  @UiThread
  public LeftIndustryItemAdapter$ViewHolder_ViewBinding(LeftIndustryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftIndustryItemAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
  }
}
