/*
 * Connects WrokTimeSettingFragment's annotated fields to views in its inflated layout and later
 * releases them. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. It also attaches a debounced click listener on tvClose that calls onViewClicked.
 * unbind nulls every assigned field and removes that listener. It works only once, since it clears
 * target first and throws on any later call.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class WrokTimeSettingFragment_ViewBinding implements Unbinder {
  private WrokTimeSettingFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the tvClose field has been
   * nulled.
   */
  private View tvCloseView;

  @UiThread
  public WrokTimeSettingFragment_ViewBinding(final WrokTimeSettingFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.wvTimeFrom = Utils.findRequiredViewAsType(source, R.id.wvTimeFrom, "field 'wvTimeFrom'", WheelView.class);
    target.wvMid = Utils.findRequiredViewAsType(source, R.id.wvMid, "field 'wvMid'", WheelView.class);
    target.wvTimeTo = Utils.findRequiredViewAsType(source, R.id.wvTimeTo, "field 'wvTimeTo'", WheelView.class);
    target.cbRi = Utils.findRequiredViewAsType(source, R.id.cb_ri, "field 'cbRi'", CheckBox.class);
    target.cbYi = Utils.findRequiredViewAsType(source, R.id.cb_yi, "field 'cbYi'", CheckBox.class);
    target.cbEr = Utils.findRequiredViewAsType(source, R.id.cb_er, "field 'cbEr'", CheckBox.class);
    target.cbSan = Utils.findRequiredViewAsType(source, R.id.cb_san, "field 'cbSan'", CheckBox.class);
    target.cbSi = Utils.findRequiredViewAsType(source, R.id.cb_si, "field 'cbSi'", CheckBox.class);
    target.cbWu = Utils.findRequiredViewAsType(source, R.id.cb_wu, "field 'cbWu'", CheckBox.class);
    target.cbLiu = Utils.findRequiredViewAsType(source, R.id.cb_liu, "field 'cbLiu'", CheckBox.class);
    // Looked up once as a plain View, so the same instance serves both the field cast and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrokTimeSettingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a repeated unbind fail at the null check above
    // instead of running again.
    this.target = null;

    target.titleBar = null;
    target.wvTimeFrom = null;
    target.wvMid = null;
    target.wvTimeTo = null;
    target.cbRi = null;
    target.cbYi = null;
    target.cbEr = null;
    target.cbSan = null;
    target.cbSi = null;
    target.cbWu = null;
    target.cbLiu = null;
    target.tvClose = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
