/*
 * Builds and drives the profile ("me") screen from the holder_me layout: it binds the header, the
 * counters, the campus card panel and the menu rows, then fills them from cached preferences and
 * several network calls. initAfterInflate binds the views first and then sends a login-info
 * request that leads into initUserInfoAllDetail, which starts the card, profile, statistics and
 * red-dot requests. Pull-to-refresh repeats the card request and the user-info chain. The four
 * unread counters live in fields and are posted together as one MsgRedEvent after each count
 * response. Every tap goes through one onClick switch, which records a menu event and opens the
 * matching page.
 */
package com.belnevia.wisedu.campus.android.holder.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.ProgressWheel;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.config.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickContactUsEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickMyMenuEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.ECardInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSocialInfo;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.model.NewVisitor;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.kf5.KF5SDKManager;
import com.belnevia.wisedu.plus.ui.level.MyLevelActivity;
import com.belnevia.wisedu.plus.ui.myclass.MyClassFragment;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.ui.visitor.VisitorFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.user.activity.AboutActivity;
import com.belnevia.wisedu.user.activity.FansActivity;
import com.belnevia.wisedu.user.activity.FocusActivity;
import com.belnevia.wisedu.user.activity.MyQrCodeActivity;
import com.belnevia.wisedu.user.activity.ReplyActivity;
import com.belnevia.wisedu.user.bean.event.MsgFansEvent;
import com.belnevia.wisedu.user.bean.event.MsgRedEvent;
import com.belnevia.wisedu.user.collect.MyCollectActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.RefreshLayoutMinAnimation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for most rows and as the scroll listener that allows pull-to-refresh
 * only when the scroll view is at the top.
 */
