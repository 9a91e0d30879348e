/*
 * Lists the user's wrong answers by subject as tabs over a pager, with a toggle between all errors
 * and collected ones. The toggle sets istvSelectAll through changTvSelectAllUI, and refreshPage
 * reads that flag to ask the presenter for one list or the other. The request is keyed by the
 * level id and the current user id read from the local DAOs. The presenter answers through
 * onAllTopTabData or onCollectTopTabData, which copy the pages into mPageList and rebuild the
 * pager and tabs, or show the empty view when nothing came back. The filter button then asks the
 * fragment on the current tab to load its filter data.
 */
package com.ixsalio.zzxx.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.MyErrorViewPagerAdapter;
import com.ixsalio.zzxx.fragment.FragmentInMyError;
import com.ixsalio.zzxx.mvp.contract.MyErrorContract;
import com.ixsalio.zzxx.mvp.presenter.MyErrorPresenter;
import com.ixsalio.zzxx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.CourseItemPage;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

public class MyErrorActivity extends BaseMvpActivity<MyErrorPresenter>implements MyErrorContract.View ,View.OnClickListener{
    private ImageView ivBack;
    private RelativeLayout rlEmpty;
    private SlidingTabLayout sl_tablayout;
    private MyErrorViewPagerAdapter myErrorViewPagerAdapter;
    private ViewPager viewPager;
    private TextView tvSelectAll;
    private TextView tvSelectMyCollect;
    //是否选择的全部
    private boolean  istvSelectAll;
    /**
     * Shared by both callbacks and by getFilterData, which indexes it by the current tab. It is
     * created in initData before the first refresh.
     */
    private List<CourseItemPage> mPageList;
    private int levelId;
    private String userId;
    /**
     * An Integer, so a page without an id leaves it null. It keeps its last value between filter
     * taps.
     */
    private Integer subjectId;
    private TextView tvFilter;

