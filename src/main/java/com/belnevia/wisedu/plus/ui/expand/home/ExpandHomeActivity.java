/*
 * Home screen with a ViewPager of ExpandHomeBean pages fetched in batches of 10, plus a row of
 * avatars of users with recent notes. onCreate binds views, gets the API service, builds the
 * pager, shows a progress dialog and starts the avatar and home-list requests; a home-list
 * response or error closes the dialog. Selecting the last page fetches the next batch at offset
 * list.size(). A RefreshExpandHomeEvent clears and rebuilds the pager, then reloads from offset 0
 * filtered by the event's gender, kept in the static gender field.
 */
package com.belnevia.wisedu.plus.ui.expand.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.ui.message.MessageManager;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.AddFriendsClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.api.ExpandApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.ExpandHomeBean;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.model.RefreshExpandHomeEvent;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandStickerFragmnet;
import com.belnevia.wisedu.plus.ui.expand.home.adapter.ExpandPageAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.widget.HeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandHomeActivity extends MvpActivity implements View.OnClickListener {

    /**
     * Static gender filter read by every home-list load, including paging; starts as "", set by
     * onRefreshHome and set to null in onDestroy.
     */
    public static String gender = "";
    @BindView(R.id.view_pager)
    ViewPager                         viewPager;
    @BindView(R.id.my_tie)
    TextView                          myTie;
    @BindView(R.id.expand_tie)
    TextView                          expandTie;
    @BindView(R.id.flow_layout_expand)
    HeadLayout                        flowLayoutExpand;
    @BindView(R.id.relative_expand)
    RelativeLayout                    relativeExpand;
    @BindView(R.id.user_backimg)
    ImageView                         userBackimg;
    ExpandApi             expandApi;
    List<ExpandUser>      expandUsers;
    /**
     * Backing list of ExpandPageAdapter; initViewPager replaces it with a fresh list each time it
     * runs.
     */
    List<ExpandHomeBean>  list;
    ExpandPageAdapter     pageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_home);
        // Binding must come before initListener and initViewPager, which use the bound views.
        ButterKnife.bind(this);
        expandApi = ServiceHelper.getInstance().getService(ExpandApi.class);
        expandUsers = new ArrayList<>();
        initListener();
        initViewPager();
        MessageManager.showProgressDialog();
        getExpandTieList();
        getHomeList(gender, 0, false);
        getExpandTieList();
    }

    private void initListener() {
        myTie.setOnClickListener(this);
        expandTie.setOnClickListener(this);
    }


    /**
     * The gender parameter shadows the static field. isFilter is true only when called from
     * onRefreshHome; it enables the empty-result warning and the jump back to page 0.
     */
    private void getHomeList(String gender, final int offset, final boolean isFilter) {

        Map<String, Object> param = new HashMap<>();
        param.put("gender", gender);
        param.put("offset", offset);
        param.put("limit", 10);

        ServiceHelper.getInstance().makeRequest(expandApi.getHomeList(param), new BaseObserver<List<ExpandHomeBean>>() {
            @Override
            public void onNextDo(List<ExpandHomeBean> lists) {
                MessageManager.closeProgressDialog();
                if (ListUtils.isEmpty(lists)) {
                    // Only "MALE" and "FEMALE" produce a warning; any other gender passes
                    // silently.
                    if (isFilter) {
                        if (TextUtils.equals(gender, "MALE")) {
                            alertWarn("汉纸已经被你扩列光啦");
                        } else if (TextUtils.equals(gender, "FEMALE")) {
                            alertWarn("妹纸已经被你扩列光啦");
                        }
                    }
                    list.addAll(lists);
                    pageAdapter.notifyDataSetChanged();
                } else {
                    // The placeholder background is hidden once data arrives; initViewPager shows
                    // it again on each rebuild.
                    userBackimg.setVisibility(View.GONE);
                    list.addAll(lists);
                    pageAdapter.notifyDataSetChanged();
                    if (isFilter) {
                        viewPager.setCurrentItem(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Closing the dialog here keeps a failed request from leaving it on screen.
                super.onError(e);
                MessageManager.closeProgressDialog();
            }
        });
    }

    private void getExpandTieList() {

        ServiceHelper.getInstance().makeRequest(expandApi.getLastNotesUserList(), new BaseObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> users) {
                // Replaces the avatar data with the latest response rather than appending.
                expandUsers.clear();
                expandUsers.addAll(users);
                initExpandTie();
            }
        });
    }

    /**
     * Each call creates a new list and adapter, so after onRefreshHome the pager starts empty.
     */
    private void initViewPager() {
        userBackimg.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        pageAdapter = new ExpandPageAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(1);

        // Clearing first keeps repeated initViewPager calls from stacking listeners that would
        // each start a load.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: 10 pages loaded, selecting index 9 requests offset 10 with the current
                // gender.
                if (position == (list.size() - 1)) {
                    getHomeList(gender, list.size(), false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    private void initExpandTie() {
        // Returns early when there are no users or the view is not bound.
        if (ListUtils.isEmpty(expandUsers) || flowLayoutExpand == null) {
            return;
        }
        List<String> imgList = new ArrayList<>();
        for (ExpandUser user : expandUsers) {
            if (user.getAvatar() == null) {
                // A null avatar becomes an empty string, so imgList keeps one entry per user in
                // the same order.
                imgList.add("");
            } else {
                imgList.add(user.getAvatar());
            }
        }
        flowLayoutExpand.setAvatarListListener(imgList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHome(RefreshExpandHomeEvent expandHomeEvent) {
        MessageManager.showProgressDialog();
        // gender is updated before the reload, so later paging uses the new filter too.
        list.clear();
        initViewPager();
        gender = expandHomeEvent.getGender();
        getHomeList(gender, 0, true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.expand_tie:
                // expand_tie records an analytics event, then opens ContainerActivity hosting
                // ExpandStickerFragmnet.
                ShenCeHelper.track(ShenCeEvent.ADD_FRIENDS.getActionName(), new AddFriendsClickEventProperty("进入扒墙").toJsonObject());
                startActivity(ContainerActivity.getIntent(this, ExpandStickerFragmnet.class));
                break;
            case R.id.my_tie:
                // Opens the current user's own page through JumpUtils.
                JumpUtils.jump2ExpandHisPage(this, SystemManager.getInstance().getUserId(), 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gender = null;
    }
}
