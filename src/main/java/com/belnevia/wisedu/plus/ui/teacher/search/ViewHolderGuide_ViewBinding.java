/*
 * Assigns the four bound view fields of ViewHolderGuide from the inflated root and sets them back
 * to null on unbind. findRequiredViewAsType throws, naming the field, when an id is absent or
 * holds another view type, so layout and field types must stay in step.
 */
package com.belnevia.wisedu.plus.ui.teacher.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class ViewHolderGuide_ViewBinding implements Unbinder {
  private ViewHolderGuide target;

  @UiThread
  public ViewHolderGuide_ViewBinding(ViewHolderGuide target, View source) {
    this.target = target;

    target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.tvSeeDetail = Utils.findRequiredViewAsType(source, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGuide target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideName = null;
    target.tvSectionName = null;
    target.rvResult = null;
    target.tvSeeDetail = null;
  }
}