    @Override
    protected MyErrorPresenter createPresenter() {
        return new MyErrorPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tvSelectAll = findViewById(R.id.tv_all);
        tvSelectMyCollect = findViewById(R.id.tv_select_my_collect);
        ivBack = findViewById(R.id.iv_back);
        rlEmpty = findViewById(R.id.rl_empty);
        sl_tablayout = findViewById(R.id.sl_tablayout);
        viewPager = findViewById(R.id.view_pager);
        tvFilter = findViewById(R.id.tv_query_flag);
        tvFilter.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvSelectMyCollect.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPageList = new ArrayList<>();
        // Selecting the all button first sets istvSelectAll to true, so the first refreshPage
        // loads all errors.
        changTvSelectAllUI(true);
        changTvSelectMyCollectUI(false);
        refreshPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zzxx_error;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_select_my_collect) {
            // changTvSelectAllUI(false) is what clears the flag that refreshPage reads; the
            // collect call only repaints its button.
            changTvSelectAllUI(false);
            changTvSelectMyCollectUI(true);
            refreshPage();
        } else if (id == R.id.tv_all) {
            changTvSelectAllUI(true);
            changTvSelectMyCollectUI(false);
            refreshPage();
        } else if (id == R.id.tv_query_flag) {
            getFilterData();
        }
    }

    /**
     * Besides swapping the background between shape_yellow_bg for selected and
     * shape_whitef1f1f1_bg otherwise, this records the selection flag, so it decides which list
     * refreshPage asks for.
     */
    public void changTvSelectAllUI(boolean flag){
        this.istvSelectAll = flag;
        if(null!=tvSelectAll) {
            Drawable buttonDrawable; //根据是否为选中状态，进行改变按钮图片
            if (flag) {
                //改变图片
                buttonDrawable = getResources().getDrawable(R.drawable.shape_yellow_bg);
            } else {
                //改变图片
                buttonDrawable = getResources().getDrawable(R.drawable.shape_whitef1f1f1_bg);
            }
            tvSelectAll.setBackground(buttonDrawable);
            }
    }

    /**
     * Unlike changTvSelectAllUI, this only changes the background and stores no state.
     */
    public void changTvSelectMyCollectUI(boolean flag){
        if(null!=tvSelectMyCollect) {
            Drawable buttonDrawable; //根据是否为选中状态，进行改变按钮图片
            if (flag) {
                //改变图片
                buttonDrawable = getResources().getDrawable(R.drawable.shape_yellow_bg);
            } else {
                //改变图片
                buttonDrawable = getResources().getDrawable(R.drawable.shape_whitef1f1f1_bg);
            }
            tvSelectMyCollect.setBackground(buttonDrawable);
            }
    }

    @Override
    public void onAllTopTabData(List<CourseItemPage> list) {
        // A null or empty list hides the tabs and shows the empty view. mPageList then keeps the
        // previous pages, but getFilterData skips them because the tab layout is gone and no
        // longer shown.
        if(list!=null&&list.size()>0){
            sl_tablayout.setVisibility(View.VISIBLE);
            setEmptyViewShow(false);
            mPageList.clear();
            mPageList.addAll(list);
            // Each load builds a new adapter, so the pager makes the new pages.
            myErrorViewPagerAdapter = new MyErrorViewPagerAdapter(getSupportFragmentManager());
            myErrorViewPagerAdapter.setPages(mPageList);
            viewPager.setAdapter(myErrorViewPagerAdapter);
            sl_tablayout.setViewPager(viewPager);
            // 设置初始页面索引位置
            sl_tablayout.setCurrentTab(0);
        }else {
            setEmptyViewShow(true);
            sl_tablayout.setVisibility(View.GONE);
        }
        // hideLoading runs on both branches and ends the loading view that refreshPage showed.
        hideLoading();
    }

    @Override
    public void onCollectTopTabData(List<CourseItemPage> list) {
        if(list!=null&&list.size()>0){
            sl_tablayout.setVisibility(View.VISIBLE);
            setEmptyViewShow(false);
            mPageList.clear();
            mPageList.addAll(list);
            // A new adapter, as on the all-errors path: a reused one hands back the pages it
            // already made, which list all errors instead of the kept ones.
            myErrorViewPagerAdapter =new MyErrorViewPagerAdapter(getSupportFragmentManager());
            myErrorViewPagerAdapter.setPages(mPageList);
            viewPager.setAdapter(myErrorViewPagerAdapter);
            sl_tablayout.setViewPager(viewPager);
            // 设置初始页面索引位置
            sl_tablayout.setCurrentTab(0);
        }else {
            sl_tablayout.setVisibility(View.GONE);
            setEmptyViewShow(true);
        }
        hideLoading();
    }

    public void setEmptyViewShow(boolean isShow){
        if(rlEmpty!=null){
            rlEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage(){
        // Level and user are read again on every refresh, so each toggle uses the current values.
        levelId = CheckGradeDao.getInstance().queryleveId();
        userId = UserInfoDao.getInstence().getCurrentUserInfo().getUserId();
        if(istvSelectAll) {
            mPresenter.getAllTopTabs(levelId, userId);
        }else {
            mPresenter.getCollectTopTabs(levelId, userId,1);
        }
        // Loading is shown after the request is issued; whichever callback answers hides it.
        showLoading();
    }

    /**
     * 获取筛选参数
     */
    private void getFilterData(){
        if(istvSelectAll){
            if (sl_tablayout.isShown()) {
                subjectId = mPageList.get(sl_tablayout.getCurrentTab()).getId();
            }
        }else {
            if (sl_tablayout.isShown()) {
                subjectId = mPageList.get(sl_tablayout.getCurrentTab()).getId();
            }
        }
        if (sl_tablayout.isShown()){
            if(subjectId!=null){
                // The cast expects the adapter's pages to be FragmentInMyError, and getItem at the
                // current position gives the fragment to filter.
                FragmentInMyError fragmentInMyError =(FragmentInMyError) myErrorViewPagerAdapter.getItem(sl_tablayout.getCurrentTab());
                fragmentInMyError.getFilterTabData();
            }else {
                // Because subjectId was just assigned from the current page, a null here means
                // that page has no id, so a toast is shown instead of a filter request.
                ToastUtil.show(this,"当前没有筛选数据");
            }

        }
    }

}
