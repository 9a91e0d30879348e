/*
 * Shows one course's detail screen. It reads the course, chapter, section and grade ids from the
 * launching intent and asks the presenter for the video detail. Each response fills the header
 * (cover, title, learner count, collect icon), rebuilds three tabs (intro, courseware, comments)
 * and fills a horizontal list of related courses. Tapping play checks user type, the free flag and
 * login, then plays at once, shows a login dialog, or fetches user info to check membership.
 * Playback either opens the landscape player with a direct URL or first requests a play auth; a
 * finished-video event or a new intent reloads the detail.
 */
package com.ixsalio.zzxx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;
import com.own.aliyunplayer.gesture.PlayParameter;
import com.own.aliyunplayer.gesture.activity.LandscapeVideoActivity;
import com.own.aliyunplayer.gesture.event.OnFinishVideoEvent;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.AboutCourseAdapter;
import com.ixsalio.zzxx.adapter.CourseDetailPageAdapter;
import com.ixsalio.zzxx.fragment.CatalogueFragment;
import com.ixsalio.zzxx.fragment.CommentFragment;
import com.ixsalio.zzxx.fragment.DetailFragment;
import com.ixsalio.zzxx.mvp.contract.CourseDetailContract;
import com.ixsalio.zzxx.mvp.presenter.CourseDetailPresenter;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.JumpUtil;
import com.ixsalio.zzxx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.CourseCollectionBean;
import zzxx.bean.CourseItemPage;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.UserInfoBean1;
import zzxx.bean.VideoDetailBean;
import zzxx.db.bean.UserInfoDaoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;
import zzxx.event.RefreshEvent;

