/*
 * Group details screen showing the group's avatar, name, class subtitle and member count, with
 * rows leading to the member list, name editing, avatar editing and notifications. onCreate binds
 * views, then initData reads the cached user id and the "tribe_id" and "isRead" extras, sets the
 * red-dot badge and asks the presenter for the group detail. The presenter answers through
 * showGroupDetail, which fills the views and replaces mMembers. It also disables the name and
 * avatar rows when the current user's role is not 1. Update events received on the main thread run
 * initData again to reload.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.todayschool.event.UpdateGroupInfoEvent;
import com.belnevia.wisedu.todayschool.event.UpdateHeadEvent;
import com.belnevia.wisedu.todayschool.view.contract.contract.GroupInfoContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.GroupDetailPresenter;
import com.belnevia.wisedu.todayschool.view.fragment.GroupHeadSetFragment;
import com.belnevia.wisedu.todayschool.view.fragment.GroupMembersFragment;
import com.belnevia.wisedu.todayschool.view.fragment.GroupNameSetFragment;
import com.ixsalio.http.model.GroupDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends MvpActivity implements GroupInfoContract.View {


    private CircleImageView head;
    private TextView tribeName;
    private TextView tribeSubTitle;
    private RelativeLayout tribeInfo;
    private TextView memberCount;
    private RelativeLayout manageTribeMembersLayout;
    private GroupDetailBean.DatasBean groupData;
    private GroupDetailPresenter groupDetailPresenter;
    private CircleImageView ivHeadView;
    private RelativeLayout tribeSetHeadview;
    private TextView tvGroupTitle;
    private RelativeLayout rlGroupTitleSetting;
    private String groupId;
    /**
     * Member list passed to GroupMembersFragment as a parcelable extra; it is cleared and refilled
     * on each successful load, so reloads do not duplicate entries.
     */
    private ArrayList<GroupDetailBean.DatasBean.MembersBean> mMembers = new ArrayList<>();
    /**
     * Set in setViewData; null until the first successful response, which is why the name and
     * avatar click cases check it.
     */
    private GroupDetailBean.DatasBean.GroupBean group;
    private TextView tvCircleBg;
    private RelativeLayout rlNotification;
    /**
     * Taken from the "isRead" extra with a default of false, so without the extra the red dot is
     * shown.
     */
    private boolean isRead;
    private String userId;

    private void findViews() {
        head = (CircleImageView) findViewById(R.id.head);
        tribeName = (TextView) findViewById(R.id.tribe_name);
        tribeSubTitle = (TextView) findViewById(R.id.tribe_sub_title);
        tribeInfo = (RelativeLayout) findViewById(R.id.tribe_info);
        memberCount = (TextView) findViewById(R.id.member_count);

        manageTribeMembersLayout = (RelativeLayout) findViewById(R.id.manage_tribe_members_layout);
        ivHeadView = (CircleImageView) findViewById(R.id.ivHeadView);
        tribeSetHeadview = (RelativeLayout) findViewById(R.id.tribe_set_headview);
        tvGroupTitle = (TextView) findViewById(R.id.tv_group_title);
        rlGroupTitleSetting = (RelativeLayout) findViewById(R.id.rl_group_title_setting);
        tvCircleBg = (TextView) findViewById(R.id.tv_circle_bg);
        rlNotification = findViewById(R.id.rl_group_notification);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        findViews();
        // ButterKnife.bind hooks onViewClicked to the four rows; findViews has already filled the
        // fields used for display.
        ButterKnife.bind(this);
        groupDetailPresenter = new GroupDetailPresenter(this);
        initData();
    }

    private void initData() {
        // May be null when no "user_id" is cached; then no member matches in showGroupDetail and
        // neither edit row is disabled.
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("tribe_id");
        isRead = intent.getBooleanExtra("isRead", false);
        //设置圈子红点
        if (isRead) {
            tvCircleBg.setVisibility(View.GONE);
        } else {
            tvCircleBg.setVisibility(View.VISIBLE);
        }
        // The load is asynchronous; the views are filled only when showGroupDetail is called back.
        groupDetailPresenter.getGroupDetail(groupId);
    }

    /**
     * Handled on the main thread because initData changes view visibility; an event whose isUpdate
     * is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateGroupInfoEvent(UpdateGroupInfoEvent updateGroupInfoEvent) {
        if (updateGroupInfoEvent.isUpdate()) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateHeadInfoEvent(UpdateHeadEvent updateHeadEvent) {
        if (updateHeadEvent.isUpdate()) {
            initData();
        }
    }

    private void setViewData(GroupDetailBean.DatasBean datas) {
        group = datas.getGroup();
        List<GroupDetailBean.DatasBean.MembersBean> members = datas.getMembers();
        // With no head URL, both avatar views get the same fixed default image.
        if (!TextUtils.isEmpty(group.getHeadUrl())) {
            Glide.with(this).load(group.getHeadUrl()).into(ivHeadView);
            Glide.with(this).load(group.getHeadUrl()).into(head);
        } else {
            Glide.with(this).load("http://images.campus.example/C%3A%5Cfakepath%5Cschoollogo.png1544147712881").into(ivHeadView);
            Glide.with(this).load("http://images.campus.example/C%3A%5Cfakepath%5Cschoollogo.png1544147712881").into(head);
        }
        tribeName.setText(group.getNameGroup());
        String subTitle = group.getSubTitle();
        // Adds the 班 suffix unless the subtitle already contains it: a subtitle "A" is shown as
        // "A班", while "A班" is shown unchanged.
        if (subTitle.contains("班")) {
            tribeSubTitle.setText(subTitle);
        } else {
            tribeSubTitle.setText(subTitle + "班");
        }
        // The count is the size of the members list, so 12 members show "12人".
        memberCount.setText(members.size() + "人");
        tvGroupTitle.setText(group.getNameGroup());
    }


    @OnClick({R.id.manage_tribe_members_layout, R.id.rl_group_title_setting, R.id.tribe_set_headview, R.id.rl_group_notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manage_tribe_members_layout:
                // Passes the current mMembers, which is empty before the first successful load.
                startActivity(ContainerActivity.getIntent(this, GroupMembersFragment.class).putParcelableArrayListExtra("groupMembers", mMembers));
                break;
            case R.id.rl_group_title_setting:
                // Before the first successful load there is no group data, so the tap is ignored.
                if (group == null) break;
                startActivity(ContainerActivity.getIntent(this, GroupNameSetFragment.class).putExtra("groupName", group.getNameGroup()).putExtra("groupId", groupId).putExtra("groupHead", group.getHeadUrl()).putExtra("id", group.getId()));
                break;
            case R.id.tribe_set_headview:
                if (group == null) break;
                startActivity(ContainerActivity.getIntent(this, GroupHeadSetFragment.class).putExtra("headUrl", group.getHeadUrl()).putExtra("groupId", groupId).putExtra("groupName", group.getNameGroup()));
                break;
            case R.id.rl_group_notification:
                // The notification jump needs only groupId, so it works before the details load.
                groupDetailPresenter.jumpNotification(groupId);
                break;
        }
    }

    @Override
    public void showGroupDetail(GroupDetailBean groupDetailBean) {
        // Code 1 counts as success; any other code shows a warning and leaves the views and
        // mMembers unchanged.
        if (groupDetailBean.getCode() == 1) {
            groupData = groupDetailBean.getDatas();
            setViewData(groupData);
            List<GroupDetailBean.DatasBean.MembersBean> members = groupDetailBean.getDatas().getMembers();
            // Clear then add, so a reload triggered by an update event replaces the list instead
            // of doubling it.
            mMembers.clear();
            mMembers.addAll(members);
            //根据返回list中的自己role判断权限
            for (GroupDetailBean.DatasBean.MembersBean membersBean : members) {
                String s = membersBean.getUserId();
                if (s.equals(userId)) {
                    // A role other than 1 disables the two edit rows; nothing here enables them
                    // again, so they stay disabled for this activity even after a reload.
                    if (membersBean.getRole() != 1) {
                        rlGroupTitleSetting.setEnabled(false);
                        tribeSetHeadview.setEnabled(false);
                    }
                }
            }
        } else {
            alertWarn("获取群资料失败");
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }
}
