/*
 * Binds the fragment's five text fields and its submit button to views in the inflated layout, and
 * clears those references again on unbind.
 */
package com.belnevia.wisedu.plus.ui.apply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class TeacherApplyOpenFragment_ViewBinding implements Unbinder {
  private TeacherApplyOpenFragment target;

  @UiThread
  public TeacherApplyOpenFragment_ViewBinding(TeacherApplyOpenFragment target, View source) {
    this.target = target;

    target.school_name_et = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'school_name_et'", EditText.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.work_number_et = Utils.findRequiredViewAsType(source, R.id.work_number_et, "field 'work_number_et'", EditText.class);
    target.work_name_et = Utils.findRequiredViewAsType(source, R.id.work_name_et, "field 'work_name_et'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.commit_btn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled first, so a second unbind call throws instead of clearing twice. Afterwards
    // all six view fields of the fragment are null.
    TeacherApplyOpenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_name_et = null;
    target.name_et = null;
    target.work_number_et = null;
    target.work_name_et = null;
    target.phone_et = null;
    target.commit_btn = null;
  }
}
