/*
 * Finds the five views of a group chat row by id under the row's root and assigns them to a
 * FocusAdapter.GroupViewHolder, and unbind sets them back to null. ButterKnife.bind in the
 * holder's constructor builds this object.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FocusAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private FocusAdapter.GroupViewHolder target;

  @UiThread
  public FocusAdapter$GroupViewHolder_ViewBinding(FocusAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or holds a view of another class, and
    // the error names the field from the quoted text.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvGroupSubTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupSubTitle, "field 'tvGroupSubTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cbFocus, "field 'cbFocus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvGroupName = null;
    target.tvGroupSubTitle = null;
    target.ivMsg = null;
    target.cbFocus = null;
  }
}
