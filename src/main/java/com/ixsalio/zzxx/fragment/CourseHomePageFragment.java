/*
 * Builds the recommended-courses page for the level id passed to getInstance. initView sets up
 * three two-column grids. initData reads the id and asks the presenter for the banner, popular,
 * recommended and free lists, and the presenter answers through the HomePageContract.View
 * callbacks below. Each list callback creates a new adapter for its grid and routes item clicks to
 * openCourse, which records a click and opens the course detail screen.
 */
package com.ixsalio.zzxx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.adapter.FreeCourseAdapter;
import com.ixsalio.zzxx.adapter.PopularCourseAdapter;
import com.ixsalio.zzxx.adapter.RecommendCourseAdapter;
import com.ixsalio.zzxx.mvp.contract.HomePageContract;
import com.ixsalio.zzxx.mvp.presenter.CourseHomePagePresenter;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.BrannerBean;
import zzxx.bean.FreeVideoListBean;
import zzxx.bean.PopularMutiItem;
import zzxx.bean.RecommendBean;
import zzxx.db.dao.CheckGradeDao;

/**
 * The learning tab's "推荐" page of a level (id): banner, popular, recommended and free courses.
 */
public class CourseHomePageFragment extends BaseMvpFragment<CourseHomePagePresenter> implements HomePageContract.View {
    private ImageView ivBanner;
    private RecyclerView rvPopular;
    private RecyclerView rvRecommend;
    private RecyclerView rvFree;
    /**
     * The level id read from the arguments in initData and sent with each course request.
     */
    private int gradeId;

    /**
     * The id is carried in the arguments under the key id, which the platform keeps when it
     * recreates the fragment; initData reads it back.
     */
    public static CourseHomePageFragment getInstance(int id) {
        CourseHomePageFragment fragment = new CourseHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CourseHomePagePresenter createPresenter() {
        return new CourseHomePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_home_page;
    }

    @Override
    protected void initView(View view) {
        ivBanner = view.findViewById(R.id.iv_banner);
        rvPopular = view.findViewById(R.id.rv_popular);
        rvRecommend = view.findViewById(R.id.rv_recommend);
        rvFree = view.findViewById(R.id.rv_free);
        // Each grid has two columns, and nested scrolling is turned off so the grids move with the
        // page instead of scrolling on their own.
        for (RecyclerView rv : new RecyclerView[]{rvPopular, rvRecommend, rvFree}) {
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            rv.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Relies on getInstance having set the arguments; a fragment created without that bundle
        // throws here.
        gradeId = getArguments().getInt("id");
        mPresenter.getBannerData("zzxx", "app");
        // Popular courses are requested with the sort key clickCount, and recommended and free
        // courses with createTime.
        mPresenter.getPopularCourse(gradeId, "clickCount", 1, 4);
        mPresenter.getRecommendCourse(gradeId, "createTime", 1);
        mPresenter.getFreeCourse(gradeId, "createTime", 1, 4);
    }

    private void openCourse(int id, int chapterId, int sectionId) {
        // Every tap records a click for the course before the detail screen opens.
        mPresenter.addCourseClickCount(id);
        // The grade id passed on comes from the local grade store, not from this page's gradeId.
        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, id, chapterId, sectionId, CheckGradeDao.getInstance().queryGradeId());
    }

    @Override
    public void onBanner(List<BrannerBean.BannerListBean> list) {
        // Only the first banner's image is shown; a null or empty list leaves the view as it was.
        if (list != null && !list.isEmpty()) {
            Glide.with(this).load(list.get(0).getImgUrl()).placeholder(R.drawable.example2).into(ivBanner);
        }
    }

    @Override
    public void onPopularCourse(PopularMutiItem mutiItem) {
        // A null list becomes an empty one, so both the adapter and the click handler get a list,
        // and the handler indexes this same list.
        final List<PopularMutiItem.ListBean> list = mutiItem.getList() == null ? new ArrayList<PopularMutiItem.ListBean>() : mutiItem.getList();
        PopularCourseAdapter adapter = new PopularCourseAdapter();
        adapter.setNewData(list);
        // A new adapter is made on every callback, so a repeated response replaces the grid's
        // content instead of adding to it.
        rvPopular.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The position indexes the list captured above, which is also the adapter's data,
                // so the tapped row and the opened course match.
                openCourse(list.get(position).getId(), list.get(position).getChapterId(), list.get(position).getSectionId());
            }
        });
    }

    @Override
    public void onRecommendCourse(RecommendBean bean, int page) {
        final List<RecommendBean.ListBean> list = bean.getList() == null ? new ArrayList<RecommendBean.ListBean>() : bean.getList();
        // Unlike the other two grids, the recommended adapter takes its layout and its list in the
        // constructor.
        RecommendCourseAdapter adapter = new RecommendCourseAdapter(R.layout.layout_popular_course_unlearn_item, list);
        rvRecommend.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                openCourse(list.get(position).getId(), list.get(position).getChapterId(), list.get(position).getSectionId());
            }
        });
    }

    @Override
    public void onFreeCourse(FreeVideoListBean freeVideoListBean) {
        final List<FreeVideoListBean.ListBean> list = freeVideoListBean.getList() == null ? new ArrayList<FreeVideoListBean.ListBean>() : freeVideoListBean.getList();
        FreeCourseAdapter adapter = new FreeCourseAdapter();
        adapter.setNewData(list);
        rvFree.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                openCourse(list.get(position).getId(), list.get(position).getChapterId(), list.get(position).getSectionId());
            }
        });
    }
}
