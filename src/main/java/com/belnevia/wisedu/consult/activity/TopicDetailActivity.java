/*
 * Shows a topic's feed in a one-column list, with a poster banner as the list header, and loads
 * its pages through RecommendPresenter. On launch it reads the topic and poster ids from the
 * intent, builds the list inside a header/footer wrapper, and starts a refresh that asks the
 * presenter for the poster and the first page. Results come back through showPoster and
 * showTopicBean. The isFresh flag, set by the refresh callbacks, tells showTopicBean whether to
 * replace the list or append to it. Tapping an item records a view event, opens its detail page
 * and may raise its read count.
 */
package com.belnevia.wisedu.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ViewInfoDetailEventProperty;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.bean.CardBean;
import com.belnevia.wisedu.user.bean.ConsultBean;
import com.belnevia.wisedu.user.bean.RecommendInfo;
import com.belnevia.wisedu.user.bean.TopicBean;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.decoration.DividerNoHeadDecoration;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情
 */

public class TopicDetailActivity extends MvpActivity implements RecommendContract.View, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Read from the intent extras, so it stays null when the activity is started without them; it
     * is passed to the presenter as is.
     */
    private String topicId;

    private String posterId;

    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * The adapter shares this list, so every change to it is followed by a notify on the wrapper.
     */
    private List<FreshItem> list;

    private View posterView;
    private ImageView posterCover;
    /**
     * Set only in showPoster, before the header view is added, so the banner's click listener can
     * only fire once this holds a value.
     */
    private Poster poster;

    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshWrapper refreshWrapper;
    private HeaderAndFooterWrapper wrapper;
    private RecommendPresenter presenter;

    /**
     * True while the pending load is a pull-to-refresh from offset 0, and false for load-more. It
     * starts true so the first answer replaces the empty list.
     */
    private boolean isFresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Must run before init, which reads posterId.
        getIntentData();
        init();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra("topic_id");
            posterId = intent.getStringExtra("poster_id");
        }
    }

    private void init() {
        posterView = LayoutInflater.from(this).inflate(R.layout.layout_topic_poster, null);
        posterCover = (ImageView) posterView.findViewById(R.id.topic_poster);
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpByUrl(TopicDetailActivity.this, poster.getLinkUrl());
            }
        });

        //noinspection ConstantConditions
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerNoHeadDecoration(1));
        list = new ArrayList<>();
        adapter = new RecommendAdapter(this, list, false, recyclerView);
        adapter.setOnItemClickListener(this);
        // The header shifts adapter positions by one while the poster is shown, which is why
        // onItemClick subtracts the header count.
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        recyclerView.setAdapter(wrapper);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                // A refresh reloads the poster and requests the page at offset 0.
                presenter.getTopicPoster(posterId);
                presenter.getTopicBean(topicId, 0);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // The next page starts at the number of items already loaded; for example, with 20
                // loaded the request asks for items from offset 20.
                presenter.getTopicBean(topicId, list.size());
            }
        });

        // The listener reads this field only when a callback runs, so creating the presenter after
        // registering the listener still works.
        presenter = new RecommendPresenter(this);

        if (!TextUtils.isEmpty(posterId)) {
            presenter.getTopicPoster(posterId);
        }
        // Nothing else in this class requests topic items, so this refresh is what loads the first
        // page.
        refreshLayout.startRefresh();
    }

    @Override
    public void showTopicBean(TopicBean topicBean) {
        // The refresh indicator stops on every answer; a null bean (a failed load) or null list
        // leaves the list as it is.
        refreshWrapper.finishRefreshLayout(isFresh);
        if (topicBean != null) {
            List<FreshItem> tempList = topicBean.getFreshList();
            if (tempList != null) {
                // The page size goes to the wrapper, which uses it to decide whether load-more
                // stays enabled.
                refreshWrapper.setLoadMoreEnable(tempList.size());
                if (isFresh) {
                    // Removes the end-of-list footer on refresh, so it can be added again if the
                    // new first page is short.
                    wrapper.removeFootView(0);
                    list.clear();
                }

                list.addAll(tempList);
                // A page with fewer than 10 items is treated as the last one, and the footer is
                // added only if none is present. For example, 7 items adds it and 10 items does
                // not.
                if (tempList.size() < 10 && wrapper.getFootersCount() == 0) {
                    // 加载底部视图
                    View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_view, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout bottom_root_ll = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
                    bottom_root_ll.setLayoutParams(layoutParams);
                    wrapper.addFootView(bottomView);
                }
                // Notifies the wrapper, not the inner adapter, so header and footer positions stay
                // in step with the data.
                wrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showPoster(List<Poster> list) {
        // Only the first poster in the list is used.
        if (!ListUtils.isEmpty(list)) {
            poster = list.get(0);
            if (poster != null) {
                // The header is added once. Later answers only reload the image into the same
                // view.
                if (!wrapper.headIsAdded(0)) {
                    // 添加头视图
                    ImageLoaderUtil.displayCommonImg(poster.getImgUrl(), posterCover, 0);
                    wrapper.addHeaderView(posterView, 0);
                    wrapper.notifyDataSetChanged();
                } else {
                    ImageLoaderUtil.displayCommonImg(poster.getImgUrl(), posterCover, 0);
                }
            }
        }
    }

    /**
     * The remaining contract callbacks are not used by this screen and do nothing.
     */
    @Override
    public void showCardList(List<CardBean> cardList) {

    }

    @Override
    public void showRecommendInfo(RecommendInfo info) {

    }

    @Override
    public void showPullRecommendInfo(RecommendInfo info) {

    }

    @Override
    public void showRecommendList(boolean isPull, ConsultBean bean) {

    }

    @Override
    public void showTaoList(List<TodayTao> list) {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Converts a wrapper position to a list index. With the poster header shown, position 3
        // becomes index 2.
        position = position - wrapper.getHeadersCount();
        // Also drops taps on the header or footer, whose indexes fall outside the list.
        if (position < 0 || position >= list.size()) {
            return;
        }
        FreshItem freshItem = list.get(position);
        if (freshItem == null) {
            return;
        }
        FreshResource freshResource = freshItem.reference;
        if (freshResource == null) {
            return;
        }
        // 神策采集
        ShenCeHelper.track(ShenCeEvent.VIEW_INFO_DETAIL.getActionName(),
                new ViewInfoDetailEventProperty(freshItem.circleName, freshItem.circleId, freshResource.title,
                        freshResource.resourceId, true).toJsonObject());
        // localUrl takes priority over srcUrl. If both are empty, the event is still tracked but
        // nothing opens.
        if (!TextUtils.isEmpty(freshResource.localUrl)) {
            Goto.gotoConsultDetailActivity(this, freshResource.localUrl, freshItem.freshId);
            // The read count rises only when InfoSpUtil.putBoolean returns true for this item's
            // id.
            if (InfoSpUtil.putBoolean(freshItem.freshId, true)) {
                freshItem.readNum++;
                // The inner adapter is notified with the list index, not the wrapper position.
                adapter.notifyItemChanged(position);
                wrapper.notifyDataSetChanged();
            }
        } else if (!TextUtils.isEmpty(freshResource.srcUrl)) {
            Goto.gotoConsultDetailActivity(this, freshResource.srcUrl, freshItem.freshId);
            if (InfoSpUtil.putBoolean(freshItem.freshId, true)) {
                freshItem.readNum++;
                adapter.notifyItemChanged(position);
                wrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
