/*
 * Sizes and toggles a five-slot tab bar made of ten image views, one selected-state and one
 * unselected-state icon per slot. Both public layout methods read the same cached values (the
 * "is_school" and "is_ning" flags and the stored web URL) and from them pick either a five-tab
 * layout or a four-tab layout without slot three. initLayoutParam should run before the bar is
 * shown, so that slot widths match the tab count doSelectTab later produces. doSelectTab shows the
 * chosen slot's selected icon and the other slots' unselected icons, then pulses the chosen icon
 * through initAnim.
 */
package com.belnevia.wisedu.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

public class TemporaryUtils {
    /**
     * Selected-state icons for slots one to five; each is visible only while its slot is the
     * chosen tab.
     */
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;
    private ImageView iv_five;

    /**
     * Unselected-state icons, the counterpart of the selected icon with the same number.
     */
    private ImageView iv_un_one;
    private ImageView iv_un_two;
    private ImageView iv_un_three;
    private ImageView iv_un_four;
    private ImageView iv_un_five;

    /**
     * Only stores the views; nothing is sized or shown until initLayoutParam or doSelectTab is
     * called.
     */
    public TemporaryUtils(ImageView iv_one, ImageView iv_two, ImageView iv_three, ImageView iv_four, ImageView iv_five,ImageView iv_un_one, ImageView iv_un_two, ImageView iv_un_three, ImageView iv_un_four, ImageView iv_un_five) {
        this.iv_one = iv_one;
        this.iv_two = iv_two;
        this.iv_three = iv_three;
        this.iv_four = iv_four;
        this.iv_five = iv_five;

        this.iv_un_one = iv_un_one;
        this.iv_un_two = iv_un_two;
        this.iv_un_three = iv_un_three;
        this.iv_un_four = iv_un_four;
        this.iv_un_five = iv_un_five;
    }

    /**
     * Gives all ten icons one width, a fifth of an effective bar width, so each selected icon
     * matches its unselected counterpart.
     */
    public void initLayoutParam(int width) {
        // Both flags default to true when nothing is cached, so with an empty cache isNing is true
        // and the four-tab layout is used.
        boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class, true);
        boolean isNing = CacheFactory.loadSpCache("is_ning", boolean.class, true);
        String webUrl = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.example/");

