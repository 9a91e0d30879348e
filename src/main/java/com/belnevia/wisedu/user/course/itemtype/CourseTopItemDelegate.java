/*
 * Renders the "top_section" header of the schedule. It shows today's date, the weekday with an
 * optional week number, and the day's class count. It also shows a first-use tip image that bobs
 * up and down. The tip stays hidden once the preference flag "is_view_course_tip_showed" is true.
 * When a bound item has isAnimationVisible false, the flag is written, the animator is cancelled
 * and the tip is hidden. The animator lives in a field, so it is shared by all binds through this
 * delegate instance.
 */
package com.belnevia.wisedu.user.course.itemtype;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Class;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 课表顶部时间项delegate
 */
public class CourseTopItemDelegate implements ItemViewDelegate<Class> {
    /**
     * While non-null, this field stops later binds from starting a second animator. It stays tied
     * to the image view it was created with.
     */
    private ObjectAnimator tipIvAnim;

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_top_item;
    }

    @Override
    public boolean isForViewType(Class item, int position) {
        return item != null && TextUtils.equals(item.itemType, "top_section");
    }

    @Override
    public void convert(ViewHolder holder, Class item, int position) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.course_date, DateUtil.getDate());
        // With no week number only the weekday shows. Otherwise, for example, weekNum "3" appends
        // "  第3周" after the weekday.
        if (TextUtils.isEmpty(item.weekNum)) {
            holder.setText(R.id.course_week, DateUtil.getWeekDay());
        } else {
            holder.setText(R.id.course_week, DateUtil.getWeekDay() + "  " + "第" + item.weekNum + "周");
        }
        holder.setText(R.id.course_info, "今天共" + item.classNum + "门课程");
        //课表新手引导
        boolean isViewCourseTipShowed = SPCacheUtil.getBoolean("is_view_course_tip_showed", false);
        ImageView imageView = (ImageView) holder.getView(R.id.view_course_tip);
        // Once the flag has been stored, every later bind hides the tip before the check below.
        if (isViewCourseTipShowed) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (tipIvAnim == null) {
                // Moves the tip from its current offset up to -5dp over one second. It then
                // reverses and repeats without end, so it bounces until cancelled.
                tipIvAnim = ObjectAnimator.ofFloat(imageView, "translationY", -UIUtils.dip2px(5));
                tipIvAnim.setDuration(1000L);
                tipIvAnim.setRepeatCount(ValueAnimator.INFINITE);
                tipIvAnim.setRepeatMode(ValueAnimator.REVERSE);
                tipIvAnim.start();
            }
        }
        // This runs after the show branch, so a first bind with isAnimationVisible false starts
        // the animator and stops it at once. The flag is saved first, so later binds take the
        // hidden path above.
        if (!item.isAnimationVisible) {
            SPCacheUtil.putBoolean("is_view_course_tip_showed", true);
            imageView.clearAnimation();
            if (tipIvAnim != null) {
                // Clearing the field lets a later bind build a fresh animator if the tip is shown
                // again.
                tipIvAnim.cancel();
                tipIvAnim = null;
            }
            imageView.setVisibility(View.GONE);
        }
    }

}
