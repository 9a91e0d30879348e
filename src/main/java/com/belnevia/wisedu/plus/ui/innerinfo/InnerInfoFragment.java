/*
 * Fragment that shows locally stored inner messages in a list, oldest at the top and newest at the
 * bottom. initData asks the presenter for page 0. The first showInnerInfo builds the adapter and
 * scrolls to the newest item. Pulling down loads the next older page, which is added at the top.
 * Pull-to-refresh stays on only while the last page loaded was a full 20 items.
 */
package com.belnevia.wisedu.plus.ui.innerinfo;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.WiseduConstants;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickMsgDetailEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.InnerInfoCustom;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.adapter.MediaInnerInfoAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class InnerInfoFragment extends MvpFragment implements InnerInfoContract.View {



    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.rv_inner_info)
    RecyclerView rvInnerInfo;

    /**
     * Also stored as mBasePresenter in inject, so both fields point to the same presenter.
     */
    InnerInfoPresenter presenter;
    /**
     * This list is shared with the adapter and kept oldest-first, and older pages are added at its
     * front.
     */
    List<InnerInfo> mInnerInfoList;
    MediaInnerInfoAdapter innerInfoAdapter;
    private boolean clearData;


    public static InnerInfoFragment newInstance() {
        return new InnerInfoFragment();
    }

    @Override
    public void inject() {

        presenter = new InnerInfoPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {

        titleBar.setTitleName(WiseduConstants.APP_NAME + "小黑板");

        // Pull-down is turned off until a full page has been shown. Load-more stays off because
        // older items come only through pull-down.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                super.onRefresh(refreshLayout);
                // The next page number comes from the list size: 40 items gives page 2, which is
                // offset 40. Pull-down is only on after full pages, so the size is a multiple of
                // 20 here.
                presenter.getInnerInfoFromDB(mInnerInfoList.size() / 20);
            }
        });
    }

    private void initData() {

        // The starting size of 20 matches the presenter's page size.
        mInnerInfoList = new ArrayList<>(20);
        presenter.getInnerInfoFromDB(0);

    }

    @Override
    public void showInnerInfo(List<InnerInfo> innerInfoList) {

        rvInnerInfo.setVisibility(View.VISIBLE);
        if (clearData) {

            mInnerInfoList.clear();
            clearData = false;
        }
        if (innerInfoAdapter == null) {
            mInnerInfoList.addAll(innerInfoList);
            innerInfoAdapter = new MediaInnerInfoAdapter(this, mInnerInfoList);
            innerInfoAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The position is an index into mInnerInfoList, the same list the adapter
                    // shows.
                    final InnerInfoCustom innerInfoCustom = mInnerInfoList.get(position).getInnerInfoCustom();

                    // 神策埋点：查看站内信详情
                    ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(),
                            new SimpleClickEventProperty("查看站内信详情").toJsonObject());
                    ShenCeHelper.track(ShenCeEvent.CLICK_VIEW_MSG_DETAIL.getActionName(),
                            new ClickMsgDetailEventProperty("小黑板").toJsonObject());

                    // Both tracking events are sent for every click, but only items with a
                    // non-empty link open a page.
                    if (!TextUtils.isEmpty(innerInfoCustom.getLinkUrl())) {
                        JumpUtils.jumpByUrl(getActivity(), innerInfoCustom.getLinkUrl());
                    }
                }
            });
            rvInnerInfo.setAdapter(innerInfoAdapter);
            rvInnerInfo.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // Scrolls to the newest item at the bottom; max gives 0 when the list is empty.
            rvInnerInfo.scrollToPosition(Math.max(0, mInnerInfoList.size() - 1));
        } else {

            // Adds the older page at the top, then scrolls to its length so the item that was
            // first stays on screen. For example, after 20 are added, the old item 0 is now at 20.
            mInnerInfoList.addAll(0, innerInfoList);
            rvInnerInfo.getAdapter().notifyDataSetChanged();
            rvInnerInfo.scrollToPosition(innerInfoList.size());

            // After 200 ms, scrolls up 100 dp so part of the newly loaded older messages can be
            // seen.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {

                    rvInnerInfo.smoothScrollBy(0, -UIUtils.dip2px(100));
                }
            }, 200);
        }



        twinkRefresh.finishRefreshing();

        // A full page of 20 means older items may remain; fewer means the oldest has been reached
        // and pull-down is turned off.
        twinkRefresh.setEnableRefresh(innerInfoList.size() >= 20);

    }

}
