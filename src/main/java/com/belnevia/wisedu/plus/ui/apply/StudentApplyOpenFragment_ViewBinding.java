/*
 * Connects StudentApplyOpenFragment's @BindView fields to views in its layout and releases them
 * again. The constructor looks up each of the nine ids in the given root view and casts it to the
 * field's type. unbind clears the fields so the fragment no longer holds those views.
 */
package com.belnevia.wisedu.plus.ui.apply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class StudentApplyOpenFragment_ViewBinding implements Unbinder {
  private StudentApplyOpenFragment target;

  @UiThread
  public StudentApplyOpenFragment_ViewBinding(StudentApplyOpenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when an id is missing or the
    // view has another type, so a layout change surfaces here at bind time.
    target.school_name_et = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'school_name_et'", EditText.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.school_number_et = Utils.findRequiredViewAsType(source, R.id.school_number_et, "field 'school_number_et'", EditText.class);
    target.academy_et = Utils.findRequiredViewAsType(source, R.id.academy_et, "field 'academy_et'", EditText.class);
    target.major_et = Utils.findRequiredViewAsType(source, R.id.major_et, "field 'major_et'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade_tv'", TextView.class);
    target.grade_ll = Utils.findRequiredViewAsType(source, R.id.grade_ll, "field 'grade_ll'", LinearLayout.class);
    target.commit_btn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentApplyOpenFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_name_et = null;
    target.name_et = null;
    target.school_number_et = null;
    target.academy_et = null;
    target.major_et = null;
    target.phone_et = null;
    target.grade_tv = null;
    target.grade_ll = null;
    target.commit_btn = null;
  }
}