public class MeHolder extends BaseHolder implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * The user shown on screen, read again from SystemManager in initUserInfoAllDetail. When it is
     * null, showUserInfo does nothing and getStatistic only ends the refresh animation.
     */
    private LoginUserInfo                                                                                                           mLoginUserInfo;
    /**
     * The last non-null statistics response. getMyFocusMediaCount reads it for the base focus
     * count, and a tap on the level row passes it to the level page.
     */
    private Statistic                                                                                                               mStatistic;
    private RelativeLayout                                                                                                          myMajor;
    private RelativeLayout                                                                                                          myClass;
    private RelativeLayout                                                                                                          rlVisitor;
    private RelativeLayout                                                                                                          reMyOption;
    private RelativeLayout                                                                                                          rlFans;
    private RelativeLayout                                                                                                          rlFocus;
    private RelativeLayout                                                                                                          rlCollect;
    private RelativeLayout                                                                                                          rlReply;
    private RelativeLayout                                                                                                          shareApp;
    private RelativeLayout                                                                                                          rl_coin_mall;
    private RelativeLayout                                                                                                          rlProgress;
    private RelativeLayout                                                                                                          rl2018we;
    private RelativeLayout                                                                                                          rlMySchool;
    private RelativeLayout                                                                                                          rlMySport;
    private RelativeLayout                                                                                                          reMyQrCode;
    private ImageView                                                                                                               userinfoBack;
    private TextView                                                                                                                mTvNike;
    private TextView                                                                                                                mTvClass;
    private ImageView                                                                                                               mySetting;
    private TextView                                                                                                                tvScore;
    private TextView                                                                                                                tvLevel;
    private LinearLayout                                                                                                            llScore;
    private LinearLayout                                                                                                            llLevel;
    private TextView                                                                                                                tvLevelDesc;
    private TextView                                                                                                                tvVisitorNum;
    private TextView                                                                                                                tvVisitorNew;
    private TextView                                                                                                                tvFansNum;
    private TextView                                                                                                                tvFansNew;
    private TextView                                                                                                                tvFocusNum;
    private TextView                                                                                                                tvCollectNum;
    private TextView                                                                                                                tvReplyNew;
    private TextView                                                                                                                tvShareApp;
    private TextView                                                                                                                progessInfo;
    private TextView                                                                                                                mTvFaqNew;
    private TextView                                                                                                                tvSchoolNew;
    private ProgressBar                                                                                                             progressProfile;
    private RefreshLayoutMinAnimation                                                                                               refreshLayout;
    //ecard
    private LinearLayout                                                                                                            eCardRootLinear;
    /**
     * The card panel views from here down are looked up in initEcard, and only when the ecard_url
     * preference is non-empty. updateECardView and the panel click handlers depend on that lookup
     * having run.
     */
    private TextView                                                                                                                cardBalanceTv;
    private ProgressWheel                                                                                                           cardProgress;
    private TextView                                                                                                                bankBalanceTv;
    private ImageView                                                                                                               balanceIsShowIv;
    private LinearLayout                                                                                                            quanCunLinear;
    private View                                                                                                                    quanCunLinearSplit;
    private LinearLayout                                                                                                            payCodeLinear;
    private View                                                                                                                    payCodeLinearSplit;
    /**
     * Copied from the login user in showUserInfo and passed as the userId extra when the fans and
     * focus pages open.
     */
    private String                                                                                                                  mUserId;
    /**
     * The new-fan list from the latest pushed MsgFansEvent. Only whether it is empty is used, to
     * show or hide the fans red dot.
     */
    private List<UserComplete>                                                                                                      newFansList;
    /**
     * The latest card response, parsed in refreshECardData. It stays null until the first response
     * arrives, and updateECardView then shows an empty balance as "--".
     */
    private ECardInfo                                                                                                               eCardInfo;


    /**
     * The unread question count set by getNewFaqNum. Because it is static, all instances share one
     * value, and it can be read without a holder.
     */
    public static int                                                                                                               newFaqNum;
    private ImageView                                                                                                               mPhoto;
    private ImageView                                                                                                               headSwear;
    /**
     * The host activity, used to start pages and open dialogs from the click handlers.
     */
    private Activity                                                                                                                activity;
    private String                                                                                                                  mShopUrl;

    /**
     * Holds the result of isTodayCampus and is refreshed by initOpenData. When it is true,
     * showUserInfo shows the major and class rows to every user.
     */
    private boolean                                                                                                                 isPublic;


    /**
     * Values below 10000 print as they are; larger values use integer division by 1000 plus a K
     * suffix. For example, 9999 gives "9999", 10000 gives "10K" and 12345 gives "12K". Negative
     * values take the first branch and print unchanged.
     */
    public String numFormat(int num) {
        String numSb;
        StringBuilder numSb1;
        if (num < 10000) {
            numSb = String.valueOf(num);
        } else {
            numSb1 = new StringBuilder();
            numSb1.append(num/1000).append("K");
            numSb = numSb1.toString();
        }
        return numSb;
    }

    public MeHolder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_me;
    }

    /**
     * The order matters. initConfig binds every view the later steps use, including refreshLayout,
     * which initRefreshLayout configures, so it must run first. The last call starts the network
     * chain that fills the screen.
     */
    @Override

    public void initAfterInflate() {
        initConfig();
        initOpenData();
        initRefreshLayout();
        refreshLoginUserInfoAndInitUserInfo();
    }

    /**
     * Reads login state from the cached is_login flag, which is false when the flag is missing.
     */
    private boolean isLogin() {
        return CacheFactory.loadSpCache("is_login", boolean.class, false);
    }

    /**
     * In today-campus mode this zeroes the new-fan and new-reply counters. The next MsgRedEvent
     * then carries zeros for them until a count response overwrites them.
     */
    public void initOpenData() {
        isPublic = SystemManager.getInstance().isTodayCampus();
        if (isPublic) {
            newFansNum = 0;
            newReplyNum = 0;
        }
    }

    /**
     * Overscroll and load-more are turned off, so pull-down refresh is the only gesture left. Each
     * refresh reloads the card balance and then the whole user-info chain; getStatistic in that
     * chain ends the refresh animation.
     */
    private void initRefreshLayout() {
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new BaseRefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 刷新数据
                refreshECardData();
                refreshLoginUserInfoAndInitUserInfo();
            }
        });
    }

    /**
     * With no cached ecard_url, the card panel is hidden and nothing else is bound. Otherwise this
     * looks up the views, hides each shortcut row that has no cached target along with its
     * divider, attaches the click handlers and requests a fresh balance. The target strings are
     * read once here and captured by the handlers, so cache changes only take effect the next time
     * initEcard runs.
     */
    private void initEcard() {
        String eCardUrl = CacheFactory.loadSpCache("ecard_url", String.class, "");
        if (TextUtils.isEmpty(eCardUrl)) {
            eCardRootLinear.setVisibility(View.GONE);
        } else {
            eCardRootLinear.setVisibility(View.VISIBLE);
            cardBalanceTv = (TextView) findViewById(R.id.cardBalance);
            cardProgress = (ProgressWheel) findViewById(R.id.cardProgress);
            bankBalanceTv = (TextView) findViewById(R.id.bankBalance);
            balanceIsShowIv = (ImageView) findViewById(R.id.balanceIsShow);

            quanCunLinear = (LinearLayout) findViewById(R.id.quanCunLinear);
            payCodeLinear = (LinearLayout) findViewById(R.id.payCodeLinear);
            quanCunLinearSplit = findViewById(R.id.quanCunLinearSplit);
            payCodeLinearSplit = findViewById(R.id.payCodeLinearSplit);

            // Only the case with no cached balance is handled here: the text is cleared and the
            // spinner is shown until updateECardView hides it.
            String yue = CacheFactory.loadSpCache("ecard_balance", String.class, "");
            if (TextUtils.isEmpty(yue)) {
                cardBalanceTv.setText("");
                cardProgress.setVisibility(View.VISIBLE);
            }

            balanceIsShowIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The show flag defaults to true. Each tap flips it in the cache and redraws,
                    // so a balance such as "12.50" alternates with "****". Before any response
                    // arrives, redrawing only turns an empty text into "--".
                    boolean balanceShow = CacheFactory.loadSpCache("ecard_balance_show", boolean.class, true);

                    CacheFactory.refresSpCache("ecard_balance_show", boolean.class, !balanceShow);

                    updateECardView();
                }


            });

            // A row whose target is empty is hidden together with its divider. openUrl is not
            // checked at this point; the balance handler below checks it at tap time instead.
            final String quanCun = CacheFactory.loadSpCache("ecard_quan_cun", String.class, "");
            final String openUrl = CacheFactory.loadSpCache("ecard_open_url", String.class, "");
            if (TextUtils.isEmpty(quanCun)) {
                // 如果 quancun url 为空 则 圈存和 split 不显示
                quanCunLinear.setVisibility(View.GONE);
                quanCunLinearSplit.setVisibility(View.GONE);
            }
            final String payCode = CacheFactory.loadSpCache("ecard_pay_code", String.class, "");
            if (TextUtils.isEmpty(payCode)) {
                payCodeLinear.setVisibility(View.GONE);
                payCodeLinearSplit.setVisibility(View.GONE);
            }


            cardBalanceTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each panel handler reads the login flag again at tap time and sends a user
                    // who is not logged in to the login page.
                    boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
                    if (!isLogin) {
                        PageHelper.openLoginPage();
                    } else {
                        if (!TextUtils.isEmpty(openUrl)) {
                            ApplicationOpenHelper.showApp("我的校园卡", openUrl);
                            ZhuGeIoHelper.trackNative("我的-点击校园卡余额");
                        }
                    }
                }
            });

            quanCunLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
                    if (!isLogin) {
                        PageHelper.openLoginPage();
                    } else {
                        if (!TextUtils.isEmpty(quanCun)) {
                            ZhuGeIoHelper.trackNative("我的-点击进入圈存");
                            if (quanCun.startsWith("mamp://")) {
                                ApplicationOpenHelper.showAppCheck("圈存", quanCun);
                            }
                        }
                    }
                }
            });

            payCodeLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
                    if (!isLogin) {
                        PageHelper.openLoginPage();
                    } else {
                        if (!TextUtils.isEmpty(payCode)) {
                            ZhuGeIoHelper.trackNative("我的-点击进入付款码");
                        }
                    }
                }

            });


            refreshECardData();
        }
    }

    /**
     * Requests the card info from the cached ecard_url and makes no request when that URL is
     * empty. The response object is serialized with fastjson and read back as ECardInfo with Gson,
     * then drawn.
     */
    private void refreshECardData() {
        String eCardUrl = CacheFactory.loadSpCache("ecard_url", String.class, "");
        if (!TextUtils.isEmpty(eCardUrl)) {
            ServiceHelper.getInstance().getDynamicUrlInfo(eCardUrl, new BaseObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    eCardInfo = new Gson().fromJson(JSON.toJSONString(o), ECardInfo.class);
                    updateECardView();
                }
            });
        }
    }

    /**
     * Hides the spinner first. Without a response, an empty balance text becomes "--" and any
     * other text stays. With a response, the balance is cached under ecard_balance, which
     * initEcard checks before showing the spinner. The eye icon then follows the show flag, and
     * the text becomes the balance, "--" for an empty balance, or "****" when hidden.
     */
    private void updateECardView() {
        cardProgress.setVisibility(View.GONE);
        if (eCardInfo == null) {
            if (TextUtils.isEmpty(cardBalanceTv.getText().toString())) {
                cardBalanceTv.setText("--");
            }
        } else {
            String balance = eCardInfo.getCard_balance();
            CacheFactory.refresSpCache("ecard_balance", String.class, balance);

            boolean balanceShow = CacheFactory.loadSpCache("ecard_balance_show", boolean.class, true);
            if (balanceShow) {
                balanceIsShowIv.setImageResource(R.drawable.icon_show);
            } else {
                balanceIsShowIv.setImageResource(R.drawable.icon_hide);
            }

            if (TextUtils.isEmpty(balance)) {
                cardBalanceTv.setText(balanceShow ? "--" : "****");
            } else {
                cardBalanceTv.setText(balanceShow ? balance : "****");
            }
        }
    }

    /**
     * Requests the login user for the cached user_id. Success and failure both continue into
     * initUserInfoAllDetail, which reads the user from SystemManager rather than from this
     * response. So after a failed request the screen is still filled from the user already stored.
     */
    public void refreshLoginUserInfoAndInitUserInfo(){
        String userId = SPCacheUtil.getString("user_id", "");
        ServiceHelper.getInstance()
                .makeRequest(BasePresenter.mBaseUserApi.getLoginUserInfo(userId), new BaseObserver<LoginUserInfo>(){
                    @Override
                    public void onNextDo(LoginUserInfo loginUserInfo) {
                        initUserInfoAllDetail();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        initUserInfoAllDetail();
                    }
                });
    }

    /**
     * The central refresh step. The user is read first because showUserInfo and getStatistic
     * depend on it. initOpenData runs before any count request is issued, so the today-campus
     * reset comes first. The visitor, fan, question and reply requests each post a MsgRedEvent
     * when they answer, in whatever order the responses arrive.
     */
    public void initUserInfoAllDetail(){
        this.mLoginUserInfo = SystemManager.getInstance()
                .getLoginUserInfo();

        initOpenData();

        initEcard();

        showUserInfo();

        getStatistic();

        getNewVisitor();
        getNewFans();

        getNewFaqNum();
        getNewReply();

        initCoinRl();

        ServiceHelper.getInstance().refreshSchoolList();
    }


    /**
     * Hides the coin mall row on every call. It is called from initConfig, showUserInfo and
     * initUserInfoAllDetail.
     */
    private void initCoinRl() {
        rl_coin_mall.setVisibility(View.GONE);
    }


    /**
     * 获取当前用户的数据统计
     */
    private void getStatistic() {
        // With no user, or with the login flag off, no request is made, but the refresh animation
        // is still ended here.
        if (mLoginUserInfo == null || !isLogin()) {
            refreshLayout.finishRefreshing();
            return;
        }

        ServiceHelper.getInstance()
                .makeRequest(BasePresenter.mBaseUserApi.getStatistic(mLoginUserInfo.id),
                        new BaseObserver<Statistic>() {
                            @Override
                            public void onNextDo(Statistic statistic) {
                                // The refresh animation ends on both success and error, even when
                                // the body is null.
                                refreshLayout.finishRefreshing();
                                //回调中显示数据统计字段
                                if (statistic != null) {
                                    mStatistic = statistic;
                                    tvScore.setText(numFormat(statistic.getScore()));
                                    tvLevel.setText(numFormat(statistic.getLevel()));
                                    tvVisitorNum.setText(numFormat(statistic.getVisit()));
                                    tvFansNum.setText(numFormat(statistic.getFans()));
                                    tvCollectNum.setText(numFormat(statistic.getCollectNum()));
                                    // The focus count is requested only here, after mStatistic is
                                    // set, because both of its callbacks read
                                    // mStatistic.getFocus().
                                    getMyFocusMediaCount();

                                    // Sends the current level experience and the score to the
                                    // analytics user profile.
                                    if (mLoginUserInfo != null) {
                                        ShenCeHelper.profileSetProperties(
                                                mLoginUserInfo.id,
                                                mStatistic.getCurrentLevelExperience(),
                                                mStatistic.getScore());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                refreshLayout.finishRefreshing();
                            }
                        });
    }


    /**
     * 获取当前用户媒体的关注数量
     */
    private void getMyFocusMediaCount() {
        ServiceHelper.getInstance()
                .makeRequest(BasePresenter.mBaseMediaApi.getMyFocusMediaCount(""),
                        new BaseObserver<Integer>() {
                            @Override
                            public void onNextDo(Integer integer) {
                                // The shown focus total is the statistics focus count plus the
                                // media count; for example, 5 and 3 show "8". On error, only the
                                // statistics count is shown.
                                tvFocusNum.setText(numFormat(mStatistic.getFocus() + integer));
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                tvFocusNum.setText(numFormat(mStatistic.getFocus()));
                            }
                        });

    }

    /**
     * 获取最新的访客数
     */
    private void getNewVisitor() {
        // The visitor red dot and newVisitNum follow the size of the returned list, and a null or
        // empty list counts as zero. Only the success path is overridden, so the stored count
        // changes only when a response arrives.
        ServiceHelper.getInstance()
                .makeRequest(BasePresenter.mBaseUserApi.getNewVisit(), new BaseObserver<NewVisitor>() {
                    @Override
                    public void onNextDo(NewVisitor newVisitor) {
                        List<UserSimple> newVisitUser = newVisitor.getNewVisitUser();
                        if (newVisitUser != null && newVisitUser.size() > 0) {
                            tvVisitorNew.setVisibility(View.VISIBLE);
                            newVisitNum=newVisitUser.size();
                        } else {
                            tvVisitorNew.setVisibility(View.GONE);
                            newVisitNum=0;
                        }
                        postNewFansOrNewVisitor();
                    }
                });
    }

    /**
     * 获取未读的提问数量
     */
    private void getNewFaqNum(){
        KF5SDKManager.getMsgCount(new BaseObserver<Integer>() {
            @Override
            public void onNextDo(Integer count) {
                // Any count above zero shows the question red dot. The count is stored in the
                // static field before the counters are posted.
                mTvFaqNew.setVisibility(count>0?View.VISIBLE:View.GONE);
                newFaqNum=count;
                postNewFansOrNewVisitor();
            }

        });
    }

    /**
     * The unread reply count. It is zeroed by initOpenData in today-campus mode and again after
     * the reply page is opened.
     */
    private int newReplyNum;

    // 获取最新的回复数
    private void getNewReply(){
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseUserApi.getReplyNum(), new BaseObserver<UserSocialInfo>() {
            @Override
            public void onNextDo(UserSocialInfo socialInfo) {
                // The reply count is stored before it is posted, so the red dot and the event
                // carry the same value.
                newReplyNum = socialInfo.replyMsgNum;
                showNewReplyRedDot(newReplyNum);
                postNewFansOrNewVisitor();

            }

        });
    }

    /**
     * Posts all four counters in one event, in the order visitors, fans, questions, replies. A
     * counter whose request has not answered yet is sent with its current value, which starts at
     * zero.
     */
    public void postNewFansOrNewVisitor() {
        EventBus.getDefault().post(new MsgRedEvent(newVisitNum, newFansNum, newFaqNum,newReplyNum));
    }


    /**
     * The new-visitor count set by getNewVisitor and included in every MsgRedEvent.
     */
    private int newVisitNum;

    /**
     * Handles a pushed count update. The visitor and fan red dots follow the event's visit count
     * and new-fan list, and statistics are fetched again so the totals match. The stored counters
     * are not changed and no MsgRedEvent is posted here.
     */
    public void setPushNewVisitorOrNewFans(MsgFansEvent msgFansEvent) {
        tvVisitorNew.setVisibility(msgFansEvent.getVisitNum() > 0 ? View.VISIBLE : View.GONE);
        newFansList = msgFansEvent.getNewFansList();
        tvFansNew.setVisibility(newFansList != null && newFansList.size() > 0 ? View.VISIBLE : View.GONE);
        getStatistic();
    }

    /**
     * The new-fan count set by getNewFans. It is zeroed in today-campus mode and when the fans
     * page opens.
     */
    private int newFansNum;

    /**
     * 获取最新的粉丝数量
     */
    private void getNewFans() {
        ServiceHelper.getInstance()
                .makeRequest(BasePresenter.mBaseUserApi.getNewFans(), new BaseObserver<List<UserSimple>>() {
                    @Override
                    public void onNextDo(List<UserSimple> userSimples) {
                        // The list is used without a null check, so this path expects the response
                        // to contain a list, which may be empty.
                        newFansNum = userSimples.size();
                        tvFansNew.setVisibility(userSimples.size() > 0 ? View.VISIBLE : View.GONE);
                        postNewFansOrNewVisitor();
                    }
                });
    }

    /**
     * Shows the reply red dot for any positive count; zero or a negative count hides it.
     */
    public void showNewReplyRedDot(int invitationTotal){
        tvReplyNew.setVisibility(invitationTotal>0?View.VISIBLE:View.GONE);
    }

    /**
     * Does nothing without a user. Otherwise it fills the avatar, head decoration, name, role text
     * and level label, shows the profile completion bar only for a student below 100 percent, and
     * decides whether the major and class rows appear.
     */
    private void showUserInfo() {
        if (mLoginUserInfo != null) {
            mUserId = mLoginUserInfo.id;
            ImageLoaderUtil.displayAvatar(mLoginUserInfo.img,mPhoto, mLoginUserInfo.userRole);
            TopknotVo topknotVo = mLoginUserInfo.topknot;
            if (topknotVo != null) {
                headSwear.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayHeadSwear(topknotVo.getIcon(), headSwear);
            } else {
                headSwear.setVisibility(View.GONE);
            }
            if ("STUDENT".equals(mLoginUserInfo.userRole)) {
                // For example, a student at 80 percent sees the bar at 80 with the label 完善度80%. A
                // student at 100 percent, or any other role, has both the bar and the arrow
                // hidden.
                int percent = mLoginUserInfo.computePersonalInfoProgress();
                if (percent < 100) {
                    userinfoBack.setVisibility(View.VISIBLE);
                    rlProgress.setVisibility(View.VISIBLE);
                    progressProfile.setProgress(percent);
                    progessInfo.setText("完善度" + percent + "%");
                } else {
                    userinfoBack.setVisibility(View.GONE);
                    rlProgress.setVisibility(View.GONE);
                }
            } else {
                rlProgress.setVisibility(View.GONE);
                userinfoBack.setVisibility(View.GONE);
            }

            // The alias is shown only when aliases are enabled and the alias is non-empty;
            // otherwise the real name is shown.
            if (UserUtil.isShowAlias()) {
                if (!TextUtils.isEmpty(mLoginUserInfo.alias)) {
                    mTvNike.setText(mLoginUserInfo.alias);
                } else {
                    mTvNike.setText(mLoginUserInfo.name);
                }
            } else {
                mTvNike.setText(mLoginUserInfo.name);
            }

            mTvClass.setText(mLoginUserInfo.getDisplayRoleInfo());
            tvLevelDesc.setText("等级（" + mLoginUserInfo.userLevel + "）");

            // In today-campus mode both rows are shown to everyone. Otherwise the major row needs
            // a student with both academyId and majorId, and the class row needs a student with
            // classId.
            if (isPublic) {
                myMajor.setVisibility(View.VISIBLE);
                myClass.setVisibility(View.VISIBLE);
            } else {
                myMajor.setVisibility("STUDENT".equals(mLoginUserInfo.userRole) && !TextUtils.isEmpty(mLoginUserInfo.academyId) && !TextUtils.isEmpty(mLoginUserInfo.majorId)
                        ? View.VISIBLE : View.GONE);
                myClass.setVisibility("STUDENT".equals(mLoginUserInfo.userRole) && !TextUtils.isEmpty(mLoginUserInfo.classId) ? View.VISIBLE : View.GONE);
            }

            initCoinRl();
        }
    }

    /**
     * Looks up all fixed views and sets this holder as their click listener; it must run before
     * anything else uses the view fields. The feedback row is hidden in school-number mode and the
     * share row in package-alone mode, and several rows are hidden unconditionally at the end.
     */
    private void initConfig() {
        //积分
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        tvScore = (TextView) findViewById(R.id.tv_score);
        llScore.setOnClickListener(this);
        //等级
        llLevel = (LinearLayout) findViewById(R.id.ll_level);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        llLevel.setOnClickListener(this);
        tvLevelDesc = (TextView) findViewById(R.id.tv_level_desc);
        //我的访客
        rlVisitor = (RelativeLayout) findViewById(R.id.rl_visitor);
        rlVisitor.setOnClickListener(this);
        tvVisitorNum = (TextView) findViewById(R.id.tv_visitor_num);
        tvVisitorNew = (TextView) findViewById(R.id.tv_visitor_new);
        //我的粉丝
        rlFans = (RelativeLayout) findViewById(R.id.re_my_fans);
        rlFans.setOnClickListener(this);
        tvFansNum = (TextView) findViewById(R.id.my_fans_num);
        tvFansNew = (TextView) findViewById(R.id.my_fans_new);
        //我的关注
        rlFocus = (RelativeLayout) findViewById(R.id.re_my_focus);
        rlFocus.setOnClickListener(this);
        tvFocusNum = (TextView) findViewById(R.id.my_focus_num);
        //我的收藏
        rlCollect = (RelativeLayout) findViewById(R.id.rl_collect);
        rlCollect.setOnClickListener(this);
        tvCollectNum = (TextView) findViewById(R.id.tv_collect_num);
        //我的回复
        rlReply = (RelativeLayout) findViewById(R.id.rl_replay);
        rlReply.setOnClickListener(this);
        tvReplyNew = (TextView) findViewById(R.id.tv_replay_new);
        tvReplyNew.setVisibility(View.GONE);
        //我的推荐
        tvShareApp = (TextView) findViewById(R.id.tv_share_app);
        tvShareApp.setText(String.format("分享%s", WiseduConstants.APP_NAME));
        //意见反馈小红点
        mTvFaqNew = (TextView) findViewById(R.id.tv_faq_new);
        findViewById(R.id.rl_relative_userinfo).setOnClickListener(this);

        // refreshLayout is bound here; initRefreshLayout, getStatistic and onScrollChange all use
        // it.
        refreshLayout = (RefreshLayoutMinAnimation) findViewById(R.id.refresh);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.holder_me_scroll_view);
        scrollView.setOnScrollChangeListener(this);

        // ecard
        eCardRootLinear = (LinearLayout) findViewById(R.id.eCardRootLinear);
        mPhoto = (ImageView) findViewById(R.id.civ_photo);
        mPhoto.setOnClickListener(this);
        headSwear = (ImageView) findViewById(R.id.head_swear);
        rlProgress=(RelativeLayout)findViewById(R.id.rl_profile_progress);
        progressProfile=(ProgressBar)findViewById(R.id.profile_progress);
        progessInfo=(TextView)findViewById(R.id.profile_progress_info);
        userinfoBack=(ImageView)findViewById(R.id.userinfo_back);
        mTvNike=(TextView)findViewById(R.id.tv_nike);
        mTvClass=(TextView)findViewById(R.id.tv_class);
        //我的设置
        mySetting = (ImageView) findViewById(R.id.my_setting);
        mySetting.setOnClickListener(this);
        //我的二维码
        reMyQrCode = (RelativeLayout) findViewById(R.id.re_my_qrcode);
        reMyQrCode.setOnClickListener(this);
        //意见反馈
        reMyOption = (RelativeLayout) findViewById(R.id.re_my_option);
        reMyOption.setOnClickListener(this);
        if (SystemManager.getInstance().isSchoolNumber()) {
            reMyOption.setVisibility(View.GONE);
        }
        //分享APP
        shareApp = (RelativeLayout) findViewById(R.id.re_my_share_app);
        shareApp.setOnClickListener(this);
        if (ModuleCommImpl.getInstance().isPackageAlone())
            shareApp.setVisibility(View.GONE);

        rl_coin_mall = (RelativeLayout) findViewById(R.id.rl_coin_mall);

        myMajor = (RelativeLayout) findViewById(R.id.rl_my_major);
        myClass = (RelativeLayout) findViewById(R.id.rl_my_class);
        myMajor.setOnClickListener(this);
        myClass.setOnClickListener(this);

        // This finds the same view as rl_coin_mall again by its id, so that row also goes through
        // onClick.
        findViewById(R.id.rl_coin_mall).setOnClickListener(this);


        initCoinRl();

        rl2018we=(RelativeLayout)findViewById(R.id.rl_2018_we);
        rlMySchool=(RelativeLayout)findViewById(R.id.re_my_school);
        tvSchoolNew=(TextView)findViewById(R.id.tv_school_new);
        rlMySchool.setOnClickListener(this);

        rlMySport =(RelativeLayout)findViewById(R.id.rl_sport);

        rlMySport.setOnClickListener(this);

        LinearLayout llVisitor=(LinearLayout)findViewById(R.id.llVisitor);
        LinearLayout llJinBiLevel=(LinearLayout)findViewById(R.id.llJinBiLevel);

        // The visitor block, the coin and level block, and the reply, sport, QR code and rl2018we
        // rows are hidden regardless of the user or the mode.
        llVisitor.setVisibility(View.GONE);
        llJinBiLevel.setVisibility(View.GONE);

        rlReply.setVisibility(View.GONE);
        rlMySport.setVisibility(View.GONE);
        reMyQrCode.setVisibility(View.GONE);
        rl2018we.setVisibility(View.GONE);

    }


    @Override
    public void refreshView() {

    }

    /**
     * Runs only the statistics request again, and with it the focus count.
     */
    public void refreshStatics() {
        getStatistic();
    }

    /**
     * The school row is shown for a positive number. The red dot comes from scanning the cached
     * school list in order: each school without comments hides the dot, and the first with a
     * positive commentCount shows it and stops the scan. So counts 0, 0, 2 end with the dot shown.
     * When ListUtils reports the list empty, the dot is left as it was.
     */
    public void refreshSchoolLayout(int number) {
        if (number > 0) {
            rlMySchool.setVisibility(View.VISIBLE);
        } else {
            rlMySchool.setVisibility(View.GONE);
        }

        List<SchoolNumBean> schoolList = SystemManager.getInstance().getSchoolList();
        if (!ListUtils.isEmpty(schoolList)) {
            for (SchoolNumBean schoolNumBean : schoolList) {
                if (schoolNumBean.commentCount > 0) {
                    tvSchoolNew.setVisibility(View.VISIBLE);
                    break;

                } else {
                    tvSchoolNew.setVisibility(View.GONE);
                }
            }
        }


    }


    @Override
    public void onClick(View view) {
        // Routes each tap by view id. Most branches record a menu click event with a label before
        // opening a page, and branches that need loaded data check for it first and do nothing
        // without it.
        switch (view.getId()) {
            //已登录头像
            case R.id.civ_photo:
            case R.id.rl_relative_userinfo:
                // The avatar and the user block open the user's home page, but only once a user
                // has been loaded.
                if (mLoginUserInfo != null) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("个人主页").toJsonObject());
                    Goto.gotoHomePage(activity, mLoginUserInfo.id, mLoginUserInfo.userRole);
                }
                break;
            //登录
            case R.id.me_login_btn:
                PageHelper.openLoginPage();
                break;
            //设置
            case R.id.my_setting:
            case R.id.my_setting_visitor:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("设置").toJsonObject());
                activity.startActivity(ContainerActivity.getIntent(activity,SettingsFragment.class));
                break;
            //我的二维码
            case R.id.re_my_qrcode:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("我的二维码").toJsonObject());
                Intent intent = new Intent(activity, MyQrCodeActivity.class);
                activity.startActivity(intent);
                break;
            //我的访客
            case R.id.rl_visitor:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("来访").toJsonObject());
                // The visitor page takes the user id from SystemManager, whereas the fans and
                // focus pages use mUserId.
                activity.startActivity(ContainerActivity.getIntent(activity, VisitorFragment.class)
                                .putExtra("userId", SystemManager.getInstance().getUserId()));
                break;
            //我的级别
            case R.id.ll_level:
                // The level page opens only after statistics have loaded; mStatistic goes to it as
                // a Parcelable under "data".
                if (mStatistic != null) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("等级").toJsonObject());
                    Intent myLevelIntent = new Intent(activity, MyLevelActivity.class);
                    Bundle myLevelBundle = new Bundle();
                    myLevelBundle.putParcelable("data", mStatistic);
                    myLevelIntent.putExtras(myLevelBundle);
                    activity.startActivity(myLevelIntent);
                }
                break;
            //进入我的粉丝界面
            case R.id.re_my_fans:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("粉丝").toJsonObject());
                Intent fansIntent = new Intent(activity, FansActivity.class);
                fansIntent.putExtra("userId", mUserId);
                activity.startActivity(fansIntent);
                // Opening the fans page clears the fan counter and the red dot here only. No event
                // is posted, so listeners receive the cleared value with the next
                // postNewFansOrNewVisitor.
                newFansNum = 0;
                tvFansNew.setVisibility(View.GONE);
                break;
            //进入关注
            case R.id.re_my_focus:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("关注").toJsonObject());
                Intent focusIntent = new Intent(activity, FocusActivity.class);
                focusIntent.putExtra("userId", mUserId);
                // The focus total is passed as the displayed text, so a large count arrives as,
                // for example, "12K" rather than a number.
                focusIntent.putExtra("focusTotal", tvFocusNum.getText().toString());
                activity.startActivity(focusIntent);
                break;
            //进入我的收藏
            case R.id.rl_collect:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("收藏").toJsonObject());
                activity.startActivity(new Intent(activity, MyCollectActivity.class));
                break;
            //我的回复
            case R.id.rl_replay:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("回复").toJsonObject());
                Intent replyIntent = new Intent(activity, ReplyActivity.class);
                // The reply count is passed to the page before it is reset to zero and the red dot
                // is hidden.
                replyIntent.putExtra("reply_new_num", newReplyNum);
                activity.startActivity(replyIntent);
                newReplyNum = 0;
                tvReplyNew.setVisibility(View.GONE);
                break;
            //意见反馈
            case R.id.re_my_option:
                // Feedback opens only once a user has been loaded.
                if (mLoginUserInfo != null) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("意见反馈").toJsonObject());
                    JumpUtils.jump2FAQ(activity);
                }
                break;
            //我的学校
            case R.id.re_my_school:
                JumpUtils.jump2SchoolList(activity);
                break;
            // 分享app
            case R.id.re_my_share_app:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty(ClickMyMenuEventProperty.SHARE_CPDAILY).toJsonObject());
                ShareUtils.share(
                        activity, UIUtils.getString(R.string.share_app_title),
                        "https://share.campus-app.example/index.html", UIUtils.getString(R.string.share_app_text),
                        null, "https://share.campus-app.example/index.html", null);
                break;
            case R.id.about_campus:
                ShenCeHelper.track(
                        ShenCeEvent.CLICK_CONTACT_US.getActionName(),
                        new ClickContactUsEventProperty("未登录我的页面").toJsonObject());
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.rl_2018_we:
                // Uses the tenant's zgAppKey as the target URL. An empty value shows a toast, and
                // without tenant info nothing happens.
                TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
                if (tenantInfo != null) {
                    String we2018 = tenantInfo.zgAppKey;
                    if (TextUtils.isEmpty(we2018)) {
                        Toast.makeText(mHostActivity, "没有配置We+地址", Toast.LENGTH_SHORT).show();
                    } else {
                        JumpUtils.jumpByUrl(activity,we2018);
                    }
                }

                break;
            case R.id.rl_my_major:
                // In today-campus mode, both the major and class rows open a confirmation dialog.
                // Otherwise the major row only records the click, and the class row opens the
                // class page for the user's classId.
                if (SystemManager.getInstance()
                        .isTodayCampus()) {
                    DialogUtils.gotoConfirmPage(activity,UIUtils.getString(R.string.confirm_consult_tip));
                } else {
                    ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("我的专业").toJsonObject());
                }
                break;
            case R.id.rl_my_class:
                if (SystemManager.getInstance()
                        .isTodayCampus()) {
                    DialogUtils.gotoConfirmPage(activity,UIUtils.getString(R.string.confirm_consult_tip));
                } else {

                    if (this.mLoginUserInfo != null) {

                        ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("我的班级").toJsonObject());

                        activity.startActivity(ContainerActivity
                                .getIntent(activity, MyClassFragment.class)
                                .putExtra("classId",
                                        mLoginUserInfo.classId));
                    }
                }
                break;
            case R.id.rl_coin_mall:
                ShenCeHelper.track(ShenCeEvent.CLICK_MY_MENU.getActionName(), new ClickMyMenuEventProperty("金币商城").toJsonObject());
                JumpUtils.jumpByUrl(activity,mShopUrl);
                break;

            // This is the last case, so control leaves the switch without a break.
            case R.id.rl_sport:

                JumpUtils.jump2MySport(activity,"mamp://run/myrunning");

        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Pull-to-refresh is enabled only while scrollY is 0, so dragging down inside scrolled
        // content scrolls back up instead of starting a refresh.
        if (scrollY == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }

    }

}
