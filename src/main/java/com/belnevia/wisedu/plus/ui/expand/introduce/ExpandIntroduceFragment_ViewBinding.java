/*
 * Binds the fragment's five view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, and Butter Knife throws
 * if a required view is missing. unbind nulls the target reference before clearing the fields, so
 * a second call fails the check instead of running twice.
 */
package com.belnevia.wisedu.plus.ui.expand.introduce;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class ExpandIntroduceFragment_ViewBinding implements Unbinder {
  private ExpandIntroduceFragment target;

  @UiThread
  public ExpandIntroduceFragment_ViewBinding(ExpandIntroduceFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.textThree = Utils
        .findRequiredViewAsType(source, R.id.text_three, "field 'textThree'", TextView.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandIntroduceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first so that a repeated unbind reaches the null check above and
    // throws.
    this.target = null;

    target.titleBar = null;
    target.textOne = null;
    target.textTwo = null;
    target.textThree = null;
    target.join = null;
  }
}
