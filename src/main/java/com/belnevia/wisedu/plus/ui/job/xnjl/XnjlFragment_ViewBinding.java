/*
 * Binds the form's views into XnjlFragment's fields by id and clears them again on unbind. The
 * constructor looks up each of the ten views in the given root and casts it to the field's type;
 * findRequiredViewAsType fails when a view is missing or has another type, and names the field in
 * its message. unbind nulls target before the fields, so a second call throws
 * IllegalStateException instead of touching them again.
 */
package com.belnevia.wisedu.plus.ui.job.xnjl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class XnjlFragment_ViewBinding implements Unbinder {
  private XnjlFragment target;

  @UiThread
  public XnjlFragment_ViewBinding(XnjlFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
    target.tvRankGrade = Utils.findRequiredViewAsType(source, R.id.tv_rank_grade, "field 'tvRankGrade'", TextView.class);
    target.llRankGrade = Utils.findRequiredViewAsType(source, R.id.ll_rank_grade, "field 'llRankGrade'", LinearLayout.class);
    target.tvObtainTime = Utils.findRequiredViewAsType(source, R.id.tv_obtain_time, "field 'tvObtainTime'", TextView.class);
    target.llObtainTime = Utils.findRequiredViewAsType(source, R.id.ll_obtain_time, "field 'llObtainTime'", LinearLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvWriteLimit = Utils.findRequiredViewAsType(source, R.id.tv_write_limit, "field 'tvWriteLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XnjlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.tvSchoolName = null;
    target.llSchoolName = null;
    target.tvRankGrade = null;
    target.llRankGrade = null;
    target.tvObtainTime = null;
    target.llObtainTime = null;
    target.etDesc = null;
    target.tvWriteLimit = null;
  }
}
