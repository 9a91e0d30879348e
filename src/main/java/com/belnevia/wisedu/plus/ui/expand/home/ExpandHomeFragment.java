/*
 * Shows one user's profile page with their posted notes, in a mode picked from the fragment
 * arguments: a card built from a passed-in bean, the signed-in user's own page, another user's
 * page, or an invitation waiting to be accepted. onViewCreated reads the arguments, wires
 * listeners and the refresh wrapper, builds the shared list and adapter, then branches on type.
 * Every mode except the card asks the presenter for data, and the presenter answers through the
 * show* callbacks, which fill the header and append pages of notes. imprintList is shared by the
 * adapter, the item decoration and convertDate, while nextImPrint carries the last loaded note
 * from one page to the next. EventBus events for publish, modify, delete and accept reload or
 * patch that same state.
 */
package com.belnevia.wisedu.plus.ui.expand.home;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.AddFriendsClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandHomeBean;
import com.belnevia.wisedu.plus.model.ExpandModifyEvent;
import com.belnevia.wisedu.plus.model.ExpandPublishEvent;
import com.belnevia.wisedu.plus.model.ExpandStickerDelEvent;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.RefreshExpandHomeEvent;
import com.belnevia.wisedu.plus.ui.expand.home.adapter.ExpandHomeAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.AcceptJoinInvitationEvent;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.user.widget.ImprintItemDecoration;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandHomeFragment extends MvpFragment implements View.OnClickListener, ExpandHomeContract.View {


    /**
     * Argument keys. The bean-based newInstance stores neither key, so a card reads type 0 and a
     * null user id.
     */
    public static final String EXPAND_HOME_TYPE = "expand_home_type";
    public static final String EXPAND_USER_ID = "expand_user_id";
    /**
     * Mode codes for type. A value outside 1..3, such as the 0 of a card, takes the final else
     * branch in onViewCreated.
     */
    public static final int EXPAND_HOME_MY = 1;
    public static final int EXPAND_HOME_HER = 2;
    public static final int EXPAND_HOME_APPLY = 3;


    /**
     * Card mode stores only the bean. onViewCreated then takes the user id from the bean and fills
     * the header from it without a profile request.
     */
    public static ExpandHomeFragment newInstance(ExpandHomeBean expandHomeBean) {
        ExpandHomeFragment homeFragment = new ExpandHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("expand_home_bean", expandHomeBean);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Id-based modes. The type should be one of EXPAND_HOME_MY, EXPAND_HOME_HER or
     * EXPAND_HOME_APPLY.
     */
    public static ExpandHomeFragment newInstance(String userId, int type) {
        ExpandHomeFragment homeFragment = new ExpandHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXPAND_USER_ID, userId);
        bundle.putInt(EXPAND_HOME_TYPE, type);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.user_backimg)
    ImageView userBackimg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gender_img)
    ImageView genderImg;
    @BindView(R.id.relative_gender_img)
    RelativeLayout relativeGenderImg;
    @BindView(R.id.relation_spectrum)
    TextView relationSpectrum;
    @BindView(R.id.charm_value)
    TextView charmValue;
    @BindView(R.id.user_constellation)
    TextView userConstellation;
    @BindView(R.id.same_school)
    TextView sameSchool;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.linear_publish)
    LinearLayout linearPublish;
    @BindView(R.id.publish_txt)
    TextView publishTxt;
    @BindView(R.id.slide_stub)
    ViewStub slideStub;
    @BindView(R.id.double_stub)
    ViewStub doubleStub;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.relative_basic_info)
    RelativeLayout relativeBasicInfo;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.linear_imprint)
    LinearLayout linearImprint;
    @BindView(R.id.imprint_num)
    TextView imprintNum;
    @BindView(R.id.expand_love_stub)
    ViewStub expandLoveStub;
    @BindView(R.id.soul_match)
    TextView soulMatch;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.oval_join_img)
    ImageView ovalJoinImg;
    @BindView(R.id.join_queue)
    TextView joinQueue;
    @BindView(R.id.linear_join_queue)
    LinearLayout linearJoinQueue;
    @BindView(R.id.expand_charm_stub)
    ViewStub expandCharmStub;
    @BindView(R.id.relative_oval_join)
    RelativeLayout relativeOvalJoin;
    @BindView(R.id.double_click_view)
    LinearLayout doubleClickView;
    @BindView(R.id.bottom_blank_view)
    View bottomBlankView;
    @BindView(R.id.imprint_bottom)
    RelativeLayout imprintBottom;

    /**
     * Time in milliseconds of the previous tap on the like area. A second tap under 300 ms later
     * counts as a double tap. It starts at 0, so the first tap never qualifies.
     */
    long lastTime;
    /**
     * Paging cursor sent with each notes request. It holds the timeValue of the last loaded note,
     * and onPublishScuess resets it to 0 to reload from the first page.
     */
    long timeValue;

    ExpandHomeAdapter adapter;

    /**
     * Created in inject() and also handed to the base class through mBasePresenter.
     */
    ExpandHomePresnter presnter;
    HeaderAndFooterWrapper headerAndFooterWrapper;

    TextView tvMale;
    TextView tvFemale;
    TextView tvAll;
    CustomPopWindow popMenus;
    ExpandHomeBean expandHomeBean;
    TwinklingRefreshWrapper refreshWrapper;

    /**
     * Current mode. onViewCreated can rewrite HER to MY when the viewed id belongs to the
     * signed-in user.
     */
    int type;
    boolean isMe;
    /**
     * Set only by showIsFriend in HER mode. onClick reads it to choose between opening a chat and
     * sending a join request.
     */
    boolean isFriend;
    String currentYear;
    /**
     * Last note of the list already passed through convertDate. The first note of the next page is
     * compared with it, and null means no earlier page.
     */
    Imprint nextImPrint;
    List<Imprint> imprintList;
    LinearLayoutManager layoutManager;

    /**
     * Both animators are set to null when they end, so the next use loads a fresh instance.
     */
    Animator loveAnimator;
    Animator bubbleAnimator;
    /**
     * Views inflated from ViewStubs on first use. They stay null until then and are found through
     * mBaseRootView.
     */
    ImageView expandLove;
    View charmView;
    View slideView;
    View doubleView;
    String userId;
    /**
     * Scroll distance in pixels over which the header fades out completely. initListener sets it
     * to 300dp.
     */
    int totalHeight;

    /**
     * Note count shown in imprintNum. It is seeded from the profile and adjusted locally when a
     * note is published or deleted.
     */
    int printNum;

    @Override
    public void inject() {
        // The presenter must exist before onViewCreated, because every init branch calls it.
        presnter = new ExpandHomePresnter(this);
        mBasePresenter = presnter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            expandHomeBean = getArguments().getParcelable("expand_home_bean");
            type = getArguments().getInt(EXPAND_HOME_TYPE);
            userId = getArguments().getString(EXPAND_USER_ID);
        }

        // Without a bean, only EXPAND_HOME_MY marks the page as the user's own here. The HER
        // branch below can still set isMe.
        if (expandHomeBean == null) {
            if (type == EXPAND_HOME_MY) {
                isMe = true;
            }
        } else {
            // A bean's userId wins over any id argument, since card mode never passes one.
            userId = expandHomeBean.userId;
        }

        // initPageData must run before the mode branches. It creates imprintList, the adapter and
        // the wrapper, which initImprint and the presenter callbacks write into.
        initListener();
        initRefreshLayout();

        initPageData();


        if (type == EXPAND_HOME_MY) {

            initMy();
        } else if (type == EXPAND_HOME_HER) {
            // Opening one's own id in HER mode is treated as MY mode. The title turns opaque white
            // because initListener made it transparent for non-own pages.
            if (TextUtils.equals(userId, SystemManager.getInstance().getUserId())) {
                type = EXPAND_HOME_MY;
                isMe = true;
                titleBar.setTitleColor(Color.argb(255, 255, 255, 255));
                initMy();
            } else {
                initHer();
            }
        } else if (type == EXPAND_HOME_APPLY) {
            //他人邀请我入列
            initApply();

        } else {
            // Card mode fills the header and the first notes from the bean already held, then
            // shows the first-run slide guide.
            initData();

            initImprint();

            initGuide();
        }


    }


    //第一次双击新手引导动画
    private void initDoubleClickAnimation() {


        // Runs only for cards. The flag is stored before inflating, so the guide appears on the
        // first visible card only and the stub is never inflated twice.
        if (expandHomeBean != null) {
            boolean isExpandGuideShow = SPCacheUtil.getBoolean("is_expand_first_double_click_guide", false);

            if (!isExpandGuideShow) {

                SPCacheUtil.putBoolean("is_expand_first_double_click_guide", true);
                doubleStub.inflate();
                // After inflate the stub is replaced in the tree, so the new views are looked up
                // from the fragment root.
                doubleView = mBaseRootView.findViewById(R.id.double_view);
                doubleView.setOnClickListener(this);
                ImageView animationView = (ImageView) mBaseRootView.findViewById(R.id.double_click_animation);


                ImageLoaderUtil.displayLocalRes(animationView, R.drawable.double_click);
            }

        }

    }

    /**
     * Called by the pager as this card gains or loses visibility, possibly before views are bound;
     * hence the null checks. Becoming visible may show the double-tap guide and records a visit.
     * Becoming hidden hides both guides and scrolls back to the top.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            initDoubleClickAnimation();

            if (expandHomeBean != null) {
                String today = DateUtil.getTodayDate();

                // The key joins the viewer id and the viewed id; for example viewer "u1" and
                // target "u2" give "u1u2". The stored value is the date of the last recorded
                // visit, so at most one upload succeeds per pair per day.
                String expandStr = InfoSpUtil.getExpandString(SystemManager.getInstance().getUserId() + expandHomeBean.userId, "");

                if (!TextUtils.equals(today, expandStr)) {

                    if (presnter != null)
                        presnter.uploadBrowseRecord(expandHomeBean.userId);
                }
            }
        } else {

            // The stubs may already have been replaced by inflate. Hiding through the stub
            // reference may then have no effect on the inflated guide.
            if (slideStub != null)
                slideStub.setVisibility(View.GONE);

            if (doubleStub != null)
                doubleStub.setVisibility(View.GONE);


            if (scrollView != null)
                scrollView.scrollTo(0, 0);

        }


    }

    /**
     * The date is saved only after the presenter reports success, so a failed upload is tried
     * again on the next visible call.
     */
    @Override
    public void showBrowsRecordResult() {
        if (expandHomeBean != null) {
            InfoSpUtil.putExpandString(SystemManager.getInstance().getUserId() + expandHomeBean.userId, DateUtil.getTodayDate());
        }
    }


    /**
     * Another user's page: fetches the profile, friendship, friend count and the first notes page
     * (timeValue still 0). The join bar starts as a join request, and showIsFriend may turn it
     * into a chat button.
     */
    private void initHer() {

        presnter.getUserInfoById(userId);
        presnter.isFriend(SystemManager.getInstance().getUserId(), userId);
        presnter.getFriendsCount(userId);
        presnter.getMyImprintList(userId, timeValue);

        linearJoinQueue.setVisibility(View.VISIBLE);

        titleBar.setRightActionIcon(0);

        imprintBottom.setVisibility(View.GONE);
    }

    /**
     * Invitation mode: no notes list and no paging, an accept button at the bottom, and friendship
     * status to set that button's state.
     */
    private void initApply() {


        linearJoinQueue.setVisibility(View.INVISIBLE);


        // INVISIBLE alone still reserves space, so the bar is also shrunk to 0x0 with no margin.
        // The cast relies on its parent being a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearJoinQueue.getLayoutParams();

        if (params != null) {

            params.bottomMargin = 0;
            params.height = 0;
            params.width = 0;

            linearJoinQueue.setLayoutParams(params);
        }


        linearImprint.setVisibility(View.GONE);
        // No notes are asked for here, so the info block gets its no-data height at once.
        setBasicInfoHeight(false);


        titleBar.setRightActionIcon(0);

        // Refresh, load-more and overscroll are all turned off, because this mode never requests
        // notes.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setEnableOverScroll(false);


        imprintBottom.setVisibility(View.VISIBLE);

        presnter.getUserInfoById(userId);


        presnter.getFriendsCount(userId);

        presnter.isFriend(SystemManager.getInstance().getUserId(), userId);

    }

    /**
     * Own page: loads the profile, friend count, first notes page and pending application count,
     * which drives the red dot. The title action opens the applications list, and tapping the name
     * opens profile editing.
     */
    private void initMy() {

        introduce.setMaxLines(9);

        presnter.getUserInfoById(userId);
        presnter.getFriendsCount(userId);
        presnter.getMyImprintList(userId, timeValue);
        presnter.getApplyNum(userId);

        imprintBottom.setVisibility(View.VISIBLE);

        // The join bar makes no sense on one's own page, so it is hidden and collapsed to 0x0 as
        // in initApply.
        linearJoinQueue.setVisibility(View.INVISIBLE);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearJoinQueue.getLayoutParams();

        if (params != null) {

            params.bottomMargin = 0;
            params.height = 0;
            params.width = 0;

            linearJoinQueue.setLayoutParams(params);

        }


        titleBar.setRightActionIcon(0);

        titleBar.setRightActionName("扩列申请");


        // setCompoundDrawables draws with the drawable's current bounds. Without setBounds the
        // icon would have empty bounds and show nothing.
        Drawable drawableMore = UIUtils.getDrawable(R.drawable.white_page_edit);

        drawableMore.setBounds(0, 0, drawableMore.getMinimumWidth(), drawableMore.getMinimumHeight());

        userName.setCompoundDrawables(null, null, drawableMore, null);

        userName.setCompoundDrawablePadding(UIUtils.dip2px(10));

        userName.setOnClickListener(this);
    }

    /**
     * Fills the header from a fetched profile. Any gender other than "FEMALE" shows the male icon,
     * and an empty constellation hides its label. Others' pages show the school label: "同校" when
     * the tenant id equals the signed-in user's tenant id, otherwise the other tenant's name.
     */
    @Override
    public void showUserInfoById(ExpandHomeBean user) {
        user.loadBackground(userBackimg);

        userName.setText(user.alias);

        if (TextUtils.equals(user.gender, "FEMALE")) {
            genderImg.setImageResource(R.drawable.female);
        } else {
            genderImg.setImageResource(R.drawable.male);
        }


        charmValue.setText("魅力值 " + user.charm);

        String constellation = user.getConstellation();

        if (TextUtils.isEmpty(constellation)) {
            userConstellation.setVisibility(View.GONE);
        } else {
            userConstellation.setVisibility(View.VISIBLE);
            userConstellation.setText(constellation);
        }
        introduce.setText(user.introduction);

        if (isMe) {
            titleBar.setTitleName("我的扩列");
        } else {
            titleBar.setTitleName(user.alias);
        }

        // printNum is seeded here and later changed locally by publish and delete events.
        printNum = user.notesCount;

        imprintNum.setText(printNum + "");


        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();


        // The label stays in its layout default state on one's own page, or when no tenant info is
        // known.
        if (!isMe && tenantInfo != null) {

            sameSchool.setVisibility(View.VISIBLE);
            if (TextUtils.equals(user.tenantId, tenantInfo.id)) {
                sameSchool.setText("同校");
            } else {
                sameSchool.setText(user.tenantName);
            }
        }

        if (!isMe) {

            refreshLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * A non-null result marks the invitation as accepted. The event is also received by
     * onExpandApplyEvent in this and any other registered instance, which then reloads the friend
     * count.
     */
    @Override
    public void showAcceptJoinInvitation(Object object) {

        if (object != null) {

            linearPublish.setBackgroundResource(R.drawable.shape_accepted_invited);
            publishTxt.setText("已同意");
            EventBus.getDefault().post(new AcceptJoinInvitationEvent(userId));
        }

    }

    /**
     * The friendship flag arrives as the string "yes" or something else. In HER mode "yes" turns
     * the bottom bar and the floating oval into chat buttons and sets isFriend. In APPLY mode it
     * chooses between a disabled "已同意" state and a clickable accept button.
     */
    @Override
    public void showIsFriend(String isFrined) {


        //查看他人主页
        if (type == EXPAND_HOME_HER) {
            if (TextUtils.equals(isFrined, "yes")) {
                Drawable drawableMore = UIUtils.getDrawable(R.drawable.expand_send_msg);
                drawableMore.setBounds(0, 0, drawableMore.getMinimumWidth(), drawableMore.getMinimumHeight());
                joinQueue.setCompoundDrawables(drawableMore, null, null, null);
                joinQueue.setText("发消息");


                isFriend = true;

                ovalJoinImg.setImageResource(R.drawable.expand_send_msg);
            }
        } else if (type == EXPAND_HOME_APPLY) {//待处理申请

            if (TextUtils.equals(isFrined, "yes")) {
                linearPublish.setBackgroundResource(R.drawable.shape_accepted_invited);
                publishTxt.setText("已同意");
                linearPublish.setClickable(false);
            } else {
                publishTxt.setText("同意");
                linearPublish.setClickable(true);
            }

        }
    }


    /**
     * Card mode: the header comes from the bean and only the friend count is requested. The
     * background path in the bean is joined to a fixed host to make a full image URL.
     */
    private void initData() {
        if (expandHomeBean != null) {


            titleBar.setRightActionIcon(0);

            titleBar.setRightActionName("筛选");


            presnter.getFriendsCount(expandHomeBean.userId);


            ImageLoaderUtil.displayOriginImg("http://img.campus.example" + expandHomeBean.backgroundUrl, userBackimg, 0);
            userName.setText(expandHomeBean.alias);

            if (TextUtils.equals(expandHomeBean.gender, "FEMALE")) {
                genderImg.setImageResource(R.drawable.female);
            } else {
                genderImg.setImageResource(R.drawable.male);
            }
            charmValue.setText("魅力值 " + expandHomeBean.charm);

            String constellation = expandHomeBean.getConstellation();
            if (TextUtils.isEmpty(constellation)) {
                userConstellation.setVisibility(View.GONE);
            } else {
                userConstellation.setVisibility(View.VISIBLE);
                userConstellation.setText(constellation);
            }
            introduce.setText(expandHomeBean.introduction);

            titleBar.setTitleName(expandHomeBean.alias);

            TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();

            // isMe is always false in card mode, so the school label shows whenever tenant info is
            // available.
            if (!isMe && tenantInfo != null) {
                sameSchool.setVisibility(View.VISIBLE);

                if (TextUtils.equals(expandHomeBean.tenantId, tenantInfo.id)) {

                    sameSchool.setText("同校");
                } else {

                    sameSchool.setText(expandHomeBean.tenantName);
                }
            }
        }
    }

    /**
     * First-run slide guide, shown once and remembered in SPCacheUtil. Tapping it calls
     * initDoubleClickAnimation through onClick, so the double-tap guide follows it.
     */
    private void initGuide() {

        boolean isExpandSlideShow = SPCacheUtil.getBoolean("is_expand_first_slide_guide", false);

        if (!isExpandSlideShow) {
            SPCacheUtil.putBoolean("is_expand_first_slide_guide", true);

            slideStub.inflate();
            slideView = mBaseRootView.findViewById(R.id.slide_view);
            slideView.setOnClickListener(this);
            ImageView animationView = (ImageView) mBaseRootView.findViewById(R.id.slide_animation);
            ImageLoaderUtil.displayLocalRes(animationView, R.drawable.slide);

        }


    }


    /**
     * Wires the title action, the header fade on scroll, and every click that onClick dispatches.
     */
    private void initListener() {

        soulMatch.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {


                // Own page: the action opens the applications list and clears the red dot. Any
                // other page uses the action as a gender filter.
                if (isMe) {

                    JumpUtils.jump2NewExpandApply(mActivity);
                    titleBar.setRedDotShow(false);
                } else {

                    // The filter popup is built on the first tap and reused. Each option writes
                    // the static ExpandHomeActivity.gender and posts a RefreshExpandHomeEvent with
                    // "MALE", "FEMALE" or "" (all).
                    if (popMenus == null) {
                        View menus = LinearLayout.inflate(getNotNullActivity(), R.layout.expand_menus, null);

                        tvMale = (TextView) menus.findViewById(R.id.tv_male);
                        tvMale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExpandHomeActivity.gender = "MALE";
                                RefreshExpandHomeEvent event = new RefreshExpandHomeEvent("MALE");
                                EventBus.getDefault().post(event);
                                popMenus.dissmiss();
                            }
                        });
                        tvFemale = (TextView) menus.findViewById(R.id.tv_female);

                        tvFemale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ExpandHomeActivity.gender = "FEMALE";
                                RefreshExpandHomeEvent event = new RefreshExpandHomeEvent("FEMALE");
                                EventBus.getDefault().post(event);
                                popMenus.dissmiss();

                            }
                        });

                        tvAll = (TextView) menus.findViewById(R.id.tv_all);
                        tvAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ExpandHomeActivity.gender = "";
                                RefreshExpandHomeEvent event = new RefreshExpandHomeEvent("");
                                EventBus.getDefault().post(event);
                                popMenus.dissmiss();
                            }
                        });

                        popMenus = new CustomPopWindow.PopupWindowBuilder(getNotNullActivity()).setView(menus).create();
                    }


                    // The gender field is static and shared by every instance, so the highlight is
                    // recomputed on each show instead of once at build time.
                    if (TextUtils.equals(ExpandHomeActivity.gender, "FEMALE")) {
                        tvMale.setTextColor(UIUtils.getColor(R.color.white));

                        tvFemale.setTextColor(UIUtils.getColor(R.color.expand_filter_sex_color));

                        tvAll.setTextColor(UIUtils.getColor(R.color.white));
                    } else if (TextUtils.equals(ExpandHomeActivity.gender, "MALE")) {
                        tvMale.setTextColor(UIUtils.getColor(R.color.expand_filter_sex_color));

                        tvFemale.setTextColor(UIUtils.getColor(R.color.white));

                        tvAll.setTextColor(UIUtils.getColor(R.color.white));
                    } else {
                        tvMale.setTextColor(UIUtils.getColor(R.color.white));

                        tvFemale.setTextColor(UIUtils.getColor(R.color.white));

                        tvAll.setTextColor(UIUtils.getColor(R.color.expand_filter_sex_color));
                    }


                    popMenus.showAsDropDown(anchor);
                }

            }
        });

        // Pages that are not one's own start with a transparent title, which the scroll listener
        // fades in.
        if (!isMe) {
            titleBar.setTitleColor(Color.argb(0, 255, 255, 255));
        }

        totalHeight = UIUtils.dip2px(300);

        // scale = scrollY / totalHeight, capped at 1. Header texts get alpha 1 - scale, and the
        // title gets alpha scale * 255. For example, with totalHeight 900px (300dp at density 3)
        // and scrollY 450, scale is 0.5, the header is half transparent and the title alpha is
        // 127.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float scale = (float) scrollY / totalHeight;

                if (scale > 1) {
                    scale = 1.0f;
                }
                relationSpectrum.setAlpha(1.0f - scale);

                userName.setAlpha(1.0f - scale);

                userConstellation.setAlpha(1.0f - scale);
                charmValue.setAlpha(1.0f - scale);

                introduce.setAlpha(1.0f - scale);


                sameSchool.setAlpha(1.0f - scale);


                relativeGenderImg.setAlpha(1.0f - scale);


                if (!isMe) {

                    int textAlpha = (int) (scale * 255);

                    titleBar.setTitleColor(Color.argb(textAlpha, 255, 255, 255));
                }


                // When the notes header reaches 90dp or less from the window top, both containers
                // clip to padding, and pages that are not one's own show the floating join oval.
                // Above that point the oval is hidden again.
                int[] location = new int[2];

                linearImprint.getLocationInWindow(location);

                if (location[1] <= UIUtils.dip2px(90)) {
                    scrollView.setClipToPadding(true);
                    refreshLayout.setClipToPadding(true);

                    if (!isMe) {
                        relativeOvalJoin.setVisibility(View.VISIBLE);
                    }
                } else {
                    scrollView.setClipToPadding(false);
                    refreshLayout.setClipToPadding(false);
                    if (!isMe) {
                        relativeOvalJoin.setVisibility(View.GONE);
                    }
                }
            }
        });

        charmValue.setOnClickListener(this);
        //双击事件
        doubleClickView.setOnClickListener(this);

        linearPublish.setOnClickListener(this);
        linearJoinQueue.setOnClickListener(this);
        relationSpectrum.setOnClickListener(this);
        relativeOvalJoin.setOnClickListener(this);


    }

    /**
     * Sets up the shared notes list, its layout manager, the decoration and the adapter. Nested
     * scrolling is off, so the outer NestedScrollView scrolls the header and list as one page.
     */
    private void initPageData() {

        currentYear = getCurrentYear();
        imprintList = new ArrayList<>();

        refreshLayout.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);


        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setScrollContainer(false);


        // The decoration looks notes up by adapter position. Positions past the list, such as the
        // wrapper's footer, return null.
        recyclerView.addItemDecoration(new ImprintItemDecoration(new ImprintItemDecoration.DecorationCallback() {
            @Override
            public Imprint getImprint(int position) {

                if (imprintList.size() <= position) {
                    return null;
                } else {

                    return imprintList.get(position);
                }
            }
        }));





        // The adapter holds this same list instance. Updates therefore mutate imprintList and
        // notify the wrapper, and the field must never be reassigned.
        adapter = new ExpandHomeAdapter(mActivity, imprintList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


                // Taps on positions outside the list, such as the footer, are ignored.
                if (imprintList == null || position < 0 || position >= imprintList.size()) {
                    return;
                }

                Imprint imprint = imprintList.get(position);

                if (imprint != null) {
                    JumpUtils.jump2expandStickerDetail(mActivity, imprint.id);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    /**
     * Only load-more is used; pull-to-refresh is disabled below. The cursor becomes the last
     * loaded note's timeValue. With an empty list it keeps its current value.
     */
    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                if (!ListUtils.isEmpty(imprintList)) {

                    timeValue = imprintList.get(imprintList.size() - 1).timeValue;
                }


                presnter.getMyImprintList(userId, timeValue);
            }
        });
        refreshLayout.setEnableRefresh(false);
    }


    /**
     * The year in the GMT+8 zone. convertDate compares it with the first note's year to decide
     * whether to show the year.
     */
    private String getCurrentYear() {

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        return String.valueOf(calendar.get(Calendar.YEAR));
    }


    /**
     * Formats each note's timeValue as yyyy-MM-dd in the device's default zone and splits it into
     * year, month and day. Today and yesterday replace the day with a label. Display flags come
     * from comparing each note with the previous one, or, for the first note, with nextImPrint or
     * the current year. It mutates the notes in place and does not reorder them.
     */
    private void convertDate(List<Imprint> tempList) {
        for (int i = 0; i < tempList.size(); i++) {


            Imprint item = tempList.get(i);

            // A new SimpleDateFormat per note, because that class is not thread-safe to share.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(item.timeValue);

            String time = sdf.format(date);


            String[] timeArray;

            if (time.contains("-")) {
                timeArray = time.split("-");
            } else {
                timeArray = new String[]{time};
            }


            // yyyy-MM-dd always yields three parts. The single-element fallback would leave year,
            // month and day unset.
            if (timeArray.length == 3) {
                item.year = timeArray[0];
                item.month = timeArray[1];
                item.day = timeArray[2];
            }

            // The label replaces the day before any comparison below. Two notes from the same day
            // both get the same label and still compare equal.
            if (time.equals(DateUtil.getTodayDate())) {
                item.day = "今天";

                item.isShowToday = true;
                item.isShowYerstoday = false;

            } else if (time.equals(DateUtil.getYesterdayDate())) {
                item.day = "昨天";
                item.isShowYerstoday = true;
                item.isShowToday = false;
            }

            // Example with no earlier page: notes dated d1 and d1 of year Y, then a day of year
            // Y-1, with the current year Y. The first gets isShowYear false and isShowDate true,
            // the second hides both, and the third shows both because its year differs.
            if (i == 0) {

                if (nextImPrint == null) {

                    // first position
                    // 与当前年做对比
                    item.isShowYear = !currentYear.equals(item.year);
                    item.isShowDate = true;
                } else {

                    // 跟留言表的下一条年比较
                    if (nextImPrint.year.equals(item.year)) {

                        item.isShowYear = false;
                        // Within the same year, the date is shown only when month or day differs
                        // from the last note of the earlier page.
                        item.isShowDate = !(nextImPrint.month.equals(item.month) && nextImPrint.day.equals(item.day));

                    } else {

                        // 年份不同
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }
                }

            } else {

                // 与前一条做对比
                Imprint oldItem = tempList.get(i - 1);

                // Relies on the previous note's year, month and day set earlier in this loop.
                // Across years, both year and date are shown.
                if (oldItem != null) {


                    if (oldItem.year.equals(item.year)) {

                        item.isShowYear = false;
                        item.isShowDate = !(oldItem.month.equals(item.month) && oldItem.day.equals(item.day));

                    } else {
                        // 年份不同
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }
                }
            }

        }
    }

    /**
     * Sizes the profile block so the notes header sits just within the screen. With notes the
     * block is the screen height minus 332dp, and without notes minus 274dp. For example, a 2000px
     * screen at density 3 gives 1004px or 1178px. The cast relies on a LinearLayout parent.
     */
    private void setBasicInfoHeight(boolean hasData) {


        int screenHeight = UIUtils.getScreenHeight();

        int height = screenHeight - UIUtils.dip2px(332);

        int noDataHeight = screenHeight - UIUtils.dip2px(274);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeBasicInfo.getLayoutParams();

        if (hasData) {
            params.height = height;
        } else {
            params.height = noDataHeight;
        }

        relativeBasicInfo.setLayoutParams(params);
    }

    /**
     * Card mode: the first notes come inside the bean. Fewer than 10 notes is treated as the final
     * page, so load-more and overscroll are turned off, and a spacer plus a footer are added.
     */
    private void initImprint() {


        if (expandHomeBean != null) {

            expandHomeBean.loadBackground(userBackimg);

            final List<Imprint> imprints = expandHomeBean.list;

            if (ListUtils.isEmpty(imprints)) {

                refreshLayout.setEnableLoadmore(false);
                linearImprint.setVisibility(View.GONE);

                setBasicInfoHeight(false);
            } else {
                setBasicInfoHeight(true);
                if (imprints.size() < 10) {
                    refreshLayout.setEnableLoadmore(false);

                    refreshLayout.setEnableOverScroll(false);

                    bottomBlankView.setVisibility(View.VISIBLE);
                } else {
                    bottomBlankView.setVisibility(View.GONE);
                }
                // Dates are converted before nextImPrint is set, so this first page compares only
                // within itself and with the current year.
                convertDate(imprints);

                nextImPrint = imprints.get(imprints.size() - 1);

                imprintList.addAll(imprints);

                imprintNum.setText(expandHomeBean.notesCount + "");

                //只加载一次
                if (imprintList.size() < 10) {
                    // footIsAdded keeps the footer from being added twice at slot 0.
                    if (!headerAndFooterWrapper.footIsAdded(0)) {
                        View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);

                        LinearLayout bottom_tv_ll = (LinearLayout) footer.findViewById(R.id.bottom_tv_ll);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

                        bottom_tv_ll.setLayoutParams(layoutParams);

                        headerAndFooterWrapper.addFooterView(footer, 0);

                    }
                }
                headerAndFooterWrapper.notifyDataSetChanged();


            }


        }


    }


    /**
     * Presenter callback for one notes page. It first ends the loading state, then appends the
     * page. A page under 10 notes ends paging. A null list only ends the loading state.
     */
    @Override
    public void showMyImprintList(List<Imprint> list) {

        refreshWrapper.finishRefreshLayout(false);

        if (list != null) {

            if (list.size() < 10) {

                refreshLayout.setEnableOverScroll(false);

                refreshLayout.setEnableLoadmore(false);
            }

            convertDate(list);


            imprintList.addAll(list);


            // The check uses the total list, so an empty later page keeps notes already shown,
            // while an empty first page hides the notes header.
            if (imprintList.size() == 0) {
                linearImprint.setVisibility(View.GONE);
                setBasicInfoHeight(false);
            } else {
                setBasicInfoHeight(true);
                linearImprint.setVisibility(View.VISIBLE);


                // The last note becomes the comparison point for the next page's first note in
                // convertDate.
                nextImPrint = imprintList.get(imprintList.size() - 1);

                headerAndFooterWrapper.notifyDataSetChanged();


                if (imprintList.size() < 10) {
                    bottomBlankView.setVisibility(View.VISIBLE);
                } else {
                    bottomBlankView.setVisibility(View.GONE);
                }

                //只加载一次
                if (list.size() < 10) {

                    if (!headerAndFooterWrapper.footIsAdded(0)) {
                        View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);
                        LinearLayout bottom_tv_ll = (LinearLayout) footer.findViewById(R.id.bottom_tv_ll);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        bottom_tv_ll.setLayoutParams(layoutParams);
                        headerAndFooterWrapper.addFooterView(footer, 0);
                        headerAndFooterWrapper.notifyDataSetChanged();

                    }

                }
            }
        }
    }

    @Override
    public void showLastNotesUserList(List<ExpandUser> list) {

    }

    /**
     * Also stored on the bean when one exists. Counts above 99 show as "99+".
     */
    @Override
    public void showFriendsCount(int num) {

        if (expandHomeBean != null) {

            expandHomeBean.relationNum = num;
        }
        if (num > 99) {
            relationSpectrum.setText("关系谱99+");
        } else {
            relationSpectrum.setText("关系谱" + num);
        }
    }

    @Override
    public void showApplyNum(int num) {


        if (num > 0) {
            titleBar.setRedDotShow(true);
        } else {
            titleBar.setRedDotShow(false);
        }
    }

    /**
     * Presenter callback after a like succeeds. It only follows addLike, which onClick sends in
     * card mode, where the bean is set. Marking it "yes" stops later double taps from sending
     * again, and charm rises by one locally.
     */
    @Override
    public void showLike() {
        expandHomeBean.liked = "yes";

        expandHomeBean.charm++;

        if (charmValue != null) {

            charmValue.setText("魅力值 " + expandHomeBean.charm);
        }

    }

    /**
     * A non-null result means the join request was sent. It is tracked and a success toast is
     * shown.
     */
    @Override
    public void showApplyResult(Object object, String msg) {


        if (object != null) {
            ShenCeHelper.track(ShenCeEvent.ADD_FRIENDS.getActionName(), new AddFriendsClickEventProperty("入列申请").toJsonObject());
            alertSuccess("发送成功");
        }
    }

    /**
     * Plays the charm bubble over the stub view. On end it re-enables the charm label disabled in
     * onClick, hides the stub and drops the animator, so the next tap loads a new one.
     */
    private void charmToast() {

        if (bubbleAnimator == null)
            bubbleAnimator = AnimatorInflater.loadAnimator(mActivity, R.animator.charm_value_rule);


        expandCharmStub.setVisibility(View.VISIBLE);

        bubbleAnimator.setTarget(charmView);

        bubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());//与速度相关，越到后面速度越慢

        bubbleAnimator.start();


        bubbleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (charmView != null)
                    charmView.clearAnimation();

                if (charmValue != null)
                    charmValue.setClickable(true);

                if (bubbleAnimator != null)
                    bubbleAnimator.cancel();

                bubbleAnimator = null;

                if (expandCharmStub != null)
                    expandCharmStub.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bubbleAnimator = null;
                if (expandCharmStub != null)
                    expandCharmStub.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * One handler for every click wired in initListener and on the guide views, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.charm_value) {
            // Clicks are blocked until the bubble animation ends, so it cannot be restarted
            // mid-play.
            charmValue.setClickable(false);

            // A ViewStub can be inflated only once, so inflating is tied to charmView still being
            // null.
            if (charmView == null) {
                expandCharmStub.inflate();
                charmView = mBaseRootView.findViewById(R.id.charm_value_toast);
            }
            charmToast();
        } else if (view.getId() == R.id.slide_view) {
            slideStub.setVisibility(View.GONE);

            initDoubleClickAnimation();
        } else if (view.getId() == R.id.double_click_view || view.getId() == R.id.double_view) {

            if (expandHomeBean != null) {

                doubleStub.setVisibility(View.GONE);

                long currentTimeMillis = System.currentTimeMillis();

                // Two taps under 300 ms apart count as a double tap; for example, taps at 1000 ms
                // and 1200 ms differ by 200. lastTime is updated on every tap, so a slow second
                // tap becomes the first tap of a new pair.
                if (currentTimeMillis - lastTime < 300) {


                    ShenCeHelper.track(ShenCeEvent.ADD_FRIENDS.getActionName(), new AddFriendsClickEventProperty("双击喜欢").toJsonObject());


                    // Stays unclickable until the love animation ends or is canceled.
                    doubleClickView.setClickable(false);


                    // The request goes out only while not yet liked. The animation plays on every
                    // double tap.
                    if (!TextUtils.equals(expandHomeBean.liked, "yes")) {


                        Map<String, String> params = new HashMap<>();
                        params.put("userId", expandHomeBean.userId);
                        presnter.addLike(params);

                    }


                    loveAnimation();


                }

                lastTime = currentTimeMillis;
            }


        } else if (view.getId() == R.id.linear_publish) {


            // In invitation mode the button accepts. On one's own page it opens note publishing.
            // In other modes it does nothing.
            if (type == EXPAND_HOME_APPLY) {

                presnter.acceptJoinInvitation(userId);
            } else if (type == EXPAND_HOME_MY) {
                JumpUtils.jump2ExpandPublish(mActivity);
            }


        } else if (view.getId() == R.id.user_name) {
            JumpUtils.jump2ExpandModifyData(mActivity, "");

        } else if (view.getId() == R.id.linear_join_queue || view.getId() == R.id.relative_oval_join) {//底部申请入列或者发消息按钮

            // Others' pages with an existing friendship open a chat. Every other case sends a join
            // request for userId.
            if (type == EXPAND_HOME_HER && isFriend) {

                IMHelper.openP2pChattingPage(userId, "");


            } else {

                Map<String, String> params = new HashMap<>();
                //申请入列
                params.put("userId", userId);
                presnter.sendApply(params);
            }


        } else if (view.getId() == R.id.relation_spectrum) {
            String domain = AppUtils.getMetaString(UIUtils.getContext(), "domain");

            String url = domain + "/v3/fission-static/index.html";

            if (expandHomeBean != null || type == EXPAND_HOME_HER || type == EXPAND_HOME_APPLY) {

                url = url + "?userId=" + userId + "&timeValue=" + System.currentTimeMillis();
            }


        } else if (view.getId() == R.id.soul_match) {
        }

    }

    /**
     * Inflates the heart stub on first use and loads a fresh animator each time. When the
     * animation ends the like area becomes clickable again.
     */
    private void loveAnimation() {

        if (expandLove == null) {
            expandLoveStub.inflate();
            expandLove = (ImageView) mBaseRootView.findViewById(R.id.expand_love);
        }


        if (TextUtils.equals(expandHomeBean.liked, "yes")) {
            expandLove.setImageResource(R.drawable.expand_love);
        }


        loveAnimator = AnimatorInflater.loadAnimator(mActivity, R.animator.expand_love);

        loveAnimator.setTarget(expandLove);

        loveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());//与速度相关，越到后面速度越慢

        loveAnimator.start();


        loveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (doubleClickView != null)
                    doubleClickView.setClickable(true);

                loveAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                loveAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }


    /**
     * A note was published. On one's own page the notes reload from the first page: footer
     * removed, list cleared, cursor and nextImPrint reset, and paging turned back on. The count
     * rises by one locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishScuess(ExpandPublishEvent event) {
        if (isMe) {

            if (headerAndFooterWrapper.footIsAdded(0)) {
                headerAndFooterWrapper.removeFootView(0);
                headerAndFooterWrapper.notifyDataSetChanged();
            }

            imprintList.clear();
            timeValue = 0;
            nextImPrint = null;

            presnter.getMyImprintList(userId, timeValue);

            refreshLayout.setEnableOverScroll(true);
            refreshLayout.setEnableLoadmore(true);

            printNum = printNum + 1;
            imprintNum.setText(printNum + "");
        }
    }

    /**
     * Profile edits refresh the header and the friend count, only on one's own page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyData(ExpandModifyEvent event) {

        if (isMe) {
            presnter.getUserInfoById(userId);
            presnter.getFriendsCount(userId);
        }
    }

    /**
     * A note was deleted elsewhere. If it is in the list it is removed, and every date flag is
     * recomputed from scratch with no earlier page, because neighbours change. The count drops,
     * and at 0 the notes header is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubStickerEvent(ExpandStickerDelEvent event) {


        if (!ListUtils.isEmpty(imprintList)) {
            for (Imprint imprint : imprintList) {
                if (TextUtils.equals(event.noteId, imprint.id)) {
                    // Removing inside the for-each loop is safe only because the method returns
                    // right after. Advancing the iterator would throw
                    // ConcurrentModificationException.
                    imprintList.remove(imprint);
                    nextImPrint = null;
                    //更新时间
                    convertDate(imprintList);
                    if (!imprintList.isEmpty()) {
                        nextImPrint = imprintList.get(imprintList.size() - 1);
                    }
                    headerAndFooterWrapper.notifyDataSetChanged();


                    printNum = printNum - 1;

                    imprintNum.setText(printNum + "");

                    if (printNum == 0) {
                        linearImprint.setVisibility(View.GONE);
                        setBasicInfoHeight(false);
                    }
                    return;
                }
            }
        }


    }


    /**
     * An accepted invitation changes friendships, so own and invitation pages reload the friend
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpandApplyEvent(AcceptJoinInvitationEvent event) {

        if (type == EXPAND_HOME_MY || type == EXPAND_HOME_APPLY) {

            presnter.getFriendsCount(userId);
        }
    }

}
