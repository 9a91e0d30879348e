/*
 * Login screen, reachable through an ARouter path. It shows the selected school's logo and two
 * tabs, code login and password login, each a LoginFragment created with the cached school id.
 * School data comes from the preference cache. If no school is stored, a toast appears and the
 * school chooser opens two seconds later, and a successful return reloads the school info. It also
 * opens a student-binding web page whose address depends on the school code. It subscribes to
 * EventBus so a LoginStopEvent is shown as a toast.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.leancloud.chatkit.event.LoginStopEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.todayschool.view.contract.contract.LoginActicityContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.LoginActivityPresenter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.guide.MyViewPager;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.adapter.CourseDetailPageAdapter;
import com.ixsalio.zzxx.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.CourseItemPage;

/**
 * Registered under this route, so other modules can open it through the ARouter navigator.
 */
@Route(path = "/app/newLogin") public class LoginActivity
  extends BaseMvpActivity<LoginActivityPresenter> implements LoginActicityContract.View,
  View.OnClickListener {

  private MyViewPager mViewPager;
  private SlidingTabLayout slidingTabLayout;
  private CourseDetailPageAdapter pageAdapter;
  private CircleImageView circleImageView;
  private String schoolIcon;
  private TextView tvChooseSchool, tvBind;
  /**
   * Shared by both launches of the school chooser, so onActivityResult handles either one the same
   * way.
   */
  public static final int REQUEST_CODE = 1440;
  /**
   * -1 means no school has been chosen yet.
   */
  private int schId;
  /**
   * Kept so onDestroy can cancel the delayed chooser launch.
   */
  private Handler handler;
  private ImageView ivBack;

  @Override protected LoginActivityPresenter createPresenter() {
    return new LoginActivityPresenter();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_login_layout;
  }

  @Override protected boolean needEventBus() {
    return true;
  }

  @Override protected void initView() {
    super.initView();
    ivBack = (ImageView) findViewById(R.id.ivBack);
    ivBack.setOnClickListener(this);
    tvChooseSchool = (TextView) findViewById(R.id.tv_change_sch);
    tvChooseSchool.setOnClickListener(this);
    circleImageView = (CircleImageView) findViewById(R.id.iv_school_logo);
    slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sl_tab_layout);
    mViewPager = (MyViewPager) findViewById(R.id.view_pager);
    tvBind = (TextView) findViewById(R.id.tv_bind_student);
    // The "is_school" flag defaults to true; when false, the bind-student link is hidden.
    if (!CacheFactory.loadSpCache("is_school", boolean.class, true)) {
      tvBind.setVisibility(View.GONE);
    }
    tvBind.setOnClickListener(this);
  }

  @Override protected void initData() {
    super.initData();
    // getSchoolInformation runs first so schId is loaded before createData builds the fragments
    // with it.
    getSchoolInformation();
    createData();
  }

  /**
   * Dispatches clicks by view id.
   */
  @Override protected void widgetClick(View v) {
    int id = v.getId();
    String url = null;
    switch (id) {
      case R.id.ivBack:
        finish();
        break;
      case R.id.tv_change_sch:
        changeSchool();
        break;
      case R.id.tv_bind_student:
        // With no school code, url stays null and the bind click does nothing.
        if (HttpUrl.XXDM != null) {
          // Two school codes build the callback host from the school code itself. "wxtesttest" and
          // every other code use fixed hosts and add mobile_token. All variants send the school id
          // as schId.
          if (HttpUrl.XXDM.equals("ahjszx") || HttpUrl.XXDM.equals("ahjsyz")) {
            url = HttpUrl.BASE_WEB_URL + "cas/bind?schId=" + HttpUrl.SCH_ID+
                "&service=" + "http%3A%2F%2Fwww." + HttpUrl.XXDM
                + ".com%2Fbackend-web%2Fauth%2Fcallback%3FschId%3D" + HttpUrl.SCH_ID;
          } else if (HttpUrl.XXDM.equals("wxtesttest")) {
            url = HttpUrl.BASE_WEB_URL + "cas/bind?schId=" + HttpUrl.SCH_ID+
                "&service=" + "http%3A%2F%2Flive.platform-one.example%2Fbackend-web%2Fauth%2Fcallback%3FschId%3D" + HttpUrl.SCH_ID+"&mobile_token="+HttpUrl.SCH_ID;
          }else {
            url = HttpUrl.BASE_WEB_URL + "cas/bind?schId=" + HttpUrl.SCH_ID+
                "&service=" + "http%3A%2F%2Fedu.platform-two.example%2Fbackend-web%2Fauth%2Fcallback%3FschId%3D" + HttpUrl.SCH_ID+"&mobile_token="+HttpUrl.SCH_ID;

          }
        }
        // The binding page opens only when a URL was built.
        if (!TextUtils.isEmpty(url)) {
          Goto.gotoBindStudent(this, url);
        }

        break;

    }
  }

  private void changeSchool() {
    Intent intent = new Intent(this, ChooseSchoolActivity.class);
    startActivityForResult(intent, REQUEST_CODE);
  }

  private void createData() {
    List<CourseItemPage> tabCourse = new ArrayList<>();
    // Both tabs get the same schId, read just before in getSchoolInformation; the mode string
    // tells each fragment which login form to show.
    LoginFragment verificationFragment =
      LoginFragment.getInstance(this, "verification", schId);
    LoginFragment passwordFragment = LoginFragment.getInstance(this, "password", schId);

    CourseItemPage firstPage = new CourseItemPage();
    firstPage.setId(1);
    firstPage.setFragment(verificationFragment);
    firstPage.setTitle("验证码登录");
    tabCourse.add(firstPage);

    CourseItemPage secondPage = new CourseItemPage();
    secondPage.setId(2);
    secondPage.setFragment(passwordFragment);
    secondPage.setTitle("密码登录");
    tabCourse.add(secondPage);

    pageAdapter = new CourseDetailPageAdapter(getSupportFragmentManager());
    pageAdapter.setPages(tabCourse);

    mViewPager.setAdapter(pageAdapter);
    slidingTabLayout.setViewPager(mViewPager);
    // The verification-code tab is shown first.
    slidingTabLayout.setCurrentTab(0);
  }

  //获取学校信息
  public void getSchoolInformation() {
    // Both values have fallbacks: null for the icon, so no image loads and the layout default
    // stays, and -1 for the school id.
    schoolIcon = CacheFactory.loadSpCache("icon", String.class, null);
    schId = CacheFactory.loadSpCache("school_id", int.class, -1);
    if (!TextUtils.isEmpty(schoolIcon)) {
      GlideApp.with(this).load(schoolIcon).placeholder(R.drawable.app_icon)
        .error(R.drawable.app_icon).into(circleImageView);
    }
    // With no school stored, the chooser opens 2000 ms after the toast.
    if (schId == -1) {
      Toast.makeText(this, "你当前还未选择学校,2秒后跳到选择学校页面", Toast.LENGTH_SHORT).show();
      handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(LoginActivity.this, ChooseSchoolActivity.class);
          startActivityForResult(intent, REQUEST_CODE);
        }
      }, 2000);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a confirmed choice reloads the logo and school id; cancelling leaves them unchanged.
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
      getSchoolInformation();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops a pending chooser launch so it cannot fire after the screen is gone.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LoginStopEvent event) {
    ToastUtil.show(mContext, event.getContent());
  }
}
