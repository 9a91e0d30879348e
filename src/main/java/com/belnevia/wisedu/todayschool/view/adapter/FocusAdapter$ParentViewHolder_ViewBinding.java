/*
 * Finds the five views of a family row by id under the row's root and assigns them to a
 * FocusAdapter.ParentViewHolder, and unbind releases them. The holder's constructor creates this
 * object through ButterKnife.bind, and unbind may run only once.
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

public class FocusAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private FocusAdapter.ParentViewHolder target;

  @UiThread
  public FocusAdapter$ParentViewHolder_ViewBinding(FocusAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The iv_msg resource name differs from the field name ivMsg. Like every lookup here, it
    // throws if the view is missing or is of another class.
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cbFocus, "field 'cbFocus'", CheckBox.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.ParentViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivMsg = null;
    target.cbFocus = null;
    target.ivPhone = null;
  }
}
