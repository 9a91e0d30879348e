/*
 * Builds the circle screen as a ViewPager of child fragments. initData always puts a
 * SchoolCircleFragment first, reusing one restored by the child FragmentManager. If the tenant's
 * ybSwitch contains "YMM", it adds an EasySightingFragment, shows the sliding tab bar with two
 * titles, and tracks selection of the second page. Otherwise it hides the tabs, shows a bold title
 * bar whose tap scrolls the school circle to the top, and pages the single fragment. The new-fresh
 * flag is passed through to the school circle fragment.
 */
package com.belnevia.wisedu.user.classmate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.YBChannelClickEventProperty;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.MvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学圈
 */
public class ClassmateCircleFragment extends MvpFragment {
    /**
     * These four views are filled by ClassmateCircleFragment_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.classmate_tab)
    SlidingTabLayout classmateTab;
    @BindView(R.id.classmate_page)
    ViewPager        classmatePage;
    @BindView(R.id.tv_circle_title)
    TextView         tvCircleTitle;
    @BindView(R.id.relative_class_mate_title)
    RelativeLayout relativeClassMateTitle;

    /**
     * tabTitles and easySightingFragment are assigned only in the two-page case and stay null
     * otherwise.
     */
    String[] tabTitles;
    SchoolCircleFragment  schoolCircleFragment;
    EasySightingFragment  easySightingFragment;
    List<androidx.fragment.app.Fragment> fragmentList;
    /**
     * Starts false, so a null tenant info or an empty ybSwitch leads to the single-page layout.
     */
    boolean isDefault;

    /**
     * Takes no arguments, unlike the SchoolCircleFragment.newInstance(true) call in
     * ClassmateCircleActivity.
     */
    public static ClassmateCircleFragment newInstance() {
        return new ClassmateCircleFragment();
    }


    @Override
    public void inject() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_classmate_circle;
    }

    /**
     * initView is empty. initData uses the bound views, so they must already be bound when this
     * runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        initData();
    }

    private void initView() {
    }

    private void initData() {

        fragmentList = new ArrayList<>();
        // "android:switcher:<pagerId>:0" is the tag FragmentPagerAdapter gives its page-0
        // fragment. After recreation the pager reattaches that restored fragment rather than
        // calling getItem, so reusing it keeps the field pointing at the fragment actually shown.
        Fragment restoredSchoolCircle = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + classmatePage.getId() + ":" + 0);
        // instanceof is false for null, so a missing or unexpected fragment leads to a new
        // instance.
        schoolCircleFragment = restoredSchoolCircle instanceof SchoolCircleFragment
                ? (SchoolCircleFragment) restoredSchoolCircle : SchoolCircleFragment.newInstance();
        fragmentList.add(schoolCircleFragment);
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            String ybSwitch = tenantInfo.ybSwitch;
            if (!TextUtils.isEmpty(ybSwitch)) {
                isDefault = ybSwitch.contains("YMM");
            }
        }

        if (isDefault) {
            classmateTab.setVisibility(View.VISIBLE);
            relativeClassMateTitle.setVisibility(View.GONE);
            // Titles follow fragmentList order: index 0 is the school circle and index 1 is the
            // EasySightingFragment.
            tabTitles = new String[]{"校内圈", "易瞄瞄"};
            easySightingFragment = EasySightingFragment.newInstance();
            fragmentList.add(easySightingFragment);

            // getItem hands out the prebuilt instances instead of creating new ones.
            classmatePage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });

            classmatePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 1 is the EasySightingFragment page, so only switching to it is
                    // tracked; selecting page 0 sends nothing.
                    if (position == 1) {
                        ShenCeHelper.track(ShenCeEvent.CLICK_YB_CHANNEL.getActionName(),
                                new YBChannelClickEventProperty("易瞄瞄").toJsonObject());
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Runs after setAdapter. SlidingTabLayout needs the pager's adapter already set and
            // the title count equal to the page count, here two.
            classmateTab.setViewPager(classmatePage, tabTitles);
        } else {
            classmateTab.setVisibility(View.GONE);
            relativeClassMateTitle.setVisibility(View.VISIBLE);

            // In the single-page layout, this title area gives the scroll-to-top behaviour that
            // ClassmateCircleActivity gives its TitleBar.
            relativeClassMateTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    schoolCircleFragment.scrollToTop();
                }
            });

            // Fake bold thickens the text through the paint without switching to a bold typeface.
            TextPaint tp = tvCircleTitle.getPaint();
            tp.setFakeBoldText(true);
            tvCircleTitle.setText(TenantInfo.getCircleName());

            // Same adapter as in the branch above, but fragmentList holds only the school circle,
            // so the pager has one page.
            classmatePage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });

        }

    }

    /**
     * Returns false while no school circle fragment exists, which is the case before initData
     * runs.
     */
    public boolean isHasNewFresh() {
        return schoolCircleFragment != null ? schoolCircleFragment.isHasNewFresh() : false;
    }

    /**
     * Calls made before initData has created the fragment are dropped, not kept for later.
     */
    public void setHasNewFresh(boolean hasNewFresh) {
        if (schoolCircleFragment != null) {
            schoolCircleFragment.setHasNewFresh(hasNewFresh);
        }
    }
}
