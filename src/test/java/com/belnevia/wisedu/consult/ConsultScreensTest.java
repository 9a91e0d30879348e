package com.belnevia.wisedu.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.ShownTexts;
import static com.belnevia.wisedu.ShownTexts.find;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.consult.activity.ConsultVideoDetailActivity;
import com.belnevia.wisedu.consult.activity.TopicDetailActivity;
import com.belnevia.wisedu.consult.fragment.ConsultChannelFragment;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.module.basis.system.cache.db.CacheFactory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Consult detail (article, comments), the video detail, the topic and the channel list, as the program opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ConsultScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void tearDown() {
        HostAsDevice.leave();
    }

    /** Starts the app, picks the school and signs in through the password login; Home then reads and keeps the profile. */
    private HomeActivity signIn(String name) throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", name, "123456");
        await(() -> !CacheFactory.loadSpCache("user_info", String.class, "").isEmpty());
        return home;
    }

    /** The article row of Home's first channel tapped: its detail screen. */
    private ConsultDetailActivity article(HomeActivity home, String title) throws Exception {
        View content = home.findViewById(R.id.tab_content);
        await(() -> find(content, title) != null);
        Launcher.tap(content, title);
        return Robolectric.buildActivity(ConsultDetailActivity.class, next(ConsultDetailActivity.class)).setup().get();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) {
            shadowOf(app).getNextStartedActivity();
            intent = shadowOf(app).peekNextStartedActivity();
        }
        return intent;
    }

    /** An article taken down after Home listed it: its detail finds no article and closes. */
    @Test
    public void anArticleTakenDownAfterHomeListedItClosesItsDetail() throws Exception {
        HomeActivity home = Launcher.chooseSchool("北内实验学校");
        await(() -> find(home.findViewById(R.id.tab_content), "开学通知") != null);
        BackendServer.items("consultDetails").removeIf(detail -> detail.get("freshId").getAsString().equals("f1"));
        ConsultDetailActivity screen = article(home, "开学通知");
        await(() -> screen.isFinishing());
    }

    /** An article that is another site's page: that page opens as the article gives it, without the login token. */
    @Test
    public void anArticleOfAnotherSiteOpensItsPageAsGiven() throws Exception {
        HomeActivity home = signIn("parent");
        JsonObject detail = BackendServer.items("consultDetails").stream().filter(d -> d.get("freshId").getAsString().equals("f1")).findFirst().get();
        detail.addProperty("content", "");
        detail.addProperty("articleOriginalUrl", "http://news.example/kaixue.html");
        ConsultDetailActivity screen = article(home, "开学通知");
        await(() -> screen.findViewById(R.id.consult_web_view) != null);
        assertEquals("http://news.example/kaixue.html", shadowOf((WebView) screen.findViewById(R.id.consult_web_view)).getLastLoadedUrl());
    }

    /** The parent's article page after signing in, its comment list loaded. */
    private ConsultDetailActivity commentsOfTheArticle() throws Exception {
        ConsultDetailActivity screen = article(signIn("parent"), "开学通知");
        await(() -> texts(screen.findViewById(R.id.consult_comment_list)).contains("请家长们按时报到"));
        return screen;
    }

    /** Writes in the field that shows its hint (写评论, or whom the reply goes to) and taps 评论. */
    private static void send(ConsultDetailActivity screen, String hint, String words) {
        ShownTexts.field(screen.getWindow().getDecorView(), hint).setText(words);
        Launcher.tap((View) screen.findViewById(R.id.consult_comment_send).getParent(), "评论");   // the input bar's
    }

    @Test
    public void aCommentPostedShowsInTheList() throws Exception {
        ConsultDetailActivity screen = commentsOfTheArticle();
        RecyclerView list = screen.findViewById(R.id.consult_comment_list);
        ShadowChoreographer.setPaused(true);   // the bubble's frames come as the clock is moved on
        send(screen, "写评论", "收到");
        Await.until(() -> OnScreen.coinBubble(screen) != null && OnScreen.coinBubble(screen).getAlpha() == 1f, 500, 16);
        assertEquals("[1][评论 +1 金币]", texts(OnScreen.coinBubble(screen)));
        Await.until(() -> OnScreen.coinBubble(screen) == null, 200, 16);
        ShadowChoreographer.setPaused(false);
        await(() -> texts(list).contains("[李家长]") && texts(list).contains("[收到]"));
        assertEquals("", ((EditText) screen.findViewById(R.id.consult_comment_input)).getText().toString());
        // 评论 +1 金币: added to the parent's kept coins (30)
        assertEquals("31", BackendServer.items("statistics").stream().filter(s -> s.get("userId").getAsString().equals("p2001")).findFirst().get().get("score").getAsString());
    }

    /** A student's new comment shows the student's school under the name, as the teacher's does. */
    @Test
    public void aStudentsCommentShowsTheSchool() throws Exception {
        ConsultDetailActivity screen = article(signIn("student"), "开学通知");
        RecyclerView list = screen.findViewById(R.id.consult_comment_list);
        await(() -> texts(list).contains("请家长们按时报到"));
        send(screen, "写评论", "收到");
        await(() -> texts(list).contains("[收到]"));
        assertTrue(texts(list), texts(list).matches("\\[张同学]\\[[-\\d :]+   北内实验学校]\\[收到].*"));   // its time, then the school
    }

    /**
     * 赞 on another's comment: its first like earns 点赞 +1 金币 and is kept for the one who likes it (liked when he opens
     * the article again), and counted for another user, to whom it shows not liked.
     */
    @Test
    public void aLikeOfACommentIsKeptForItsUserAndCountedForAnother() throws Exception {
        HomeActivity home = signIn("parent");
        ConsultDetailActivity screen = article(home, "开学通知");
        RecyclerView list = screen.findViewById(R.id.consult_comment_list);
        await(() -> texts(list).contains("请家长们按时报到"));
        ShadowChoreographer.setPaused(true);   // the bubble's frames come as the clock is moved on
        Launcher.tap(row(list, "请家长们按时报到"), "赞");
        Await.until(() -> OnScreen.coinBubble(screen) != null && OnScreen.coinBubble(screen).getAlpha() == 1f, 500, 16);
        assertEquals("[1][点赞 +1 金币]", texts(OnScreen.coinBubble(screen)));
        Await.until(() -> OnScreen.coinBubble(screen) == null, 200, 16);
        ShadowChoreographer.setPaused(false);
        assertEquals("31", BackendServer.items("statistics").stream().filter(s -> s.get("userId").getAsString().equals("p2001")).findFirst().get().get("score").getAsString());
        RecyclerView again = article(home, "开学通知").findViewById(R.id.consult_comment_list);
        await(() -> texts(again).contains("请家长们按时报到"));
        assertTrue(texts(row(again, "请家长们按时报到")).endsWith("[赞][1]") && likeColor(row(again, "请家长们按时报到")) == Color.RED);
        RecyclerView his = article(signIn("student"), "开学通知").findViewById(R.id.consult_comment_list);
        await(() -> texts(his).contains("请家长们按时报到"));
        assertTrue(texts(row(his, "请家长们按时报到")).endsWith("[赞][1]") && likeColor(row(his, "请家长们按时报到")) != Color.RED);
    }

    /** The list's row that shows these words. */
    private static View row(RecyclerView list, String words) {
        View row = ShownTexts.find(list, words);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The colour of a comment row's like count: red where its viewer likes it. */
    private static int likeColor(View row) {
        return ((TextView) row.findViewById(R.id.consult_detail_comment_praise_num)).getCurrentTextColor();
    }

    @Test
    public void aReplyToAnotherUsersCommentShowsInTheList() throws Exception {
        ConsultDetailActivity screen = commentsOfTheArticle();
        RecyclerView list = screen.findViewById(R.id.consult_comment_list);
        Launcher.tap(list, "请家长们按时报到");
        send(screen, "回复王老师", "谢谢老师");
        await(() -> texts(list).contains("回复王老师:  谢谢老师"));
        assertEquals("谢谢老师", BackendServer.items("freshComments").get(BackendServer.items("freshComments").size() - 1).get("content").getAsString());
        // the reply's row as the comment's: its photo beside its name and text, 赞 beside its icon at the right
        com.belnevia.wisedu.OnScreen.drawn(screen);
        View reply = (View) ShownTexts.find(list, "回复王老师:  谢谢老师").getParent();
        while (reply.getParent() != list) reply = (View) reply.getParent();
        View photo = reply.findViewById(R.id.consult_reply_user_icon);
        View name = ShownTexts.shown(reply, "李家长");
        View like = ShownTexts.shown(reply, "赞");
        View likeIcon = reply.findViewById(R.id.consult_detail_reply_praise_img);
        assertTrue(at(photo).right <= at(name).left && at(photo).right <= at(ShownTexts.shown(reply, "回复王老师:  谢谢老师")).left
                && at(name).top < at(photo).bottom);
        assertTrue(at(likeIcon).right <= at(like).left && at(like).top <= at(likeIcon).centerY() && at(likeIcon).centerY() <= at(like).bottom
                && at(name).right < at(likeIcon).left);
    }

    /**
     * Nothing in this version starts the video detail: started as Goto starts the article detail (the fresh id); its back
     * icon stands clear of the player's title.
     */
    @Test
    public void consultVideoDetailReachedByNothingShowsTheVideoAndItsRecommendations() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        Intent intent = new Intent(app, ConsultVideoDetailActivity.class).putExtra(ConsultVideoDetailActivity.FRESH_ID, "v1");
        ConsultVideoDetailActivity screen = Robolectric.buildActivity(ConsultVideoDetailActivity.class, intent).setup().get();
        await(() -> "运动会开幕式".contentEquals(((TextView) screen.findViewById(R.id.consult_video_title)).getText()));
        View root = screen.getWindow().getDecorView();
        View back = screen.findViewById(R.id.consult_video_back);
        View playerTitle = ((cn.jzvd.JZVideoPlayerStandard) screen.findViewById(R.id.video_player)).titleTextView;
        com.belnevia.wisedu.OnScreen.layOut(root);
        assertTrue(com.belnevia.wisedu.OnScreen.shows(root, back) && com.belnevia.wisedu.OnScreen.shows(root, playerTitle)
                && !android.graphics.Rect.intersects(at(back), at(playerTitle)));
        // each share button shows an icon of its own, found by what it shares to
        android.widget.ImageView moments = (android.widget.ImageView) ShownTexts.shown(screen.getWindow().getDecorView(), "微信朋友圈");
        android.widget.ImageView qzone = (android.widget.ImageView) ShownTexts.shown(screen.getWindow().getDecorView(), "QQ空间");
        assertTrue(moments.getDrawable() != null && qzone.getDrawable() != null
                && shadowOf(moments.getDrawable()).getCreatedFromResId() != shadowOf(qzone.getDrawable()).getCreatedFromResId()
                && ((android.widget.ImageView) screen.findViewById(R.id.consult_video_back)).getDrawable() != null);
        RecyclerView list = screen.findViewById(R.id.recommend_video_list);
        await(() -> texts(list).contains("开学通知") && texts(list).contains("运动会报名开始"));
        assertTrue(!texts(list).contains("公开课安排") && !texts(list).contains("运动会开幕式"));   // its own channel's, less itself
        Launcher.tap(screen.getWindow().getDecorView(), "返回");
        assertTrue(screen.isFinishing());
    }


    /**
     * Nothing in this version holds the channel list: its own newInstance with a channel id, in a screen of its own; its
     * topic card shows the topic, whose 更多 opens the topic's page.
     */
    @Test
    public void consultChannelReachedByNothingListsTheChannelsArticles() throws Exception {
        FragmentActivity host = channelList();
        View root = host.findViewById(android.R.id.content);
        await(() -> texts(root).contains("运动会报名开始"));
        assertTrue(texts(root).contains("[资讯]"));
        assertTrue(!texts(root).contains("公开课安排"));
        assertTrue(ShownTexts.laidOut(root, 4000).contains("[运动会开幕式][03:20][运动会开幕式]"));   // the video's title, length and title
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(host.findViewById(R.id.container).getHeight() > 1000);
        assertTrue(texts(root).contains("[专题][开学季][更多]") && !texts(root).contains("null"));
        Launcher.tap(root, "更多");
        Intent topic = next(TopicDetailActivity.class);
        assertEquals("tp1", topic.getStringExtra("topic_id"));
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, topic).setup().get();
        await(() -> texts(page.findViewById(R.id.rv_list)).contains("[开学通知]"));
    }

    /** The channel list of ch1, for the chosen school, in a screen of its own. */
    private static FragmentActivity channelList() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ConsultChannelFragment.newInstance("ch1")).commitNow();
        return host;
    }

    /** The topic page opened as in the test above, its topic's load failing: its refresh ends, the list no more held down. */
    @Test
    public void topicReachedByNothingWhoseLoadFailsEndsItsRefresh() throws Exception {
        View root = channelList().findViewById(android.R.id.content);
        await(() -> texts(root).contains("[更多]"));
        BackendServer.fail("GET /v3/topic", 500);
        Launcher.tap(root, "更多");
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, next(TopicDetailActivity.class)).setup().get();
        View list = page.findViewById(R.id.rv_list);
        await(() -> list.getTranslationY() == 0);
    }

    /** Where a view stands on the laid-out window. */
    private static android.graphics.Rect at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new android.graphics.Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 1000, 10);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
