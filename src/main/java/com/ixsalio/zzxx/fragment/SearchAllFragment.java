/*
 * Shows the results of the last search as a two-column grid and opens the course detail page for a
 * tapped result. Nothing is fetched here: initView reads the results from the shared static
 * GloableConstant.SEARCH_LIST, so whoever runs the search must fill that list before this
 * fragment's view is built.
 */
package com.ixsalio.zzxx.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.http.base.BaseFragment;
import com.ixsalio.zzxx.GloableConstant;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.adapter.SearchContentAdapter;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import zzxx.db.bean.SearchTabContentBean;
import zzxx.db.dao.CheckGradeDao;

/**
 * The search's "all" tab: every result of the last search (GloableConstant.SEARCH_LIST).
 */
public class SearchAllFragment extends BaseFragment {

    public static SearchAllFragment getInstance() {
        return new SearchAllFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(View view) {
        // A null shared list becomes an empty one, so the grid shows nothing instead of failing;
        // this same reference is what the click handler indexes.
        final List<SearchTabContentBean.AllBean> list = GloableConstant.SEARCH_LIST == null ? new ArrayList<SearchTabContentBean.AllBean>() : GloableConstant.SEARCH_LIST;
        RecyclerView rvResult = view.findViewById(R.id.rv_search_result);
        rvResult.setLayoutManager(new GridLayoutManager(mContext, 2));
        SearchContentAdapter adapter = new SearchContentAdapter();
        adapter.setNewData(list);
        rvResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                SearchTabContentBean.AllBean bean = list.get(position);
                // The grade id is read from CheckGradeDao at tap time, not when the grid is built.
                JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, bean.getId(), bean.getChapterId(), bean.getSectionId(), CheckGradeDao.getInstance().queryGradeId());
            }
        });
    }
}
