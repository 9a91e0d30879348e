/*
 * Connects a LeftRegionItemAdapter.ViewHolder to its row view. The constructor finds the region
 * name TextView and stores it in the holder. unbind clears that field and drops the holder, and a
 * second call throws.
 */
package com.belnevia.wisedu.plus.ui.job.city.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class LeftRegionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeftRegionItemAdapter.ViewHolder target;

  @UiThread
  public LeftRegionItemAdapter$ViewHolder_ViewBinding(LeftRegionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftRegionItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionName = null;
  }
}
