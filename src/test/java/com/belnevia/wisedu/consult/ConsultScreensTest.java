package com.belnevia.wisedu.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.WelcomeActivity;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.consult.activity.ConsultVideoDetailActivity;
import com.belnevia.wisedu.consult.fragment.ConsultChannelFragment;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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
        // the school chosen before: its address kept, as the school picker keeps it
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("xxdm", String.class, "bnsyxx");
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, BackendServer.BASE + "/");
        // the program's start reads the kept address
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        HostAsDevice.leave();
    }

    /** Signs in through the app's password login; Home then reads and keeps the profile. */
    private void signIn(String name) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (androidx.fragment.app.Fragment tab : login.getSupportFragmentManager().getFragments()) {
            if ("password".equals(tab.getArguments().getString("login_type"))) {
                ((EditText) tab.getView().findViewById(R.id.ed_userPhoneNumber)).setText(name);
                ((EditText) tab.getView().findViewById(R.id.ed_userPassword)).setText("123456");
                tab.getView().findViewById(R.id.btn_login).performClick();
            }
        }
        await(() -> next(HomeActivity.class) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await(() -> !CacheFactory.loadSpCache("user_info", String.class, "").isEmpty());
        home.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) {
            shadowOf(app).getNextStartedActivity();
            intent = shadowOf(app).peekNextStartedActivity();
        }
        return intent;
    }

    private ConsultDetailActivity article(String freshId) {
        Goto.gotoConsultDetailActivity(app, freshId);
        return Robolectric.buildActivity(ConsultDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void consultDetailLoadsTheArticlePageFromTheKeptAddress() throws Exception {
        ConsultDetailActivity screen = article("f1");
        await(() -> screen.findViewById(R.id.consult_web_view) != null);
        WebView web = screen.findViewById(R.id.consult_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(BackendServer.BASE + "/wage-application/dist/getInformationDetail.html?id=f1"));
    }

    @Test
    public void consultDetailOfAMissingArticleCloses() throws Exception {
        ConsultDetailActivity screen = article("nope");
        await(() -> screen.isFinishing());
    }

    /** The parent's article page after signing in, its comment list loaded. */
    private ConsultDetailActivity commentsOfTheArticle() throws Exception {
        signIn("parent");
        ConsultDetailActivity screen = article("f1");
        await(() -> texts(screen.findViewById(R.id.consult_comment_list)).contains("请家长们按时报到"));
        return screen;
    }

    private static void send(ConsultDetailActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.consult_comment_input)).setText(words);
        screen.findViewById(R.id.consult_comment_send).performClick();
    }

    @Test
    public void aCommentPostedShowsInTheList() throws Exception {
        ConsultDetailActivity screen = commentsOfTheArticle();
        RecyclerView list = screen.findViewById(R.id.consult_comment_list);
        send(screen, "收到");
        await(() -> texts(list).contains("[李家长]") && texts(list).contains("[收到]"));
        assertEquals("", ((EditText) screen.findViewById(R.id.consult_comment_input)).getText().toString());
    }

    @Test
    public void aReplyToAnotherUsersCommentShowsInTheList() throws Exception {
        ConsultDetailActivity screen = commentsOfTheArticle();
        RecyclerView list = screen.findViewById(R.id.consult_comment_list);
        row(list, "请家长们按时报到").findViewById(R.id.consult_detail_comment_content).performClick();
        assertEquals("回复王老师", ((EditText) screen.findViewById(R.id.consult_comment_input)).getHint().toString());
        send(screen, "谢谢老师");
        await(() -> texts(list).contains("回复王老师:  谢谢老师"));
        assertEquals("谢谢老师", BackendServer.items("freshComments").get(BackendServer.items("freshComments").size() - 1).get("content").getAsString());
    }

    /** Nothing in this version starts the video detail: started as Goto starts the article detail (the fresh id). */
    @Test
    public void consultVideoDetailReachedByNothingShowsTheVideoAndItsRecommendations() throws Exception {
        Intent intent = new Intent(app, ConsultVideoDetailActivity.class).putExtra(ConsultVideoDetailActivity.FRESH_ID, "v1");
        ConsultVideoDetailActivity screen = Robolectric.buildActivity(ConsultVideoDetailActivity.class, intent).setup().get();
        await(() -> "运动会开幕式".contentEquals(((TextView) screen.findViewById(R.id.consult_video_title)).getText()));
        // each share button shows an icon of its own, found by what it shares to
        android.widget.ImageView moments = (android.widget.ImageView) com.belnevia.wisedu.ShownTexts.shown(screen.getWindow().getDecorView(), "微信朋友圈");
        android.widget.ImageView qzone = (android.widget.ImageView) com.belnevia.wisedu.ShownTexts.shown(screen.getWindow().getDecorView(), "QQ空间");
        assertTrue(moments.getDrawable() != null && qzone.getDrawable() != null
                && shadowOf(moments.getDrawable()).getCreatedFromResId() != shadowOf(qzone.getDrawable()).getCreatedFromResId()
                && ((android.widget.ImageView) screen.findViewById(R.id.consult_video_back)).getDrawable() != null);
        RecyclerView list = screen.findViewById(R.id.recommend_video_list);
        await(() -> texts(list).contains("开学通知") && texts(list).contains("运动会报名开始"));
        assertTrue(!texts(list).contains("公开课安排"));
    }


    /** Nothing in this version holds the channel list: its own newInstance with a channel id, in a screen of its own. */
    @Test
    public void consultChannelReachedByNothingListsTheChannelsArticles() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ConsultChannelFragment.newInstance("ch1")).commitNow();
        View root = host.findViewById(android.R.id.content);
        await(() -> texts(root).contains("运动会报名开始"));
        assertTrue(texts(root).contains("[资讯]"));
        assertTrue(!texts(root).contains("公开课安排"));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(host.findViewById(R.id.container).getHeight() > 1000);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " in " + texts(list));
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
