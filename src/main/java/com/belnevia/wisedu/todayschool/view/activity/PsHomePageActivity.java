/*
 * Builds the user's personal home page from cached login data: a header with the name, a school or
 * class line and the avatar, followed by one or two tabs. loadCacheData runs after all views are
 * found and fills the header. It ends by calling initView with the user type, which fills the
 * fragment and title arrays that the inner pager adapter reads. A user type of "T" gets two tabs,
 * and any other type gets one.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.view.adapter.PsHomePageFragment;
import com.belnevia.wisedu.todayschool.view.adapter.PsHomePagePhotoFragment;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import zzxx.bean.UserInfoBean;

public class PsHomePageActivity extends AppCompatActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment[] mFragmentArrays;
    private String[] mTabTitles;
    private ImageView imageView;
    private CircleImageView circleImageView;
    /**
     * Set in loadCacheData and used to pick both the header text and the set of tabs.
     */
    private String userType;
    private TextView nameTextView;
    private TextView positionTextView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        SBUtils.setStatusBarColor(this,R.color.top_blue);

        tabLayout=findViewById(R.id.ph_tab);
        viewPager=findViewById(R.id.ph_page);
        imageView=findViewById(R.id.ph_back);
        circleImageView=findViewById(R.id.ph_photo);
        nameTextView=findViewById(R.id.phName);
        positionTextView=findViewById(R.id.phIntegral);

        loadCacheData();

        imageView.setOnClickListener(v -> PsHomePageActivity.this.finish());

    }

    /**
     * The two arrays are filled in parallel, so index i of mTabTitles labels the fragment at index
     * i of mFragmentArrays.
     */
    public void initView(String s){
        if(s.equals("T")){
            mFragmentArrays = new Fragment[2];
            mTabTitles = new String[2];
            mTabTitles[0] = "学习成果";
            mTabTitles[1] = "个人魅力";
            mFragmentArrays[0] = PsHomePageFragment.newInstance();
            mFragmentArrays[1] = PsHomePagePhotoFragment.newInstance();
        }else {
            mFragmentArrays = new Fragment[1];
            mTabTitles = new String[1];
            mTabTitles[0] = "学习成果";
            mFragmentArrays[0] = PsHomePageFragment.newInstance();
        }

        // 创建ViewPager适配器
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // The adapter is set before setViewPager so the tab strip can read the page count and
        // titles from it.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

    }

    private void loadCacheData(){
        UserInfoBean userInfo = ParseCacheUtil.getUserInfo();
        UserInfoBean.DatasBean.UserBean user = userInfo.getDatas().getUser();
        UserInfoBean.DatasBean.Zxxs0101Bean zxxs0101 = userInfo.getDatas().getZxxs0101();
        String fullName = user.getFullName();
        String headUrl = (String) user.getHeadUrl();
        userType = user.getUserType();

        // A missing full name shows the placeholder text instead of an empty label.
        if(fullName==null) nameTextView.setText("无数据");
        else nameTextView.setText(fullName);

        // For "T" only the school name is shown; for other users with class data the text joins
        // the school name, two spaces, the grade name, the class number and 班, so "X", "三年级" and
        // "2" give "X  三年级2班".
        if(userType.equals("T")) positionTextView.setText(user.getXxmc());
        else {
            if(zxxs0101==null)positionTextView.setText(user.getXxmc());
            else positionTextView.setText(user.getXxmc()+"  "+zxxs0101.getGradename()+zxxs0101.getBh()+"班");

        }
        // Any exception from starting the avatar load is swallowed, so the tabs are still set up
        // by the initView call below.
        try {
            RequestManager with = Glide.with(this);
            // A null or empty head URL is replaced with a fixed default image address; the
            // placeholder and error drawables cover the time while loading and any failure.
            if(TextUtils.isEmpty(headUrl))headUrl="http://images.example/20190103162211.png";
            with.load(headUrl).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(circleImageView);
        } catch (Exception e) {
        }
        initView(userType);
    }

    /**
     * Serves pages from the arrays filled in initView: position i maps to mFragmentArrays[i] and
     * mTabTitles[i], and the count is the array length, 1 or 2.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
