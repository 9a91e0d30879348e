/*
 * Loads the user's note subjects and shows one MyNoteFragment page per subject under a tab bar, or
 * an empty layout when there are none. initData reads the level id from CheckGradeDao and the user
 * id from CacheFactory, requests the subjects through RetrofitManage with the default schedulers,
 * and builds the pages in onNext. The pager adapter takes pages from the activity's tabFragments
 * and titles from the subject list, so both must match index for index.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.view.fragment.MyNoteFragment;
import com.belnevia.wisedu.user.widget.EnhanceTabLayout;
import com.ixsalio.http.model.MyNoteBean;
import com.ixsalio.http.model.SubjectDataBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import zzxx.db.dao.CheckGradeDao;

public class MyNoteActivity extends MvpActivity {

    ContentPagerAdapter contentAdapter;
    /**
     * Filled in onNext, one fragment per subject, in the same order as the subject list given to
     * ContentPagerAdapter.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    EnhanceTabLayout tabLayout;
    ViewPager note_vp;
    private Integer liveId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_note_activity);
        initActivityView();
        initData();
    }

    private void initActivityView() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitleName(getString(R.string.my_note_title));
        tabLayout = findViewById(R.id.tl_tab);
        note_vp = findViewById(R.id.note_vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        // The queryleveId result goes straight to getTopTabs with the cached "user_id", which is
        // null when nothing is cached.
        liveId = CheckGradeDao.getInstance().queryleveId();
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        RetrofitManage.getInstance().getTopTabs(liveId, userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<MyNoteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the views are left as they were.
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onNext(MyNoteBean topTabBean) {
                        // With at least one subject the pager replaces the ll_bbb layout; an empty
                        // list does the reverse.
                        if (topTabBean.getDatas().size()>0) {
                            note_vp.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_bbb).setVisibility(View.GONE);
                            for (SubjectDataBean dataBean : topTabBean.getDatas()) {
                                // Each pass adds one fragment, then installs a new adapter over
                                // the full subject list and links the tabs to the pager again.
                                // Since getCount follows tabFragments, the last pass leaves one
                                // page per subject: with 3 subjects the count goes 1, 2, 3.
                                tabFragments.add(MyNoteFragment.newInstance(dataBean));

                                contentAdapter = new ContentPagerAdapter(getSupportFragmentManager() , topTabBean.getDatas());
                                note_vp.setAdapter(contentAdapter);
                                tabLayout.addTab(dataBean);
                                note_vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
                                tabLayout.setupWithViewPager(note_vp);
                                // Keeps up to 5 pages on each side of the current one alive
                                // instead of destroying them.
                                note_vp.setOffscreenPageLimit(5);
                            }
                        }else {
                            note_vp.setVisibility(View.GONE);
                            findViewById(R.id.ll_bbb).setVisibility(View.VISIBLE);
                        }
                    }
                });

    }


    /**
     * Pages come from the activity's tabFragments; datas only supplies titles and tab labels.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {
        List<SubjectDataBean> datas;
        public ContentPagerAdapter(FragmentManager fm, List<SubjectDataBean> datas) {
            super(fm);
            this.datas = datas;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Title by the same index in datas, which lines up because onNext adds fragments in
            // subject order.
            return datas.get(position).getSubjectName();
        }

        /**
         * Inflates a tab showing the subject name and its getNumId value for the given position.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(MyNoteActivity.this).inflate(R.layout.tab_item_layout, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_title);
            tv.setText(datas.get(position).getSubjectName());
            TextView tv_countt = (TextView) v.findViewById(R.id.tv_count);
            tv_countt.setText(datas.get(position).getNumId());
            return v;
        }
    }
}
