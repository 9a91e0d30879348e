/*
 * Looks up the seven views of a student row and assigns them to a FocusAdapter.StudentViewHolder,
 * and unbind clears them again. Student rows inflate the teacher row layout, so the ids match the
 * teacher binding. ButterKnife.bind in the holder's constructor creates this object, and unbind
 * may run only once.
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

public class FocusAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  private FocusAdapter.StudentViewHolder target;

  @UiThread
  public FocusAdapter$StudentViewHolder_ViewBinding(FocusAdapter.StudentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or the view has another class,
    // and the quoted text names the field in that message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", TextView.class);
    target.tvBan = Utils.findRequiredViewAsType(source, R.id.tvBan, "field 'tvBan'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.cbFocus = Utils.findRequiredViewAsType(source, R.id.cbFocus, "field 'cbFocus'", CheckBox.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above. Nulling the fields
    // drops the holder's references to the row's views.
    this.target = null;

    target.ivAvatar = null;
    target.teacherType = null;
    target.tvBan = null;
    target.teacherName = null;
    target.ivMsg = null;
    target.cbFocus = null;
    target.ivPhone = null;
  }
}
