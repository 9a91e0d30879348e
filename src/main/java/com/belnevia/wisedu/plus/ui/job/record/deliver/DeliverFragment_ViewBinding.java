/*
 * Assigns DeliverFragment's two bound fields from views in the inflated layout, and clears them
 * again on unbind.
 */
package com.belnevia.wisedu.plus.ui.job.record.deliver;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;

public class DeliverFragment_ViewBinding implements Unbinder {
  private DeliverFragment target;

  @UiThread
  public DeliverFragment_ViewBinding(DeliverFragment target, View source) {
    this.target = target;

    // Looks up each view by id and casts it to the expected type; the quoted text names the field
    // in the error if the view is missing.
    target.rvJob = Utils.findRequiredViewAsType(source, R.id.rv_job, "field 'rvJob'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJob = null;
    target.twinkRefresh = null;
  }
}
