package com.belnevia.wisedu.user;

import com.belnevia.wisedu.LoginPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.ui.kf5.faq.FAQFragment;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.user.activity.AboutActivity;
import com.belnevia.wisedu.user.activity.FansActivity;
import com.belnevia.wisedu.user.activity.FocusActivity;
import com.belnevia.wisedu.user.activity.MuduVideoActivity;
import com.belnevia.wisedu.user.classmate.ClassmateCircleActivity;
import com.belnevia.wisedu.user.collect.MyCollectActivity;
import com.belnevia.wisedu.user.homepage.SchoolPageEditActivity;
import com.belnevia.wisedu.user.homepage.TransferActivity;
import com.belnevia.wisedu.user.homepage.data.HomePageDataFragment;
import com.belnevia.wisedu.user.homepage.leavemsg.LeaveMsgFragment;
import com.belnevia.wisedu.user.homepage.publish.PublishMsgFragment;
import com.belnevia.wisedu.user.homepage.schoollist.SchoolListFragment;
import com.belnevia.wisedu.user.redlist.RedListActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.google.gson.JsonObject;
import com.ixsalio.zzxx.LearningTestBase;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The user part's screens after a login, opened as their holders open them (the Mine tab's rows, Goto, ContainerActivity);
 * those that nothing in this version reaches say reachedByNothing in their test's name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends LearningTestBase {

    @Before
    public void signedIn() throws Exception {
        HostAsDevice.enter();
        logIn("parent");
    }

    @After
    public void leave() {
        HostAsDevice.leave();
    }

    /**
     * Signs in as a user does: the chosen school kept, the login page's password tab, then the home page it opens,
     * which reads the profile and keeps the user.
     */
    private static HomeActivity home;

    private static void logIn(String loginName) throws Exception {
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("xxdm", String.class, "bnsyxx");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginPage.submit(login, loginName, "123456");
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        home = (HomeActivity) next(login);
        await(() -> loginName.equals(CacheFactory.loadSpCache("user_name", String.class, ""))
                && SystemManager.getInstance().getUserInfo() != null);
    }

    private static JsonObject item(String collection, String key, String value) {
        for (JsonObject o : BackendServer.items(collection)) {
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Lays a list out at phone size so that its rows are bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View rowWithText(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps a row of the last shown dialog (the action sheets). */
    private static void tapInDialog(String text) {
        View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, row);
        row.performClick();
    }

    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView && root.getVisibility() == View.VISIBLE) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView hit = firstList(((ViewGroup) root).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void classmateCircleReachedByNothingShowsThePostsAndALikeIsShownAndKept() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "今天的运动会真精彩") != null);
        assertNotNull(rowWithText(list, "图书馆新到了一批书"));
        View row = rowWithText(list, "今天的运动会真精彩");
        row.findViewById(R.id.praise_ll).performClick();
        await(() -> item("freshes", "freshId", "c1").get("isLike").getAsBoolean());
        await(() -> rowWithText(list, "今天的运动会真精彩").findViewById(R.id.like_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myCollectReachedByNothingListsTheCollectedPostsWithTheNewsTitleAndRemovesOne() throws Exception {
        Activity collect = open(MyCollectActivity.class, intent(MyCollectActivity.class));
        await(() -> firstList(collect.getWindow().getDecorView()) != null
                && rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书") != null);
        View news = rowWithText(firstList(collect.getWindow().getDecorView()), "运动会报道");
        assertNotNull(news);
        assertTrue(texts(news).contains("分享一篇报道"));
        rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书").performLongClick();
        tapInDialog("删除");
        await(() -> "UNDO".equals(item("collects", "freshId", "c2").get("collected").getAsString()));
        await(() -> rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书") == null);
        rowWithText(firstList(collect.getWindow().getDecorView()), "运动会报道").performLongClick();
        tapInDialog("删除");
        await(() -> texts(collect).contains("暂无收藏"));
    }

    @Test
    public void aboutFromTheMineRowShowsTheVersion() throws Exception {
        Activity about = open(AboutActivity.class, intent(AboutActivity.class));
        assertEquals("版本号：" + RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.campus_version)).getText().toString());
    }

    @Test
    public void redListReachedByNothingShowsTodaysHotUsers() throws Exception {
        Activity red = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(red).contains("张同学"));
        assertTrue(texts(red).contains("孙同学"));
    }

    /** The screen the last tap started, opened as the program opens it. */
    private static Activity next(Activity from) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(classOf(started), started).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent started) {
        try {
            return (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void fansReachedByNothing_aFanRowOpensThatUsersHomePageData() throws Exception {
        Activity fans = open(FansActivity.class, intent(FansActivity.class).putExtra("userId", "p2001"));
        RecyclerView list = fans.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "张同学") != null);
        rowWithText(list, "张同学").performClick();
        Activity page = next(fans);
        await(() -> texts(page).contains("20240701"));
        assertTrue(texts(page).contains("运动达人"));
        assertTrue(texts(page).contains("江苏南京"));
    }

    @Test
    public void aTeachersHomePageOffersToCopyOrDialTheMobile() throws Exception {
        Goto.gotoHomePage(RuntimeEnvironment.getApplication(), "t1001", "TEACHER");
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        await(() -> texts(page).contains("13800000001"));
        assertTrue(texts(page).contains("语文组"));
        page.findViewById(R.id.user_mobile).performClick();
        tapInDialog("复制手机号码");
        assertEquals("13800000001", ((android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** LeaveMsgFragment and PublishMsgFragment: reached by nothing; opened in ContainerActivity with their own extras. */
    @Test
    public void leaveMessagesReachedByNothingListAPostedMessageAndOpenItsReplies() throws Exception {
        Activity leave = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), LeaveMsgFragment.class)
                .putExtra("user_id", "m100"));
        await(() -> texts(leave).contains("校园号办得真好"));
        assertFalse(texts(leave).contains("谢谢支持"));

        Activity writer = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), PublishMsgFragment.class)
                .putExtra(PublishMsgFragment.MEDIA_ID, "m100"));
        View send = withText(writer.getWindow().getDecorView(), "发送");
        assertFalse(send.isClickable());
        ((EditText) writer.findViewById(R.id.publish_content)).setText("欢迎来我们班参观");
        assertTrue(send.isClickable());
        send.performClick();
        await(writer::isFinishing);
        await(() -> texts(leave).contains("欢迎来我们班参观"));
        assertNotNull(item("leaveMsgs", "content", "欢迎来我们班参观"));

        RecyclerView list = leave.findViewById(R.id.rv_list);
        rowWithText(list, "校园号办得真好").performClick();
        Activity detail = next(leave);
        RecyclerView replies = detail.findViewById(R.id.comment_recycler);
        await(() -> rowWithText(replies, "谢谢支持") != null);
        assertTrue(texts(detail).contains("校园号办得真好"));
    }

    @Test
    public void videoPreviewReachedByNothingOpenedToSaveClosesOnATap() throws Exception {
        Activity from = open(AboutActivity.class, intent(AboutActivity.class));
        Goto.gotoVideoPreview(from, BackendServer.BASE + "/video/v1.mp4", true);
        Activity preview = next(from);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.right_save).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.right_del).getVisibility());
        preview.findViewById(R.id.custom_video_iew).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void classmateCircleReachedByNothingShowsVideoAndNewsRowsWithTheirPosters() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "运动会报道") != null);
        assertTrue(texts(rowWithText(list, "运动会报道")).contains("张同学"));
        View video = rowWithText(list, "运动会开幕式视频");
        assertNotNull(video);
        assertTrue(texts(video).contains("王老师"));
        assertNotNull(video.findViewById(R.id.video_cover));
    }

    @Test
    public void redListReachedByNothing_itsSecretOpensMyOwnHomePageAfterSigningInAsAStudent() throws Exception {
        logIn("student");
        Activity red = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(red).contains("张同学"));
        red.findViewById(R.id.red_list_secret_info).performClick();
        Activity secret = next(red);
        secret.findViewById(R.id.go_page).performClick();
        Intent started = Shadows.shadowOf(secret).getNextStartedActivity();
        assertEquals(HomePageDataFragment.class.getName(), started.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertEquals("s3001", started.getStringExtra("user_id"));
        Activity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        await(() -> texts(page).contains("20240701"));
    }

    @Test
    public void redListReachedByNothing_yesterdaysFromTodaysShowsYesterdaysUsers() throws Exception {
        Activity today = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(today).contains("孙同学"));
        today.findViewById(R.id.red_list_yesterday_rank).performClick();
        Activity yesterday = next(today);
        RecyclerView rest = yesterday.findViewById(R.id.red_list_recycler_view);
        await(() -> rowWithText(rest, "吴同学") != null);
        assertTrue(texts(yesterday).contains("赵同学"));
        assertFalse(texts(yesterday).contains("孙同学"));
    }

    @Test
    public void focusListReachedByNothing_myFocusedSchoolPagesOpenFromItsHeader() throws Exception {
        Activity focus = open(FocusActivity.class, intent(FocusActivity.class).putExtra("userId", "p2001"));
        RecyclerView list = focus.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "关注的校园号") != null);
        assertTrue(texts(rowWithText(list, "关注的校园号")).contains("[2]"));
        rowWithText(list, "关注的校园号").performClick();
        Activity media = next(focus);
        await(() -> texts(media).contains("河西小学"));
        assertTrue(texts(media).contains("北内实验学校"));
        assertTrue(texts(media).contains("关注的校园号(2)"));

        media.findViewById(R.id.fl_search).performClick();
        EditText search = media.findViewById(R.id.et_search);
        search.setText("北内");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = media.findViewById(R.id.search_list);
        await(() -> rowWithText(found, "北内实验学校") != null);
        assertEquals(null, rowWithText(found, "河西小学"));
    }

    @Test
    public void mySchoolListReachedByNothingOpensASchoolPageWithItsPosts() throws Exception {
        Activity schools = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SchoolListFragment.class));
        await(() -> firstList(schools.getWindow().getDecorView()) != null
                && rowWithText(firstList(schools.getWindow().getDecorView()), "北内实验学校") != null);
        rowWithText(firstList(schools.getWindow().getDecorView()), "北内实验学校").performClick();
        Activity page = next(schools);
        await(() -> texts(page).contains("本周六举行校园开放日"));
        assertFalse(texts(page).contains("今天的运动会真精彩"));
    }

    /** SchoolPageEditActivity: reached by nothing; started with the media id and brief its extras name. */
    @Test
    public void schoolPageEditReachedByNothingKeepsTheNewBrief() throws Exception {
        Activity edit = open(SchoolPageEditActivity.class, intent(SchoolPageEditActivity.class)
                .putExtra("media_id", "m100").putExtra(SchoolPageEditActivity.BRIEF, "北内实验学校的校园号"));
        ((EditText) edit.findViewById(R.id.brief_content)).setText("欢迎关注北内实验学校");
        edit.findViewById(R.id.right_icon).performClick();
        await(edit::isFinishing);
        assertEquals("欢迎关注北内实验学校", item("medias", "mediaId", "m100").get("desc").getAsString());
    }

    /** TransferActivity: reached by nothing; started with a user id, it goes on to that user's home page. */
    @Test
    public void transferReachedByNothingGoesOnToTheUsersHomePage() throws Exception {
        Activity transfer = open(TransferActivity.class, intent(TransferActivity.class).putExtra("user_id", "s3001"));
        await(() -> Shadows.shadowOf(transfer).peekNextStartedActivity() != null);
        Activity page = next(transfer);
        await(() -> texts(page).contains("20240701"));
    }

    /** MuduVideoActivity: reached by nothing; started with the live address. */
    @Test
    public void muduVideoReachedByNothingLoadsTheLiveAddress() throws Exception {
        String live = BackendServer.BASE + "/static/live.html";
        Activity mudu = open(MuduVideoActivity.class, intent(MuduVideoActivity.class).putExtra(MuduVideoActivity.LIVE_URL, live));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        await(() -> firstOf(mudu.getWindow().getDecorView(), WebView.class) != null);
        assertEquals(live, Shadows.shadowOf(firstOf(mudu.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    private static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T hit = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void classmateCircleReachedByNothing_aCommentAndAReplyOnARowAreKeptAndListed() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "今天的运动会真精彩") != null);
        rowWithText(list, "今天的运动会真精彩").findViewById(R.id.comment_ll).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_input_content)).setText("我也去看了");
        input.findViewById(R.id.comment_input_send).performClick();
        await(() -> item("freshComments", "content", "我也去看了") != null);
        assertEquals("c1", item("freshComments", "content", "我也去看了").get("freshId").getAsString());
        await(() -> texts(rowWithText(list, "今天的运动会真精彩")).contains("我: 我也去看了"));

        withText(rowWithText(list, "今天的运动会真精彩"), "赵同学: 真不错").performClick();
        android.app.Dialog replyInput = ShadowDialog.getLatestDialog();
        assertEquals("回复赵同学", ((EditText) replyInput.findViewById(R.id.comment_input_content)).getHint().toString());
        ((EditText) replyInput.findViewById(R.id.comment_input_content)).setText("一起加油");
        replyInput.findViewById(R.id.comment_input_send).performClick();
        await(() -> item("freshComments", "content", "一起加油") != null);
        assertEquals("k1", item("freshComments", "content", "一起加油").get("commentId").getAsString());
        await(() -> texts(rowWithText(list, "今天的运动会真精彩")).contains("我 回复 赵同学: 一起加油"));
    }

    @Test
    public void focusListReachedByNothingShowsWhomIFollowAndUnfollowsOne() throws Exception {
        Activity focus = open(FocusActivity.class, intent(FocusActivity.class).putExtra("userId", "p2001"));
        RecyclerView list = focus.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "赵同学") != null);
        assertNotNull(rowWithText(list, "王老师"));
        View follow = rowWithText(list, "赵同学").findViewById(R.id.follow);
        assertEquals("已关注", ((TextView) follow).getText().toString());
        follow.performClick();
        await(() -> "UNDO".equals(item("people", "id", "s3002").get("focus").getAsString()));
        await(() -> "+ 关注".equals(((TextView) rowWithText(list, "赵同学").findViewById(R.id.follow)).getText().toString()));
    }

    @Test
    public void repliesReachedByNothing_theRepliesToMeAreListedFromTheCircle() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        await(() -> circle.findViewById(R.id.relative_reply) != null && circle.findViewById(R.id.relative_reply).isShown());
        circle.findViewById(R.id.relative_reply).performClick();
        Activity replies = next(circle);
        RecyclerView list = firstList(replies.getWindow().getDecorView());
        await(() -> rowWithText(list, "加油！") != null);
        assertNotNull(rowWithText(list, "王老师"));
    }

    @Test
    public void feedbackWithTwoPhotosIsKeptWithThemAndTheScreenCloses() throws Exception {
        Activity faq = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), FAQFragment.class));
        faq.findViewById(R.id.rl_my_feedback).performClick();
        Activity feedback = next(faq);
        ((TextView) feedback.findViewById(R.id.kf5c_feed_back_title)).setText("相册打不开");
        ((TextView) feedback.findViewById(R.id.kf5c_feed_back_content)).setText("选了两张图");
        feedback.findViewById(R.id.crash_radiobtn).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        feedback.findViewById(R.id.linear_photo).performClick();
        tapInDialog("从相册选择");
        Intent pick = Shadows.shadowOf(feedback).getNextStartedActivity();
        assertNotNull(pick);
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        for (String name : new String[]{"one", "two"}) {
            java.io.File photo = java.io.File.createTempFile(name, ".png");
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
            photos.add(photo.getPath());
        }
        Shadows.shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        feedback.findViewById(R.id.submit_feed_back).performClick();
        await(feedback::isFinishing);
        JsonObject kept = item("feedbacks", "title", "相册打不开");
        assertEquals(2, kept.get("imgList").getAsString().split(",").length);
        assertTrue(kept.get("imgList").getAsString().startsWith(BackendServer.BASE + "/static/upload-"));
    }

    /** AnnouncementDetailActivity: reached by nothing; started with the circle id and title its extras name. */
    @Test
    public void announcementDetailReachedByNothingShowsTheCirclesNotice() throws Exception {
        Activity notice = open(com.belnevia.wisedu.user.classmate.AnnouncementDetailActivity.class,
                intent(com.belnevia.wisedu.user.classmate.AnnouncementDetailActivity.class).putExtra("circle_id", "default").putExtra("notice_title", "圈子公告"));
        assertEquals("圈子公告", ((TextView) notice.findViewById(R.id.notice_txt)).getText().toString());
        await(() -> "请文明发帖，互相尊重".equals(((TextView) notice.findViewById(R.id.notice_detail)).getText().toString()));
    }

    @Test
    public void redListReachedByNothing_fewerThanFourShowTheEmptyPageAndTodaysHidesItsLink() throws Exception {
        BackendServer.items("userHots").removeIf(hot -> "true".equals(hot.get("isYesterday").getAsString())
                && hot.get("rank").getAsInt() > 1);
        Activity today = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(today).contains("孙同学"));
        await(() -> today.findViewById(R.id.red_list_yesterday_rank).getVisibility() == View.INVISIBLE);
        Activity yesterday = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "YES"));
        await(() -> texts(yesterday).contains("暂无上榜用户"));
        assertFalse(texts(yesterday).contains("赵同学"));
    }

    @Test
    public void fansFocusAndRepliesReachedByNothingSayWhenTheyAreEmpty() throws Exception {
        Activity fans = open(FansActivity.class, intent(FansActivity.class).putExtra("userId", "s3002"));
        await(() -> texts(fans).contains("他还没有粉丝"));
        logIn("student");
        Activity focus = open(FocusActivity.class, intent(FocusActivity.class).putExtra("userId", "s3001"));
        await(() -> texts(focus).contains("还没有关注"));
        Activity replies = open(com.belnevia.wisedu.user.activity.ReplyActivity.class,
                intent(com.belnevia.wisedu.user.activity.ReplyActivity.class).putExtra("reply_new_num", 0));
        await(() -> texts(replies).contains("暂无回复"));
    }
}
