/*
 * Hosts the app's bottom-tab home screen and starts each session's data loading. onCreate reads
 * cached school, partner and login flags first, because the view setup, the fragment list and the
 * tab resources all pick a five-tab or four-tab layout from them. Tab taps, the center image, push
 * intents and EventBus events all go through switchNavTab, which debounces and then calls
 * switchFragment to hide the current fragment and show the target. The shared mCurrentNavPosition
 * records the shown tab and also decides whether the unread-message badge appears. In parallel,
 * network calls fetch user or visitor info, then cache roles, ids, push channels, grade choice and
 * the update state.
 */
package com.belnevia.wisedu.plus.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.push.PushService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.king.zxing.CameraScan;
import com.module.basis.WiseduConstants;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.SBUtils;
import com.module.basis.update.utils.NetWorkUtils;
import com.module.basis.util.SPUtilsKt;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.module.TabEntity;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.LeanCloudPushManage;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.presenter.app.HomePresenter;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.UpdateBean;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.todayschool.event.RefreshMsgEvent;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.fragment.GoodChoiceFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MessageFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MineFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ServiceFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ZZXXFragment;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.TemporaryUtils;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.HaveConversationBean;
import com.ixsalio.http.model.VisitorInfoBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.event.JumpZZXXFragmentEvent;

import io.reactivex.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import zzxx.bean.HasChildBean;
import zzxx.bean.LevelListBean;
import zzxx.bean.ListGradeListBean;
import zzxx.bean.UserInfoBean;
import zzxx.db.bean.RegisteredPublicChannel;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.SetChannelDao;
import zzxx.db.dao.UserInfoDao;

/**
 * Reached through the ARouter path. It is the presenter's HomeContract.View and the click listener
 * for the switch-identity tip.
 */
@Route(path = "/Home/HomeActivity")
public class HomeActivity extends MvpActivity implements HomeContract.View, View.OnClickListener {

    private CommonTabLayout bottomTabLayout;
    /**
     * Position in this list is the tab position. initStudentVersion fills it with five fragments
     * in school mode and four otherwise.
     */
    private ArrayList<Fragment> childFragmentList;
    /**
     * Drives the separate strip of selected and unselected icon images that sits alongside the
     * CommonTabLayout.
     */
    TemporaryUtils temporaryUtils;
    /**
     * Last unread count from refreshTabUnreadMessageSize. switchFragment reuses it when the
     * message tab becomes current.
     */
    private int msgSize = 0;
    private HomePresenter homePresenter;

    //消息提示
    private MsgView msgView;
    /**
     * Set by getUserInfo's onNext. getOwnStudy and isOWnStudyisShow read it afterwards.
     */
    private UserInfoBean.DatasBean.UserBean user;
    /**
     * Cached web base URL. Several layout checks test whether it contains the partner host string
     * to choose the reduced tab set.
     */
    private String urls;
    private RelativeLayout tabParentLayout;
    private ImageView tabBg;

    @Override
    protected boolean isNeedStatusBarDarkMode() {
        // Dark status-bar content is requested only above API 19.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These cache reads must come before initHomeView and initStudentVersion, which read
        // isSchool, isNing, urls and width. Missing keys fall back to the given defaults.
        HttpUrl.SCH_ID = CacheFactory.loadSpCache("school_id", int.class, 10075);
        isSchool = CacheFactory.loadSpCache("is_school", boolean.class, true);
        isNing = CacheFactory.loadSpCache("is_ning", boolean.class, true);
        urls = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.school-app.example/");
        HttpUrl.BASE_WEB_URL = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.school-app.example/");
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is cached and must be set before initHomeView, which passes it to
        // temporaryUtils.initLayoutParam.
        width = wm.getDefaultDisplay().getWidth();
        CacheFactory.refresSpCache("screen_width",int.class,width);
        // The layout has to be inflated before initHomeView looks up its views.
        setContentView(R.layout.activity_home);
        initHomeView();
        // isLogin decides the user-or-visitor branch below, and later the switch-identity tip in
        // switchNavTab.
        isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
        // Builds the fragments and tab data first. initHomeData then creates homePresenter, which
        // showMessageDot needs once user info arrives.
        initStudentVersion();
        initHomeData();
        //百度统计
        StatService.start(this);
        if (isLogin) {
            getUserInfo();
        } else {
            // A guest gets a default grade choice (level 1, grade "P1") before the visitor account
            // is fetched.
            CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级",false);
            getVisitorInfo();
        }
        //消息推送
        getLcPushMsg();
        checkAppUpdate();
        getConversationId();
    }

