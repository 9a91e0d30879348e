/*
 * Shows a class's pending membership requests and lets a teacher approve (operation 1) or reject
 * (operation 2) them, a row at a time through each row's buttons or in bulk through checked rows.
 * The "teaId" and "classId" extras drive every load through MemberVerifyPresenter, which answers
 * through onMembers, onMemberChecks and onUpdateMemberRemarks. dataBeans is the adapter's backing
 * list: rows are read from it by position, while additions and removals go through the adapter.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.view.adapter.MembersAdapter;
import com.belnevia.wisedu.todayschool.view.contract.contract.MemberVerifyContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.MemberVerifyPresenter;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.http.model.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.MemberCheckBean;

public class MemberVerifyActivity extends MvpActivity implements MemberVerifyContract.View, View.OnClickListener {

    private RecyclerView rv_members;
    /**
     * Handed to membersAdapter in initData; from then on a position reported by the adapter
     * indexes this list directly.
     */
    private ArrayList<MemberCheckBean.DatasBean.MemberChecksBean> dataBeans = new ArrayList<>();
    private MembersAdapter membersAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MemberVerifyPresenter memberVerifyPresenter;
    private CheckBox checkBox;
    private String teaId;
    private int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_verify);
        init_View();
        memberVerifyPresenter = new MemberVerifyPresenter(this);
        initData();

    }

    private void initData() {
        teaId = getIntent().getStringExtra("teaId");
        classId = getIntent().getIntExtra("classId", -1);
        // Members are requested only when both extras are present; -1 is the default for a missing
        // classId.
        if (!TextUtils.isEmpty(teaId) && classId != -1) {
            memberVerifyPresenter.getMembers(classId, teaId);
        }
        membersAdapter = new MembersAdapter(R.layout.member_verify_item, dataBeans);
        membersAdapter.setEmptyView(R.layout.member_verify_empty_layout, rv_members);
        membersAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rv_members.setAdapter(membersAdapter);
        membersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberCheckBean.DatasBean.MemberChecksBean memberChecksBean = dataBeans.get(position);
                switch (view.getId()) {
                    // A single-row action passes its position, so onMemberChecks removes that row
                    // once the server answers with code 1.
                    case R.id.btn_agree:
                        memberVerifyPresenter.goMemberChecks(String.valueOf(memberChecksBean.getId()), 1,memberChecksBean.getClassId(), position);
                        break;
                    case R.id.btn_reject:
                        memberVerifyPresenter.goMemberChecks(String.valueOf(memberChecksBean.getId()), 2,memberChecksBean.getClassId(), position);
                        break;
                    case R.id.iv_edit:
                        DialogUtils.showEditDialog(MemberVerifyActivity.this, position);
                        break;
                    default:
                        break;
                }
            }
        });

        membersAdapter.setOnCheckedChangeListener(new MembersAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(final boolean isChecked, final int position) {
                // The check state is written and the row refreshed in a later message, keeping the
                // adapter notification out of the checkbox callback itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        MemberCheckBean.DatasBean.MemberChecksBean memberChecksBean = dataBeans.get(position);
                        memberChecksBean.setChecked(isChecked);
                        membersAdapter.notifyItemChanged(position);
                    }
                });

            }
        });
    }

    private void init_View() {
        checkBox = (CheckBox) findViewById(R.id.check_box);
        Button btn_agree = (Button) findViewById(R.id.btn_agree);
        Button btn_reject = (Button) findViewById(R.id.btn_reject);
        btn_agree.setOnClickListener(this);
        btn_reject.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        rv_members = (RecyclerView) findViewById(R.id.rv_members);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(teaId) && classId != -1) {
                    memberVerifyPresenter.getMembers(classId, teaId);
                }
            }
        });
        // The spinner is on from the start and is turned off only in onMembers.
        swipeRefreshLayout.setRefreshing(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                // Ticking or clearing the header box gives every loaded row the same state, posted
                // to run after this callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (MemberCheckBean.DatasBean.MemberChecksBean memberChecksBean : dataBeans) {
                            memberChecksBean.setChecked(isChecked);
                        }
                        membersAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

    }

    /**
     * Sends the new remark for the row at position; onUpdateMemberRemarks writes it into the row
     * at that same position, so the list must not shift in between.
     */
    public void renameMarkByPosition(String markName, int position) {
        memberVerifyPresenter.updateMemberRemarks(dataBeans.get(position).getId(), markName, position);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                verifyMembers(true);
                break;
            case R.id.btn_reject:
                verifyMembers(false);
                break;
            default:
                break;
        }
    }

    /**
     * Bulk action on checked rows. Rows are removed from the list before the request is sent, and
     * -1 is passed as position so onMemberChecks removes nothing again; a failed request only
     * shows its message.
     */
    private void verifyMembers(boolean isAgree) {

        int opertion = 1;
        String ids = "";
        ArrayList<MemberCheckBean.DatasBean.MemberChecksBean> tempMembers = new ArrayList<>();
        // A copy is walked because adapter.remove shrinks dataBeans; going from the end keeps the
        // indices still to visit unchanged. Example: rows 0 and 2 checked with ids 5 and 9, row 2
        // goes first, ids becomes "9,5," and the trim below leaves "9,5".
        tempMembers.addAll(dataBeans);
        int size = tempMembers.size();
        for (int i = size - 1; i >= 0; i--) {
            MemberCheckBean.DatasBean.MemberChecksBean checksBean = tempMembers.get(i);
            if (checksBean.isChecked()) {
                membersAdapter.remove(i);

                ids += checksBean.getId() + ",";
            }
        }

        if (ids.contains(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        // Nothing checked means no request.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        opertion = isAgree ? 1 : 2;
        memberVerifyPresenter.goMemberChecks(ids, opertion, classId,-1);
        // Clearing the header box fires its listener, which unchecks every remaining row.
        checkBox.setChecked(false);
    }


    @Override
    public void onMembers(MemberCheckBean memberCheckBeans) {
        // A null response leaves the list as it is; either way the refresh spinner is stopped
        // below.
        if (null != memberCheckBeans) {
            List<MemberCheckBean.DatasBean.MemberChecksBean> memberChecks = memberCheckBeans.getDatas().getMemberChecks();
            // Old rows are cleared and the view told before new ones are appended, so a refresh
            // replaces the list instead of extending it.
            dataBeans.clear();
            membersAdapter.notifyDataSetChanged();
            if (null != memberChecks && memberChecks.size() > 0) {
                membersAdapter.addData(memberChecks);
            }
        }

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onUpdateMemberRemarks(UpdateInfoBean updateInfoBean, String markName, int position) {
        // Code 1 is treated as success; the server message is toasted whatever the code.
        if (updateInfoBean.getCode() == 1) {
            MemberCheckBean.DatasBean.MemberChecksBean checksBean = dataBeans.get(position);
            checksBean.setRemarks(markName);
            membersAdapter.notifyItemChanged(position);
        }
        toast(updateInfoBean.getMessage());
    }

    @Override
    public void onMemberChecks(UpdateInfoBean updateInfoBean, int position) {
        if (updateInfoBean.getCode() == 1) {
            if (position != -1){
                membersAdapter.remove(position);
            }
        }
        toast(updateInfoBean.getMessage());
    }




}
