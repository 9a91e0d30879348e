/*
 * Finds the seven teacher row views in the source view by id and stores them in the holder's
 * fields, each lookup also checking the view's type. unbind nulls the same fields and may run only
 * once per binding.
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

public class TeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.ViewHolder target;

  @UiThread
  public TeacherAdapter$ViewHolder_ViewBinding(TeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", TextView.class);
    target.tvBan = Utils.findRequiredViewAsType(source, R.id.tvBan, "field 'tvBan'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cbFocus, "field 'cbFocus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the next call is caught by the check
    // above.
    this.target = null;

    target.ivAvatar = null;
    target.teacherType = null;
    target.tvBan = null;
    target.teacherName = null;
    target.ivMsg = null;
    target.ivPhone = null;
    target.cbFocus = null;
  }
}
