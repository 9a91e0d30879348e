/*
 * Binds TraceFragment's list and refresh layout to the views found by ID in the given root, and
 * clears those references again on unbind.
 */
package com.belnevia.wisedu.plus.ui.transaction.trace;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;

public class TraceFragment_ViewBinding implements Unbinder {
  private TraceFragment target;

  @UiThread
  public TraceFragment_ViewBinding(TraceFragment target, View source) {
    this.target = target;

    target.rvProcessTrace = Utils.findRequiredViewAsType(source, R.id.rv_process_trace, "field 'rvProcessTrace'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProcessTrace = null;
    target.twinkRefresh = null;
  }
}
