package com.belnevia.wisedu.user;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.Launcher;
import static com.belnevia.wisedu.OnScreen.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The user part's screens after a login through the app's start: those a user reaches from Home (the 我的 tab's rows
 * and their screens, an article's comment) reached that way; those that nothing in this version reaches say
 * reachedByNothing in their test's name and are started as their holders start them (Goto, ContainerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends LearningTestBase {

    @Before
    public void signedIn() throws Exception {
        logIn("parent");
    }

    /**
     * Signs in as a user does: the app started, the school chosen, the login page's password tab (a user before signs
     * out), then the home page it opens, which reads the profile and keeps the user.
     */
    private static HomeActivity home;

    private static void logIn(String loginName) throws Exception {
        home = Launcher.signIn("北内实验学校", loginName, "123456");
        await(() -> loginName.equals(CacheFactory.loadSpCache("user_name", String.class, ""))
                && SystemManager.getInstance().getUserInfo() != null);
        while (Launcher.next() != null) {
            // what the start and Home opened on their own is not the test's next screen
        }
    }

    /** The row of the 我的 tab that shows this word tapped: the screen it opens. */
    private static Activity mine(String row) throws Exception {
        Intent started = fromMine(home, row);
        assertNotNull(row, started);
        return Robolectric.buildActivity(classOf(started), started).setup().get();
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

    /** A post's 更多 icon tapped, then this entry of the menu it pops up (赞, 今币打赏, 评论). */
    private static void fromMore(View post, String entry) {
        Launcher.tap(post, "更多");
        Launcher.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }

    /** Taps a row of the last shown dialog (the action sheets) by its word. */
    private static void tapInDialog(String text) {
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Where the view's top is on its window. */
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

    /** The row's photo stands beside (left of) its words, level with the first of them, not alone on a line above them. */
    private static void photoBesideItsWords(View row, int photo, String... words) {
        View image = row.findViewById(photo);
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
        for (String word : words) {
            View shown = ShownTexts.shown(row, word);
            assertTrue(word, OnScreen.left(image) + image.getWidth() <= OnScreen.left(shown));
        }
        assertTrue(words[0], top(ShownTexts.shown(row, words[0])) < top(image) + image.getHeight());
    }

    @Test
    public void classmateCircleReachedByNothingShowsThePostsAndALikeIsShownAndKept() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "今天的运动会真精彩") != null);
        assertNotNull(rowWithText(list, "图书馆新到了一批书"));
        ShadowChoreographer.setPaused(true);   // the bubble's frames come as the clock is moved on
        fromMore(rowWithText(list, "今天的运动会真精彩"), "赞");
        Await.until(() -> rowWithText(list, "今天的运动会真精彩").findViewById(R.id.like_list).getVisibility() == View.VISIBLE, 500, 16);
        // the first like earns a coin: the bubble comes in with its number and words, then goes; an undo and a like again earn none
        View bubble = OnScreen.coinBubble(circle);
        Await.until(() -> bubble.getAlpha() == 1f, 100, 16);
        assertEquals("[1][点赞 +1 金币]", texts(bubble));
        Await.until(() -> OnScreen.coinBubble(circle) == null, 200, 16);
        fromMore(rowWithText(list, "今天的运动会真精彩"), "取消");
        Await.until(() -> !texts(rowWithText(list, "今天的运动会真精彩")).contains("[  我]"), 500, 16);
        fromMore(rowWithText(list, "今天的运动会真精彩"), "赞");
        Await.until(() -> texts(rowWithText(list, "今天的运动会真精彩")).contains("[  我]"), 500, 16);
        assertNull(OnScreen.coinBubble(circle));
        ShadowChoreographer.setPaused(false);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));   // the frame it waits for
        // a coin rewarded: taken from my kept coins, and the post shows rewarded by me when the circle is opened again
        fromMore(rowWithText(list, "今天的运动会真精彩"), "今币打赏");
        await(() -> texts(rowWithText(list, "今天的运动会真精彩").findViewById(R.id.reward_list)).contains("我"));
        assertEquals("p2001", item("freshRewards", "freshId", "c1").get("userId").getAsString());
        assertEquals(30, item("statistics", "userId", "p2001").get("score").getAsInt());
        Activity again = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView kept = again.findViewById(R.id.rv_list);
        await(() -> rowWithText(kept, "今天的运动会真精彩") != null);
        Launcher.tap(rowWithText(kept, "今天的运动会真精彩"), "更多");
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(menu), texts(menu).contains("[取消][已赏]") && texts(rowWithText(kept, "今天的运动会真精彩")).contains("[  我]"));
        Launcher.tap(rowWithText(kept, "图书馆新到了一批书"), "更多");
        menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(menu), texts(menu).contains("今币打赏"));
        // the link posts at the list's end: a link shows its title in the link box, a goods link its title and price
        kept.scrollToPosition(kept.getAdapter().getItemCount() - 1);
        View link = rowWithText(kept, "推荐一个学习网站");
        assertTrue(texts(link).contains("[校园学习网]") && !link.findViewById(R.id.linear_tao_list).isShown());
        View goods = rowWithText(kept, "二手教材转让");
        assertTrue(texts(goods).contains("[七年级数学教材][¥][12.5]") && !goods.findViewById(R.id.link_content).isShown());
        // another user sees the post not liked by him, and its liker
        logIn("teacher");
        RecyclerView his = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class)).findViewById(R.id.rv_list);
        await(() -> rowWithText(his, "今天的运动会真精彩") != null);
        assertTrue(texts(rowWithText(his, "今天的运动会真精彩")).contains("[  李家长]"));
        Launcher.tap(rowWithText(his, "今天的运动会真精彩"), "更多");
        assertTrue(texts(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).startsWith("[赞]"));
    }

    @Test
    public void myCollectReachedByNothingListsTheCollectedPostsWithTheNewsTitleAndRemovesOne() throws Exception {
        Activity collect = open(MyCollectActivity.class, intent(MyCollectActivity.class));
        View screen = collect.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "图书馆新到了一批书") != null);   // the list takes the screen under its title
        assertNotNull(OnScreen.word(screen, "我的收藏"));
        assertTrue(firstList(screen).getHeight() > screen.getHeight() / 2);
        photoBesideItsWords(rowWithText(firstList(screen), "图书馆新到了一批书"), R.id.collect_avatar, "赵同学", "图书馆新到了一批书");
        View news = rowWithText(firstList(collect.getWindow().getDecorView()), "运动会报道");
        assertNotNull(news);
        assertTrue(texts(news).contains("分享一篇报道") && !texts(news).contains("¥"));   // a news link has no price
        photoBesideItsWords(news, R.id.collect_avatar, "张同学", "分享一篇报道", "运动会报道");
        View pictures = rowWithText(firstList(screen), "运动会精彩瞬间");
        photoBesideItsWords(pictures, R.id.collect_avatar, "北内实验学校", "运动会精彩瞬间", "共4张");
        assertTrue(pictures.findViewById(R.id.four_graphic_four).getHeight() > 0);
        rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书").performLongClick();
        tapInDialog("删除");
        await(() -> "UNDO".equals(item("collects", "freshId", "c2").get("collected").getAsString()));
        await(() -> rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书") == null);
        rowWithText(firstList(collect.getWindow().getDecorView()), "运动会报道").performLongClick();
        tapInDialog("删除");
        await(() -> rowWithText(firstList(collect.getWindow().getDecorView()), "运动会报道") == null);
        rowWithText(firstList(collect.getWindow().getDecorView()), "运动会精彩瞬间").performLongClick();
        tapInDialog("删除");
        await(() -> texts(collect).contains("暂无收藏"));
    }

    /** Two of 我的收藏's posts deleted one after the other, before the first answer comes: those two go, the third stays. */
    @Test
    public void myCollectReachedByNothing_twoPostsDeletedBeforeTheAnswersAreTheTwoThatGo() throws Exception {
        Activity collect = open(MyCollectActivity.class, intent(MyCollectActivity.class));
        View screen = collect.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "图书馆新到了一批书") != null);
        RecyclerView list = firstList(screen);
        rowWithText(list, "图书馆新到了一批书").performLongClick();
        tapInDialog("删除");
        rowWithText(list, "运动会报道").performLongClick();
        tapInDialog("删除");
        await(() -> "UNDO".equals(item("collects", "freshId", "c2").get("collected").getAsString())
                && "UNDO".equals(item("collects", "freshId", "c4").get("collected").getAsString()));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(rowWithText(list, "运动会精彩瞬间"));
        assertNull(rowWithText(list, "运动会报道"));
    }

    /** A student's 收藏 of a post from its actions is his alone: first in his 我的收藏, 取消收藏 on the post, until he undoes it. */
    @Test
    public void classmateCircleReachedByNothing_aStudentsNewCollectIsListedFirstForHimAloneUntilHeUndoesIt() throws Exception {
        logIn("student");
        RecyclerView circle = listOf(ClassmateCircleActivity.class, "今天的运动会真精彩");
        for (String post : new String[]{"图书馆新到了一批书", "今天的运动会真精彩"}) {
            Launcher.tap(rowWithText(circle, post), "动态操作");
            tapInDialog("收藏");
            await(() -> BackendServer.items("collects").stream().anyMatch(c -> c.get("userId").getAsString().equals("s3001")
                    && c.getAsJsonObject("fresh").get("content").getAsString().equals(post)));
        }
        assertTrue(texts(listOf(MyCollectActivity.class, "图书馆新到了一批书").getChildAt(0)).contains("今天的运动会真精彩"));
        logIn("parent");
        assertNull(rowWithText(listOf(MyCollectActivity.class, "图书馆新到了一批书"), "今天的运动会真精彩"));
        Launcher.tap(rowWithText(listOf(ClassmateCircleActivity.class, "今天的运动会真精彩"), "今天的运动会真精彩"), "动态操作");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[收藏]"));
        logIn("student");
        RecyclerView again = listOf(ClassmateCircleActivity.class, "今天的运动会真精彩");
        Launcher.tap(rowWithText(again, "今天的运动会真精彩"), "动态操作");
        tapInDialog("取消收藏");
        await(() -> texts(again.getRootView()).contains("[取消收藏成功]"));
        assertNull(rowWithText(listOf(MyCollectActivity.class, "图书馆新到了一批书"), "今天的运动会真精彩"));
    }

    /** The screen opened as its holder opens it, once its list shows this word. */
    private static RecyclerView listOf(Class<? extends Activity> screen, String word) throws InterruptedException {
        RecyclerView list = open(screen, intent(screen)).findViewById(R.id.rv_list);
        await(() -> rowWithText(list, word) != null);
        return list;
    }

    /** 我的 → 设置 → 版本号 (the settings' 关于 row has no action in the code: SettingsFragment.onClick has no case for it). */
    @Test
    public void aboutFromTheSettingsVersionRowShowsTheVersion() throws Exception {
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "版本号");
        Activity about = next(settings);
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(OnScreen.shows(about.getWindow().getDecorView(), ShownTexts.shown(about.findViewById(R.id.title_bar), "关于")));
        assertEquals("版本号：" + RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.campus_version)).getText().toString());
    }

    /** 关于's 点击下载安装最新版本, with a served version newer in every part than the installed 1.3.0, downloads it. */
    @Test
    public void aboutDownloadsAServedVersionNewerInEveryPart() throws Exception {
        BackendServer.items("versions").get(0).addProperty("version", "2.4.1");
        logIn("parent");
        await(() -> !CacheFactory.loadSpCache("is_newest", boolean.class, true));
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "版本号");
        Activity about = next(settings);
        Launcher.tap(about.getWindow().getDecorView(), "点击下载安装最新版本");
        NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> downloading(notifications) || CacheFactory.loadSpCache("is_newest", boolean.class, false));
        assertTrue(downloading(notifications));
        assertFalse(CacheFactory.loadSpCache("is_newest", boolean.class, true));
    }

    private static boolean downloading(NotificationManager notifications) {
        return Shadows.shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "dxb2.4.1.apk".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
    }

    @Test
    public void redListReachedByNothingShowsTodaysHotUsers() throws Exception {
        Activity red = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        View screen = red.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "周同学") != null);   // the fourth, in the list under the top three
        for (String shown : new String[]{"返回", "小秘密", "昨日红人榜", "张同学", "赵同学", "孙同学", "访客 ", "320"}) {
            assertNotNull(shown, OnScreen.word(screen, shown));
        }
        // the first's 赞 tapped: counted at once, kept for me, and shown liked when the list is opened again
        TextView likes = red.findViewById(R.id.first_rank_praise_num);
        assertEquals("5", likes.getText().toString());
        Launcher.tap(red.findViewById(R.id.linear_first_rank_praise_num), "赞");
        await(() -> "6".contentEquals(likes.getText()));
        assertEquals("p2001", item("hotLikes", "userId", "s3001").get("likerId").getAsString());
        Activity again = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        TextView kept = again.findViewById(R.id.first_rank_praise_num);
        await(() -> "6".contentEquals(kept.getText()));
        assertEquals(1.0f, kept.getAlpha(), 0f);
        assertEquals(0.5f, again.findViewById(R.id.second_rank_praise_num).getAlpha(), 0f);
    }

    @Test
    public void classmateCircleReachedByNothing_aStudentReportsAnothersPostAndDeletesHisOwnFromItsActions() throws Exception {
        logIn("student");
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "图书馆新到了一批书") != null);
        Launcher.tap(rowWithText(list, "图书馆新到了一批书"), "动态操作");
        tapInDialog("举报");
        tapInDialog("广告");
        await(() -> "举报成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        JsonObject report = item("freshReports", "freshId", "c2");
        assertEquals("s3001", report.get("reporterId").getAsString());
        assertEquals("广告", report.get("reportContent").getAsString());
        Launcher.tap(rowWithText(list, "分享一篇报道"), "动态操作");
        tapInDialog("删除");
        tapInDialog("删除");   // 删除此条动态？
        await(() -> rowWithText(list, "分享一篇报道") == null);
        assertNull(item("freshes", "freshId", "c4"));
        assertNotNull(rowWithText(list, "图书馆新到了一批书"));
        // the parent had collected it: his 我的收藏 shows it deleted, and a tap on it says so
        logIn("parent");
        Activity collect = open(MyCollectActivity.class, intent(MyCollectActivity.class));
        await(() -> rowWithText(firstList(collect.getWindow().getDecorView()), "原内容已删除") != null);
        View deleted = rowWithText(firstList(collect.getWindow().getDecorView()), "原内容已删除");
        assertFalse(texts(deleted).contains("分享一篇报道"));
        Launcher.tap(deleted, "原内容已删除");
        assertEquals("该内容已被删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
        View screen = fans.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "张同学") != null);   // the rows, once the loading wave has gone
        assertFalse(OnScreen.shows(screen, fans.findViewById(R.id.wpv)));
        RecyclerView list = fans.findViewById(R.id.rv_list);
        View fan = rowWithText(list, "张同学");
        await(() -> ((ImageView) fan.findViewById(R.id.user_gender_icon)).getDrawable() != null);   // her gender's icon
        fan.performClick();
        Activity page = next(fans);
        View data = page.getWindow().getDecorView();
        await(() -> OnScreen.word(data, "20240701") != null && OnScreen.word(data, "运动达人") != null && OnScreen.word(data, "江苏南京") != null);
        assertNotNull(OnScreen.word(data, "个人主页"));
        assertNotNull(OnScreen.word(data, "‹"));
        for (String[] row : new String[][]{{"学号", "20240701"}, {"家乡", "江苏南京"}, {"姓名", "张同学"}}) {   // each value beside its word
            assertNotNull(row[0], OnScreen.word(data, row[0]));
            assertEquals(row[0], top(OnScreen.word(data, row[0])), top(OnScreen.word(data, row[1])));
        }
        assertNull(OnScreen.word(data, "工号"));   // a teacher's rows: not a student's
    }

    /** Home's first channel → the article 开学通知 → the name of the teacher who commented on it: his home page. */
    @Test
    public void aTeachersHomePageFromHisCommentOnAnArticleOffersToCopyOrDialTheMobile() throws Exception {
        View channel = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.find(channel, "开学通知") != null);
        Launcher.tap(channel, "开学通知");
        Activity article = next(home);
        RecyclerView comments = article.findViewById(R.id.consult_comment_list);
        await(() -> ShownTexts.laidOut(comments, 1920).contains("[王老师]"));
        View avatar = comments.findViewById(R.id.consult_comment_user_icon);   // the comment's row: the avatar beside its name, 赞 and text
        for (String word : new String[]{"王老师", "赞", "请家长们按时报到"}) {
            View shown = ShownTexts.shown(comments, word);
            assertTrue(word, top(shown) < top(avatar) + 2 * avatar.getHeight());
        }
        assertTrue(top(avatar) + avatar.getHeight() > top(ShownTexts.shown(comments, "王老师")));
        Launcher.tap(comments, "王老师");
        Activity page = next(article);
        assertEquals(HomePageDataFragment.class.getName(), page.getIntent().getStringExtra(ContainerActivity.FRAGMENT_NAME));
        View data = page.getWindow().getDecorView();
        await(() -> OnScreen.word(data, "13800000001") != null && OnScreen.word(data, "语文组") != null);
        assertEquals(top(OnScreen.word(data, "手机")), top(OnScreen.word(data, "13800000001")));
        assertNull(OnScreen.word(data, "固话"));   // no landline kept: its row, clickable number and all, is hidden
        assertFalse(page.findViewById(R.id.user_phone).isShown());
        Launcher.tap(page.getWindow().getDecorView(), "13800000001");
        tapInDialog("复制手机号码");
        assertEquals("13800000001", ((android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * LeaveMsgFragment and PublishMsgFragment: reached by nothing; opened in ContainerActivity with their own extras. A
     * message's replies show under it, each whole.
     */
    @Test
    public void leaveMessagesReachedByNothingListAPostedMessageAndOpenItsReplies() throws Exception {
        Activity leave = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), LeaveMsgFragment.class)
                .putExtra("user_id", "m100"));
        View leaveScreen = leave.getWindow().getDecorView();
        await(() -> OnScreen.word(leaveScreen, "校园号办得真好") != null);
        assertTrue(leave.findViewById(R.id.rv_list).getHeight() > leaveScreen.getHeight() / 2);   // the list fills the screen
        View replies = rowWithText(leave.findViewById(R.id.rv_list), "校园号办得真好").findViewById(R.id.comment_list);
        assertEquals(2, ((ViewGroup) replies).getChildCount());   // each of the message's replies with room, one under the other
        View first = ((ViewGroup) replies).getChildAt(0);
        View second = ((ViewGroup) replies).getChildAt(1);
        assertTrue(texts(first).contains("谢谢支持") && texts(second).contains("老师辛苦了"));
        assertTrue(first.getWidth() == replies.getWidth() && second.getWidth() == replies.getWidth() && top(second) >= top(first) + first.getHeight());

        Activity writer = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), PublishMsgFragment.class)
                .putExtra(PublishMsgFragment.MEDIA_ID, "m100"));
        View send = withText(writer.getWindow().getDecorView(), "发送");
        assertFalse(send.isClickable());
        ShownTexts.field(writer.getWindow().getDecorView(), "写下你的留言").setText("欢迎来我们班参观");
        assertTrue(send.isClickable());
        send.performClick();
        await(writer::isFinishing);
        await(() -> texts(leave).contains("欢迎来我们班参观"));
        assertNotNull(item("leaveMsgs", "content", "欢迎来我们班参观"));

        RecyclerView list = leave.findViewById(R.id.rv_list);
        assertFalse(texts(rowWithText(list, "欢迎来我们班参观")).contains("谢谢支持"));   // a new message shows no other's replies
        rowWithText(list, "校园号办得真好").performClick();
        Activity detail = next(leave);
        View detailScreen = detail.getWindow().getDecorView();
        await(() -> OnScreen.word(detailScreen, "回复小张：谢谢支持") != null && OnScreen.word(detailScreen, "校园号办得真好") != null);
        View avatar = detail.findViewById(R.id.user_head_icon);   // beside the name, not over the whole width
        assertTrue(top(OnScreen.word(detailScreen, "小张")) < top(avatar) + avatar.getHeight());
        assertNull(ShownTexts.icon(detail.findViewById(R.id.title_bar), R.drawable.icon_more));   // another's message: no 删除 for me

        // my own message: its page's more icon, 删除, 删除 - gone from the page, the list and what is kept
        rowWithText(list, "欢迎来我们班参观").performClick();
        Activity mine = next(leave);
        View bar = mine.findViewById(R.id.title_bar);
        await(() -> ShownTexts.icon(bar, R.drawable.icon_more) != null);
        ShownTexts.icon(bar, R.drawable.icon_more).performClick();
        tapInDialog("删除");
        tapInDialog("删除");
        await(mine::isFinishing);
        await(() -> !texts(leave).contains("欢迎来我们班参观"));
        assertNull(item("leaveMsgs", "content", "欢迎来我们班参观"));
    }

    /** LeaveMsgFragment: reached by nothing; opened in ContainerActivity for the 校园号 m100, once its messages show. */
    private static Activity leaveMessages() throws Exception {
        Activity leave = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), LeaveMsgFragment.class)
                .putExtra("user_id", "m100"));
        await(() -> rowWithText(leave.findViewById(R.id.rv_list), "校园号办得真好") != null);
        return leave;
    }

    /** The writer the last tap opened: the text typed and 发送 tapped; waits until it has closed. */
    private static void reply(Activity from, String text) throws Exception {
        Activity writer = next(from);
        assertNotNull(OnScreen.word(writer.getWindow().getDecorView(), "留言"));
        ShownTexts.field(writer.getWindow().getDecorView(), "写下你的留言").setText(text);
        Launcher.tap(writer.getWindow().getDecorView(), "发送");
        await(writer::isFinishing);
    }

    /** A 留言 row's reply icon: the writer replies to that message; the reply is kept under it and shown under the row, then and when the list is opened again. */
    @Test
    public void leaveMessagesReachedByNothing_aRowsReplyIconRepliesToTheMessageShownUnderTheRow() throws Exception {
        Activity leave = leaveMessages();
        RecyclerView list = leave.findViewById(R.id.rv_list);
        Launcher.tap(rowWithText(list, "校园号办得真好"), "回复");
        reply(leave, "我们也常来看看");
        await(() -> texts(rowWithText(list, "校园号办得真好")).contains("[我: 我们也常来看看]"));
        JsonObject kept = item("leaveMsgs", "content", "我们也常来看看");
        assertEquals("501", kept.get("parentId").getAsString());
        assertEquals("", kept.get("replyUserId").getAsString());
        Activity again = leaveMessages();
        assertTrue(texts(rowWithText(again.findViewById(R.id.rv_list), "校园号办得真好")).contains("[我: 我们也常来看看]"));
    }

    /** A reply under a 留言 row tapped: the writer replies to its writer; kept and shown under the row as a reply to him. */
    @Test
    public void leaveMessagesReachedByNothing_aTapOnAnothersReplyUnderTheRowRepliesToHim() throws Exception {
        Activity leave = leaveMessages();
        RecyclerView list = leave.findViewById(R.id.rv_list);
        View replies = rowWithText(list, "校园号办得真好").findViewById(R.id.comment_list);
        await(() -> texts(replies).contains("谢谢支持"));
        Launcher.tap(replies, "王老师 回复 小张: 谢谢支持");
        reply(leave, "欢迎老师常来");
        await(() -> texts(rowWithText(list, "校园号办得真好")).contains("[我 回复 王老师: 欢迎老师常来]"));
        JsonObject kept = item("leaveMsgs", "content", "欢迎老师常来");
        assertEquals("501", kept.get("parentId").getAsString());
        assertEquals("t1001", kept.get("replyUserId").getAsString());
    }

    /** A 留言's page: its bottom bar's 留言 replies to the message; the page lists the reply. */
    @Test
    public void leaveMessageDetailReachedByNothing_itsBottomBarRepliesToTheMessageListedOnThePage() throws Exception {
        Activity leave = leaveMessages();
        rowWithText(leave.findViewById(R.id.rv_list), "校园号办得真好").performClick();
        Activity detail = next(leave);
        View page = detail.getWindow().getDecorView();
        await(() -> OnScreen.word(page, "校园号办得真好") != null && OnScreen.word(page, "回复小张：谢谢支持") != null);   // the message's own answer, then its replies
        Launcher.tap(page, "留言");
        reply(detail, "开放日我也来");
        await(() -> ShownTexts.of(page).contains("[我][刚刚][开放日我也来]"));   // under the message's two replies, below the fold of this small screen
        assertEquals("501", item("leaveMsgs", "content", "开放日我也来").get("parentId").getAsString());
    }

    @Test
    public void videoPreviewReachedByNothingOpenedToSaveClosesOnATap() throws Exception {
        Goto.gotoVideoPreview(home, BackendServer.BASE + "/video/v1.mp4", true);   // as the expand page's video row opens it
        Activity preview = next(home);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.right_save).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.right_del).getVisibility());
        View screen = preview.getWindow().getDecorView();
        View video = firstOf(screen, com.tencent.rtmp.ui.TXCloudVideoView.class);
        assertTrue(OnScreen.word(screen, "保存") != null && OnScreen.shows(screen, video) && video.getHeight() > screen.getHeight() / 2);
        video.performClick();   // the video shown, tapped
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
        ImageView cover = video.findViewById(R.id.video_cover);
        await(() -> cover.getDrawable() instanceof BitmapDrawable);   // the video's cover, served
        assertTrue(rowWithText(list, "运动会开幕式视频").findViewById(R.id.video_cover).getHeight() > 0);
    }

    /** The circle's 置顶 post comes first and not again among the others; pulled up at its end, the list adds only the older posts. */
    @Test
    public void classmateCircleReachedByNothing_itsTopPostComesFirstOnceAndTheNextPageHoldsOnlyOlderPosts() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> ShownTexts.laidOut(list, 40000).contains("团员证本周内统一注册"));
        String first = ShownTexts.laidOut(list, 40000);
        int top = first.indexOf("运动会开幕式视频");
        assertTrue(first, top >= 0 && top < first.indexOf("今天的运动会真精彩") && !first.contains("篮球社招新啦"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // at the list's end, a finger pulls it up
        laidOut(list);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.getParent();
        refresh.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 1000, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 500, 400, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 500, 400, 0));
        await(() -> ShownTexts.laidOut(list, 40000).contains("篮球社招新啦"));
        String all = ShownTexts.laidOut(list, 40000);
        for (String post : new String[]{"运动会开幕式视频", "今天的运动会真精彩", "图书馆新到了一批书", "二手教材转让", "团员证本周内统一注册", "篮球社招新啦"}) {
            assertEquals(post, all.indexOf(post), all.lastIndexOf(post));
        }
    }

    @Test
    public void redListReachedByNothing_itsSecretOpensMyOwnHomePageAfterSigningInAsAStudent() throws Exception {
        logIn("student");
        Activity red = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(red).contains("张同学"));
        Launcher.tap(red.getWindow().getDecorView(), "小秘密");
        Activity secret = next(red);
        View shown = secret.getWindow().getDecorView();
        View desc = secret.findViewById(R.id.desc);
        assertTrue(OnScreen.shows(shown, desc));
        assertTrue(top(OnScreen.word(shown, "返回")) < top(desc) && top(OnScreen.word(shown, "小秘密")) < top(desc));   // its title bar above its text
        Launcher.tap(secret.getWindow().getDecorView(), "我的主页");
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
        Launcher.tap(today.getWindow().getDecorView(), "昨日红人榜");
        Activity yesterday = next(today);
        View screen = yesterday.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "吴同学") != null && OnScreen.word(screen, "赵同学") != null);
        assertFalse(texts(yesterday).contains("孙同学"));
    }

    @Test
    public void focusListReachedByNothing_myFocusedSchoolPagesOpenFromItsHeader() throws Exception {
        Activity focus = open(FocusActivity.class, intent(FocusActivity.class).putExtra("userId", "p2001"));
        RecyclerView list = focus.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "关注的校园号") != null && texts(rowWithText(list, "关注的校园号")).contains("[2]"));
        rowWithText(list, "关注的校园号").performClick();
        Activity media = next(focus);
        await(() -> texts(media).contains("河西小学") && texts(media).contains("北内实验学校") && texts(media).contains("关注的校园号(2)"));
        photoBesideItsWords(rowWithText(firstList(media.getWindow().getDecorView()), "河西小学"), R.id.media_avatar, "河西小学");

        Launcher.tap(media.getWindow().getDecorView(), "搜索");
        EditText search = media.findViewById(R.id.et_search);
        search.setText("北内");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = media.findViewById(R.id.search_list);
        await(() -> rowWithText(found, "北内实验学校") != null);
        assertEquals(null, rowWithText(found, "河西小学"));
    }

    /** The school list (reached by nothing), then 北内实验学校's page once its posts show. */
    private static Activity schoolPage() throws InterruptedException {
        Activity schools = open(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SchoolListFragment.class));
        await(() -> firstList(schools.getWindow().getDecorView()) != null
                && rowWithText(firstList(schools.getWindow().getDecorView()), "北内实验学校") != null);
        rowWithText(firstList(schools.getWindow().getDecorView()), "北内实验学校").performClick();
        Activity page = next(schools);
        await(() -> texts(page).contains("本周六举行校园开放日"));
        return page;
    }

    @Test
    public void mySchoolListReachedByNothingOpensASchoolPageWithItsPosts() throws Exception {
        Activity page = schoolPage();
        assertFalse(texts(page).contains("今天的运动会真精彩"));
        // titled; the post's day and month side by side in their column, its text beside them
        View screen = page.getWindow().getDecorView();
        assertTrue(OnScreen.word(screen, "校园号主页") != null && top(OnScreen.word(screen, "‹")) < screen.getHeight() / 10);
        View day = page.findViewById(R.id.page_day);
        View month = page.findViewById(R.id.page_month);
        View text = OnScreen.word(screen, "本周六举行校园开放日");
        assertTrue(OnScreen.shows(screen, day) && OnScreen.shows(screen, month));
        assertTrue(OnScreen.left(day) + day.getWidth() <= OnScreen.left(month) && OnScreen.left(month) + month.getWidth() <= OnScreen.left(text));
        assertTrue(top(month) < top(day) + day.getHeight() && top(text) < top(day) + day.getHeight());
        // a post with pictures: the pictures beside its text and their count
        photoBesideItsWords(rowWithText(firstList(screen), "运动会精彩瞬间"), R.id.four_graphic_two, "运动会精彩瞬间", "共4张");
        // a link post: its title in the link box; a goods link: its title and price instead
        View link = rowWithText(firstList(screen), "推荐一个学习网站");
        assertTrue(texts(link).contains("[校园学习网]") && !link.findViewById(R.id.linear_tao_list).isShown());
        View goods = rowWithText(firstList(screen), "二手教材转让");
        assertTrue(texts(goods).contains("[七年级数学教材][¥][12.5]") && !goods.findViewById(R.id.page_link_title).isShown());
    }

    /** A finger put down on a list row's words and lifted, through the list, as a user taps them. */
    private static void touchWords(RecyclerView list, String words) {
        TextView text = ShownTexts.find(rowWithText(list, words), words);
        int[] at = new int[2];
        int[] from = new int[2];
        text.getLocationInWindow(at);
        list.getLocationInWindow(from);
        float x = at[0] - from[0] + text.getTotalPaddingLeft() + text.getLayout().getLineWidth(0) / 2;
        float y = at[1] - from[1] + text.getTotalPaddingTop() + text.getLayout().getLineBottom(0) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A tap on a post's words, on a school page and in 我的收藏, opens the post, as a tap on its name does. */
    @Test
    public void schoolPageAndMyCollectReachedByNothing_aTapOnAPostsWordsOpensThePost() throws Exception {
        Activity page = schoolPage();
        touchWords(firstList(page.getWindow().getDecorView()), "本周六举行校园开放日");
        assertEquals("c5", next(page).getIntent().getStringExtra("fresh_id"));
        Activity collect = open(MyCollectActivity.class, intent(MyCollectActivity.class));
        await(() -> rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书") != null);
        touchWords(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书");
        assertEquals("c2", next(collect).getIntent().getStringExtra("fresh_id"));
    }

    /** SchoolPageEditActivity: reached by nothing; started with the media id and brief its extras name. */
    @Test
    public void schoolPageEditReachedByNothingKeepsTheNewBrief() throws Exception {
        Activity edit = open(SchoolPageEditActivity.class, intent(SchoolPageEditActivity.class)
                .putExtra("media_id", "m100").putExtra(SchoolPageEditActivity.BRIEF, "北内实验学校的校园号"));
        View screen = edit.getWindow().getDecorView();
        assertTrue(top(OnScreen.word(screen, "返回")) < screen.getHeight() / 10 && OnScreen.word(screen, "编辑") != null);   // its title bar on top
        assertTrue(OnScreen.word(screen, "更换背景") != null && OnScreen.shows(screen, edit.findViewById(R.id.brief_content)));
        ((EditText) edit.findViewById(R.id.brief_content)).setText("欢迎关注北内实验学校");
        Launcher.tap(edit.getWindow().getDecorView(), "保存");
        await(edit::isFinishing);
        assertEquals("欢迎关注北内实验学校", item("medias", "mediaId", "m100").get("desc").getAsString());
    }

    /** A name on a 留言 (an id alone) goes through the transfer, which asks the user's role, to his own home page with his values. */
    @Test
    public void leaveMessagesReachedByNothing_aWritersNameOpensHisHomePageThroughTheTransfer() throws Exception {
        Activity leave = leaveMessages();
        Launcher.tap(rowWithText(leave.findViewById(R.id.rv_list), "校园号办得真好"), "小张");
        Activity transfer = next(leave);
        assertEquals(TransferActivity.class, transfer.getClass());
        await(() -> Shadows.shadowOf(transfer).peekNextStartedActivity() != null);
        assertFalse(OnScreen.shows(transfer.getWindow().getDecorView(), transfer.findViewById(R.id.wpv)));   // its loading wave gone with the view it stands in
        Activity page = next(transfer);
        View data = page.getWindow().getDecorView();
        await(() -> OnScreen.word(data, "20240701") != null && OnScreen.word(data, "运动达人") != null);
        assertNotNull(OnScreen.word(data, "个人主页"));
    }

    /** MuduVideoActivity: reached by nothing; started with the live address. */
    @Test
    public void muduVideoReachedByNothingLoadsTheLiveAddress() throws Exception {
        String live = BackendServer.BASE + "/static/live.html";
        Activity mudu = open(MuduVideoActivity.class, intent(MuduVideoActivity.class).putExtra(MuduVideoActivity.LIVE_URL, live));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        await(() -> firstOf(mudu.getWindow().getDecorView(), WebView.class) != null);
        assertEquals(live, Shadows.shadowOf(firstOf(mudu.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        View screen = mudu.getWindow().getDecorView();
        OnScreen.layOut(screen);
        View page = mudu.findViewById(R.id.container_view);   // the live page's holder takes the screen under the title bar
        assertTrue(OnScreen.shows(screen, page) && page.getHeight() > screen.getHeight() / 2);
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
        fromMore(rowWithText(list, "今天的运动会真精彩"), "评论");
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_input_content)).setText("我也去看了");
        ShadowChoreographer.setPaused(true);   // the bubble's frames come as the clock is moved on
        Launcher.tap(input.getWindow().getDecorView(), "发送");
        Await.until(() -> OnScreen.coinBubble(circle) != null && OnScreen.coinBubble(circle).getAlpha() == 1f, 500, 16);   // a comment earns a coin
        assertEquals("[1][评论 +1 金币]", texts(OnScreen.coinBubble(circle)));
        ShadowChoreographer.setPaused(false);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));   // the frame it waits for
        assertEquals("c1", item("freshComments", "content", "我也去看了").get("freshId").getAsString());
        await(() -> texts(rowWithText(list, "今天的运动会真精彩")).contains("我: 我也去看了"));

        Launcher.tap(rowWithText(list, "今天的运动会真精彩"), "赵同学: 真不错");
        android.app.Dialog replyInput = ShadowDialog.getLatestDialog();
        assertEquals("回复赵同学", ((EditText) replyInput.findViewById(R.id.comment_input_content)).getHint().toString());
        ((EditText) replyInput.findViewById(R.id.comment_input_content)).setText("一起加油");
        Launcher.tap(replyInput.getWindow().getDecorView(), "发送");
        await(() -> item("freshComments", "content", "一起加油") != null);
        assertEquals("k1", item("freshComments", "content", "一起加油").get("commentId").getAsString());
        await(() -> texts(rowWithText(list, "今天的运动会真精彩")).contains("我 回复 赵同学: 一起加油"));
        // another user's circle, and the writer's opened again, show the kept comments once, in their order, counted
        logIn("teacher");
        View his = rowWithText(listOf(ClassmateCircleActivity.class, "今天的运动会真精彩"), "今天的运动会真精彩");
        assertTrue(texts(his), texts(his).contains("[赵同学: 真不错][李家长: 我也去看了][李家长 回复 赵同学: 一起加油]"));
        assertEquals("查看全部评论 (3)", ((TextView) his.findViewById(R.id.find_all_comment)).getText().toString());
        logIn("parent");
        RecyclerView again = listOf(ClassmateCircleActivity.class, "今天的运动会真精彩");
        View mine = rowWithText(again, "今天的运动会真精彩");
        assertTrue(texts(mine), texts(mine).contains("[赵同学: 真不错][我: 我也去看了][我 回复 赵同学: 一起加油]"));
        // the writer deletes his comment from the row: it leaves the row, and the circle opened again
        ShownTexts.shown(mine, "我: 我也去看了").performLongClick();
        Launcher.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(rowWithText(again, "今天的运动会真精彩")).contains("我也去看了"));
        assertTrue(texts(rowWithText(again, "今天的运动会真精彩")).contains("[赵同学: 真不错][我 回复 赵同学: 一起加油]"));
        View kept = rowWithText(listOf(ClassmateCircleActivity.class, "今天的运动会真精彩"), "今天的运动会真精彩");
        assertTrue(texts(kept), !texts(kept).contains("我也去看了") && texts(kept).contains("[我 回复 赵同学: 一起加油]"));
        assertEquals("查看全部评论 (2)", ((TextView) kept.findViewById(R.id.find_all_comment)).getText().toString());
        // the post's writer (张同学) deletes another's comment on it
        logIn("student");
        RecyclerView hers = listOf(ClassmateCircleActivity.class, "今天的运动会真精彩");
        ShownTexts.shown(rowWithText(hers, "今天的运动会真精彩"), "赵同学: 真不错").performLongClick();
        Launcher.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(rowWithText(hers, "今天的运动会真精彩")).contains("真不错"));
        assertNull(item("freshComments", "id", "k1"));
    }

    /** A row previews five comments at most: past five, it shows the first five and the link to them all. */
    @Test
    public void classmateCircleReachedByNothing_aRowPastFiveCommentsShowsTheFirstFiveAndTheCount() throws Exception {
        for (int i = 2; i <= 6; i++) {
            BackendServer.items("freshComments").add(com.google.gson.JsonParser.parseString("{\"id\": \"k9" + i + "\", \"freshId\": \"c1\", "
                    + "\"content\": \"第" + i + "条\", \"commenterId\": \"s3002\", \"commentId\": \"\", \"publishTime\": \"2024-10-08 11:0" + i
                    + ":00\", \"timeValue\": " + (1728354600000L + i * 60000) + ", \"commenter\": {\"id\": \"s3002\", \"userId\": \"s3002\", "
                    + "\"name\": \"赵同学\", \"userRole\": \"STUDENT\"}}").getAsJsonObject());
        }
        View row = rowWithText(listOf(ClassmateCircleActivity.class, "今天的运动会真精彩"), "今天的运动会真精彩");
        assertTrue(texts(row), texts(row).contains("[赵同学: 真不错][赵同学: 第2条][赵同学: 第3条][赵同学: 第4条][赵同学: 第5条]")
                && !texts(row).contains("第6条"));
        assertTrue(row.findViewById(R.id.find_all_comment).getVisibility() == View.VISIBLE);
        assertEquals("查看全部评论 (6)", ((TextView) row.findViewById(R.id.find_all_comment)).getText().toString());
    }

    @Test
    public void focusListReachedByNothingShowsWhomIFollowAndUnfollowsOne() throws Exception {
        Activity focus = open(FocusActivity.class, intent(FocusActivity.class).putExtra("userId", "p2001"));
        View screen = focus.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "赵同学") != null && OnScreen.word(screen, "王老师") != null);   // once the loading wave has gone
        assertFalse(OnScreen.shows(screen, focus.findViewById(R.id.wpv)));
        assertNotNull(OnScreen.word(screen, "返回"));
        RecyclerView list = focus.findViewById(R.id.rv_list);
        Launcher.tap(rowWithText(list, "赵同学"), "已关注");
        await(() -> "UNDO".equals(item("people", "id", "s3002").get("focus").getAsString()));
        await(() -> "+ 关注".equals(((TextView) rowWithText(list, "赵同学").findViewById(R.id.follow)).getText().toString()));
    }

    @Test
    public void repliesReachedByNothing_theRepliesToMeAreListedFromTheCircle() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView posts = circle.findViewById(R.id.rv_list);
        await(() -> ShownTexts.laidOut(posts, 1920).contains("[1条新消息]"));   // the one new reply to the parent
        Launcher.tap(posts, "1条新消息");
        Activity replies = next(circle);
        View screen = replies.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "加油！") != null && OnScreen.word(screen, "王老师") != null);   // once the loading wave has gone
        assertFalse(OnScreen.shows(screen, replies.findViewById(R.id.wpv)));
        assertNotNull(OnScreen.word(screen, "返回"));
    }

    /** The student's 我的 → 常见问题 (a student's row) → 问题反馈, with two photos from the album. */
    @Test
    public void feedbackFromTheStudentsFaqWithTwoPhotosIsKeptWithThemAndTheScreenCloses() throws Exception {
        logIn("student");
        Activity faq = mine("常见问题");
        Launcher.tap(faq.getWindow().getDecorView(), "问题反馈");
        Activity feedback = next(faq);
        View form = feedback.getWindow().getDecorView();
        EditText title = ShownTexts.field(form, "标题");
        EditText content = ShownTexts.field(form, "问题");
        View submit = OnScreen.word(form, "提交");
        View back = OnScreen.word(form, "‹");
        assertTrue(title != null && content != null && OnScreen.shows(form, title) && OnScreen.shows(form, content));
        assertTrue(top(back) < top(title) && top(title) < top(content) && top(content) < top(submit));   // the title bar on top, 提交 under the form
        title.setText("相册打不开");
        content.setText("选了两张图");
        Launcher.tap(form, "‹");   // the title bar's back over a filled form asks first
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && ShownTexts.shown(ask.getWindow().getDecorView(), "取消反馈？") != null);
        tapInDialog("取消");
        Launcher.tap(feedback.getWindow().getDecorView(), "系统");
        Launcher.tap(feedback.getWindow().getDecorView(), "添加图片");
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
        android.widget.GridView grid = feedback.findViewById(R.id.feedback_grid_view);
        await(() -> OnScreen.word(form, "添加") != null);   // the two photos and the add tile, side by side
        assertEquals(3, grid.getChildCount());
        assertEquals(top(grid.getChildAt(0)), top(grid.getChildAt(2)));
        assertTrue(OnScreen.shows(form, grid.getChildAt(0).findViewById(R.id.delete_img_icon)));
        assertFalse(grid.getChildAt(2).findViewById(R.id.delete_img_icon).isShown());   // the add tile has nothing to delete
        Launcher.tap(feedback.getWindow().getDecorView(), "提交");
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
                && hot.get("hotNum").getAsInt() < 180);
        Activity today = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(today).contains("孙同学"));
        await(() -> today.findViewById(R.id.red_list_yesterday_rank).getVisibility() == View.INVISIBLE);
        Activity yesterday = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "YES"));
        await(() -> texts(yesterday).contains("暂无上榜用户"));
        assertFalse(texts(yesterday).contains("赵同学"));
    }

    /** ReplyActivity: reached by nothing (the circle opens it); the replies to me, each with the replier's photo beside the words. */
    @Test
    public void repliesReachedByNothingShowEachReplyBesideItsRepliersPhoto() throws Exception {
        Activity replies = open(com.belnevia.wisedu.user.activity.ReplyActivity.class,
                intent(com.belnevia.wisedu.user.activity.ReplyActivity.class).putExtra("reply_new_num", 0));
        RecyclerView list = firstList(replies.getWindow().getDecorView());
        await(() -> rowWithText(list, "加油！") != null);
        View reply = rowWithText(list, "加油！");
        photoBesideItsWords(reply, R.id.reply_comment_text_avatar, "张同学", "加油！", "10-08 11:00");
        assertTrue(texts(reply).contains("今天的运动会真精彩") && !texts(reply).contains("删除"));   // the post replied to, kept
        photoBesideItsWords(rowWithText(list, "王老师"), R.id.reply_praise_text_avatar, "王老师", "10-07 10:00");   // a praise likewise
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

    @Test
    public void publishReachedByNothing_aSmallVideoPostWithNoPicturesEndsReportedFailed() throws Exception {
        // PublishFreshManager's own entry, as a post with a small video calls it (nothing in this version does)
        int[] state = {0};
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        state[0] = intent.getIntExtra("publish_state", 0);
                    }
                }, new android.content.IntentFilter("action.refresh.classmate.circle"));
        com.belnevia.wisedu.campus.mvp.model.bean.Circle circle = new com.belnevia.wisedu.campus.mvp.model.bean.Circle();
        circle.id = "default";
        circle.name = "校园圈";
        com.belnevia.wisedu.campus.manager.PublishFreshManager.getInstance().publishFresh("我的小视频", circle, null, null,
                "video-task", "/sdcard/DCIM/clip.mp4", null, 1, 0, "");
        await(() -> state[0] == 3);
        // taken back (the manager keeps a failed post, in its database too, which outlives the test's app)
        com.belnevia.wisedu.campus.manager.PublishFreshManager.getInstance().cancelSpecifiedFreshTask("video-task");
    }
}
