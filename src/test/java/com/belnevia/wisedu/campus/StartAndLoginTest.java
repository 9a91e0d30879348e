package com.belnevia.wisedu.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.todayschool.alilive.live.event.ChuShiHuaEvent;
import com.belnevia.wisedu.todayschool.view.activity.FirstEnterActivity;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.campus.activity.WelcomeActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticeFragment;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.todayschool.view.activity.AdWebActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;
import com.module.basis.system.permission.PermissionsActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The start, choosing a school, logging in and finding/changing the password, as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void tearDown() {
        HostAsDevice.leave();
    }

    /** Runs the main looper until the state asserted next has come (up to 30 s, for a slow machine). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Takes the next screen started (the started intents are the app's, one queue for all activities). */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static boolean opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append('[').append(((TextView) view).getText()).append(']');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** A new install starts at the manifest's launcher, the first-launch gate; agreeing to its prompt runs the start's inits (ARouter among them). */
    @Test
    public void aNewInstallStartsAtTheGateWhoseAgreedPromptRunsTheInits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(FirstEnterActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertThrows(InitException.class, ARouter::getInstance);

        assertEquals(WelcomeActivity.class, Launcher.start().getClass());
        assertFalse(CacheFactory.loadSpCache("first_login", boolean.class, true));
        // the router is set up (a route taken: CourseScreensTest's free section from the 学习 tab)
        assertNotNull(ARouter.getInstance());
    }

    /** A later launch (the prompt once agreed) shows no prompt: the gate posts the inits' event and goes straight on. */
    @Test
    public void aLaterLaunchGoesStraightOnWithTheInitsEvent() throws Exception {
        Launcher.start();
        int prompts = ShadowDialog.getShownDialogs().size();
        Inits inits = new Inits();
        EventBus.getDefault().register(inits);
        Application app = RuntimeEnvironment.getApplication();
        Activity gate = Robolectric.buildActivity(FirstEnterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertEquals(1, inits.events);
        assertEquals(prompts, ShadowDialog.getShownDialogs().size());
        assertTrue(gate.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), Launcher.next().getComponent().getClassName());
    }

    /** Counts the events that run the start's inits. */
    public static class Inits {
        int events;

        @Subscribe
        public void on(ChuShiHuaEvent event) {
            events++;
        }
    }

    @Test
    public void startWithoutASchoolMovesOnToChoosingOne() throws Exception {
        Activity welcome = Launcher.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(opened(welcome, ChooseSchoolActivity.class));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithASchoolShowsTheServedAdAndCountsDownToHome() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FirstEnterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, Launcher.next()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView time = welcome.findViewById(R.id.time);
        await(() -> time.getText().toString().matches("\\d跳过"));

        // the served 3 s, counted down in whole seconds (the first tick may already read 2)
        assertTrue(time.getText().toString(), time.getText().toString().matches("[23]跳过"));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(opened(welcome, HomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(opened(welcome, HomeActivity.class));
    }

    /** A later launch whose served ad has a jump address: a tap on the ad opens that address, and the welcome page ends. */
    @Test
    public void startWithASchoolOpensTheServedAdsAddressWhenTheAdIsTapped() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FirstEnterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, Launcher.next()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ImageView ad = welcome.findViewById(R.id.iv_splash);
        await(() -> ad.getDrawable() != null);

        View root = welcome.getWindow().getDecorView();
        OnScreen.layOut(root);
        assertTrue(OnScreen.shows(root, ad));
        int x = OnScreen.left(ad) + ad.getWidth() / 2;
        int y = OnScreen.top(ad) + ad.getHeight() / 2;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(opened(welcome, AdWebActivity.class));
        assertEquals(BackendServer.BASE + "/page/ad-10075.html", next(welcome).getStringExtra("jumpUrl"));
        assertTrue(welcome.isFinishing());
    }

    /** A later launch whose ad request fails: the welcome page shows no countdown and goes straight on to Home. */
    @Test
    public void startWithASchoolWhoseAdFailsGoesStraightToHome() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        BackendServer.fail("GET /news-web/homePage/getThomePageBySchId/{schId}", 500);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FirstEnterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, Launcher.next()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView time = welcome.findViewById(R.id.time);
        for (int i = 0; i < 3000 && !opened(welcome, HomeActivity.class); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();   // the answer comes; the clock stands still
        }
        assertTrue(opened(welcome, HomeActivity.class));
        assertEquals("", time.getText().toString());
    }

    @Test
    public void choosingASchoolKeepsItAndItsAddressThenOpensHome() throws Exception {
        ChooseSchoolActivity choose = Launcher.picker();
        FragmentActivity host = choose;
        await(() -> list(host, SCHOOLS) != null && list(host, SCHOOLS).getAdapter().getItemCount() == 3);
        // its back icon, with its word and room to tap
        View back = OnScreen.word(choose.getWindow().getDecorView(), "返回");
        assertTrue(back == choose.findViewById(R.id.iv_back1) && back.getHeight() >= 48 * back.getResources().getDisplayMetrics().density);

        ShownTexts.field(choose.getWindow().getDecorView(), "输入或选择学校").setText("实验");
        await(() -> list(host, SCHOOLS) != null && list(host, SCHOOLS).getAdapter().getItemCount() == 1);
        RecyclerView schools = list(host, SCHOOLS);
        assertEquals("[北内实验学校]", ShownTexts.laidOut(schools, 1920));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        Launcher.tap(schools, "北内实验学校");
        await(() -> opened(choose, HomeActivity.class));
        assertNotNull(((ImageView) choose.findViewById(R.id.iv_back1)).getDrawable());

        assertEquals(10075, (int) CacheFactory.loadSpCache("school_id", int.class, -1));
        assertEquals(BackendServer.BASE + "/", CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, null));
        assertEquals("bnsyxx", CacheFactory.loadSpCache("xxdm", String.class, null));

        // Home without a login: the visitor's profile (no user id) shows the school's channels.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(choose)).setup().get();
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[校园新闻]"));
        assertEquals("", CacheFactory.loadSpCache("user_id", String.class, ""));
        assertEquals("游客", CacheFactory.loadSpCache("full_name", String.class, null));
        assertFalse(CacheFactory.loadSpCache("is_login", boolean.class, false));
    }

    /** The picker turned (recreated with its tabs restored), then a keyword typed: the school tab lists the schools that match. */
    @Test
    public void aTurnedPickerStillFiltersItsSchoolsByTheTypedKeyword() throws Exception {
        ActivityController<ChooseSchoolActivity> picker = startedPicker();
        await(() -> list(picker.get(), SCHOOLS) != null && list(picker.get(), SCHOOLS).getAdapter().getItemCount() == 3);

        picker.recreate();
        ChooseSchoolActivity choose = picker.get();
        await(() -> list(choose, SCHOOLS) != null && list(choose, SCHOOLS).getAdapter().getItemCount() == 3);
        ShownTexts.field(choose.getWindow().getDecorView(), "输入或选择学校").setText("实验");
        await(() -> list(choose, SCHOOLS) != null && list(choose, SCHOOLS).getAdapter().getItemCount() == 1);
        assertEquals("[北内实验学校]", ShownTexts.laidOut(list(choose, SCHOOLS), 1920));
    }

    /** A school tapped, then the picker left by its back icon before the school's setting is answered: the late answer opens nothing. */
    @Test
    public void aSchoolTappedThenThePickerLeftBeforeItsSettingIsAnsweredOpensNothing() throws Exception {
        ActivityController<ChooseSchoolActivity> picker = startedPicker();
        ChooseSchoolActivity choose = picker.get();
        await(() -> list(choose, SCHOOLS) != null && list(choose, SCHOOLS).getAdapter().getItemCount() == 3);
        RecyclerView schools = list(choose, SCHOOLS);
        tapThenLeaveBeforeTheAnswer(picker, schools, "北内实验学校");
        await(() -> "bnsyxx".equals(CacheFactory.loadSpCache("xxdm", String.class, null)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(Launcher.next());
    }

    /** Home's start checks the served version: 1.2.5, older than the installed 1.3.0 though its last part is higher, asks for no update. */
    @Test
    public void homeAsksForNoUpdateToAServedVersionOlderThanTheInstalledOne() throws Exception {
        BackendServer.items("versions").get(0).addProperty("version", "1.2.5");
        HomeActivity home = Launcher.chooseSchool("北内实验学校");
        // Home has judged the served version once it keeps whether it is the newest
        await(() -> CacheFactory.loadSpCache("is_newest", boolean.class, false) == CacheFactory.loadSpCache("is_newest", boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("检测到新版本可以更新"));
        }
        assertTrue(CacheFactory.loadSpCache("is_newest", boolean.class, false));
        assertFalse(home.isFinishing());
    }

    @Test
    public void theOrganisationTabListsServedOrganisationsAndPickingOneKeepsItsAddressThenOpensHome() throws Exception {
        ChooseSchoolActivity choose = Launcher.picker();
        FragmentActivity host = choose;
        Launcher.tap(choose.getWindow().getDecorView(), "机构");
        await(() -> list(host, ORGANISATIONS) != null && list(host, ORGANISATIONS).getAdapter().getItemCount() == 2);
        RecyclerView organisations = list(host, ORGANISATIONS);
        String shown = ShownTexts.laidOut(organisations, 1920);
        assertTrue(shown, shown.contains("[北内教育培训中心]") && shown.contains("[河西青少年活动中心]"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launcher.tap(organisations, "北内教育培训中心");
        await(() -> opened(choose, HomeActivity.class));

        assertEquals(20001, (int) CacheFactory.loadSpCache("school_id", int.class, -1));
        assertEquals(BackendServer.BASE + "/", CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, null));
        assertTrue(CacheFactory.loadSpCache("is_ning", boolean.class, false));
        assertFalse(CacheFactory.loadSpCache("is_school", boolean.class, true));
        assertEquals("北内教育培训中心", CacheFactory.loadSpCache(WiseduConstants.AppCache.ORGANIZATION_NAME, String.class, null));
    }

    /** An organisation tapped, then the picker left by its back icon before its setting is answered: the late answer opens nothing. */
    @Test
    public void anOrganisationTappedThenThePickerLeftBeforeItsSettingIsAnsweredOpensNothing() throws Exception {
        ActivityController<ChooseSchoolActivity> picker = startedPicker();
        ChooseSchoolActivity choose = picker.get();
        Launcher.tap(choose.getWindow().getDecorView(), "机构");
        await(() -> list(choose, ORGANISATIONS) != null && list(choose, ORGANISATIONS).getAdapter().getItemCount() == 2);
        RecyclerView organisations = list(choose, ORGANISATIONS);
        tapThenLeaveBeforeTheAnswer(picker, organisations, "北内教育培训中心");
        await(() -> (BackendServer.BASE + "/").equals(CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, null)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(Launcher.next());
    }

    private static final String SCHOOLS = "SelectSchoolFragment";
    private static final String ORGANISATIONS = "SelectOrganizationFragment";

    /** The launcher started and its school picker opened, as a new install shows it. */
    private static ActivityController<ChooseSchoolActivity> startedPicker() throws Exception {
        Launcher.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Robolectric.buildActivity(ChooseSchoolActivity.class, Launcher.next()).setup();
    }

    /** A row of the picker's list tapped, then the picker left by its back icon before the row's setting is answered. */
    private static void tapThenLeaveBeforeTheAnswer(ActivityController<ChooseSchoolActivity> picker, RecyclerView list, String row) {
        ShownTexts.laidOut(list, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        synchronized (BackendServer.class) {   // the stand-in is busy (it answers one request at a time): it answers after the user has left
            Launcher.tap(list, row);
            Launcher.tap(picker.get().getWindow().getDecorView(), "返回");
            picker.pause().stop().destroy();
        }
    }

    private static RecyclerView list(FragmentActivity host, String tab) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(tab) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler);
                if (list.getAdapter() != null) return list;
            }
        }
        return null;
    }

    @Test
    public void aTeacherLoggedInWithNameAndPasswordStaysSignedInOnHome() throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", "teacher", "123456");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertEquals("t1001", CacheFactory.loadSpCache("user_id", String.class, null));
        assertEquals("王老师", CacheFactory.loadSpCache("full_name", String.class, null));
        assertEquals("t1001", CacheFactory.loadSpCache("teacher_id", String.class, null));
        assertFalse(home.isFinishing());
    }

    /** The password typed before the name: once both are in, 登录 can be tapped and signs the user in. */
    @Test
    public void aPasswordTypedBeforeTheNameStillLetsTheUserLogIn() throws Exception {
        LoginActivity login = Launcher.loginPage("北内实验学校");
        View tab = page(login, "password");
        ShownTexts.field(tab, "请输入密码").setText("123456");
        ShownTexts.field(tab, "请输入账号/手机号/工号").setText("teacher");
        assertTrue("登录 can be tapped", ShownTexts.shown(tab, "登录").isEnabled());
        Launcher.tap(tab, "登录");
        Launcher.home();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CacheFactory.loadSpCache("is_login", boolean.class, false));
    }

    /**
     * The login page's two tabs each show their own controls, each with its word: 密码登录 the password's 显示密码, 记住密码
     * and 忘记密码; 验证码登录 none of them, and its 获取验证码 beside the code's field. (Each tab's page is looked at
     * by itself: the pager here moves its pages only as it draws.)
     */
    @Test
    public void theLoginPagesTabsShowEachTheirOwnControls() throws Exception {
        LoginActivity login = Launcher.loginPage("北内实验学校");
        OnScreen.layOut(login.getWindow().getDecorView());
        View password = page(login, "password");
        for (String word : new String[]{"显示密码", "记住密码", "忘记密码", "登录"}) {
            View shown = ShownTexts.shown(password, word);
            assertTrue(word, shown != null && shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        assertEquals(null, ShownTexts.shown(password, "获取验证码"));

        Launcher.tap(login.getWindow().getDecorView(), "验证码登录");
        View code = page(login, "verification");
        OnScreen.layOut(login.getWindow().getDecorView());
        for (String word : new String[]{"显示密码", "记住密码", "忘记密码"}) {
            assertEquals(word, null, ShownTexts.shown(code, word));
        }
        View get = ShownTexts.shown(code, "获取验证码");
        EditText field = ShownTexts.field(code, "请输入验证码");
        int[] at = new int[2];
        int[] in = new int[2];
        get.getLocationInWindow(at);
        field.getLocationInWindow(in);
        int middle = at[1] + get.getHeight() / 2;
        assertTrue("获取验证码 stands beside the code's field", get.getWidth() > 0 && middle > in[1] && middle < in[1] + field.getHeight());
    }

    /** The login page's tab of this login type: its page. */
    private static View page(LoginActivity login, String type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("login_type"))) return f.getView();
        }
        return null;
    }

    @Test
    public void aWrongPasswordIsAnsweredWithTheCodesMessage() throws Exception {
        LoginActivity login = Launcher.loginPage("北内实验学校");
        Launcher.submit(login, "teacher", "654321");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号已过期或用户名密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertEquals(null, next(login));
    }

    @Test
    public void findingThePasswordBySmsCodeSetsTheNewOne() throws Exception {
        LoginActivity login = Launcher.loginPage("北内实验学校");
        Launcher.tap(login.getWindow().getDecorView(), "忘记密码");
        Intent intent = next(login);
        ContainerActivity find = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        View root = find.getWindow().getDecorView();
        ShownTexts.field(root, "请输入手机号码").setText("13800000001");
        Launcher.tap(root, "获取验证码");
        await(() -> !BackendServer.items("smsCodes").isEmpty());
        String code = BackendServer.items("smsCodes").get(0).get("code").getAsString();

        EditText password = ShownTexts.field(root, "请输入新密码");
        password.setText("12345678");
        ShownTexts.field(root, "请输入验证码").setText(code);
        Launcher.tap(root, "提交");
        assertTrue(texts(root).contains("密码为8-20位,数字、字母和特殊字符至少两种"));

        password.setText("abcd1234");
        Launcher.tap(root, "提交");
        await(() -> texts(root).contains("提交成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(find.isFinishing());
        assertEquals("abcd1234", user("t1001").get("password").getAsString());
    }

    /** 忘记密码 → 获取验证码: the answer's 验证码已发送 is shown, and the request's thread, its answer handled, is held by no toast. */
    @Test
    public void theSmsCodesAnswerIsShownAndHoldsNoRequestThread() throws Exception {
        LoginActivity login = Launcher.loginPage("北内实验学校");
        Launcher.tap(login.getWindow().getDecorView(), "忘记密码");
        View root = Robolectric.buildActivity(ContainerActivity.class, next(login)).setup().get().getWindow().getDecorView();
        ShownTexts.field(root, "请输入手机号码").setText("13800000001");
        Launcher.tap(root, "获取验证码");
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> java.util.Arrays.stream(stack).anyMatch(f -> f.getClassName().equals("com.ixsalio.zzxx.util.ToastUtil"))));
    }

    /** 我的 → 设置 → 修改密码, each found by its word, the fields by their hints; then the teacher signs in with the new password. */
    @Test
    public void changingThePasswordFromSettingsNeedsTheOldOneAndTwoEqualNewOnesThenTheNewOneSignsIn() throws Exception {
        ContainerActivity settings = Launcher.settings(Launcher.signIn("北内实验学校", "teacher", "123456"));
        assertEquals(SettingsFragment.class.getName(), settings.getIntent().getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertNotNull(OnScreen.word(settings.findViewById(R.id.title_bar), "设置"));   // each page named as the row that opens it
        Launcher.tap(settings.getWindow().getDecorView(), "修改密码");
        ContainerActivity change = Robolectric.buildActivity(ContainerActivity.class, Launcher.next()).setup().get();
        View root = change.getWindow().getDecorView();
        assertTrue(OnScreen.shows(root, ShownTexts.shown(change.findViewById(R.id.title_bar), "修改密码")));
        EditText old = ShownTexts.field(root, "请输入旧密码");
        EditText fresh = ShownTexts.field(root, "新密码（8-20位，数字、字母和特殊字符至少两种）");
        EditText again = ShownTexts.field(root, "再次输入新密码");
        // the password form alone: no 获取验证码 of the code mode; the new password's hint has room for all its lines
        assertNull(OnScreen.word(root, "获取验证码"));
        assertTrue(OnScreen.shows(root, fresh));
        int height = fresh.getHeight();
        fresh.measure(View.MeasureSpec.makeMeasureSpec(fresh.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(fresh.getMeasuredHeight() <= height);
        fresh.requestLayout();
        old.setText("123456");
        fresh.setText("abcd1234");
        again.setText("abcd12345");
        Launcher.tap(root, "确定");
        assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());

        old.setText("000000");
        again.setText("abcd1234");
        Launcher.tap(root, "确定");
        await(() -> !"两次密码不同".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        old.setText("123456");
        Launcher.tap(root, "确定");
        await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(change.isFinishing());

        // signed out (我的 → 设置 → 退出登录), the login page takes the new password
        Launcher.signIn("北内实验学校", "teacher", "abcd1234");
        await(() -> "t1001".equals(CacheFactory.loadSpCache("user_id", String.class, null)));
        assertTrue(CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertEquals("t1001", CacheFactory.loadSpCache("user_id", String.class, null));
    }

    /** 我的 → 设置: the bound phone, then 新消息通知, 清除缓存 and 退出登录, each found by its word. */
    @Test
    public void settingsFromMineShowTheBoundPhoneClearTheCacheAndLogOut() throws Exception {
        ContainerActivity settings = Launcher.settings(Launcher.signIn("北内实验学校", "teacher", "123456"));
        View root = settings.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("[已绑定手机号][13800000001]"));

        Launcher.tap(root, "新消息通知");
        assertEquals(NewMsgNoticeFragment.class.getName(), Launcher.next().getStringExtra(ContainerActivity.FRAGMENT_NAME));

        Launcher.tap(root, "清除缓存");
        await(() -> texts(root).contains("[清除缓存][0.0M]"));
        assertEquals(settings.getString(R.string.user_setting_clean_success), ShadowToast.getTextOfLatestToast());

        Launcher.tap(root, "退出登录");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
        assertFalse(CacheFactory.loadSpCache("is_login", boolean.class, true));
        assertTrue(settings.isFinishing());
    }

    /** 设置 → 注销账号 → 确认注销: the stand-in keeps the account closed (status 0), the app signs out to the login page, and that account's login is refused. */
    @Test
    public void closingTheAccountSignsOutAndItsLoginIsRefused() throws Exception {
        ContainerActivity settings = Launcher.settings(Launcher.signIn("北内实验学校", "teacher", "123456"));
        Launcher.tap(settings.getWindow().getDecorView(), "注销账号");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog), texts(dialog).contains("[注销账号后,账号将会进入停用状态，如需再次启用，请联系学校管理员]"));
        Launcher.tap(dialog, "确认注销");
        await(() -> settings.isFinishing() && user("t1001").has("status"));
        assertEquals("0", user("t1001").get("status").getAsString());
        assertFalse(CacheFactory.loadSpCache("is_login", boolean.class, true));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Launcher.started(LoginActivity.class)).setup().get();
        Launcher.tap(login.getWindow().getDecorView(), "密码登录");
        ShadowToast.reset();
        Launcher.submit(login, "teacher", "123456");
        await(() -> "账号已过期或用户名密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertEquals(null, next(login));
    }

    /** A school name the list doesn't hold: the picker's one row says so, in place of a blank row, and opens nothing. */
    @Test
    public void aSchoolSearchWithNoMatchShowsItsNoResultRowAndOpensNothing() throws Exception {
        ChooseSchoolActivity choose = Launcher.picker();
        await(() -> list(choose, SCHOOLS) != null && list(choose, SCHOOLS).getAdapter().getItemCount() == 3);
        ShownTexts.field(choose.getWindow().getDecorView(), "输入或选择学校").setText("火星学校");
        await(() -> list(choose, SCHOOLS) != null && ShownTexts.laidOut(list(choose, SCHOOLS), 1920).equals("[没有搜索结果]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launcher.tap(list(choose, SCHOOLS), "没有搜索结果");
        assertEquals(null, Launcher.next());
        assertEquals(-1, (int) CacheFactory.loadSpCache("school_id", int.class, -1));
    }

    /** The login screen's bind link opens the bind page at the kept address (one slash before the path). */
    @Test
    public void theBindLinkOpensTheBindPageAtTheKeptAddress() throws Exception {
        LoginActivity login = Launcher.loginPage("北内实验学校");
        Launcher.tap(login.getWindow().getDecorView(), "绑定外部身份");
        Intent bind = next(login);
        assertEquals(LoginWebActivity.class.getName(), bind.getComponent().getClassName());
        LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class, bind).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(BackendServer.BASE + "/cas/bind?schId=10075&service="));
    }

    /** PermissionsActivity is reached by nothing in this version (a base screen no screen extends): it is declared and opens. */
    @Test
    public void permissionsActivityReachedByNothingIsDeclaredAndOpens() throws Exception {
        Launcher.start();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PermissionsActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA));
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertFalse(screen.isFinishing());
    }

    private static JsonObject user(String userId) {
        for (JsonObject user : BackendServer.items("users")) {
            if (user.get("userId").getAsString().equals(userId)) return user;
        }
        throw new AssertionError(userId);
    }
}
