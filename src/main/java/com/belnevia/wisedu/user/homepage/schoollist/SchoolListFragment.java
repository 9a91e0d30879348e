/*
 * Shows the schools in a vertical list and opens a school's home page on tap. onViewCreated first
 * builds the list, the adapter and the click listener, and then requests the schools. The response
 * is appended to the same list the adapter was given, and the adapter is told to redraw. Tapping a
 * row also clears that school's comment count so its new marker goes away.
 */
package com.belnevia.wisedu.user.homepage.schoollist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表页面
 */

public class SchoolListFragment extends MvpFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.school_list)
    RecyclerView schoolList;

    SchoolListAdapter adapter;
    /**
     * Backing data handed to the adapter; the request callback fills it in place and taps change
     * its items.
     */
    List<SchoolNumBean> list;

    public static SchoolListFragment newInstance() {
        return new SchoolListFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the request, because the request callback uses list and adapter.
        initRecyclerView();
        getSchoolListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new SchoolListAdapter(mActivity, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores taps whose position falls outside the list.
                if (position >= 0 && position < list.size()) {
                    SchoolNumBean bean = list.get(position);
                    Goto.gotoHomePage(mActivity, bean.wid, "MEDIA");
                    // Zeroing the count makes SchoolListItemViewDelegate hide the new marker when
                    // the next line redraws the rows.
                    bean.commentCount = 0;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        schoolList.setLayoutManager(linearLayoutManager);
        schoolList.setAdapter(adapter);
    }

    private void getSchoolListData() {
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getSchoolList(), new BaseObserver<List<SchoolNumBean>>() {
            @Override
            public void onNextDo(List<SchoolNumBean> schoolListData) {
                // An empty response leaves the list and screen unchanged; a non-empty one is added
                // after any items already there.
                if (!ListUtils.isEmpty(schoolListData)) {
                    list.addAll(schoolListData);
                    adapter.notifyDataSetChanged();
                    JSON.toJSONString(schoolListData);
                }
            }
        });
    }
}