/**
 * 描    述：课程详情页<br/>
 * <p>
 */
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailPresenter>
        implements CourseDetailContract.View, View.OnClickListener
{

    private ImageView ivCourseCover;//课程封面
    private TextView tvCourseName;//课程名称
    private TextView tvLearnNum;//学习人数
    private RecyclerView rvAbout;//关于的课程列表
    private TextView tvAboutTitle;
    /**
     * Stays -1 until a detail response arrives, so onBackPressed only returns a result once the
     * server value is known.
     */
    private int clickCount = -1;//视频点击量，如果为-1则不修改视频点击量，否则修改视频点击量
    /**
     * Any non-null, non-zero value shows the collected icon in onVideoDetail.
     */
    private Integer collectionStatus;//收藏状态 0=未收藏，1=已收藏
    /**
     * Holds the detail's id, not the player's video id; coursecollection sends nothing while it is
     * still null, that is, before the first detail response.
     */
    private Integer videoId;
    /**
     * Passed on to the video screen in onPlayAuth.
     */
    private Integer pressId;//出版社编号
    private ImageView ivImageCollection;
    private SlidingTabLayout slidingTabLayout;
    private String gradeId;
    private int levelId;
    private int chapterId;
    private CommentFragment commentFragment;
    private AppBarLayout app_bar_layout;
    /**
     * Gets a new adapter on every detail response.
     */
    private ViewPager view_pager;
    /**
     * Last detail response; startPlay and onPlayAuth both read its detail part.
     */
    private VideoDetailBean courseDetailBean;
    /**
     * Taken from the detail; decides whether a non-teacher user may play without any login or
     * membership check.
     */
    private boolean isFree;
    /**
     * Defaults to -1 in initData when the intent lacks "id", but to 0 in onNewIntent.
     */
    private int courseId;
    private int sectionId;
    private LinearLayout ll_comment;
    private LinearLayout ll_comment_bar;
    /**
     * Null means no user is logged in; re-read in initData, coursecollection and onUserInfo.
     */
    private UserInfoDaoBean currentUserInfo;
    /**
     * Set when leaving for a related course; onBackPressed then posts a RefreshEvent.
     */
    private boolean isRefresh;

    /**
     * Read only in initData, so a new intent keeps the earlier value; when true every page rebuild
     * jumps to the last tab.
     */
    private boolean seek2Comment;
    /**
     * Cached "user_type" value from initData; used by the page listener and passed to the video
     * screen.
     */
    private String userType;
    /**
     * Kept so the previous listener can be removed before a new one is added, otherwise listeners
     * from each reload would pile up on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    protected void initView() {
        super.initView();
        // Back, play, collection and comment areas all route to onClick.
        findViewById(R.id.bt_back).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.ll_collection).setOnClickListener(this);
        slidingTabLayout = findViewById(R.id.sl_tablayout);
        rvAbout = (RecyclerView) findViewById(R.id.rv_about);
        tvAboutTitle = (TextView) findViewById(R.id.tvAboutTitle);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        view_pager = findViewById(R.id.view_pager);
        ivCourseCover = (ImageView) findViewById(R.id.iv_course_cover);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvLearnNum = (TextView) findViewById(R.id.tv_learn_num);
        ivImageCollection = findViewById(R.id.ivImageCollection);
        // The comment bar lives under the id ll_bbb; onPageSelected toggles it for teacher users.
        ll_comment_bar = findViewById(R.id.ll_bbb);
        CollapsingToolbarLayout collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        CoordinatorLayout root = (CoordinatorLayout) findViewById(R.id.root);
        ll_comment = findViewById(R.id.ll_comment);
        ll_comment.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_back) {
            onBackPressed();
        } else if (i == R.id.iv_play) {
            // Taps are dropped whenever UIUtils.isFastClick() returns false.
            if (!UIUtils.isFastClick())
                return;
            // Read fresh from the cache here and compared case-sensitively, unlike the page
            // listener which ignores case.
            String type = CacheFactory.loadSpCache("user_type", String.class, "");
            if (type != null && type.equals("T")) {   //老师端
                startPlay();
            } else
                //普通用户
                if (isFree) {  //如果是免费
                    startPlay();
                } else {//收费内容
                    if (currentUserInfo == null) {//未登录
                        showLoginTipsDialog();
                    } else {  //已登录,需要验证是否是vip
                        // Paid content for a logged-in user: fetch fresh user info with isTipOpen
                        // true, so onUserInfo chooses between a dialog and a server membership
                        // check.
                        mPresenter.getUserInfo(true);
                    }
                }
        } else if (i == R.id.ll_collection) {
            coursecollection();

        } else if (i == R.id.ll_comment) {
            // The comment area only shows a toast.
            ToastUtil.show(mContext, "功能暂时关闭");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishVideoEvent(OnFinishVideoEvent event) {
        // Reloads with the current ids; a 0 chapter or section id is sent as null.
        mPresenter.getVideoDetail(courseId, chapterId == 0 ? null : chapterId, sectionId == 0 ? null : sectionId, gradeId, levelId);

    }
    /**
     * 收藏课程
     */
    private void coursecollection() {
        //先判断登录
        currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        if (currentUserInfo != null) {
            String loginUserId = currentUserInfo.getUserId();
            if (videoId != null) {
                // Result arrives in onVideCollection, which sets the icon from the returned
                // collect type.
                mPresenter.postVideCollection(loginUserId, videoId, null, 0);
            }

        } else {//判断登陆
            showLoginTipsDialog(); //弹出对话框提示登录
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // -1 marks a missing course id.
        courseId = getIntent().getIntExtra("id", -1);
        // Level id comes from the local grade table and is not re-read in onNewIntent.
        levelId = CheckGradeDao.getInstance().queryleveId();
        chapterId = getIntent().getIntExtra("chapterId", 0);
        sectionId = getIntent().getIntExtra("sectionId", 0);
        gradeId = getIntent().getStringExtra("gradeId");
        seek2Comment = getIntent().getBooleanExtra("seek2Comment", false);

        currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();  //用户信息

        // Zero ids become null, e.g. chapterId 5 with no sectionId calls getVideoDetail(courseId,
        // 5, null, gradeId, levelId).
        mPresenter.getVideoDetail(courseId, chapterId == 0 ? null : chapterId, sectionId == 0 ? null : sectionId, gradeId, levelId);
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent below would still return the old intent and the old ids
        // would be reloaded.
        setIntent(intent);
        if (null != intent) {
            // levelId and seek2Comment keep their earlier values on a new intent.
            courseId = getIntent().getIntExtra("id", 0);
            chapterId = getIntent().getIntExtra("chapterId", 0);
            sectionId = getIntent().getIntExtra("sectionId", 0);
            gradeId = getIntent().getStringExtra("gradeId");
            mPresenter.getVideoDetail(courseId, chapterId == 0 ? null : chapterId, sectionId == 0 ? null : sectionId, gradeId, levelId);
        }
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter(this);
    }

    @Override
    public void onVideoDetail(VideoDetailBean bean) {
        // Stored before the null check, so a response without detail still replaces the earlier
        // one and startPlay then does nothing.
        courseDetailBean = bean;
        VideoDetailBean.DetailBean detailBean = bean.getDetail();
        if (detailBean == null) {
            return;
        }
        // Runs on every detail response that has a detail part, so each reload builds new
        // fragments and a new pager adapter that replaces the previous one.
        createDetailAndCataloguePage(bean);
        clickCount = detailBean.getClickCount();
        collectionStatus = detailBean.getCollectType();
        videoId = detailBean.getId();
        pressId = detailBean.getPressId();
        isFree = detailBean.isFree();//是否免费
        onAboutCourse(bean.getAboutList());
        // Any exception from setting the title is printed and ignored so the rest of the header
        // still fills.
        try {
            tvAboutTitle.setText((bean.getTitle() + "  全部课程"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(this)
                .load(detailBean.getCoverUrl())
                .placeholder(R.drawable.example2)
                .error(R.drawable.example2)
                .into(ivCourseCover);
        tvCourseName.setText(detailBean.getVideoTitle());
        // Learner count uses the click count, e.g. 120 gives "共120人学过".
        tvLearnNum.setText("共" + detailBean.getClickCount() + "人学过");
        if (collectionStatus != null && collectionStatus != 0 && ivImageCollection != null) {
            ivImageCollection.setImageDrawable(getResources().getDrawable(R.drawable.yellow_collected));
        } else if (ivImageCollection != null) {
            ivImageCollection.setImageDrawable(getResources().getDrawable(R.drawable.yellow_uncollected));
        }

    }


    private void createDetailAndCataloguePage(VideoDetailBean bean) {
        CatalogueFragment catalogueFragment = new CatalogueFragment();
        Bundle bundle1 = new Bundle();
        // The cast only succeeds if the courseware list is an ArrayList of Parcelables.
        bundle1.putParcelableArrayList("kejian", (ArrayList<? extends Parcelable>) bean.getDetail().getCoursewareList());
        catalogueFragment.setArguments(bundle1);
        DetailFragment detailFragment = DetailFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean.getDetail());
        detailFragment.setArguments(bundle);
        commentFragment = CommentFragment.getInstance(courseId);
        // The comment fragment is given a reference to this activity.
        commentFragment.setActivity(this);
        // Pages are added as intro (id 1), courseware (id 2), comments (id 3); scrollToBottom
        // picks the last index, so comments must stay last.
        List<CourseItemPage> list = new ArrayList<>();
        CourseItemPage coursePage3 = new CourseItemPage();
        CourseItemPage coursePage = new CourseItemPage();
        CourseItemPage coursePage2 = new CourseItemPage();
        coursePage.setTitle("简介");
        coursePage.setId(1);
        coursePage.setFragment(detailFragment);
        coursePage3.setTitle("课件");
        coursePage3.setId(2);
        coursePage3.setFragment(catalogueFragment);

        coursePage2.setFragment(commentFragment);
        coursePage2.setTitle("评论");
        coursePage2.setId(3);
        list.add(coursePage);
        list.add(coursePage3);
        list.add(coursePage2);
        CourseDetailPageAdapter pageAdapter = new CourseDetailPageAdapter(getSupportFragmentManager());
        pageAdapter.setPages(list);
        view_pager.setAdapter(pageAdapter);
        slidingTabLayout.setViewPager(view_pager);
        // Each rebuild starts on the intro tab.
        slidingTabLayout.setCurrentTab(0);
        if (pageChangeListener != null) {
            view_pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only teacher-type users ("T", any case) have ll_comment_bar toggled. It is shown only on
                // the comment page. For other users its visibility is never changed here.
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("T")) {
                    // Matched by fragment type rather than index, so reordering pages keeps the
                    // bar tied to the comment tab.
                    if (pageAdapter.getItem(position) instanceof CommentFragment) {
                        ll_comment_bar.setVisibility(View.VISIBLE);
                    } else {
                        ll_comment_bar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        view_pager.addOnPageChangeListener(pageChangeListener);
        if (seek2Comment) {
            // After 200 ms the header collapses and the last tab opens; this repeats on every
            // rebuild while seek2Comment is true, including reloads after a video ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom(pageAdapter);
                }
            }, 200);
        }
    }

    /**
     * 收起顶部栏并切换到最后一个标签页
     */
    private void scrollToBottom(CourseDetailPageAdapter catalogueTabAdapter) {
        // Collapses the app bar with animation so the tab content gets the screen.
        app_bar_layout.setExpanded(false, true);
        if (catalogueTabAdapter != null && catalogueTabAdapter.getCount() > 0) {
            // With three pages the count is 3, so index 2, the comment tab, is selected.
            slidingTabLayout.setCurrentTab(catalogueTabAdapter.getCount() - 1);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onInsertLearnTime() {
    }
    @Override
    public void onPlayAuth(PlayAuthBean playAuthBean) {
        String authInfo = playAuthBean.getPlayAuth();
        // An empty play auth stops here with a toast and no navigation.
        if (TextUtils.isEmpty(authInfo)) {
            toast("获取播放凭证失败");
            return;
        }
        // Relies on courseDetailBean being set; startPlay only requests an auth after checking it.
        VideoDetailBean.DetailBean bean = this.courseDetailBean.getDetail();
        // Chapter and section ids go as strings, so a missing id arrives as "0".
        JumpUtil.jump2VideoActivity(this, authInfo, bean.getVideoId(), bean.getId(), bean.getSubId(), String.valueOf(bean.getChapterId()), String.valueOf(bean.getSectionId()),
                gradeId, bean.getVideoDuration(), pressId, bean.isFree(),userType);
    }

    @Override
    public void onVideCollection(CourseCollectionBean bean) {

        // A null reply means failure; collect type 1 means collected, every other value means
        // uncollected.
        if (bean != null) {
            if (bean.getCollectType() == 1) {
                ToastUtil.show(this, "课程收藏成功");
                if (ivImageCollection != null) {
                    ivImageCollection.setImageDrawable(getResources().getDrawable(R.drawable.yellow_collected));
                }
            } else {
                if (ivImageCollection != null) {
                    ivImageCollection.setImageDrawable(getResources().getDrawable(R.drawable.yellow_uncollected));
                }
                ToastUtil.show(this, "课程取消收藏成功");
            }

        } else {
            ToastUtil.show(this, "操作失败");
        }
    }

    @Override
    public void onAboutCourse(List<VideoDetailBean.AboutListBean> aboutCourseBeanList) {
        // An empty list leaves any earlier adapter in place.
        if (aboutCourseBeanList.size() == 0) return;
        rvAbout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final AboutCourseAdapter adapter = new AboutCourseAdapter(R.layout.layout_about_course_in_course_item, aboutCourseBeanList, courseId);
        rvAbout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //防止快速点击
                if (!UIUtils.isFastClick()) {
                    return;
                }
                // The item is read from the list captured by this call, the same list the adapter
                // shows.
                VideoDetailBean.AboutListBean item = aboutCourseBeanList.get(i);
                if (currentUserInfo != null) {    //已登录
                    // Teachers open any related course, free or paid, and the new detail screen
                    // replaces this one.
                    if (currentUserInfo.getUserType().equalsIgnoreCase("T")) {
                        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, item.getId(), item.getChapterId(), item.getSectionId(), gradeId);
                        finish();
                    } else {
                        // Non-teachers: a free item opens at once; the paid checks below are then
                        // skipped because the item is free.
                        if (item.isFree()) {
                            isRefresh = true;
                            JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, item.getId(), item.getChapterId(), item.getSectionId(), gradeId);
                            finish();
                        }
                        if (!item.isFree()) {   //收费内容
                            // A paid item opens only for members with isMember 1.
                            if (currentUserInfo.getIsMember() == 1) {//是vip
                                isRefresh = true;
                                JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, item.getId(), item.getChapterId(), item.getSectionId(), gradeId);
                                finish();
                            }
                        }

                        if (!item.isFree()) {
                            // A paid item for anyone else brings up the membership prompt.
                            if (currentUserInfo.getIsMember() != 1)//不是VIP
                                showMemberPromptDialog();
                            ///不是vip也不是免费
                        }
                    }

                } else {   //未登录
                    // Logged-out users may open free items only; paid ones bring up the login
                    // dialog.
                    if (item.isFree()) {
                        isRefresh = true;
                        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, item.getId(), item.getChapterId(), item.getSectionId(), gradeId);
                        finish();
                    } else {   //收费内容
                        showLoginTipsDialog();
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The caller only gets a result once a detail response has set clickCount.
        if (clickCount != -1) {
            Intent intent = new Intent();
            intent.putExtra("clickCount", clickCount);
            setResult(Activity.RESULT_OK, intent);
        }
        // Tells other screens to refresh after a related course was opened.
        if (isRefresh) {
            EventBus.getDefault().post(new RefreshEvent());
        }
        super.onBackPressed();
    }

    @Override
    public void onIsMember(boolean isMember) {
        // Answer to mPresenter.isMember(), which onUserInfo requests for users cached as members.
        if (isMember) {
            startPlay();
        } else {
            showMemberExpired();
        }
    }

    @Override
    public void onUserInfo(UserInfoBean1 userInfoBean, boolean isTipOpen) {
        hideLoading();
        // Saves the new info first, then re-reads it, so currentUserInfo reflects the server
        // reply.
        UserInfoDao.getInstence().saveUserInfo(userInfoBean);
        UserInfoBean1.UserBean userBean = userInfoBean.getUser();
        currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        // isTipOpen true comes from the play tap: isMember 2 shows the expired dialog, 1 asks the
        // server to confirm, any other value shows the membership prompt.
        if (isTipOpen) { //弹出会员弹窗
            if (currentUserInfo != null) {
                if (currentUserInfo.getIsMember() == 2)//过期会员
                {
                    showMemberExpired();
                } else if (currentUserInfo.getIsMember() == 1) { //是会员
                    mPresenter.isMember();

                } else {  //非会员
                    showMemberPromptDialog();     //非会员
                }
            } else { //未登录
                showLoginTipsDialog();
            }
        } else {  //课程详情界面完成
            // Without the tip, a non-member (value other than 1) reloads the screen through
            // initData, after an expired notice when the value is 2.
            int isMember = userBean.getIsMember();
            if (isMember != 1) { //非会员
                if (isMember == 2) {
                    showMemberExpired();
                }
                initData();
            }
        }
    }


    @Override
    protected boolean needEventBus() {
        return true;
    }

    private void startPlay() {
        // Does nothing until a detail with a detail part has arrived.
        if (courseDetailBean == null || courseDetailBean.getDetail() == null)
            return;
        if (TextUtils.isEmpty(courseDetailBean.getDetail().getVideoUrl())) {
            // No direct URL: request a play auth by video id; playback continues in onPlayAuth.
            mPresenter.getPlayAuthByVid(courseDetailBean.getDetail().getVideoId());
        } else {
            // Static fields are set before the jump and overwritten on each direct play.
            PlayParameter.PLAY_PARAM_TYPE = "localSource";
            PlayParameter.PLAY_PARAM_URL = courseDetailBean.getDetail().getVideoUrl();
            JumpUtil.jump2VideoActivity(mContext, LandscapeVideoActivity.class, PlayParameter.PLAY_PARAM_URL, courseDetailBean.getDetail().getVideoTitle(), null, true);
        }
    }


    /**
     * 非登陆弹窗
     */
    public void showLoginTipsDialog() {
        DialogUtil.getInstance().getLoginTip(this, new DialogUtil.GetToMemberTipDialogListner() {
            @Override
            public void goLogin() {
                // Confirming the dialog opens the "/app/newLogin" route.
                ARouter.getInstance().build("/app/newLogin").navigation();
            }
        });
    }

    /**
     * 非会员弹窗
     */

    private void showMemberPromptDialog() {
        DialogUtil.getInstance().getToMemberTip(this, new DialogUtil.GetToMemberTipDialogListner() {
            @Override
            public void goLogin() {
                // The membership prompt's callback also opens the login route.
                ARouter.getInstance().build("/app/newLogin").navigation();
            }
        });

    }

    /**
     * 过期会员弹窗
     */
    private void showMemberExpired() {
        // Only shows the expired-membership notice; it has no callback here.
        DialogUtil.getInstance().getToMemberExpireTips(this);
    }
}
