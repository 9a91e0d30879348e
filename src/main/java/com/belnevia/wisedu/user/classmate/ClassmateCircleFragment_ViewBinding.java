/*
 * Binds four views of ClassmateCircleFragment by id into its package-visible fields in the
 * constructor, and clears them again in unbind. unbind works once: it nulls its target reference
 * and throws IllegalStateException on a second call.
 */
package com.belnevia.wisedu.user.classmate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.wisedu.R;

public class ClassmateCircleFragment_ViewBinding implements Unbinder {
    private ClassmateCircleFragment target;

    @UiThread
    public ClassmateCircleFragment_ViewBinding(ClassmateCircleFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view has another
        // type, so the layout ids and field types must stay in step.
        target.classmateTab = Utils.findRequiredViewAsType(source, R.id.classmate_tab, "field 'classmateTab'", SlidingTabLayout.class);
        target.classmatePage = Utils.findRequiredViewAsType(source, R.id.classmate_page, "field 'classmatePage'", ViewPager.class);
        target.tvCircleTitle = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tvCircleTitle'", TextView.class);
        target.relativeClassMateTitle = Utils.findRequiredViewAsType(source, R.id.relative_class_mate_title, "field 'relativeClassMateTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassmateCircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of touching the fragment again.
        this.target = null;

        target.classmateTab = null;
        target.classmatePage = null;
        target.tvCircleTitle = null;
        target.relativeClassMateTitle = null;
    }
}
