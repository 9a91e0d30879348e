/*
 * Shows a group's members in a five-column grid, loaded from the server in pages of 100, and lets
 * a user in the manager list switch on an edit mode, check members into a horizontal strip and
 * expel them all with one request. Typing in the search box is debounced, then the loaded members
 * are filtered by display name into a second grid that replaces the main one. tribeUserVoList
 * holds every loaded member, searchList holds the same objects for the current matches, and
 * delList holds the checked ones. Whether relaSearch is visible decides which grid the manage
 * toggle, the delete action and the strip taps act on.
 */
package com.belnevia.wisedu.campus.im.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.tribe.adapter.TribleDelAdapter;
import com.belnevia.wisedu.campus.im.tribe.adapter.TribleMemberAdapter;
import com.belnevia.wisedu.campus.im.tribe.adapter.TribleMemberItemDelegate;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.MemberCountEvent;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TribeMembersSimpleActivity extends MvpActivity implements TribleMemberItemDelegate.OnTribeDel {

    /**
     * Message code for the debounced search; handleMessage turns it into a call to search().
     */
    public static final int START_SEARCH = 1010;

    private TitleBar titleBar;
    private IconCenterEditText searchEdit;
    private RelativeLayout relaSearch;
    private RecyclerView headRecyclerView;
    private RecyclerView headDelRecyclerView;
    private RecyclerView searchView;
    private TextView tvDel;
    private RelativeLayout rlDel;
    private TextView tvDelNum;

    /**
     * Group id read from the intent; used for every page request and for the expel request.
     */
    private String tribleId;
    private TribleMemberAdapter adapter;
    /**
     * Every loaded member, appended page by page; the main grid shows it and search() filters it.
     */
    private List<TribeUserVo> tribeUserVoList;
    /**
     * Matches for the current query. It holds references from tribeUserVoList, so an isCheck flag
     * set in one grid also shows in the other.
     */
    private List<TribeUserVo> searchList;
    private TribleMemberAdapter searchAdapter;

    /**
     * Members checked for deletion, in the order they were checked. The strip shows this list and
     * its ids become the expel request's userIds.
     */
    private List<TribeUserVo> delList;
    private TribleDelAdapter delAdapter;

    /**
     * Manager ids from the intent, passed to both member adapters. If the extra is present but
     * lacks the logged-in user, the manage action is hidden; if it is absent, the action stays
     * visible.
     */
    private ArrayList<String> managerList;
    /**
     * Host ids from the intent; those members are removed from the list once the last page has
     * arrived.
     */
    private ArrayList<String> hostList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_tribe_members_simple);

        SoftKeyboardHideUtil.assistActivity(this);

        // initViews has to run first, because initData and refreshDelAdapter use the view fields
        // it assigns.
        initViews();
        initData();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        // Toggles edit mode on whichever grid is showing. Leaving edit mode unchecks every member
        // of that grid's list and empties delList. Entering it only shows the delete bar.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                if (relaSearch.getVisibility() == View.VISIBLE) {
                    // The adapters are created in initData, so a tap that comes before then does
                    // nothing.
                    if (searchAdapter == null) {
                        return;
                    }
                    boolean editMode = searchAdapter.isEditMode;
                    if (editMode) {
                        titleBar.setRightActionName("管理");
                        rlDel.setVisibility(View.GONE);

                        // This clears only the matched members. They are the same objects as in
                        // the full list, so their checks disappear there too.
                        for (TribeUserVo tribeUserVo : searchList) {
                            tribeUserVo.isCheck = false;
                        }
                        searchAdapter.notifyDataSetChanged();

                        delList.clear();
                        delAdapter.notifyDataSetChanged();
                    } else {
                        titleBar.setRightActionName("完成");
                        rlDel.setVisibility(View.VISIBLE);
                    }

                    // Updates the title and the badge for the now-empty delList, then switches the
                    // adapter to the opposite of its previous mode.
                    refreshDelAdapter();
                    searchAdapter.notifyData(!editMode);

                } else {
                    if (adapter == null) {
                        return;
                    }
                    boolean editMode = adapter.isEditMode;
                    if (editMode) {
                        titleBar.setRightActionName("管理");
                        rlDel.setVisibility(View.GONE);

                        for (TribeUserVo tribeUserVo : tribeUserVoList) {
                            tribeUserVo.isCheck = false;
                        }
                        adapter.notifyDataSetChanged();
                        delList.clear();
                        delAdapter.notifyDataSetChanged();
                    } else {
                        titleBar.setRightActionName("完成");
                        rlDel.setVisibility(View.VISIBLE);
                    }

                    refreshDelAdapter();
                    adapter.notifyData(!editMode);
                }
            }
        });
        searchEdit = findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: restart the search timer on every edit
                mHandler.removeMessages(START_SEARCH);
                // Each edit cancels the pending message and schedules a new one 1200 ms later, so
                // search() runs only after typing has paused that long. search() then waits
                // another 120 ms.
                mHandler.sendEmptyMessageDelayed(START_SEARCH, 1200);
            }
        });
        rlDel = findViewById(R.id.rl_del);
        headRecyclerView = findViewById(R.id.rv_list);
        headDelRecyclerView = findViewById(R.id.rv_del);
        searchView = findViewById(R.id.search_view);
        relaSearch = findViewById(R.id.relative_member_search);
        tvDel = findViewById(R.id.tv_del);
        // Asks for confirmation, then expels every member in delList with a single request.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getConfirmDialog(TribeMembersSimpleActivity.this, "确定删除该成员？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ids are collected in delList order. An empty delList still sends a
                        // request, with an empty userIds list.
                        List<String> useList = new ArrayList<>();
                        for (TribeUserVo delVo : delList) {
                            useList.add(delVo.id);
                        }

                        Map<String, Object> params = new HashMap<>();
                        params.put("tribeId", tribleId);
                        params.put("userIds", useList);

                        ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.expelTribe(params), new BaseObserver<Object>() {
                            @Override
                            public void onNextDo(Object o) {
                                alertSuccess("删除成功");
                                // While searching, the deleted members are removed from both lists
                                // so the two grids stay in step. In either branch delList is then
                                // emptied, the title count is refreshed and a MemberCountEvent is
                                // posted for any other subscribers.
                                if (relaSearch.getVisibility() == View.VISIBLE) {
                                    searchList.removeAll(delList);
                                    tribeUserVoList.removeAll(delList);
                                    searchAdapter.notifyDataSetChanged();
                                    adapter.notifyDataSetChanged();

                                    delList.clear();
                                    delAdapter.notifyDataSetChanged();
                                    refreshDelAdapter();
                                    EventBus.getDefault().post(new MemberCountEvent());
                                } else {
                                    tribeUserVoList.removeAll(delList);
                                    adapter.notifyDataSetChanged();

                                    delList.clear();
                                    delAdapter.notifyDataSetChanged();
                                    refreshDelAdapter();
                                    EventBus.getDefault().post(new MemberCountEvent());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure, delList and the check flags stay as they were, so
                                // the user can confirm again.
                                alertWarn("删除失败");
                            }
                        });
                    }
                }).show();
            }
        });
        tvDelNum = findViewById(R.id.tv_del_num);

    }

    /**
     * The title counts the members loaded in tribeUserVoList, not the count passed in the intent.
     * The badge is hidden and the delete text faded (alpha 0x90) when nothing is checked. For 1 to
     * 99 checked members it shows the number, and for more it shows a cap, e.g. 150 checked
     * displays "99+".
     */
    private void refreshDelAdapter() {
        titleBar.setTitleName("群成员(" + tribeUserVoList.size() + ")");
        if (delAdapter.getItemCount() == 0) {
            tvDelNum.setVisibility(View.GONE);
            tvDel.setTextColor(0x90FF4D4D);
        } else if (delAdapter.getItemCount() <= 99) {
            tvDelNum.setVisibility(View.VISIBLE);
            tvDel.setTextColor(0xFFFF4D4D);
            tvDelNum.setText(String.valueOf(delAdapter.getItemCount()));
        } else {
            tvDelNum.setVisibility(View.VISIBLE);
            tvDel.setTextColor(0xFFFF4D4D);
            tvDelNum.setText("99+");
        }

    }

    private void initData() {
        // Stays empty when there is no intent, so the first title shows empty parentheses until
        // refreshDelAdapter replaces it.
        String memberCountStr = "";

        Intent intent = getIntent();
        if (intent != null) {
            tribleId = intent.getStringExtra("tribe_id");
            managerList = intent.getStringArrayListExtra("manager_list");
            hostList = intent.getStringArrayListExtra("host_list");
            // The count extra is used only for this first title; later refreshes show the size of
            // the loaded list.
            memberCountStr = intent.getStringExtra("count");
        }

        titleBar.setTitleName("群成员(" + memberCountStr + ")");

        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();

        // The logged-in user's id is compared against the manager ids.
        if (managerList != null && !managerList.contains(loginUserInfo.id)) {
            titleBar.setRightActionShow(false);
        }
        tribeUserVoList = new ArrayList<>();
        adapter = new TribleMemberAdapter(TribeMembersSimpleActivity.this, tribeUserVoList, managerList, this);
        // Five members per row; the search grid uses the same layout.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(TribeMembersSimpleActivity.this, 5);
        headRecyclerView.setLayoutManager(gridLayoutManager);
        headRecyclerView.setAdapter(adapter);

        delList = new ArrayList<>();
        delAdapter = new TribleDelAdapter(TribeMembersSimpleActivity.this, delList);
        // Tapping a chip in the strip takes that member out of delList and unchecks it in the
        // visible grid.
        delAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside delList, for example a tap on a holder whose item has
                // already been removed.
                if (position < 0 || position > delList.size() - 1) {
                    return;
                } else {
                    TribeUserVo userVo = delList.get(position);
                    delList.remove(userVo);
                    delAdapter.notifyDataSetChanged();

                    if (relaSearch.getVisibility() == View.VISIBLE) {
                        // Matching is by id and stops at the first hit. The object is shared with
                        // tribeUserVoList, so the full grid is unchecked as well.
                        for (TribeUserVo searchUserVo : searchList) {
                            if (TextUtils.equals(userVo.id, searchUserVo.id)) {
                                searchUserVo.isCheck = false;
                                break;
                            }
                        }
                        searchAdapter.notifyDataSetChanged();
                        refreshDelAdapter();
                    } else {
                        for (TribeUserVo tribeUserVo : tribeUserVoList) {
                            if (TextUtils.equals(userVo.id, tribeUserVo.id)) {
                                tribeUserVo.isCheck = false;
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        refreshDelAdapter();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        headDelRecyclerView.setLayoutManager(linearLayoutManager);
        headDelRecyclerView.setAdapter(delAdapter);

        searchList = new ArrayList<>();
        searchAdapter = new TribleMemberAdapter(TribeMembersSimpleActivity.this, searchList, managerList, this);
        final GridLayoutManager searchGridLayoutManager = new GridLayoutManager(TribeMembersSimpleActivity.this, 5);
        searchView.setLayoutManager(searchGridLayoutManager);
        searchView.setAdapter(searchAdapter);

        // Paging starts at offset 0. Each full page then requests the next one.
        getMemberList(0);

    }

    /**
     * Requests up to 100 members starting at offset. A full page of 100 asks for the next page at
     * offset equal to the number loaded so far. For 250 members that means offsets 0, 100 and 200;
     * the last call returns 50 and stops. Each call starts only after the previous one succeeds,
     * so pages append in order.
     */
    private void getMemberList(final int offset) {
        ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeMembers(tribleId, offset, 100), new BaseObserver<List<TribeUserVo>>() {
            @Override
            public void onNextDo(List<TribeUserVo> tribeUserVos) {
                // An empty page only redraws. When the member count is an exact multiple of 100,
                // the last request lands here and the host removal below does not run.
                if (ListUtils.isEmpty(tribeUserVos)) {
                    adapter.notifyDataSetChanged();
                } else {
                    tribeUserVoList.addAll(tribeUserVos);
                    if (tribeUserVos.size() <= 100) {
                        adapter.notifyDataSetChanged();
                    }
                    if (tribeUserVos.size() < 100) {
                        // Last page loaded: drop the hosts from the member list
                        if (hostList == null || hostList.isEmpty()) {
                            return;
                        } else {
                            // Hosts are collected first and removed afterwards, so tribeUserVoList
                            // is not changed while the loop is iterating over it.
                            ArrayList<TribeUserVo> hostUserVoList = new ArrayList<>();
                            for (TribeUserVo userVo : tribeUserVoList) {
                                if (hostList.contains(userVo.id)) {
                                    hostUserVoList.add(userVo);
                                }
                            }

                            if (hostUserVoList.isEmpty()) {
                                return;
                            } else {
                                tribeUserVoList.removeAll(hostUserVoList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Hosts have not been removed yet at this point, so the list size still
                        // equals the number of members the server has returned.
                        getMemberList(tribeUserVoList.size());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the members loaded so far are redrawn and no further pages are
                // requested.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDel(TribeUserVo userVo, boolean isAddToDelList) {
        if (isAddToDelList) {
            delList.add(userVo);
        } else {
            delList.remove(userVo);
        }
        delAdapter.notifyDataSetChanged();
        headDelRecyclerView.scrollToPosition(delList.size() - 1);
        refreshDelAdapter();
    }

    /**
     * Runs 120 ms later on the main looper. In both branches it unchecks the members in delList
     * and empties delList, so any pending deletion selection is dropped whenever the query
     * changes.
     */
    public void search() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String namePy = searchEdit.getText().toString().trim();
                for (TribeUserVo checkedVo : delList) {
                    checkedVo.isCheck = false;
                }
                adapter.notifyDataSetChanged();
                // A blank or whitespace-only query closes the search panel and brings back the
                // full grid.
                if (TextUtils.isEmpty(namePy)) {
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                    relaSearch.setVisibility(View.GONE);

                    headRecyclerView.setVisibility(View.VISIBLE);
                    delList.clear();
                    delAdapter.notifyDataSetChanged();
                } else {
                    searchList.clear();
                    boolean isShowAlias = UserUtil.isShowAlias();
                    for (TribeUserVo tribeUserVo : tribeUserVoList) {
                        // String.contains is case-sensitive and matches anywhere in the name; e.g.
                        // the query "ng" matches "Wang". The alias setting decides which name is
                        // compared.
                        boolean isContain = tribeUserVo.getDisplayName(isShowAlias).contains(namePy);
                        if (isContain)
                            searchList.add(tribeUserVo);
                    }
                    // With no matches the search panel still opens, empty, after a warning.
                    if (searchList.size() == 0) {
                        TribeMembersSimpleActivity.this.alertWarn("没有搜索结果");
                    }
                    searchAdapter.notifyDataSetChanged();
                    relaSearch.setVisibility(View.VISIBLE);

                    headRecyclerView.setVisibility(View.GONE);
                    delList.clear();
                    delAdapter.notifyDataSetChanged();
                }
                refreshDelAdapter();
            }
        }, 120);
    }

    /**
     * Bound to the main looper, so search() and the view updates it makes run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SEARCH:
                    search();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops the pending search message and any runnable search() has posted, so neither
        // touches views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