    /**
     * 获取LeanCloud推送消息
     */
    private void getLcPushMsg() {
        // 华为设备从intent的content字段读取推送内容
        String mBrand = Build.BRAND == null ? "" : Build.BRAND;
        // Push payloads are read from the "content" extra only on devices whose brand is huawei,
        // ignoring case. A null brand becomes "", and an empty or missing extra is skipped.
        if (mBrand.equalsIgnoreCase("huawei")) {
            String content = getIntent().getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                LeanCloudPushManage.jump(this, content);
            }
        }
    }

    /**
     * Used from onNewIntent. It takes the new Intent explicitly because getIntent() still returns
     * the launching intent unless setIntent is called.
     */
    private void getLcPushMsg(Intent intent) {
        // 华为设备从intent的content字段读取推送内容
        String mBrand = Build.BRAND == null ? "" : Build.BRAND;
        if (mBrand.equalsIgnoreCase("huawei")) {
            String content = intent.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                LeanCloudPushManage.jump(this, content);
            }
        }
    }

    /**
     * Loads the visitor account. On success it caches its id and name and hands the id to the
     * good-choice fragment, creating one if none exists. Completion hides the error view and
     * failure shows it.
     */
    private void getVisitorInfo() {
        RetrofitManage.getInstance()
                .getVisitorUserInfo()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<VisitorInfoBean>() {
                    @Override
                    public void onCompleted() {
                        // netErrorView stays null until showNetErrorView has run once, so the
                        // check avoids a null dereference.
                        if (netErrorView!=null){
                            netErrorView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        showNetErrorView();
                    }
                    @Override
                    public void onNext(VisitorInfoBean visitorInfoBean) {
                        VisitorInfoBean.DatasBean.UserBean user = visitorInfoBean.getDatas().getUser();
                        // A visitor response without a user id leaves the cache and the fragment
                        // untouched.
                        if (user.getUserId() != null) {
                            CacheFactory.refresSpCache("user_id", String.class, user.getUserId());
                            Log.d("userIduserId", user.getUserId());
                            CacheFactory.refresSpCache("full_name", String.class, user.getFullName());
                            if (goodChoiceFragment != null) {
                                goodChoiceFragment.setUserId(user.getUserId());
                            } else {
                                goodChoiceFragment = GoodChoiceFragment.newInstance();
                                goodChoiceFragment.setUserId(user.getUserId());
                            }
                        }
                    }
                });
    }

    /**
     * Main logged-in path. It caches role flags, ids and tenant, may fall back to guest mode, then
     * sets up IM login, push channels, self-study grade selection and the stored user record.
     */
    private void getUserInfo() {
        RetrofitManage.getInstance()
                .getUserInfo()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {
                        if (netErrorView!=null){
                            netErrorView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        showNetErrorView();
                    }
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // Re-reads the same cache key as onCreate into a local that shadows the
                        // field.
                        Boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class, true);
                        String userType = userInfoBean.getDatas().getUser().getUserType();
                        String idRoles = userInfoBean.getDatas().getUser().getIdRoles();
                        // The role parsing is wrapped in a try. If idRoles is null, split throws,
                        // and every role flag and def_role_name keeps its previous cached value.
                        try {
                            // Example: roles "4,2" give is_teacher true,
                            // is_hide_class_address_book false (because "4" is present),
                            // is_org_admin true and is_subject_lender false. Roles "2" alone set
                            // is_hide_class_address_book true.
                            String[] idRole = idRoles.split(",");
                            SPUtilsKt.storeIDRoles(idRole);
                            List<String> roles = Arrays.asList(idRole);
                            if (roles.contains("4")) {
                                CacheFactory.refresSpCache("is_teacher", boolean.class, true);
                            } else {
                                CacheFactory.refresSpCache("is_teacher", boolean.class, false);
                            }

                            if (!roles.contains("4") &&
                                    roles.contains("2")) {
                                CacheFactory.refresSpCache("is_hide_class_address_book", boolean.class, true);
                            } else {
                                CacheFactory.refresSpCache("is_hide_class_address_book", boolean.class, false);
                            }

                            if (roles.contains("2") ||
                                    roles.contains("1131") ||
                                    roles.contains("1132")) {
                                CacheFactory.refresSpCache("is_org_admin", boolean.class, true);
                            } else {
                                CacheFactory.refresSpCache("is_org_admin", boolean.class, false);
                            }

                            if (roles.contains("1172")) {
                                CacheFactory.refresSpCache("is_subject_lender", boolean.class, true);
                            } else {
                                CacheFactory.refresSpCache("is_subject_lender", boolean.class, false);
                            }

                            CacheFactory.refresSpCache("def_role_name", String.class, userInfoBean.getDatas().getDefRoleName());
                        } catch (Exception e) {
                            //角色解析失败时忽略
                        }

                        // In school mode, whether the returned zxxs0101 record is null decides
                        // whether the login stands.
                        UserInfoBean.DatasBean.Zxxs0101Bean zxxs0101 = userInfoBean.getDatas().getZxxs0101();
                        if (isSchool) {
                            // A missing record demotes the session to guest mode. It clears
                            // is_login, loads visitor info, clears the user cache and shows the
                            // upgrade tip with a no-op listener. It returns before any user field
                            // is cached.
                            if (zxxs0101 == null) {
                                CacheFactory.refresSpCache("is_login", boolean.class, false);
                                isLogin = false;
                                getVisitorInfo();
                                SystemManager.getInstance().clearUserCacheData();
                                DialogUtils.showMediaUpgradeTipDialog(HomeActivity.this, new OnInviteListener() {
                                    @Override
                                    public void onInvite(boolean invite) {
                                    }
                                });
                                return;
                            } else {
                                // The xq id, student id and class id are stored as strings for
                                // other screens to read.
                                int xqID = zxxs0101.getXqhId();
                                CacheFactory.refresSpCache("xqid", String.class, xqID + "");
                                CacheFactory.refresSpCache("student_id", String.class, zxxs0101.getId());
                                CacheFactory.refresSpCache("class_id", String.class, String.valueOf(zxxs0101.getClaId()));
                            }
                        } else {
                            // Outside school mode, only a null user triggers the same guest
                            // fallback.
                            if (userInfoBean.getDatas().getUser() == null) {
                                CacheFactory.refresSpCache("is_login", boolean.class, false);
                                isLogin = false;
                                getVisitorInfo();
                                SystemManager.getInstance().clearUserCacheData();
                                DialogUtils.showMediaUpgradeTipDialog(HomeActivity.this, new OnInviteListener() {
                                    @Override
                                    public void onInvite(boolean invite) {
                                    }
                                });
                                return;
                            }
                        }

                        // Kept in a field so getOwnStudy and isOWnStudyisShow can read the school
                        // id and user type.
                        user = userInfoBean.getDatas().getUser();

                        if (user == null) {
                            SystemManager.getInstance().logout();
                        }

                        if (user != null) {
                            CacheFactory.refresSpCache("mobile_phone", String.class, user.getMobile());
                        }
                        // The same user id is stored as user_id and open_id. It is then used to
                        // log in to the LeanCloud IM helper and to update its profile name and
                        // avatar.
                        if (user.getUserId() != null) {
                            CacheFactory.refresSpCache("user_id", String.class, user.getUserId());
                            // 应用消息服务以用户 id 识别用户
                            CacheFactory.refresSpCache("open_id", String.class, user.getUserId());
                            CacheFactory.refresSpCache("full_name", String.class, user.getFullName());
                            if (goodChoiceFragment != null) {
                                goodChoiceFragment.setUserId(user.getUserId());
                            } else {
                                goodChoiceFragment = GoodChoiceFragment.newInstance();
                                goodChoiceFragment.setUserId(user.getUserId());
                            }
                            CacheFactory.refresSpCache("full_name", String.class, user.getFullName());
                            LCHelper.loginLC(user.getUserId());
                            LCHelper.updateUserProfile(user.getUserId(), user.getFullName(), (String) user.getHeadUrl());
                        }
                        // Only school mode caches the user's school id and records it as the
                        // current tenant.
                        if (isSchool) {
                            CacheFactory.refresSpCache("school_id", int.class, user.getSchId());
                            keepTenant(String.valueOf(user.getSchId()));
                        }
                        CacheFactory.refresSpCache("mobile", String.class, user.getMobile());
                        CacheFactory.refresSpCache("user_name", String.class, user.getLoginName());
                        CacheFactory.refresSpCache("password", String.class, null); // the password is not kept: a kept one is cleared
                        //存储用户类型
                        CacheFactory.refresSpCache("user_type", String.class, user.getUserType());
                        // teacher_id comes from the same record as student_id. It is written only
                        // for user type "T" when that record is present.
                        if (userType != null && userType.equals("T")) {
                            if (zxxs0101 != null) {
                                CacheFactory.refresSpCache("teacher_id", String.class, zxxs0101.getId());
                            }
                        }


                        // The whole response is cached as JSON. showMessageDot then may ask the
                        // presenter for associated classes when the cached type is teacher.
                        ParseCacheUtil.setCacheString("user_info", JSON.toJSONString(userInfoBean));
                        showMessageDot();
                        // The push channel list starts with the user id. With no saved record, the
                        // school channel "publicChannel_"+schId is added and saved as both old and
                        // new. With a saved channel that differs, the old channel is unregistered
                        // and the new one saved. Example: a saved "publicChannel_9" with schId 7
                        // unregisters 9 and subscribes the user id plus "publicChannel_7". A saved
                        // record with a null current channel adds only the user id.
                        if (!TextUtils.isEmpty(user.getUserId())) {
                            List<String> channelList = new ArrayList<>();
                            channelList.add(user.getUserId());
                            String userChannel = "publicChannel_" + user.getSchId();
                            RegisteredPublicChannel registeredPublicChannel = SetChannelDao.getInstance().findChannel();
                            if (registeredPublicChannel != null) {
                                //当前频道不为空
                                if (registeredPublicChannel.getNowChannel() != null) {
                                    //当前频道不相等
                                    if (!userChannel.equals(registeredPublicChannel.getNowChannel())) {
                                        channelList.add(userChannel);
                                        //注销换了学校的频道id
                                        LeanCloudPushManage.unregisterChannel(HomeActivity.this, registeredPublicChannel.getNowChannel());
                                        //数据库保存现在的频道id
                                        SetChannelDao.getInstance().saveChannel(registeredPublicChannel.getNowChannel(), userChannel, true);
                                    } else {
                                        channelList.add(registeredPublicChannel.getNowChannel());
                                    }
                                }
                            } else {
                                channelList.add(userChannel);
                                //存入
                                SetChannelDao.getInstance().saveChannel(userChannel, userChannel, false);
                            }
                            //设置频道
                            LeanCloudPushManage.setChannel(HomeActivity.this, channelList, HomeActivity.class);
                            // Incoming pushes default to the channel named after the user id.
                            PushService.setDefaultChannelId(HomeActivity.this, user.getUserId());
                        }
                        //获取自主学习开启状态
                        getOwnStudy(userInfoBean);
                        //保存用户信息
                        UserInfoDao.getInstence().saveUserInfo(userInfoBean);
                    }
                });
    }

    /**
     * 当前租户即所选并登录的学校：存其 id 与租户信息
     */
    private void keepTenant(String tenantId) {
        // The tenant id is cached right away. The tenant-info request saves only the first
        // element, and an empty list saves nothing.
        CacheFactory.refresSpCache("tenant_id", String.class, tenantId);
        ServiceHelper.getInstance().makeRequest(ServiceHelper.getInstance().getService(UserApi.class).getTenantInfo(tenantId), new BaseObserver<List<TenantInfo>>() {
            @Override
            public void onNextDo(List<TenantInfo> tenantInfo) {
                if (!tenantInfo.isEmpty()) {
                    SystemManager.saveTenantInfo(tenantInfo.get(0));
                }
            }
        });
    }

    /**
     * 显示服务器网络加载失败页面
     */
    private LinearLayout netErrorView;
    /**
     * The error view is looked up on each call. The reload button retries getUserInfo or
     * getVisitorInfo based on the current isLogin, and the retry's onCompleted hides the view
     * again.
     */
    private void showNetErrorView() {
        netErrorView = (LinearLayout) findViewById(R.id.netError);
        netErrorView.setVisibility(View.VISIBLE);
        Button btnReload = (Button) netErrorView.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    getUserInfo();
                }else {
                    getVisitorInfo();
                }
            }
        });
    }

    //获取学校自主学习开关
    private void getOwnStudy(UserInfoBean showUserInfo){
        // Runs only once user is set. Errors are ignored, and a response code other than 1 stores
        // nothing. A null isOpen is stored as 0 in isOpenStudy before the grade logic runs.
        if (user!=null){

            RetrofitManage.getInstance().getIsOwnStudyOpen(user.getSchId())
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<HasChildBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(HasChildBean hasChildBean) {
                            if (hasChildBean==null){
                                return;
                            }
                            if (hasChildBean.getCode()!=1){
                                return;
                            }
                            Integer isOpen = hasChildBean.getDatas().getSchSetting().getIsOpen();
                            if (isOpen==null){
                                isOpen = 0;
                            }
                            CacheFactory.refresSpCache("isOpenStudy",int.class,isOpen);
                            isOWnStudyisShow(isOpen,showUserInfo);
                        }
                    });
        }
    }

    //是否请求班级信息
    private void isOWnStudyisShow(Integer isOpen,UserInfoBean showUserInfo){
        // Acts only when isOpen is 1 and the user type is exactly "S". For a member with a
        // non-empty grade, the grade is looked up online, and non-members get the default. With an
        // empty grade and a level id, the level is queried and a record with that level and grade
        // "P1" is stored at once. The query stores its own record later, when its response
        // arrives.
        if (isOpen==1){
            if (user==null||user.getUserType().equals("T")||!user.getUserType().equals("S")){
                return;
            }
            if (showUserInfo.getDatas().getZxxx0200()==null){
                return;
            }
            if (!TextUtils.isEmpty(showUserInfo.getDatas().getZxxx0200().getNJ())){
                if (showUserInfo.getDatas().getUser().getIsMember()==1){
                    /*以年级Id为主的 获取学段id属性*/
                    queryGradeList(user,showUserInfo.getDatas().getZxxx0200().getNJ(),"");
                }else {
                    CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级",false);
                }
            }else{
                /*年级为空时 按学段id取第一个年级*/
                if (user.getOwnLevelId()!=null){
                    queryGradeList(user,showUserInfo.getDatas().getZxxx0200().getNJ(),user.getOwnLevelId());
                    CheckGradeDao.getInstance().addGuestChooseGrade(Integer.valueOf(user.getOwnLevelId()), user.getOwnLevelName(), "P1","一年级",false);
                }else{
                    CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级",false);
                }
            }




        }
    }

    //判断存储班级
    private void queryGradeList(UserInfoBean.DatasBean.UserBean userBean,String gradeString,String level){
        // Finds the grade record to store. A non-empty gradeString is matched against each level's
        // grade flags, and the first match stores that level and grade. Otherwise level is matched
        // against String.valueOf(level id), taking that level's first grade. If nothing matches,
        // the default grade is stored. A response code other than 1 stores nothing.
        RetrofitManage.getInstance().getListGradeListBean(false)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ListGradeListBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ListGradeListBean listGradeListBean) {
                        if (listGradeListBean.getCode() == 1) {
                            List<LevelListBean> listList = listGradeListBean.getDatas();
                            if (!TextUtils.isEmpty(gradeString)){
                                /*以年级Id为主的 获取学段id属性*/
                                for (int i = 0; i <listList.size() ; i++) {
                                    for (int j = 0; j <listList.get(i).getGradeList().size() ; j++) {
                                        if (gradeString.equals(listList.get(i).getGradeList().get(j).getGradeFlag())){
                                            CheckGradeDao.getInstance().addGuestChooseGrade(listList.get(i).getId(), listList.get(i).getLevelName(), listList.get(i).getGradeList().get(j).getId(), listList.get(i).getGradeList().get(j).getGradeName(),false);
                                            return;
                                        }
                                    }
                                }
                            }else if (!TextUtils.isEmpty(level)){
                                /*年级为空时 取对应学段的第一个年级*/
                                for (int i = 0; i <listList.size() ; i++) {
                                    if (level.equals(String.valueOf(listList.get(i).getId()))){
                                        // Example: level "2" matches the level whose id is 2, and
                                        // the first entry of its grade list becomes the chosen
                                        // grade.
                                        CheckGradeDao.getInstance().addGuestChooseGrade(listList.get(i).getId(), listList.get(i).getLevelName(), listList.get(i).getGradeList().get(0).getId(), listList.get(i).getGradeList().get(0).getGradeName(),false);
                                        return;
                                    }
                                }
                            }
                            CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级",false);
                        }
                    }
                });
    }

    /**
     * Clears the launcher badge count and binds the views. It sets the static mInstance and
     * selects icon 0 in the icon strip.
     */
    private void initHomeView() {
        ShortcutBadger.applyCount(UIUtils.getContext(), 0);
        tabParentLayout = (RelativeLayout) findViewById(R.id.ll_buttom);
        ivCenter = (ImageView) findViewById(R.id.ivCenter);
        tabBg = (ImageView) findViewById(R.id.tab_bg);
        bottomTabLayout = (CommonTabLayout) findViewById(R.id.tl_nav);
        switchIdentifyTip = (LinearLayout) findViewById(R.id.switch_identify);
        switchIdentifyTip.setOnClickListener(this);
        mInstance = this;
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The center image selects tab 2 in both the tab layout and the fragment switch,
                // because setCurrentTab alone does not call switchNavTab.
                bottomTabLayout.setCurrentTab(2);
                switchNavTab(2,false);
            }
        });
        msgView = (MsgView) findViewById(R.id.rtv_msg_tip);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_three);
        iv_three = (ImageView) findViewById(R.id.iv_three4);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        iv_five = (ImageView) findViewById(R.id.iv_five);
        iv_un_one = (ImageView) findViewById(R.id.iv_un_one);
        iv_un_two = (ImageView) findViewById(R.id.iv_un_three);
        iv_un_three = (ImageView) findViewById(R.id.iv_un_three4);
        iv_un_four = (ImageView) findViewById(R.id.iv_un_four);
        iv_un_five = (ImageView) findViewById(R.id.iv_un_five);
        temporaryUtils = new TemporaryUtils(iv_one,iv_two,iv_three,iv_four,iv_five,
                iv_un_one,iv_un_two,iv_un_three,iv_un_four,iv_un_five);
        temporaryUtils.initLayoutParam(width);
        temporaryUtils.doSelectTab(0);
        // This is the negation of the five-tab condition used elsewhere. In the four-tab layout
        // the center image and the third icon pair are hidden to match.
        if (!isSchool || isNing || urls.contains("www.partner-school.example")) {
            ivCenter.setVisibility(View.GONE);
            iv_three.setVisibility(View.GONE);
            iv_un_three.setVisibility(View.GONE);
        }
    }

    private void initHomeData() {
        homePresenter = new HomePresenter(this);
        homePresenter.showHomePage();
    }

    /**
     * 显示消息tips
     */
    private void showMessageDot() {
        //当前已经登陆，且身份为教师
        if (isLogin) {
            // The default "P" means only a cached "T", in any case, asks the presenter for the
            // teacher's associated classes.
            String userType = CacheFactory.loadSpCache("user_type", String.class, "P");
            if (userType.equalsIgnoreCase("T")) {
                homePresenter.getAssocitaClass();
            }
        }
    }


    /**
     * Checks for a newer release. It is skipped offline, and the request runs asynchronously on
     * OkHttp's thread with failures ignored. A version the user chose not to be reminded of is
     * skipped. Otherwise the three numeric parts are compared and is_newest is cached.
     */
    private void checkAppUpdate() {

        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        if (!netWorkUtils.isConnected()) {
            return;
        }
        String httpUrl = "http://portal.school-app.example/" + "news-web/version/getAppVersionBySchId";
        httpUrl = httpUrl + "?appFlag=android&schId=1120";
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();

        okhttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        try {
                            String strresponse = response.body().string();
                            UpdateBean updateBean = new Gson().fromJson(strresponse, UpdateBean.class);
                            UpdateBean.Data data = updateBean.getData();
                            //是否提示版本升级 -1 不提示
                            int vTips = data.getVTips();
                            //获取本地保存不提示的最新版本
                            String currentVersionNoNotification = CacheFactory.loadSpCache("current_version_not_noti", String.class, "");
                            //判断上次不提示的版本和本次的版本是否一致 一致就不提示
                            if (currentVersionNoNotification.trim().equals(data.getVersion().trim())) {
                                return;
                            }

                            //获取当前本地版本号
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            String version_local = packageInfo.versionName;
                            Log.d("本地版本", version_local);
                            int[] localVersions = getVersions(version_local);
                            int local_v1 = localVersions[0];
                            int local_v2 = localVersions[1];
                            int local_v3 = localVersions[2];
                            //服务器返回的最新版本号
                            String version_reality = data.getVersion();
                            Log.d("服务器版本", version_reality);

                            int[] realityVersions = getVersions(version_reality);
                            int reality_v1 = realityVersions[0];
                            int reality_v2 = realityVersions[1];
                            int reality_v3 = realityVersions[2];

                            // The comparison is part by part. Example: local 2.3.9 vs server 2.4.0
                            // has equal first parts and 4 > 3, so it needs an update. Local 2.4.1
                            // vs 2.4.0 does not.
                            if (reality_v1 > local_v1 || (reality_v1 == local_v1 && (reality_v2 > local_v2 || (reality_v2 == local_v2 && reality_v3 > local_v3)))) {
                                LogUtil.d("需要更新");
                                // vTips -1 suppresses the dialog but still records is_newest
                                // false. The dialog is posted with runOnUiThread because
                                // onResponse runs off the main thread.
                                if (vTips != -1) {//-1--不弹出提示
                                    //弹出提示
                                    runOnUiThread(() -> showUpdateDialog(data));
                                }
                                //保存在本地是否最新
                                CacheFactory.refresSpCache("is_newest", boolean.class, false);
                            } else {
                                LogUtil.d("不需要更新");
                                //保存在本地是否最新
                                CacheFactory.refresSpCache("is_newest", boolean.class, true);
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a null body, bad JSON, null data or a
                            // non-numeric version part, is printed, and is_newest is left
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @NonNull
    private int[] getVersions(String versionLocal) {
        if (versionLocal.contains("-debug")) {
            versionLocal = versionLocal.replace("-debug", "");
        }
        String[] local = versionLocal.split("\\.");
        int[] vcontions = new int[3];

        for (int i = 0; i < local.length; i++) {
            vcontions[i] = Integer.parseInt(local[i]);
        }
        return vcontions;
    }

    /**
     * vTips 2 makes the dialog non-cancelable by back or outside touch. vTips 1 shows no "don't
     * remind" button. Other values add one that stores the trimmed version, which checkAppUpdate
     * compares on its next run. Confirming starts an AppUpdater download named
     * "dxb"+version+".apk" through OkHttpManager.
     */
    private void showUpdateDialog(UpdateBean.Data data) {
        AlertDialog.Builder negativeButton = new AlertDialog.Builder(HomeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("检测到新版本可以更新")
                .setMessage(data.getVDescribe())
                .setCancelable(data.getVTips() != 2) //2--强更 禁止取消掉
                .setNegativeButton("取消", (dialog, i) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, i) -> {
                    AppUpdater appUpdater = new AppUpdater.Builder()
                            .setUrl(data.getAppUrl())
                            .setFilename("dxb" + data.getVersion() + ".apk")
                            .setNotificationIcon(R.drawable.app_icon)
                            .build(HomeActivity.this);

                    appUpdater.setHttpManager(OkHttpManager.getInstance()).start();
                });
        if (data.getVTips() == 1) {
            negativeButton.show();
        } else {
            negativeButton.setNeutralButton("当前版本不再提醒", (dialog ,i) -> CacheFactory.refresSpCache("current_version_not_noti", String.class, data.getVersion().trim()))
                    .show();
        }
    }

    /**
     * Builds the tab data first, then sets mCurrentNavPosition to whichever fragment is already
     * visible.
     */
    public void initStudentTabIcon() {
        initTabFromResource();
        resetCurrentPosition();
    }

    /**
     * Picks the title and icon arrays for the current mode and copies their resource ids into int
     * arrays, recycling the TypedArrays afterwards. Index i pairs the title with selected and
     * unselected icon i, so both icon arrays need at least as many entries as titles.
     */
    private void initTabFromResource() {
        initTabLayoutParams();
        Resources resources = getResources();
        if (resources != null) {
            String[] titles;
            TypedArray unSelectedIcons;
            TypedArray selectedIcons;
            if (isSchool && !isNing && !urls.contains("www.partner-school.example")) {
                titles = resources.getStringArray(R.array.home_tab_titles);
                unSelectedIcons = resources.obtainTypedArray(R.array.unselected_ids);
                selectedIcons = resources.obtainTypedArray(R.array.selected_ids);
            } else {
                titles = resources.getStringArray(R.array.home_tab_titles_no_school);
                unSelectedIcons = resources.obtainTypedArray(R.array.unselected_ids_no_school);
                selectedIcons = resources.obtainTypedArray(R.array.selected_ids_no_school);
            }
            //未选中icon
            int[] unSelectedIconIDs = new int[unSelectedIcons.length()];
            for (int i = 0; i < unSelectedIconIDs.length; i++) {
                unSelectedIconIDs[i] = unSelectedIcons.getResourceId(i, 0);
            }
            unSelectedIcons.recycle();
            //选中icon
            int[] selectedIconIDs = new int[selectedIcons.length()];
            for (int i = 0; i < selectedIconIDs.length; i++) {
                selectedIconIDs[i] = selectedIcons.getResourceId(i, 0);
            }
            selectedIcons.recycle();
            ArrayList<CustomTabEntity> tabList = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                tabList.add(new TabEntity(titles[i], selectedIconIDs[i], unSelectedIconIDs[i]));
            }
            bottomTabLayout.setTabData(tabList);
            bottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Selecting and reselecting both go through switchNavTab, passing the reselect
                    // flag.
                    switchNavTab(position, false);
                }

                @Override
                public void onTabReselect(int position) {
                    switchNavTab(position, true);
                }
            });

        }
    }

    /**
     * -1 means no fragment is shown yet, and switchFragment then has nothing to hide.
     */
    private int mCurrentNavPosition = -1;

    /**
     * Switches are debounced by 200 ms from the last accepted switch. With oldClickTabTime
     * initially 0, the first call passes. Example: switches at 1000 ms and 1150 ms are ignored
     * after the first, while one at 1250 ms is accepted. The icon strip and center image update
     * before the bounds check.
     */
    public void switchNavTab(int position, boolean isReselect) {
        long l = System.currentTimeMillis();
        if (l - oldClickTabTime < 200) {
            return;
        }
        temporaryUtils.doSelectTab(position);
        if (position == 2){
            ivCenter.setBackground(getResources().getDrawable(R.drawable.zzxx_check));
        }else {
            ivCenter.setBackground(getResources().getDrawable(R.drawable.zzxx_uncheck));
        }
        oldClickTabTime = l;
        // Out-of-range positions change only the icons. For guests the switch-identity tip is
        // shown on positions 3 and 4 and hidden on 0 to 2. Logged-in users keep its current
        // visibility.
        if (childFragmentList != null && position < childFragmentList.size()) {
            switchFragment(position);
            //游客在第4、5个tab显示切换身份提示
            if (!isLogin) {
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        switchIdentifyTip.setVisibility(View.GONE);
                        break;
                    case 3:
                    case 4:
                        switchIdentifyTip.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    //tab底部整个高度
    private void initTabLayoutParams() {
        // Sets the bar height from a dimen converted with dip2px and hides the tab background
        // image. Padding is 5 in the five-tab layout and 4 otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabParentLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = UIUtils.dip2px(UIUtils.getDimens(R.dimen.non_transparent_tab_height));
            tabParentLayout.setLayoutParams(layoutParams);
        }
        tabBg.setVisibility(View.GONE);
        if (isSchool && !isNing && !urls.contains("www.partner-school.example")) {
            bottomTabLayout.setTabPadding(5);
        } else {
            bottomTabLayout.setTabPadding(4);
        }

        bottomTabLayout.setBackgroundColor(UIUtils.getColor(R.color.white));
    }

    private int width;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured once per process, while the shared height is still 0. The system
        // status_bar_height dimen is tried first, then the decor view's visible frame top if that
        // gives 0. If the dimen resource is missing, 2.2 times getDip10 is used.
        if (hasFocus && BasisApplication.SYSTEM_BAR_HEIGHT == 0) {
            int resourceId = UIUtils.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //保存手机的状态栏高度
                BasisApplication.SYSTEM_BAR_HEIGHT = UIUtils.getResources().getDimensionPixelSize(resourceId);
                if (BasisApplication.SYSTEM_BAR_HEIGHT == 0) {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    BasisApplication.SYSTEM_BAR_HEIGHT = rect.top;
                }
            } else {
                BasisApplication.SYSTEM_BAR_HEIGHT = (int) (UIUtils.getDip10() * 2.2);
            }
        }
    }

    private ImageView iv_one, iv_two, iv_three, iv_four, iv_five,ivCenter;
    private ImageView iv_un_one, iv_un_two, iv_un_three, iv_un_four, iv_un_five;

    /**
     * Time of the last accepted tab switch, used for the 200 ms debounce.
     */
    private long oldClickTabTime;

    /**
     * The list order defines the tab positions. School mode has good choice, service, ZZXX,
     * message and mine at 0 to 4. The four-tab layout omits ZZXX, so message sits at 2 and mine at
     * 3. getImFragmentIndex finds the message tab in either layout.
     */
    private void initStudentVersion() {
        if (isSchool && !isNing && !urls.contains("www.partner-school.example")) {
            childFragmentList = new ArrayList<>(5);
            goodChoiceFragment = GoodChoiceFragment.newInstance();
            childFragmentList.add(goodChoiceFragment);
            ServiceFragment serviceFragment = ServiceFragment.newInstance();
            childFragmentList.add(serviceFragment);
            zzxxFragment = ZZXXFragment.getInstance();
            childFragmentList.add(zzxxFragment);
            messageFragment = MessageFragment.newInstance();
            childFragmentList.add(messageFragment);
            mineFragment = MineFragment.newInstance();
            childFragmentList.add(mineFragment);
        } else {
            childFragmentList = new ArrayList<>(4);
            goodChoiceFragment = GoodChoiceFragment.newInstance();
            childFragmentList.add(goodChoiceFragment);
            ServiceFragment serviceFragment = ServiceFragment.newInstance();
            childFragmentList.add(serviceFragment);
            messageFragment = MessageFragment.newInstance();
            childFragmentList.add(messageFragment);
            mineFragment = MineFragment.newInstance();
            childFragmentList.add(mineFragment);
        }

        initStudentTabIcon();
    }

    @Override
    public void onClick(View v) {
        // The identity tip opens the login flow.
        if (v.getId() == R.id.switch_identify) {
            LoginV5Helper.jump2Login(this, false);
        }
    }
    /**
     * Static reference set in initHomeView. onActivityResult uses it as the Toast context.
     */
    public static HomeActivity mInstance;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0 is parsed with CameraScan, and the scanned
        // text is shown as a short toast.
        if (resultCode == RESULT_OK && requestCode == 0) {
            String result = CameraScan.parseScanResult(data);
            //将扫描出的信息显示出来
            Toast.makeText(mInstance, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Opts in to EventBus, which the @Subscribe methods below depend on.
        return true;
    }

    /**
     * 展示消息未读数
     *
     * @param normalCount 未读消息数
     */
    @Override
    public void refreshTabUnreadMessageSize(int normalCount) {
        // Before the tab layout is bound, the count is dropped without caching. Otherwise it is
        // cached, broadcast as RefreshMsgEvent, and the badge is shown only when the count is at
        // least 1 and the message tab is current.
        if (bottomTabLayout == null) {
            return;
        }
        msgSize = normalCount;
        EventBus.getDefault().post(new RefreshMsgEvent(normalCount));
        if (normalCount >= 1) {
            showMsgCountView(true, normalCount);
        } else {
            showMsgCountView(false, 0);
        }
    }

    private void showMsgCountView(boolean visible, int count) {

        // needShow requires both a nonzero count and visible. The text is set even when the badge
        // is hidden.
        boolean needShow = ( count!=0&&visible) ? true : false;
        if (needShow && getImFragmentIndex() == mCurrentNavPosition) {
            msgView.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
        }
        msgView.setText(String.valueOf(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMIMTypeMessageEvent event) {
        // Any IM message event triggers a recount of global unread messages.
        IMHelper.refreshGlobalUnReadMsg();
    }

    /**
     * Takes the first fragment that is added and visible. If none is, mCurrentNavPosition keeps
     * its previous value.
     */
    public void resetCurrentPosition() {
        if (childFragmentList != null && childFragmentList.size() > 0){

        int index = 0;
        for (Fragment fragment : childFragmentList) {
            if (fragment != null) {
                if (fragment.isAdded() && fragment.isVisible()) {
                    mCurrentNavPosition = index;
                    return;
                }
            }
            index++;
        }
        }
    }

    @Override
    public void switchFragment(int position) {
        // Ignores positions past the list. The status-bar color is chosen by fixed positions 1 and
        // 4, whatever the layout.
        if (position >= childFragmentList.size()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (position == 1){
            SBUtils.setStatusBarColor(this, R.color.f6f7f7);
        }else if (position==4){
            SBUtils.setStatusBarColor(this, R.color.top_blue);
        }else {
            SBUtils.setStatusBarColor(this, R.color.colorWhite);
        }

        Fragment targetFragment = childFragmentList.get(position);
        //1.切换fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the previously shown fragment is hidden. A fragment not yet added is added under
        // its position as tag, then shown.
        Fragment oldFragment = mCurrentNavPosition != -1 ? childFragmentList.get(mCurrentNavPosition) : null;
        if (oldFragment != null && oldFragment.isAdded()) {
            transaction.hide(oldFragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.tab_content, targetFragment, "" + position);
        }
        transaction.show(targetFragment);
        // commitAllowingStateLoss avoids an IllegalStateException after state is saved, but that
        // transaction may be lost if the activity is later recreated.
        transaction.commitAllowingStateLoss();

        mCurrentNavPosition = position;

        // The badge reappears with the cached msgSize only on the message tab and is hidden on
        // every other tab.
        if (position != getImFragmentIndex()) {
            showMsgCountView(false, 0);
        } else {
            showMsgCountView(true, msgSize);
        }
    }

    private boolean isLogin;
    /**
     * Boxed flags loaded in onCreate with default true and unboxed in the layout conditions.
     */
    private Boolean isSchool, isNing;

    @Override
    public void setCurrentTab(int position) {
        if (bottomTabLayout != null) {
            bottomTabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void showDot() {
        // Presenter callback. It puts a dot on the mine tab when that fragment exists.
        if (mineFragment != null) {
            showDot(mineFragment);
        }
    }
    private LinearLayout switchIdentifyTip;

    //切换身份
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchId(SwitchIdEvent event) {
        // Only events whose isSwitchId is true reload user info.
        if (event.isSwitchId()){
            getUserInfo();
        }
    }

    private GoodChoiceFragment goodChoiceFragment;
    private ZZXXFragment zzxxFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    /**
     * Maps the fragment type to fixed dot indices 0 to 4. The message case also swaps the images
     * of the third icon pair.
     */
    private void showDot(Fragment fragment) {
        if (fragment instanceof GoodChoiceFragment) {
            bottomTabLayout.showDot(0);
        } else if (fragment instanceof ServiceFragment) {
            bottomTabLayout.showDot(1);
        } else if (fragment instanceof ZZXXFragment) {
            bottomTabLayout.showDot(2);
        } else if (fragment instanceof MessageFragment) {
            bottomTabLayout.showDot(3);
            iv_three.setImageResource(R.drawable.tab_message_unread);
            iv_un_three.setImageResource(R.drawable.tab_message_no_select);
        } else if (fragment instanceof MineFragment) {
            bottomTabLayout.showDot(4);
        }
    }

    public boolean isCloseFloat() {
        // True when the identity tip is absent or not visible.
        return switchIdentifyTip == null || switchIdentifyTip.getVisibility() != View.VISIBLE;
    }

    public void isPublicFloatBtnVisible() {
        // Guests see the tip if it was GONE. An INVISIBLE tip stays as it is. Logged-in users
        // always have it hidden.
        if (!isLogin) {
            if (switchIdentifyTip.getVisibility()==View.GONE){
                switchIdentifyTip.setVisibility(View.VISIBLE);
            }

        }else {
            switchIdentifyTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the index of the first MessageFragment: 3 in the five-tab list, 2 in the four-tab
     * list, and 0 if there is none.
     */
    private int getImFragmentIndex() {
        int index = 0;
        for (Fragment fragment : childFragmentList) {
            if (fragment instanceof MessageFragment) {
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homePresenter!=null){
            homePresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The foreground BaseFragment handles back first. If it declines, or there is none, the
        // presenter's double-press exit runs.
        BaseFragment baseFragment = BaseFragment.getForegroundFragment();
        if (baseFragment != null) {
            boolean handle = baseFragment.onBackPressed();
            if (!handle) {
                homePresenter.exitBy2Click();
            }
        } else {
            homePresenter.exitBy2Click();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getLcPushMsg(intent);
        // A non-empty Grading_read extra opens tab 2, after any push content is handled.
        String grading_read = intent.getStringExtra("Grading_read");

        if (!TextUtils.isEmpty(grading_read)) {
            switchNavTab(2,false);
            bottomTabLayout.setCurrentTab(2);
        }
    }

    @Override
    public FragmentActivity getContext() {
        return this;
    }

    /**
     * 重写onKeyDown事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video playback and consumes the key, so the activity does
        // not also handle it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                JZVideoPlayer.backPress();//退出全屏
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJumpZZXXFragment(JumpZZXXFragmentEvent jumpZZXXFragmentEvent) {
        // The jump event selects tab 2 in both the fragments and the tab layout.
        switchNavTab(2,false);
        bottomTabLayout.setCurrentTab(2);
    }

    private void getConversationId() {
        // Reads the user_id cached at call time. getUserInfo's response, which rewrites user_id,
        // arrives asynchronously.
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        RetrofitManage.getInstance()
                .isHaveConversation(userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<HaveConversationBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(HaveConversationBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // Only return code 1 is accepted. A null msg clears the cached service id,
                        // and any other msg replaces it.
                        if (bean.getReturnCode() != 1) {
                            return;
                        }
                        if (bean.getMsg() == null) {
                            CacheFactory.refresSpCache("ke_fu_id", String.class, null);
                        } else {
                            CacheFactory.refresSpCache("ke_fu_id", String.class, bean.getMsg());
                        }
                    }
                });
    }

}
