/*
 * Looks up the fragment's title bar and its five text and row views in an inflated layout, stores
 * them in the fragment's fields, and sets those fields back to null on unbind. The constructor
 * runs first, on the UI thread, with the fragment's root view, and unbind can follow once.
 * findRequiredViewAsType throws if an id is absent or the view has another type, so a layout
 * change breaks binding at construction rather than later.
 */
package com.belnevia.wisedu.plus.ui.job.qzyx;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class QzyxFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; null marks the bindings as cleared.
   */
  private QzyxFragment target;

  @UiThread
  public QzyxFragment_ViewBinding(QzyxFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvGzdd = Utils.findRequiredViewAsType(source, R.id.tv_gzdd, "field 'tvGzdd'", TextView.class);
    target.llGzdd = Utils.findRequiredViewAsType(source, R.id.ll_gzdd, "field 'llGzdd'", LinearLayout.class);
    target.tvGzlx = Utils.findRequiredViewAsType(source, R.id.tv_gzlx, "field 'tvGzlx'", TextView.class);
    target.llGzlx = Utils.findRequiredViewAsType(source, R.id.ll_gzlx, "field 'llGzlx'", LinearLayout.class);
    target.tvSxts = Utils.findRequiredViewAsType(source, R.id.tv_sxts, "field 'tvSxts'", TextView.class);
    target.llSxts = Utils.findRequiredViewAsType(source, R.id.ll_sxts, "field 'llSxts'", LinearLayout.class);
    target.tvSxxz = Utils.findRequiredViewAsType(source, R.id.tv_sxxz, "field 'tvSxxz'", TextView.class);
    target.llSxxz = Utils.findRequiredViewAsType(source, R.id.ll_sxxz, "field 'llSxxz'", LinearLayout.class);
    target.tvQzxz = Utils.findRequiredViewAsType(source, R.id.tv_qzxz, "field 'tvQzxz'", TextView.class);
    target.llQzxz = Utils.findRequiredViewAsType(source, R.id.ll_qzxz, "field 'llQzxz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QzyxFragment target = this.target;
    // A second unbind finds null here and fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the detached views be collected while the fragment instance lives
    // on.
    target.titleBar = null;
    target.tvGzdd = null;
    target.llGzdd = null;
    target.tvGzlx = null;
    target.llGzlx = null;
    target.tvSxts = null;
    target.llSxts = null;
    target.tvSxxz = null;
    target.llSxxz = null;
    target.tvQzxz = null;
    target.llQzxz = null;
  }
}
