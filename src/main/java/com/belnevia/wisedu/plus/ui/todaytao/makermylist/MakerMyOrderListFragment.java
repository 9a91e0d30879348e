/*
 * Shows the maker order screen as two tabs, sold and bought, each hosting its own list fragment in
 * a ViewPager. onViewCreated creates the two child fragments in tab order and then initViews
 * attaches the pager adapter and tab layout, so fragmentList is filled before the adapter is set.
 * The title bar's right action opens the user's maker list.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist;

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
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.bought.MakerBoughtListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.sold.MakerSoldListFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 创客-我的订单列表（卖出的/买到的）
 */
public class MakerMyOrderListFragment extends MvpFragment {
    @BindView(R.id.title_bar)
    TitleBar      titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager     viewPager;

    /**
     * Tab labels; their order must match fragmentList, since position n shows titles[n] over
     * fragmentList.get(n).
     */
    String[]        titles = {"卖出的", "买到的"};
    List<Fragment>  fragmentList = new ArrayList<>(2);

    public MakerMyOrderListFragment() {
    }

    public static MakerMyOrderListFragment newInstance() {
        return new MakerMyOrderListFragment();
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
        fragmentList.add(MakerSoldListFragment.newInstance());
        fragmentList.add(MakerBoughtListFragment.newInstance());
        initViews();
    }

    private void initViews() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jump2MyMakerList(mActivity);
            }
        });

        // Uses the child fragment manager so the pages are nested under this fragment; getCount
        // follows titles.length, so titles and fragmentList must have equal length.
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
