/*
 * Binds the fragment's @BindView fields to views in the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type; ButterKnife's
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and the message
 * names the field. unbind sets the same fields to null, so the fragment keeps no views after its
 * layout is gone. Click listeners are not set here; the fragment attaches them itself in
 * initListeners.
 */
package com.belnevia.wisedu.plus.ui.job.jyjl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class JyjlFragment_ViewBinding implements Unbinder {
    private JyjlFragment target;

    @UiThread
    public JyjlFragment_ViewBinding(JyjlFragment target, View source) {
        this.target = target;

        // The eleven lookups match the eleven annotated fields in JyjlFragment, one id each.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        target.llMajor = Utils.findRequiredViewAsType(source, R.id.ll_major, "field 'llMajor'", LinearLayout.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
        target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
        target.tvEntranceTime = Utils.findRequiredViewAsType(source, R.id.tv_entrance_time, "field 'tvEntranceTime'", TextView.class);
        target.llEntranceTime = Utils.findRequiredViewAsType(source, R.id.ll_entrance_time, "field 'llEntranceTime'", LinearLayout.class);
        target.tvGraduateTime = Utils.findRequiredViewAsType(source, R.id.tv_graduate_time, "field 'tvGraduateTime'", TextView.class);
        target.llGraduateTime = Utils.findRequiredViewAsType(source, R.id.ll_graduate_time, "field 'llGraduateTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JyjlFragment target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws rather
        // than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvSchoolName = null;
        target.llSchoolName = null;
        target.tvMajor = null;
        target.llMajor = null;
        target.tvEducation = null;
        target.llEducation = null;
        target.tvEntranceTime = null;
        target.llEntranceTime = null;
        target.tvGraduateTime = null;
        target.llGraduateTime = null;
    }
}
