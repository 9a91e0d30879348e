/*
 * Drives the student course screen from the cached login state. initData splits two cases. For
 * guests it shows content and refreshes at once; for logged-in users it asks the presenter for
 * user info. onUserInfo saves the record, decides membership and grade, and rewrites cached
 * identity. refreshPage rereads membership from the stored record and requests classify data.
 * onClassifyData then requests top tabs and sets the grade label, and onTopTabData fills the pager
 * and tabs. The grade dialog, EventBus events and clicks all feed back into refreshPage.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.todayschool.view.contract.contract.ZZXXStudentContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.ZZXXStudentPresenter;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.zzxx.activity.LearnRecordActivity;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.adapter.HomePageCourseAdapter;
import com.ixsalio.zzxx.download.DownloadActivity;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.CourseItemPage;
import zzxx.bean.LevelListBean;
import zzxx.bean.UserInfoBean1;
import zzxx.db.bean.UserInfoDaoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;
import zzxx.event.RefreshZZXXEvent;

/**
 * Implements the presenter contract and also View.OnClickListener, which only handles the download
 * and record icons.
 */
public class ZZXXStudentFragment extends MvpFragment implements ZZXXStudentContract.View, View.OnClickListener {
    @BindView(R.id.sl_tablayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ivDownload)
    ImageView ivDownload;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    Unbinder unbinder;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rl_classify)
    RelativeLayout rl_classify;

    /**
     * Label for the chosen grade name. Clicking it opens the grade dialog. It is found by id, not
     * bound.
     */
    private TextView tv_classify;
    private ZZXXStudentPresenter mPresenter;
    //当前的用户类型
    private String userType;
    private LinearLayout llContent;

    public static ZZXXStudentFragment getInstance() {
        return new ZZXXStudentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_zzxx_student;
    }

    @Override
    public void inject() {
        // The presenter is built with this fragment as its view; onDestroyView releases it through
        // onDestory.
        mPresenter = new ZZXXStudentPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the annotated fields and wires rl_search to onSearchClick. The Unbinder is
        // kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isNeedEventBus() {
        // Opts in to EventBus; onSwitchId and onRefreshData rely on it.
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before initData, which uses llContent and the icons.
        initView(view);
        initData();
    }

    private void initView(View view) {
        tv_classify = view.findViewById(R.id.tv_classify);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMember is read at click time, so the dialog gets the latest membership value.
                onChooseGrade(isMember);
            }
        });
        // These reassign the same ids the binding already filled in.
        ivDownload = view.findViewById(R.id.ivDownload);
        ivRecord = view.findViewById(R.id.ivRecord);

    }

    private void initData() {
        // An empty or "guest" user id counts as not logged in. Only logged-in users get the icon
        // listeners and a user-info request.
        userId = CacheFactory.loadSpCache("user_id", String.class, "");
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
        if (!TextUtils.isEmpty(userId) && !userId.equals("guest")) {
            ivDownload.setOnClickListener(this);
            ivRecord.setOnClickListener(this);
            mPresenter.getUserInfo();
        } else {
            // Guests see content at once. refreshPage may set isMember from a stored record, but
            // the assignment after it forces false.
            llContent.setVisibility(View.VISIBLE);
            refreshPage();
            isMember = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the bindings are cleared.
        mPresenter.onDestory();
        unbinder.unbind();
    }

    @Override
    public void onTopTabData(List<CourseItemPage> list) {
        // A new adapter is built for each tab list, using the child fragment manager for the page
        // fragments.
        HomePageCourseAdapter adapter = new HomePageCourseAdapter(getChildFragmentManager());
        adapter.setPages(list);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The tab layout is attached after the pager has its adapter, since it reads the pages
        // from it; tab 0 is then selected.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(0);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * True only when the stored member code is 1. It is forced false for guests and passed to the
     * grade dialog.
     */
    private boolean isMember;
    /**
     * Level preselected in the grade dialog. It starts at 1 and is updated by a level-list match
     * or a dialog choice.
     */
    private int currentLevelId = 1;//默认小学

    @Override
    public void onUserInfo(UserInfoBean1 userInfoBean) {
        // Only user type "S" (any case) goes through grade and membership handling. Other types
        // only rewrite the cache below.
        userType = userInfoBean.getUser().getUserType();
        UserInfoBean1.UserBean userBean = userInfoBean.getUser();
        UserInfoBean1.Zxxs0101Bean student = userInfoBean.getZxxs0101();
        //如果是学生
        if (userType.equalsIgnoreCase("S")) {
            //还没有选过年级,弹框选择年级
            if (TextUtils.isEmpty(CheckGradeDao.getInstance().queryGradeId())) {
                // The dialog opens before the record is saved, so it gets the isMember value from
                // before this response.
                onChooseGrade(isMember);
            }
            llContent.setVisibility(View.VISIBLE);
            // The response is saved, then read back, so membership comes from the stored record.
            UserInfoDao.getInstence().saveUserInfo(userInfoBean);
            userInfo = UserInfoDao.getInstence().getCurrentUserInfo();
            // Code 1 stores the record's nianji as the chosen grade and fetches levels to match
            // it. Code 2 shows the expiry notice and any other code shows the upgrade prompt; both
            // of these refresh directly.
            if (userInfo.getIsMember() == 1) {
                //是会员
                isMember = true;
                CheckGradeDao.getInstance().updataGuestChooseGradeId(userInfo.getNianji());
                mPresenter.getLeveListNoLevelID(false);
            } else if (userInfo.getIsMember() == 2) {
                //是会员,但是过期了
                isMember = false;
                showMemberExpired();
                refreshPage();
            } else {
                //非会员,弹出是否升级
                isMember = false;
                showMemberPromptDialog();
                refreshPage();
            }
        }
        // Cached identity is rewritten for every user type, including the user_type that initData
        // reads later.
        CacheFactory.refresSpCache("user_id", String.class, userBean.getUserId());
        CacheFactory.refresSpCache("school_id", int.class, userBean.getSchId());
        CacheFactory.refresSpCache("mobile", String.class, userBean.getMobile());
        CacheFactory.refresSpCache("user_name", String.class, userBean.getLoginName());
        CacheFactory.refresSpCache("password", String.class, null); // the password is not kept: a kept one is cleared
        CacheFactory.refresSpCache("user_type", String.class, userBean.getUserType());
        // Student ids are cached only when the response carries a student record; otherwise
        // earlier values stay.
        if (student != null) {
            int xqId = student.getXqhId();
            CacheFactory.refresSpCache("xqid", String.class, xqId + "");
            CacheFactory.refresSpCache("student_id", String.class, student.getId());
            CacheFactory.refresSpCache("class_id", String.class, String.valueOf(student.getClaId()));
        }
    }

    @Override
    public void onLevelListByNoLevelID(List<LevelListBean> levelListBeans) {
        // The stored grade value is matched against every level's grade flags. Nothing happens
        // when no grade is stored.
        String levelFlag = CheckGradeDao.getInstance().queryGradeId();
        userInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        if (!TextUtils.isEmpty(levelFlag)) {
            boolean isHave = false;
            for (int i = 0; i < levelListBeans.size(); i++) {
                //遍历年级
                for (int z = 0; z < levelListBeans.get(i).getGradeList().size(); z++) {
                    // Example: if the stored value equals a flag in the level with id 2,
                    // currentLevelId becomes 2, that level and grade are stored with flag true,
                    // and the page refreshes.
                    if (levelFlag.equals(levelListBeans.get(i).getGradeList().get(z).getGradeFlag())) {
                        //当前会员年级已经存在数据库中
                        isHave = true;
                        currentLevelId = levelListBeans.get(i).getId();
                        CheckGradeDao.getInstance().addGuestChooseGrade(levelListBeans.get(i).getId(), levelListBeans.get(i).getLevelName(), levelListBeans.get(i).getGradeList().get(z).getId(), levelListBeans.get(i).getGradeList().get(z).getGradeName(), true);
                        refreshPage();
                        // This break only leaves the grade loop; isHave stops the level loop, so
                        // only the first match counts.
                        break;
                    }
                }
                if (isHave) {
                    break;
                }
            }
            // With no match a toast is shown, level 1 with grade "P1" is stored with flag false,
            // and the page refreshes.
            if (!isHave) {
                toast("当前会员用户的年级与数据库信息不相符，请练习管理员");
                //数据库中没有此数据,就设置为一年级
                CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级", false);
                refreshPage();
            }
        }

    }

    @Override
    public void onClassifyData(int id, String flag) {
        // The school id is -1 when none is cached.
        int schoolId = CacheFactory.loadSpCache("school_id", int.class, -1);
        mPresenter.getTopTabs(id, schoolId, flag);
        String gradeName = CheckGradeDao.getInstance().queryGradeName();
        // The dialog opens here only when no user record is loaded and no grade is chosen, as for
        // guests.
        if (userInfo == null && TextUtils.isEmpty(gradeName)) {
            onChooseGrade(isMember);
        }
        // With no stored grade the label shows the same default as the level-1 fallback.
        if (TextUtils.isEmpty(gradeName)) {
            tv_classify.setText("一年级");
        } else {
            tv_classify.setText(gradeName);
        }


    }

    public void onChooseGrade(boolean isMember) {
        // The user id is reloaded with a null default, unlike initData's empty default.
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        DialogUtils.showChooseGradeDialog(getActivity(), currentLevelId, userId, isMember, new DialogUtils.OnGradeItemClickListener() {
            @Override
            public void onGradeClick(String grade_id, String grade_name, String levelName, int levelID) {
                // A selection without an id or a name is ignored, leaving the label and the stored
                // grade unchanged.
                if (TextUtils.isEmpty(grade_name) || TextUtils.isEmpty(grade_id)) {
                    return;
                }
                tv_classify.setText(grade_name);
                currentLevelId = levelID;
                // The choice is stored before refreshPage, so the refreshed data uses it.
                CheckGradeDao.getInstance().addGuestChooseGrade(levelID, levelName, grade_id, grade_name);
                refreshPage();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchId(SwitchIdEvent switchIdEvent) {
        // Only events flagged as a switch reload. User info is requested, then initData rereads
        // the cached id and type.
        if (switchIdEvent.isSwitchId()) {

            mPresenter.getUserInfo();
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshZZXXEvent refreshZZXXEvent) {
        // Rereads membership and requests classify data without fetching user info again.
        refreshPage();
    }

    @OnClick(R.id.rl_search)
    public void onSearchClick() {
        // Falls back to a fixed school id when none is cached, unlike the -1 default in
        // onClassifyData.
        int XQID = CacheFactory.loadSpCache("school_id", int.class, 10075);
        JumpUtil.jump2SearchActivity(getNotNullActivity(), SearchActivity.class, XQID);
    }

    //弹窗提示会员过期
    private void showMemberExpired() {
        DialogUtil.getInstance().getToMemberExpireTips(getActivity());
    }

    /**
     * 弹出开通会员的提示框
     */
    private void showMemberPromptDialog() {
        DialogUtil.getInstance().getToMemberTip(getActivity(), new DialogUtil.GetToMemberTipDialogListner() {
            @Override
            public void goLogin() {
                // Choosing login from the membership prompt opens the login screen.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    private UserInfoDaoBean userInfo;
    private String userId;

    //刷新数据
    private void refreshPage() {
        // isMember changes only when a stored record exists; otherwise it keeps its previous
        // value.
        userInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        if (userInfo != null) {
            if (userInfo.getIsMember() == 1) {
                //是会员
                isMember = true;
            } else {
                isMember = false;
            }
        }

        // Every refresh path ends here by asking the presenter for classify data.
        mPresenter.getClassifyData();

    }

    @Override
    public void onClick(View v) {
        // Only the two icon ids are handled, and these listeners are set only for logged-in users.
        switch (v.getId()) {
            case R.id.ivDownload:
                Intent intent = new Intent(getActivity(), DownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.ivRecord:
                Intent intent1 = new Intent(getActivity(), LearnRecordActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