        int tmpWidth = width;
        // Four-tab mode widens the base by 5/4 so a fifth of it equals a quarter of the real
        // width: width 1080 gives tmpWidth 1350 and 270 per slot, which is 1080 / 4, while
        // five-tab mode keeps 1080 / 5 = 216. This test must stay the exact negation of the
        // five-tab test in doSelectTab, or widths will not match the number of visible tabs.
        if (!isSchool || isNing || webUrl.contains("www.partner-school.example"))
            tmpWidth = width * 5 / 4;
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_one.getLayoutParams();
        // Integer division truncates: width 1081 in four-tab mode gives 1351, then 1351 / 5 = 270,
        // leaving a pixel or so unused.
        lp1.width = tmpWidth / 5;
        iv_one.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_two.getLayoutParams();
        lp2.width = tmpWidth / 5;
        iv_two.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) iv_three.getLayoutParams();
        lp3.width = tmpWidth / 5;
        iv_three.setLayoutParams(lp3);

        // Slot four's selected icon alone is cast to FrameLayout.LayoutParams, so its parent must
        // be a FrameLayout; any other parent makes this cast throw ClassCastException.
        FrameLayout.LayoutParams lp4 = (FrameLayout.LayoutParams) iv_four.getLayoutParams();
        lp4.width = tmpWidth / 5;
        iv_four.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) iv_five.getLayoutParams();
        lp5.width = tmpWidth / 5;
        iv_five.setLayoutParams(lp5);

        //设置tab未选中相关
        RelativeLayout.LayoutParams lp1_un = (RelativeLayout.LayoutParams) iv_un_one.getLayoutParams();
        lp1_un.width = tmpWidth / 5;
        iv_un_one.setLayoutParams(lp1_un);

        RelativeLayout.LayoutParams lp2_un = (RelativeLayout.LayoutParams) iv_un_two.getLayoutParams();
        lp2_un.width = tmpWidth / 5;
        iv_un_two.setLayoutParams(lp2_un);

        RelativeLayout.LayoutParams lp3_un = (RelativeLayout.LayoutParams) iv_un_three.getLayoutParams();
        lp3_un.width = tmpWidth / 5;
        iv_un_three.setLayoutParams(lp3_un);

        RelativeLayout.LayoutParams lp4_un = (RelativeLayout.LayoutParams) iv_un_four.getLayoutParams();
        lp4_un.width = tmpWidth / 5;
        iv_un_four.setLayoutParams(lp4_un);

        RelativeLayout.LayoutParams lp5_un = (RelativeLayout.LayoutParams) iv_un_five.getLayoutParams();
        lp5_un.width = tmpWidth / 5;
        iv_un_five.setLayoutParams(lp5_un);
    }

    /**
     * Selects a tab by zero-based index. In five-tab mode indexes 0 to 4 map to slots one to five;
     * in four-tab mode 0 to 3 map to slots one, two, four and five. Any other index changes
     * nothing and plays no animation.
     */
    public void doSelectTab(int index) {
        // The flags are read again on each call, so a cached value changed since initLayoutParam
        // takes effect here while widths stay as last set.
        boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class, true);
        boolean isNing = CacheFactory.loadSpCache("is_ning", boolean.class, true);
        String webUrl = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.example/");
        // Five-tab mode: school flag set, "is_ning" cleared and the URL without the partner host.
        if (isSchool && !isNing && !webUrl.contains("www.partner-school.example")) {
            // Each branch sets all ten icons: the chosen slot's selected icon VISIBLE and
            // unselected icon INVISIBLE, the reverse elsewhere; INVISIBLE keeps layout space, so
            // switching tabs does not shift the other slots.
            if (index == 0) {
                iv_un_one.setVisibility(View.INVISIBLE);
                iv_one.setVisibility(View.VISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.INVISIBLE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                // The pulse runs after the visibility changes, on the icon just made visible.
                initAnim(iv_one);
            } else if (index == 1) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.INVISIBLE);
                iv_two.setVisibility(View.VISIBLE);

                iv_un_three.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.INVISIBLE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                initAnim(iv_two);
            } else if (index == 2) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.INVISIBLE);
                iv_three.setVisibility(View.VISIBLE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                initAnim(iv_three);
            } else if (index == 3) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.INVISIBLE);

                iv_un_four.setVisibility(View.INVISIBLE);
                iv_four.setVisibility(View.VISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                initAnim(iv_four);
            } else if (index == 4) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.INVISIBLE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.INVISIBLE);
                iv_five.setVisibility(View.VISIBLE);

                initAnim(iv_five);
            }
        } else {
            // Four-tab mode: slot three's icons are GONE in every branch, so they take no space
            // and the remaining four slots use the widened widths from initLayoutParam.
            if (index == 0) {
                iv_un_one.setVisibility(View.INVISIBLE);
                iv_one.setVisibility(View.VISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.GONE);
                iv_three.setVisibility(View.GONE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                initAnim(iv_one);
            } else if (index == 1) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.INVISIBLE);
                iv_two.setVisibility(View.VISIBLE);

                iv_un_three.setVisibility(View.GONE);
                iv_three.setVisibility(View.GONE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                initAnim(iv_two);
            } else if (index == 2) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.GONE);
                iv_three.setVisibility(View.GONE);

                iv_un_four.setVisibility(View.INVISIBLE);
                iv_four.setVisibility(View.VISIBLE);

                iv_un_five.setVisibility(View.VISIBLE);
                iv_five.setVisibility(View.INVISIBLE);

                initAnim(iv_four);
            } else if (index == 3) {
                iv_un_one.setVisibility(View.VISIBLE);
                iv_one.setVisibility(View.INVISIBLE);

                iv_un_two.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);

                iv_un_three.setVisibility(View.GONE);
                iv_three.setVisibility(View.GONE);

                iv_un_four.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                iv_un_five.setVisibility(View.INVISIBLE);
                iv_five.setVisibility(View.VISIBLE);

                initAnim(iv_five);
            }
        }
    }

    /**
     * Pulses the given view: it grows to 1.25 times its size on both axes and shrinks back.
     */
    public void initAnim(ImageView iv_tab_one) {
        // The keyframes 1, 1.25, 1 end at the starting scale, so repeated selections do not
        // accumulate scale.
        ObjectAnimator anim_scaleY = ObjectAnimator.ofFloat(iv_tab_one, "scaleY", 1f, 1.25f, 1f);
        ObjectAnimator anim_scaleX = ObjectAnimator.ofFloat(iv_tab_one, "scaleX", 1f, 1.25f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim_scaleY, anim_scaleX);
        // Duration is in milliseconds and covers both animators, which start together so X and Y
        // stay in step.
        set.setDuration(200);
        set.start();
    }
}
