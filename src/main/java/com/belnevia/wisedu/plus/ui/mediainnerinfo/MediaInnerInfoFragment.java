/*
 * Shows one creator's locally stored inner-info items as a vertical list, oldest at the top,
 * loaded 20 at a time. The creator id comes in through the fragment arguments. onViewCreated sets
 * up the title bar and then asks the presenter for page 0 and for the creator's basic info.
 * Results come back through showMediaInnerInfo, which builds the adapter for the first page and
 * prepends each older page, and through showMediaBasicInfo, which shows or hides the send-message
 * action. Pull-down refresh is the only thing that requests further pages, and it stays enabled
 * only while full pages keep arriving.
 */
package com.belnevia.wisedu.plus.ui.mediainnerinfo;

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
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.InnerInfoCustom;
import com.belnevia.wisedu.plus.model.MediaBasicInfo;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.adapter.MediaInnerInfoAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaInnerInfoFragment extends MvpFragment implements MediaInnerInfoContract.View {
    public static final String CREATOR_USER_ID = "creatorUserId";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_inner_info)
    RecyclerView rvInnerInfo;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    String mCreatorUserId;
    MediaInnerInfoPresenter presenter;
    MediaInnerInfoAdapter mediaInnerInfoAdapter;
    List<InnerInfo> mInnerInfoList;
    private boolean clearData;

    /**
     * Builds the fragment with the creator id in its arguments; onViewCreated reads the id back
     * under CREATOR_USER_ID.
     */
    public static MediaInnerInfoFragment newInstance(String creatorUserId) {
        MediaInnerInfoFragment fragment = new MediaInnerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CREATOR_USER_ID, creatorUserId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void inject() {
        // presenter and mBasePresenter point to the same object: the typed field is used for
        // calls, the base field by MvpFragment.
        presenter = new MediaInnerInfoPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner_meida_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is loaded, and the title bar and list stay unset.
        if (getArguments() != null) {
            mCreatorUserId = getArguments().getString(CREATOR_USER_ID);
            // The title is set only when the IM user cache already holds this user; otherwise the
            // title is left as it is.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mCreatorUserId);
            if (userInfo != null) {
                titleBar.setTitleName(userInfo.getName());
            }
            titleBar.setRightActionName("发消息");
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View v) {

                    IMHelper.openP2pChattingPage(mCreatorUserId, null);

                }
            });
            initViews();
            initData();
        }
    }

    private void initViews() {
        // Refresh starts disabled and is turned on by showMediaInnerInfo only after a full first
        // page has arrived.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Integer division gives the next page index because refresh is enabled only after
                // full pages: with 40 items loaded the request is page 2, which is offset 40.
                super.onRefresh(refreshLayout);
                // Pull-down loads the next (older) page of 20
                presenter.getMediaInnerInfoFromDB(mInnerInfoList.size() / 20, mCreatorUserId);
            }
        });
    }

    private void initData() {
        // The initial capacity matches the page size of 20 used by the presenter.
        mInnerInfoList = new ArrayList<InnerInfo>(20);
        presenter.getMediaInnerInfoFromDB(0, mCreatorUserId);
        presenter.getMediaBasicInfo(mCreatorUserId);

    }

    @Override
    public void showMediaInnerInfo(List<InnerInfo> innerInfoList) {
        rvInnerInfo.setVisibility(View.VISIBLE);
        // clearData is only read and reset here.
        if (clearData) {
            mInnerInfoList.clear();
            clearData = false;
        }
        if (mediaInnerInfoAdapter == null) {
            // First page: the adapter shares mInnerInfoList itself, so later prepends only need a
            // notify.
            mInnerInfoList.addAll(innerInfoList);
            mediaInnerInfoAdapter = new MediaInnerInfoAdapter(this, mInnerInfoList);
            mediaInnerInfoAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the same list the adapter shows; items with an empty link
                    // URL do nothing on click.
                    InnerInfoCustom innerInfoCustom = mInnerInfoList.get(position).getInnerInfoCustom();
                    if (!TextUtils.isEmpty(innerInfoCustom.getLinkUrl())) {
                        JumpUtils.jumpByUrl(getActivity(), innerInfoCustom.getLinkUrl());
                    }

                }
            });
            rvInnerInfo.setAdapter(mediaInnerInfoAdapter);
            rvInnerInfo.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // Jumps to the newest (last) item; Math.max keeps an empty list at 0 instead of -1.
            rvInnerInfo.scrollToPosition(Math.max(0, mInnerInfoList.size() - 1));
        } else {
            // Older pages go in front because each page arrives oldest first.
            mInnerInfoList.addAll(0, innerInfoList);
            rvInnerInfo.getAdapter().notifyDataSetChanged();
            // Scrolling to the new page's size keeps the previously first item in place: with 20
            // prepended, position 20 is the old top item.
            rvInnerInfo.scrollToPosition(innerInfoList.size());
            // After 200 ms, scrolls up by 100 dp so part of the newly added page becomes visible.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvInnerInfo.smoothScrollBy(0, -UIUtils.dip2px(100));
                }
            }, 200);

        }

        twinkRefresh.finishRefreshing();
        // A page of exactly 20 keeps refresh on even if nothing older exists; the next, empty page
        // then turns it off.
        twinkRefresh.setEnableRefresh(innerInfoList.size() < 20 ? false : true);
    }

    @Override
    public void showMediaInnerInfoAll(List<InnerInfo> innerInfoList) {

    }

    @Override
    public void showMediaBasicInfo(MediaBasicInfo mediaBasicInfo) {
        // The send-message action is shown only when the creator's version equals "old", ignoring
        // case.
        if ("old".equalsIgnoreCase(mediaBasicInfo.version)) {
            titleBar.setRightActionShow(true);
        } else {
            titleBar.setRightActionShow(false);
        }
    }
}
