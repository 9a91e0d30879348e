/*
 * Shows one search tab's matching courses in a two-column grid. getInstance stores the tab id and
 * searched name as fragment arguments. initData reads them back and asks SearchCommonPresenter for
 * results, which arrive in onSearchData and replace the adapter's data. A tap reports a click for
 * the course to the presenter and then opens its detail page.
 */
package com.ixsalio.zzxx.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.adapter.SearchCourseAdapter;
import com.ixsalio.zzxx.mvp.contract.SearchCommonContract;
import com.ixsalio.zzxx.mvp.presenter.SearchCommonPresenter;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.List;

import zzxx.bean.SearchBean;
import zzxx.db.dao.CheckGradeDao;

/**
 * One subject's tab of the search: the subject's courses matching the searched name.
 */
public class SearchCommonFragment extends BaseMvpFragment<SearchCommonPresenter> implements SearchCommonContract.View {
    /**
     * Created in initView and written by onSearchData, so results must not be delivered before
     * initView has run.
     */
    private SearchCourseAdapter adapter;

    /**
     * Android restores the arguments bundle when it recreates the fragment, which plain fields
     * would not survive, so initData still finds the id and name.
     */
    public static SearchCommonFragment getInstance(int id, String name) {
        SearchCommonFragment fragment = new SearchCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SearchCommonPresenter createPresenter() {
        return new SearchCommonPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rvResult = view.findViewById(R.id.rv_search_result);
        rvResult.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new SearchCourseAdapter();
        rvResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // Reads the adapter's current data, so the index matches whatever the last
                // onSearchData call put on screen.
                SearchBean bean = adapter.getData().get(position);
                mPresenter.addCourseClickCount(bean.getId());
                JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, bean.getId(), bean.getChapterId(), bean.getSectionId(), CheckGradeDao.getInstance().queryGradeId());
            }
        });
    }

    @Override
    protected void initData() {
        // The type is fixed at 0 and the time sort is left as an empty string.
        mPresenter.getSearchData(getArguments().getString("name"), getArguments().getInt("id"), 0, "");
    }

    @Override
    public void onSearchData(List<SearchBean> searchBeanList) {
        adapter.setNewData(searchBeanList);
    }
}
