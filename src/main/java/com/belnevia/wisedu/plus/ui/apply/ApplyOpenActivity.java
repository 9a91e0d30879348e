/*
 * Hosts the application screen as two swipeable tabs, one for teachers and one for students.
 * onCreate sets the title, wires the back button to close the screen, fills the fragment list and
 * hands it to the pager adapter, which the tab strip then follows. Switching pages hides the soft
 * keyboard.
 */
package com.belnevia.wisedu.plus.ui.apply;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyOpenActivity extends MvpActivity {

    public static final String USER_ID = "userId";
    ViewPager viewPager;
    SlidingTabLayout mSlidingTabLayout;

    private ApplyOpenAdapter mApplyOpenAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles are matched to mFragments by position: index 0 is the teacher form and index 1
     * the student form, so the two must stay in the same order.
     */
    private String[] titles = {"老师", "学生"};
    private TextView common_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_open);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.st_tab);

        common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("申请开通");
        findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing first keeps the list at exactly these two fragments before the adapter takes
        // it.
        mFragments.clear();
        mFragments.add(new TeacherApplyOpenFragment());
        mFragments.add(new StudentApplyOpenFragment());
        mApplyOpenAdapter = new ApplyOpenAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mApplyOpenAdapter);
        mSlidingTabLayout.setViewPager(viewPager, titles);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager mBaseImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mBaseImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Serves the fragments from the list it is given; it keeps the same list object, not a copy,
     * so changes to mFragments show up here.
     */
    class ApplyOpenAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public ApplyOpenAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragments = fragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at the position rather than creating a new fragment.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

    }


}
