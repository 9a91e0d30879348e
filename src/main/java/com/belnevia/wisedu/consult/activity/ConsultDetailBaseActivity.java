/*
 * Shows the detail page of a news item and its comments. initData checks the network, reads the
 * item id or a link URL from the launching Intent, asks FreshPresenter for the detail and reports
 * a read count. When the detail arrives, showFreshDetail inflates one of three layouts from
 * ViewStubs: a video header with autoplay, orientation-driven fullscreen and a recommendation
 * list, or a WebView loading the article's own URL or a page built from the id. After that it
 * wires up comments, which are fetched and deleted on ThreadManager's long pool and applied on the
 * main thread. Views are looked up only after their stub is inflated, so fields such as the title
 * bar, player and comment input stay null until the branch that creates them has run.
 */
package com.belnevia.wisedu.consult.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerManager;

import com.kf5.sdk.system.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.sdk.utils.StringUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.net.BizProtocol;
import com.belnevia.wisedu.consult.adapter.ConsultCommentAdapter;
import com.belnevia.wisedu.user.listener.OnConsultCommentListener;
import com.module.basis.HttpUrlManger;
import com.module.basis.system.manager.thread.ThreadManager;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.consult.video.ConsultVideoContract;
import com.belnevia.wisedu.consult.video.ConsultVideoPresenter;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.classmate.FreshContract;
import com.belnevia.wisedu.user.classmate.FreshPresenter;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.TodayCoinToast;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.AccountBean;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 咨询详情基类Activity
 */
