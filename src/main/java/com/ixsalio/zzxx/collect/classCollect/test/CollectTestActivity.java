/*
 * Hosts the collection page. It picks a level from the user type in the launching intent, loads
 * one tab per subject and builds a fragment per tab in a ViewPager. It registers itself with
 * CollectTestControl as the FragControl, so fragment reports reach Status and closeFiltrate here.
 * Its own button taps go the other way, through the control's manager, delete, cancel, filtrate
 * and select-all calls. The status field and the isSelect and isAllSelect flags decide what the
 * next tap on the delete and select-all buttons does.
 */
package com.ixsalio.zzxx.collect.classCollect.test;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.collect.CollectNet;
import com.ixsalio.zzxx.collect.classCollect.adapter.CollectStatePagerAdapter;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import com.ixsalio.zzxx.dialog.ProgressDialog;

import zzxx.bean.TopTabBean;
import zzxx.db.bean.UserInfoDaoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.TeacherChooseDao;
import zzxx.db.dao.UserInfoDao;

public class CollectTestActivity extends AppCompatActivity implements CollectTestCallback.FragControl {

    private ImageView iv_back;
    private TextView tv_filtrate;
    private TextView tv_delete;
    private TextView tv_all_select;
    private TextView tv_cancel;
    private ViewPager view_pager;
    private SlidingTabLayout tab_layout;
    private ProgressDialog progressDialog;
    private LinearLayout ll_content,ll_empty;
    private LinearLayout ll_manager;

    private CollectStatePagerAdapter adapter;
    private FragmentManager manager;

