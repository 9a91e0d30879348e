package com.belnevia.wisedu.plus.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.ixsalio.http.HttpUrl;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.TeacherChooseDao;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        String base = BackendServer.start();
        BackendServer.reset();
        HttpUrl.BASE_WEB_URL = base + "/";
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, base + "/");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What choosing the school and logging in leave: the school kept, the CAS session on the backend, is_login. */
    private HomeActivity loginAndOpen(String loginName) throws Exception {
        CacheFactory.refresSpCache("is_school", boolean.class, true);
        CacheFactory.refresSpCache("is_ning", boolean.class, false);
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("xxdm", String.class, "bnsyxx");
        OkHttpClient http = new OkHttpClient();
        String tgt = http.newCall(new Request.Builder().url(BackendServer.BASE + "/cas/v1/tickets")
                .post(new FormBody.Builder().add("username", loginName).add("password", "123456").add("schId", "10075").build())
                .build()).execute().body().string().replaceAll("(?s).*tickets/(TGT-\\w+).*", "$1");
        String st = http.newCall(new Request.Builder().url(BackendServer.BASE + "/cas/v1/tickets/" + tgt)
                .post(new FormBody.Builder().add("service", "x").build()).build()).execute().body().string();
        http.newCall(new Request.Builder().url(BackendServer.BASE + "/backend-web/auth/callback?schId=10075&ticket=" + st).build()).execute().close();
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("freshConfigEvent", true)).setup();
        await(() -> CacheFactory.loadSpCache("isOpenStudy", int.class, -1) != -1);
        return controller.get();
    }

    @Test
    public void homeTabShowsServedChannels() throws Exception {
        HomeActivity home = loginAndOpen("parent");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[通知公告][校园动态]"));
        assertTrue(texts(content), texts(content).startsWith("[校园新闻][校园服务]"));

        // The first channel's first sub-channel lists its served articles, newest first; a tap opens the article.
        await(() -> texts(content).contains("[运动会安排]"));
        String shown = texts(content);
        assertTrue(shown, shown.indexOf("[运动会安排]") < shown.indexOf("[开学通知]"));
        View row = (View) find(content, "开学通知").getParent();
        assertTrue(row.getHeight() > 0);
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("f1", opened.getStringExtra("fresh_id"));
    }

    @Test
    public void serviceTabShowsServedApps() throws Exception {
        HomeActivity home = loginAndOpen("parent");
        tab(home, 1);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("成绩查询"));
        String shown = texts(content);
        assertTrue(shown, shown.contains("[教学服务]") && shown.contains("[课表]") && shown.contains("[生活服务]") && shown.contains("[校园卡]"));
    }

    @Test
    public void messageTabShowsLatestMessagesWithUnreadDots() throws Exception {
        HomeActivity home = loginAndOpen("parent");
        tab(home, 3);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("明天带好美术用品") && texts(content).contains("家长会定于下周三召开"));
        assertTrue(texts(content), texts(content).contains("秋季运动会报名"));
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_system_msg_dot).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_class_msg_dot).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_my_classmate).getVisibility());
    }

    /** The learning tab picks its page by user type; the grade (and subject) chosen earlier are kept in the database. */
    @Test
    public void learningTabShowsStudentOrTeacherCoursesAndNothingForParents() throws Exception {
        CheckGradeDao.getInstance().addGuestChooseGrade(7, "初中", "P7", "七年级");
        HomeActivity home = loginAndOpen("student");
        tab(home, 2);
        View student = home.findViewById(R.id.tab_content);
        await(() -> texts(student).contains("英语"));
        assertTrue(texts(student), texts(student).contains("[七年级]") && texts(student).contains("数学"));
        controller.pause().stop().destroy();

        TeacherChooseDao.getInstance().addTeacherChoose("7", "P7", "12", "七年级", "数学");
        home = loginAndOpen("headteacher");
        tab(home, 2);
        View teacher = home.findViewById(R.id.tab_content);
        await(() -> texts(teacher).contains("一元一次方程"));
        assertTrue(texts(teacher), texts(teacher).contains("[七年级]") && texts(teacher).contains("[数学]"));
        controller.pause().stop().destroy();

        home = loginAndOpen("parent");
        tab(home, 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_building).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_content).findViewById(R.id.ll_content).getVisibility());
        controller = null;
    }

    @Test
    public void mineTabShowsUserInfo() throws Exception {
        HomeActivity home = loginAndOpen("parent");
        tab(home, 4);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("李家长"));
        String shown = texts(content);
        assertTrue(shown, shown.contains("[北内实验学校  七年级2班级]") && shown.contains("[30 积分]"));
    }

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        HomeActivity home = loginAndOpen("parent");
        for (int i = 4; i >= 0; i--) {
            tab(home, i);
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag("" + i);
            assertTrue(shown != null && shown.isVisible());
            for (Fragment other : home.getSupportFragmentManager().getFragments()) {
                assertTrue(other == shown || !other.isVisible());
            }
        }
    }

    /** A tap on the bottom bar (HomeActivity ignores taps closer than 200 ms together). */
    private static void tab(HomeActivity home, int position) throws InterruptedException {
        Thread.sleep(250);
        CommonTabLayout nav = home.findViewById(R.id.tl_nav);
        nav.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, frames included, until the HTTP callbacks have come in. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
