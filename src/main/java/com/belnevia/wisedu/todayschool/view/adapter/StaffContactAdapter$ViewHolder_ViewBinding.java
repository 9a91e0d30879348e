/*
 * Assigns the six view fields of a StaffContactAdapter.ViewHolder from its staff_contact_item row
 * view, and releases them in unbind. The lookups run once per holder, when ButterKnife.bind in the
 * holder's constructor creates this binding.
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

public class StaffContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffContactAdapter.ViewHolder target;

  @UiThread
  public StaffContactAdapter$ViewHolder_ViewBinding(StaffContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a widget of another class raises an exception here instead of leaving the
    // field null.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cbFocus, "field 'cbFocus'", CheckBox.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffContactAdapter.ViewHolder target = this.target;
    // unbind works once: the target is dropped right after this check, so repeating the call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.teacherType = null;
    target.teacherName = null;
    target.ivMsg = null;
    target.cbFocus = null;
    target.ivPhone = null;
  }
}