@SuppressLint("Registered")
public class ConsultDetailBaseActivity
        extends MvpActivity
        implements View.OnClickListener, ConsultDetailContract.View, FreshContract.View , ConsultVideoContract.View {

    /**
     * Keys of the Intent extras read by getIntentData: FRESH_ID gives the item id, OPT_ID the
     * parameter id and URL_ the page URL; CONTENT is not read in this class.
     */
    public static final String FRESH_ID = "fresh_id";
    public static final String OPT_ID = "opt_id";
    public static final String CONTENT = "content";
    public static String URL_ = "url";
    protected RelativeLayout contentIsEmpty;
    protected RecyclerView consultList;
    protected TextView tvRichText;
    protected    WebView             webView;
    protected    TitleBar            commonTitleLayout;
    protected    TwinklingRefreshWrapper
                                     wrapper;
    protected    FreshPresenter          freshPresenter;
    protected ConsultDetailBean       freshItem;
    protected    RecommendAdapter        recommendAdapter;
    protected    List<FreshItem>         recommendList;
    protected    LinearLayoutManager     layoutManager;
    protected    OrientationEventListener
                                     orientationEventListener;
    /**
     * Null when the screen is opened from a VIEW link; otherwise it drives the detail request, the
     * read-count report, the recommendation request, the comment list and the page URL built in
     * showFreshDetail.
     */
    protected    String                  freshId; // 新闻id
    protected    String                  optId;   // 参数id
    /**
     * Set from the Intent, from the link's query parameter or by a showFreshDetail branch; the
     * share listeners read this field at click time, so they use whatever value it holds when
     * tapped.
     */
    protected String url;
    protected    boolean                 isOnPause;
    protected    JZCustomVideoPlayer   jzVideoPlayerStandard;
    protected    RelativeLayout        relativeShare;
    protected    TextView              consultTitle;
    protected    TextView              consultVideoOrigin;
    protected    TextView              consultVideoAuthor;
    protected    TextView              shareTip;
    protected    ImageView             wechatCircle;
    protected    ImageView             qzoneRoom;
    protected    ImageView             consultVideoBack;
    protected    TwinklingRefreshLayout
                                   refreshLayout;
    /**
     * Decided in showFreshDetail by whether the detail has a video address; doShareBtn uses it to
     * choose between the player's share button and the title bar's right action.
     */
    protected boolean       isVideo; // 是否视频
    protected ConsultVideoPresenter videoPresenter;
    protected RecyclerView commentListView;
    protected EditText commentInput;
    protected List<Comment> commentList;
    protected ConsultCommentAdapter commentAdapter;
    /**
     * Null means the next comment is top-level; set by onReply in the comment adapter and cleared
     * in showCommentPublished.
     */
    protected Comment replyTo; // 被回复的评论
    protected ConsultDetailPresenter detailPresenter;

    /**
     * 方法描述：初始化View
     */
    public void getView() {
        // Only the empty-content container is found here; every other view is looked up later,
        // after its ViewStub is inflated.
        contentIsEmpty = (RelativeLayout) findViewById(R.id.consult_content);
    }

    /**
     * 获取页面传递过来的数据
     */
    protected void getIntentData() {
        // A link launch (ACTION_VIEW with data) takes its own path: it loads the page from the
        // link's "url" query parameter and returns before the extras are read, so freshId stays
        // null.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                // The stub is guarded because findViewById no longer finds a ViewStub once it has
                // been inflated and replaced, so a repeated call would otherwise fail.
                ViewStub contentStub = (ViewStub) findViewById(R.id.detail_content_stub);
                if (contentStub != null) {
                    contentStub.inflate();
                }
                webView = (WebView) findViewById(R.id.consult_web_view);
                initWebview();
                url = data.getQueryParameter("url");
                loadUrlFromLink();
                closeWaveProgress();
                return;
            }
        }
        // Normal launch: id, page URL and parameter id all come from extras, and any missing one
        // is left null.
        if (intent != null) {
            freshId = intent.getStringExtra(FRESH_ID);
            url = intent.getStringExtra(URL_);
            optId = intent.getStringExtra(OPT_ID);
        }
    }

    @Override
    protected void initWaveProgress() {
        // waveView, progressView and progressUtil are fields of the superclass; this must run
        // before closeWaveProgress, which dereferences them.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    // 设置波浪进度条不可见
    protected void closeWaveProgress() {
        // Called from the link path, the offline path and every showFreshDetail branch (the video
        // branch reaches it twice), so it only hides the view and finishes the progress.
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    protected int getTitleBarHeight() {
        // The title bar is assigned only in the non-video branches of showFreshDetail, so this
        // returns 0 for video pages, before the detail arrives or before layout gives it a height.
        if (commonTitleLayout != null) {
            return commonTitleLayout.getHeight();
        }
        return 0;
    }

    protected void initData() {
        // When offline, a toast is shown, the wave is hidden and the noNet stub is inflated, and
        // the method returns before any presenter exists, so no detail callback will follow.
        if (!NetWorkUtil.checkNetworkStatus()) {
            ToastUtil.showToast(this, "当前无网络");
            closeWaveProgress();
            ViewStub contentStub = (ViewStub) findViewById(R.id.noNet);
            if (contentStub != null) {
                contentStub.inflate();
            }
            return;
        }
        // The presenter has to exist and getIntentData has to run before the request, because
        // getFreshDetail reads freshId, which getIntentData sets.
        freshPresenter = new FreshPresenter(this);
        getIntentData();
        // Requested even when freshId is null, as it is after a link launch.
        freshPresenter.getFreshDetail(freshId);
        // Reports a read for this item; every callback is empty, so the result and any error are
        // ignored.
        if (freshId != null) {
            RetrofitManage.getInstance().accountReadNum(freshId)
                    .compose(TransformUtils.<AccountBean>defaultSchedulers())
                    .subscribe(new Subscriber<AccountBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(AccountBean accountBean) {

                        }
                    });
        }
    }

    //加载头部标题、视频或者其他信息
    protected void loadContent(String content) {

    }

    //加载正文图片与文本
    protected void loadRichText(String content) {

    }

    //加载Web正文
    protected void loadUrl() {

    }

    //加载Web链接正文
    protected void loadUrlFromLink() {

    }

    //初始化Web
    protected void initWebview() {

    }

    // 获取detail最终的reference
    private ConsultDetailBean.DataBean reference;

    // 是否显示分享按钮
    private void doShareBtn() {
        // An isShare value of 1 or 0 shows the share control and any other value, for example 2,
        // hides it. The target must already exist: the player comes from initConsultVideo and the
        // title bar from findViewById in the non-video branches, and reference must already be
        // set.
        if (reference.getIsShare() == 1 || reference.getIsShare() == 0) {
            if (isVideo) {
                if (jzVideoPlayerStandard != null) {
                    jzVideoPlayerStandard.setShareVisible(true);
                }
            } else {
                commonTitleLayout.setRightActionShow(true);
            }
        } else {
            if (!isVideo) {
                commonTitleLayout.setRightActionShow(false);
            } else {
                if (jzVideoPlayerStandard != null) {
                    jzVideoPlayerStandard.setShareVisible(false);
                }
            }
        }
    }

    @Override
    public void showFreshDetail(ConsultDetailBean freshItem, String msg) {
        if (freshItem != null) {
            // Both the detail and its data are kept in fields so the share listeners and
            // doShareBtn can read them later.
            this.freshItem = freshItem;
            reference = this.freshItem.getData();

            // A non-empty video address selects the video layout; otherwise one of the two WebView
            // layouts below is used.
            isVideo = StringUtil.isNotEmpty(reference.getVideoAddress());
            if (isVideo) {
                ViewStub headerStub = (ViewStub) findViewById(R.id.video_header_stub);
                if (headerStub != null) {
                    headerStub.inflate();
                }
                ViewStub contentStub = (ViewStub) findViewById(R.id.video_content_stub);
                if (contentStub != null) {
                    // The video content stub is inflated but its view is hidden right away.
                    contentStub.inflate().setVisibility(View.GONE);
                }

                // android：> 4.4 fix statusBar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // getIdentifier returns the resource id of the platform's status bar
                        // height, or 0 when it is not found, in which case 24 is used. The header
                        // is then padded at the top by UIUtils.getDimens of that value, and any
                        // exception leaves the padding unchanged.
                        int heights = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (heights <= 0) {
                            heights = 24;
                        }
                        RelativeLayout rlConsultVideo = (RelativeLayout) findViewById(R.id.rl_consult_video);
                        rlConsultVideo.setPadding(0, UIUtils.getDimens(heights), 0, 0);
                    } catch (Exception e1) {
                    }
                }

                // Must run before doShareBtn and setUp, because it assigns the player, the text
                // views and the recommendation list that they use.
                initConsultVideo();

                doShareBtn();
                // The title is passed as "" when empty, so the player never receives null.
                jzVideoPlayerStandard.setUp(reference.getVideoAddress(),
                    0,
                    TextUtils.isEmpty(reference.getTitle()) ? "" : reference.getTitle());
                jzVideoPlayerStandard.duration.setText(""+reference.getVideoDuration());
                consultTitle.setText("" + reference.getTitle());
                consultVideoOrigin.setText(reference.getReadCount() + "阅读");//阅读数
                if (!TextUtils.isEmpty(reference.getOriginalAuthor())) {
                    consultVideoAuthor.setText("" + reference.getOriginalAuthor()); // 原文作者
                }

                // 第一次自动播放
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jzVideoPlayerStandard.startButton.performClick();
                    }
                },500L);

               // 监听手机摆放屏幕位置，判断是否需要进入视频全屏幕状态还是自动退出视频全屏幕状态
                orientationEventListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // 未开启屏幕旋转时不处理
                        if (getRotationStatus() == 0) {
                            return;
                        }
                        // 手机平放时无法判断方向
                        if (orientation == ORIENTATION_UNKNOWN) {
                            return;
                        }

                        // 注意：jzVideoPlayerStandard.currentState == 3 是视屏在播放的状态
                       if (jzVideoPlayerStandard != null && (jzVideoPlayerStandard.currentState == 3 || jzVideoPlayerStandard.currentState ==0)) {
                           // 播放完成不处理
                           if ( jzVideoPlayerStandard.currentState == 5) {
                               return;
                           }
                           // Angles from 10 to 340, both exclusive, count as tilted. For example
                           // 270 enters landscape fullscreen, 80 enters reverse-landscape
                           // fullscreen and 150 does nothing. Values of 10 or less, or 340 or more
                           // (for example 5), fall to the else branch, which forces portrait and
                           // quits fullscreen.
                           if ((orientation < 340 && orientation > 10)) {
                               if ((orientation >= 260 && orientation <= 280)) {
                                   // 横屏：进入全屏
                                   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                   if(JZVideoPlayerManager.getCurrentJzvd() != null){
                                       JZVideoPlayerManager.getCurrentJzvd().autoFullscreen(1.0f);
                                   }
                               } else if ((orientation >= 70 && orientation <= 90)) {
                                   // 反向横屏：进入全屏
                                   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                   if(JZVideoPlayerManager.getCurrentJzvd() != null){
                                       JZVideoPlayerManager.getCurrentJzvd().autoFullscreen(1.0f);
                                   }
                               }
                           } else {
                               // 竖屏：退出全屏
                               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                               if(JZVideoPlayerManager.getCurrentJzvd() != null){
                                   JZVideoPlayerManager.getCurrentJzvd().autoQuitFullscreen();
                               }
                           }
                       }
                    }
                };

                // Enabled only when the sensor can report orientation; onResume enables it again
                // and onStop disables it.
                if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
                    orientationEventListener.enable();
                }

                closeWaveProgress();
            } else if (!isVideo && StringUtils.isEmpty(freshItem.getData().getContent()) && StringUtils.isEmpty(freshItem.getData().getPdfUrl())) {
                    ViewStub headerStub = (ViewStub) findViewById(R.id.detail_header_stub);
                    if (headerStub != null) {
                        headerStub.inflate();
                    }

                    commonTitleLayout = (TitleBar) findViewById(R.id.common_title_layout);
                    commonTitleLayout.setOnClickListener(this);
                    // 优先使用本地文章地址，否则使用原文地址
                    url = (String) (TextUtils.isEmpty((String) reference.getArticleLcalUrl())
                            ? reference.getArticleOriginalUrl() : reference.getArticleLcalUrl());
                    // The share uses the url field and the current title; a click is ignored if no
                    // detail has been stored.
                    commonTitleLayout.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConsultDetailBaseActivity.this.freshItem != null) {
                                ShareUtils.share(ConsultDetailBaseActivity.this, url, ConsultDetailBaseActivity.this.freshItem.getData().getTitle(), ShareUtils.LINK);
                            }
                        }
                    });
                    doShareBtn(); // 设置分享按钮

                    ViewStub contentStub = (ViewStub) findViewById(R.id.detail_content_stub);
                    if (contentStub != null) {
                        contentStub.inflate();
                    }
                    webView = (WebView) findViewById(R.id.consult_web_view);
                    initWebview();
                    loadUrl();
            } else {
                    // Items that have content or a PDF load a page built from BASE_WEB_URL and the
                    // id; for freshId "123" it ends in "getInformationDetail.html?id=123".
                    ViewStub headerStub = (ViewStub) findViewById(R.id.detail_header_stub);
                    if (headerStub != null) {
                        headerStub.inflate();
                    }

                    commonTitleLayout = (TitleBar) findViewById(R.id.common_title_layout);
                    commonTitleLayout.setOnClickListener(this);
                    url = HttpUrl.BASE_WEB_URL + "wage-application/dist/getInformationDetail.html" + "?id=" + freshId;
                    commonTitleLayout.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConsultDetailBaseActivity.this.freshItem != null) {
                                ShareUtils.share(ConsultDetailBaseActivity.this, url, ConsultDetailBaseActivity.this.freshItem.getData().getTitle(), ShareUtils.LINK);
                            }
                        }
                    });
                    doShareBtn(); // 设置分享按钮

                    ViewStub contentStub = (ViewStub) findViewById(R.id.detail_content_stub);
                    if (contentStub != null) {
                        contentStub.inflate();
                    }
                    webView = (WebView) findViewById(R.id.consult_web_view);
                    initWebview();
                    loadUrl();
                }

            // Reached by all three branches; initComment runs last so the comment views from
            // whichever stubs were inflated can be found.
            closeWaveProgress();
            initComment();
        } else {
            // A null detail shows a warning and closes the screen.
            alertWarn("暂无新闻数据");
            finish();
        }
    }

    @Override
    public void showConsultVideoList(List<FreshItem> list) {
        // 推荐新闻列表数据，展示最多展示 3 条
        if (!ListUtils.isEmpty(list)){
            // Existing entries are replaced only when the new list has items. Four or more items
            // are cut to the first 3 (5 becomes 3), and smaller lists are kept whole; addAll
            // copies the items out of the subList view.
            recommendList.clear();
            List<FreshItem> freshItems;
            if (list.size() >= 4){
                freshItems = list.subList(0, 3);
            }else {
                freshItems = list;
            }
            recommendList.addAll(freshItems);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopResult(String msg) {

    }

    @Override
    public void showCollect(String msg) {

    }

    @Override
    public void showCommentPublished(PublishResult result) {
        // Clears the input and the reply target so the next comment is top-level again, then
        // reloads the list so the new comment appears.
        commentInput.setText("");
        commentInput.setHint(R.string.consult_comment_hint);
        replyTo = null;
        loadComments();
        // The coin toast appears only when the publish result carries a non-zero score.
        if (result.getScore() != 0) {
            TodayCoinToast.showToast(this, result.getScore(), UIUtils.getString(R.string.publish_comment_gold));
        }
    }

    // 评论列表与输入框
    private void initComment() {
        commentListView = (RecyclerView) findViewById(R.id.consult_comment_list);
        // Layouts without a comment list skip the whole setup; commentInput then stays null and
        // the send button is never wired, so comment() can't be reached.
        if (commentListView == null) {
            return;
        }
        commentInput = (EditText) findViewById(R.id.consult_comment_input);
        findViewById(R.id.consult_comment_send).setOnClickListener(this);
        detailPresenter = new ConsultDetailPresenter(this);
        commentList = new ArrayList<>();
        commentAdapter = new ConsultCommentAdapter(this, commentList, new OnConsultCommentListener() {
            @Override
            public void onDel(final Comment comment) {
                // Deletion runs on the long pool; loadComments then schedules its own fetch and
                // updates the list on the main thread.
                ThreadManager.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        new BizProtocol().deleteComment(comment.id);
                        loadComments();
                    }
                });
            }

            @Override
            public void onReply(Comment comment) {
                replyTo = comment;
                // The hint names the commenter being answered, and the next comment() sends that
                // comment's id as the reply target.
                commentInput.setHint("回复" + comment.commenter.getDisplayName());
            }
        });
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListView.setAdapter(commentAdapter);
        loadComments();
    }

    // 评论列表，最新的在前
    protected void loadComments() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the long pool with freshId, the reply query limit and 0, and the result
                // is applied on the main thread, since the adapter may only change there.
                final List<Comment> list = new BizProtocol().getConsultCommentList(freshId, HttpUrlManger.QUERY_LIMITS_FROM_REPLY, 0);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves the current list on screen.
                        if (list != null) {
                            commentList.clear();
                            commentList.addAll(list);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    // 新闻咨询
    private void initConsultVideo(){
        consultVideoBack = (ImageView) findViewById(R.id.consult_video_back);
        consultVideoBack.setOnClickListener(this);
        jzVideoPlayerStandard = (JZCustomVideoPlayer) findViewById(R.id.video_player);
        consultTitle = (TextView) findViewById(R.id.consult_video_title); // 标题
        relativeShare = (RelativeLayout) findViewById(R.id.relative_share);
        consultVideoOrigin = (TextView) findViewById(R.id.consult_video_origin); // 阅读数
        consultVideoAuthor = (TextView) findViewById(R.id.consult_video_author); // 作者
        shareTip = (TextView) findViewById(R.id.consult_video_tip);
        wechatCircle = (ImageView) findViewById(R.id.wechat_circle);
        wechatCircle.setOnClickListener(this);
        qzoneRoom = (ImageView) findViewById(R.id.qzone_room);
        qzoneRoom.setOnClickListener(this);

        consultList = (RecyclerView) findViewById(R.id.recommend_video_list);
        // Nested scrolling is turned off so the recommendation list scrolls with the enclosing
        // layout rather than on its own.
        consultList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        // RecyclerView 设置分隔线
        consultList.addItemDecoration(new DividerDecoration());
        consultList.setLayoutManager(layoutManager);
        recommendList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(this, recommendList, false, consultList);

        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions outside the current list, and items without a reference, are ignored.
                if (position >= 0 && position < recommendList.size()) {
                    FreshItem freshItem = recommendList.get(position);
                    if (freshItem != null && freshItem.reference != null) {
                        Goto.gotoConsultDetailActivity(ConsultDetailBaseActivity.this, freshItem.reference.localUrl, freshItem.freshId);
                        // Opens the selected item's detail page and increments its read count only
                        // when InfoSpUtil.putBoolean returns true for that id.
                        if (InfoSpUtil.putBoolean(freshItem.freshId, true)){
                            ++freshItem.readNum;
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        consultList.setAdapter(recommendAdapter);

        videoPresenter = new ConsultVideoPresenter(this);
        // 相关新闻推荐列表
        if (!TextUtils.isEmpty(freshId)){
            videoPresenter.getConsultVideoList(freshId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 标题栏
            case R.id.common_title_layout:

                // A click on the title bar does nothing here; sharing is handled by the
                // right-action listener set in showFreshDetail.
                break;
            // 发表评论
            case R.id.consult_comment_send:
                comment();
                break;
            // 返回按钮
            case R.id.consult_video_back:
                // All players are released before finishing, so playback stops with the screen.
                if (jzVideoPlayerStandard!=null){
                    JZCustomVideoPlayer.releaseAllVideos();
                }
                finish();
                break;
                default:
                    break;
        }
    }

    // 判断手机是否打开翻转
    protected int getRotationStatus() {
        int status = 0;
        try {
            // Reads the system auto-rotate setting; any failure leaves the default 0, which the
            // orientation listener treats as rotation off.
            status = Settings.System.getInt(UIUtils.getContext().getContentResolver(), "accelerometer_rotation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public void onBackPressed() {
        // Releases all players before the default back handling closes the screen.
        if (jzVideoPlayerStandard!= null){
            JZCustomVideoPlayer.releaseAllVideos();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Resumes the player's playing state and re-enables the orientation listener that onStop
        // disabled.
        if (jzVideoPlayerStandard != null){
            jzVideoPlayerStandard.onStatePlaying();
        }
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Pauses the player and turns off orientation tracking while the screen is not visible.
        if (jzVideoPlayerStandard != null){
            jzVideoPlayerStandard.onStatePause();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onStop();
    }

    // 评论
    protected void comment() {
        // Empty or whitespace-only input is ignored, and a user who is not logged in is sent to
        // the login page instead of posting.
        String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!SystemManager.getInstance().isLogin()) {
            PageHelper.openLoginPage();
            return;
        }
        // The reply target's id is sent when answering a comment, and null for a top-level
        // comment; on success the presenter's callback reaches showCommentPublished.
        detailPresenter.comment(freshId, replyTo == null ? null : replyTo.id, content);
    }

}