    private boolean isAllSelect = false;//是否点击了全部选
    private boolean isSelect = false;//是否点击了管理
    /**
     * User type from the intent, handed to each tab's fragment.
     */
    private String type;
    private List<TopTabBean> topTabBeans;
    /**
     * Level sent with the tab request; null stops the request and shows the empty view.
     */
    private Integer levelId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_collect);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //当系统版本为android6.0以上时，修改状态栏颜色
            Window window = getWindow();
            // The flag lets the window draw its own status bar background, so the colour set next
            // takes effect; the light flag gives dark status bar icons on the light bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.al, null));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Lets the shared control drop its hold on this activity, so later fragment reports do not
        // reach a destroyed page.
        CollectTestControl.getInstance().release(this);
        super.onDestroy();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        tv_filtrate = (TextView) findViewById(R.id.tv_filtrate);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_all_select = (TextView) findViewById(R.id.tv_all_select);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        ll_manager = (LinearLayout) findViewById(R.id.ll_manager);
        ll_content = (LinearLayout) findViewById(R.id.ll_aaa);
        ll_empty = (LinearLayout) findViewById(R.id.ll_bbb);
    }

    private void initData() {
        manager = getSupportFragmentManager();
        adapter = new CollectStatePagerAdapter(manager);
        // Registered before any tab fragment exists, so fragment calls made while the tabs load
        // already reach this activity.
        CollectTestControl.getInstance().setFragCallback(this);
        Intent intent = getIntent();
        String userType = intent.getStringExtra("userType");
        userType(userType);
    }

    /**
     * A null userType makes the string switch throw NullPointerException, so the intent must carry
     * it. Any value other than "T", "S" or "P" leaves the page as inflated.
     */
    private void userType(String userType) {//T S P
        type = userType;
        switch (userType) {
            case "T":
                // A teacher's level comes from the stored teacher choice as text. A non-numeric
                // value makes parseInt throw, and a missing one leaves levelId null, which
                // getCollectionTabTops turns into the empty view.
                String levelIdString = TeacherChooseDao.getInstance().getTeacherChoose().getLevelId();
                if (levelIdString != null) {
                    levelId = Integer.parseInt(levelIdString);
                } else {
                    levelId = null;
                }
                getCollectionTabTops();
                break;
            case "S":
                // A student's level comes from the stored grade choice.
                levelId = CheckGradeDao.getInstance().queryleveId();
                getCollectionTabTops();
                break;
            case "P":
                // "P" goes straight to the empty view without any request.
                isEmptyData(true);
                break;
        }

    }

    /*获取收藏页头部标签*/
    private void getCollectionTabTops() {
        // Every exit below hides the dialog again: the two early returns, success and Error.
        showLoading();
        UserInfoDaoBean userInfoDaoBean = UserInfoDao.getInstence().getCurrentUserInfo();
        if (userInfoDaoBean == null || levelId == null) {
            hideLoading();
            isEmptyData(true);
            return;
        }
        String userId = userInfoDaoBean.getUserId();
        if (userId == null) {
            hideLoading();
            isEmptyData(true);
            return;
        }

        CollectNet.getInstance().getCourseCollectionTabTops(levelId, userId, new CollectNet.Data() {
            @Override
            public <T> void success(T bean) {
                hideLoading();
                // The cast is unchecked; getCourseCollectionTabTops delivers the List of
                // TopTabBean it received.
                topTabBeans = (List<TopTabBean>) bean;
                // An empty list shows the empty view without building any tabs.
                if (topTabBeans.size() > 0) {
                    loadViewPage(topTabBeans);
                    isEmptyData(false);
                } else {
                    isEmptyData(true);
                }
            }

            @Override
            public void Error(String message) {
                // Any failure shows the empty view; the message is not used.
                isEmptyData(true);
                hideLoading();
            }
        });
    }

    private void loadViewPage(List<TopTabBean> topTabBeans) {
        if (topTabBeans.size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < topTabBeans.size(); i++) {
                // Each fragment gets its tab's id and the user type, and tab i is labelled with
                // the subjectName of bean i.
                fragments.add(new CollectTestFragment(topTabBeans.get(i).getId(), type));
                labels.add(topTabBeans.get(i).getSubjectName());
            }
            adapter.setData(fragments, labels);
            view_pager.setAdapter(adapter);
            tab_layout.setViewPager(view_pager);
            // Opens on the first tab each time the tabs are built.
            tab_layout.setCurrentTab(0);
        } else {
            Toast.makeText(this, "暂无收藏", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * true shows ll_empty and hides ll_content; false does the reverse.
     */
    private void isEmptyData(boolean isEmptyData) {
        if (isEmptyData) {
            ll_content.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        // Every tap goes through CollectTestControl, which forwards it to its registered
        // MainControl.
        int id = v.getId();
        if (id == R.id.tv_filtrate) {
            // Delete stays disabled while filtering; closeFiltrate from a fragment re-enables it
            // through the COMMON status.
            tv_delete.setEnabled(false);
            CollectTestControl.getInstance().filtrate();
        } else if (id == R.id.tv_delete) {
            // isSelect is true only in the DELETE status, so the first tap enters manage mode and
            // the second deletes and returns to COMMON.
            if (isSelect) {//删除
                Status(Status.COMMON);
                CollectTestControl.getInstance().delete();
            } else {//管理
                Status(Status.DELETE);
                CollectTestControl.getInstance().manager();
            }
        } else if (id == R.id.tv_cancel) {
            Status(Status.COMMON);
            CollectTestControl.getInstance().cancel();
        } else if (id == R.id.tv_all_select) {
            // The label always names the action the next tap will take.
            if (isAllSelect) {//取消全选
                isAllSelect = false;
                tv_all_select.setText("全部选择");
                CollectTestControl.getInstance().allUnselect();
            } else {//全选
                isAllSelect = true;
                tv_all_select.setText("取消全选");
                CollectTestControl.getInstance().allSelect();
            }
        } else if (id == R.id.tv_btn_learn) {
            // Opens the home activity with the two given strings, then closes this page.
            JumpUtil.jumpHomeActivity(this, "Grading_read", "自主学习");
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void closeFiltrate() {
        Status(Status.COMMON);
    }

    @Override
    public void Status(boolean isAllSelect, boolean isSelect) {
        // Both true disables filter and delete, in any status.
        if (isAllSelect && isSelect) {//筛选过了，没有选择
            tv_filtrate.setEnabled(false);
            tv_delete.setEnabled(false);
        } else {
            // Outside DELETE, only the both-true case above has any effect. For example, in DELETE
            // (true, false) sets isAllSelect, enables delete and shows 取消全选, while (false, true)
            // disables delete and shows 全部选择.
            if (status == Status.DELETE) {//管理
                this.isAllSelect = isAllSelect;
                tv_delete.setEnabled(!isSelect);
                if (isAllSelect) {
                    tv_all_select.setText("取消全选");
                } else {
                    tv_all_select.setText("全部选择");
                }
            }

        }

    }

    /**
     * Starts in COMMON; only Status(Status) changes it, and the two-flag Status reads it.
     */
    private Status status = Status.COMMON;

    @Override
    public void Status(Status status) {
        // Each status resets isAllSelect to false and the select-all label to match, so select-all
        // starts fresh on every change.
        this.status = status;
        if (status == Status.COMMON) {//普通状态
            isAllSelect = false;
            isSelect = false;
            tv_filtrate.setEnabled(true);
            tv_delete.setEnabled(true);
            ll_manager.setVisibility(View.GONE);
            tv_delete.setText("管理");
            tv_all_select.setText("全部选择");
        } else if (status == Status.DELETE) {//管理状态
            isAllSelect = false;
            isSelect = true;
            tv_filtrate.setEnabled(false);
            tv_delete.setEnabled(false);
            ll_manager.setVisibility(View.VISIBLE);
            tv_delete.setText("删除");
            tv_all_select.setText("全部选择");
        } else if (status == Status.FILTRATE) {//筛选状态
            isAllSelect = false;
            isSelect = false;
            tv_filtrate.setEnabled(true);
            tv_delete.setEnabled(false);
            ll_manager.setVisibility(View.GONE);
            tv_delete.setText("管理");
            tv_all_select.setText("全部选择");
        }
    }

    public void showLoading() {
        // The dialog is made once, on the first showLoading, and then reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setContent("");
            progressDialog.setCancelAble(false);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        // In the shown paths hideLoading is reached only after showLoading, which creates the
        // dialog.
        if (progressDialog.isShowing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
