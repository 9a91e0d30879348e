package com.belnevia.wisedu.plus.ui.job.record;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.job.record.collect.CollectFragment;
import com.belnevia.wisedu.plus.ui.job.record.deliver.DeliverFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职记录：收藏的职位和投递的职位两页
 */
public class RecordFragment extends MvpFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    String[] titles = {"收藏", "投递"};
    List<Fragment> fragmentList = new ArrayList<>(2);

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_transaction_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitleName("求职记录");
        titleBar.setRightActionShow(false);
        fragmentList.add(CollectFragment.newInstance());
        fragmentList.add(DeliverFragment.newInstance());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tabLayout.setViewPager(viewPager, titles);
    }
}
