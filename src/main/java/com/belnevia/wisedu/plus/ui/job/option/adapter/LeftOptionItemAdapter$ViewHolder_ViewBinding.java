/*
 * Wires a LeftOptionItemAdapter.ViewHolder to its row layout. The constructor finds the required
 * tv_region_name view inside source and stores it in the holder's tvRegionName field, and unbind
 * clears that field again.
 */
package com.belnevia.wisedu.plus.ui.job.option.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class LeftOptionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeftOptionItemAdapter.ViewHolder target;

  @UiThread
  public LeftOptionItemAdapter$ViewHolder_ViewBinding(LeftOptionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftOptionItemAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
  }
}
