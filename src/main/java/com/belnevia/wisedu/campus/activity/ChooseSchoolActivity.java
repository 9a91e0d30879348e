/*
 * Lets the user pick a school or an organization from two tabbed fragment pages sharing one search
 * box. Each text change pushes the keyword into both fragments and then forces the pager to
 * rebuild its pages, which works because getItemPosition reports every page as changed and
 * instantiateItem keeps the array pointing at the fragments the pager actually shows. Leaving by
 * the back arrow or the back key returns RESULT_OK.
 */
package com.belnevia.wisedu.campus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.view.adapter.SelectOrganizationFragment;
import com.belnevia.wisedu.todayschool.view.adapter.SelectSchoolFragment;
import com.belnevia.wisedu.widget.IconCenterEditText;

public class ChooseSchoolActivity extends AppCompatActivity implements View.OnClickListener {
    private IconCenterEditText searchEdit;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Index 0 is the school tab and index 1 the organization tab; titles and fragments share these
     * indices, and the casts in filterData depend on that order.
     */
    private String[] mTabTitles;
    private Fragment[] mFragmentArrays;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        SBUtils.setStatusBarTransAndFullScreen(this);
        initView1();
    }


    public void initView1() {
        ImageView ivBack1=(ImageView)findViewById(R.id.iv_back1);
        tabLayout = findViewById(R.id.sz_layout);
        viewPager = findViewById(R.id.sz_page);
        ivBack1.setOnClickListener(this);
        searchEdit = (IconCenterEditText) findViewById(R.id.searchEdit);
        mFragmentArrays=new Fragment[2];
        mTabTitles=new String[2];
        mTabTitles[1]="机构";
        mTabTitles[0]="学校";
        mFragmentArrays[1]= SelectOrganizationFragment.newInstance();
        mFragmentArrays[0]= SelectSchoolFragment.newInstance();
        // The adapter must exist before any text change, since filterData calls it; it is created
        // here before the watcher is attached.
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });
    }


    /**
     * The keyword, which may be empty once the box is cleared, goes to both fragments rather than
     * only the visible tab, so switching tabs shows results already filtered.
     */
    private void filterData(String keyword) {
        ((SelectOrganizationFragment)mFragmentArrays[1]).updateArguments(keyword);
        ((SelectSchoolFragment)mFragmentArrays[0]).updateArguments(keyword);
        pagerAdapter.notifyFragmentByPosition();
    }

    MyViewPagerAdapter pagerAdapter;

    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        protected SparseArray<String> tags = new SparseArray<>();

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The fragment manager may hand back an existing or restored fragment instead of the
            // one from getItem; storing it keeps filterData updating the fragment on screen.
            mFragmentArrays[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        public void notifyFragmentByPosition() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each page as removed on notifyDataSetChanged and
            // re-instantiate it; the default result would leave the pages untouched.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back1) {
            setResult(RESULT_OK);
            finish();

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it returns RESULT_OK like the back arrow, instead of the
        // default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
