package com.belnevia.wisedu.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.campus.activity.WelcomeActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.todayschool.view.fragment.ChangePasswordFragment;
import com.belnevia.wisedu.todayschool.view.fragment.FindePasswordFragment;
import com.google.gson.JsonObject;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The start, choosing a school, logging in and finding/changing the password, as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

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

    private static void keepSchool() {
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("xxdm", String.class, "bnsyxx");
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, BackendServer.BASE + "/");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static Intent next(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    private static boolean opened(Activity from, Class<?> screen) {
        Intent intent = next(from);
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

    /** A tap, then the main looper runs what it posts (ButterKnife takes taps again only after that). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void startWithoutASchoolMovesOnToChoosingOne() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(opened(welcome, ChooseSchoolActivity.class));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithASchoolShowsTheServedAdAndCountsDownToHome() throws Exception {
        keepSchool();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView time = welcome.findViewById(R.id.time);
        await(() -> time.getText().toString().endsWith("跳过"));

        assertEquals("3跳过", time.getText().toString());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(opened(welcome, HomeActivity.class));
    }

    @Test
    public void choosingASchoolKeepsItAndItsAddressThenOpensHome() throws Exception {
        ChooseSchoolActivity choose = Robolectric.buildActivity(ChooseSchoolActivity.class).setup().get();
        FragmentActivity host = choose;
        await(() -> list(host) != null && list(host).getAdapter().getItemCount() == 3);

        ((EditText) choose.findViewById(R.id.searchEdit)).setText("实验");
        await(() -> list(host) != null && list(host).getAdapter().getItemCount() == 1);
        RecyclerView schools = list(host);
        schools.measure(0, 0);
        schools.layout(0, 0, 1080, 1920);
        assertTrue(texts(schools).contains("北内实验学校"));
        schools.getChildAt(0).performClick();
        await(() -> opened(choose, HomeActivity.class));

        assertEquals(10075, (int) CacheFactory.loadSpCache("school_id", int.class, -1));
        assertEquals(BackendServer.BASE + "/", CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, null));
        assertEquals("bnsyxx", CacheFactory.loadSpCache("xxdm", String.class, null));
    }

    private static RecyclerView list(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("SelectSchoolFragment") && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler);
                if (list.getAdapter() != null) return list;
            }
        }
        return null;
    }

    private static View passwordTab(LoginActivity login) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if ("password".equals(f.getArguments().getString("login_type"))) return f.getView();
        }
        throw new AssertionError("no password tab");
    }

    @Test
    public void loggingInWithNameAndPasswordKeepsTheLoginAndOpensHome() throws Exception {
        keepSchool();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = passwordTab(login);
        type(tab, R.id.ed_userPhoneNumber, "teacher");
        type(tab, R.id.ed_userPassword, "123456");
        tab.findViewById(R.id.btn_login).performClick();
        await(() -> opened(login, HomeActivity.class));

        assertTrue(CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordIsAnsweredWithTheCodesMessage() throws Exception {
        keepSchool();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = passwordTab(login);
        type(tab, R.id.ed_userPhoneNumber, "teacher");
        type(tab, R.id.ed_userPassword, "654321");
        tab.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号已过期或用户名密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertEquals(null, next(login));
    }

    @Test
    public void findingThePasswordBySmsCodeSetsTheNewOne() throws Exception {
        keepSchool();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        passwordTab(login).findViewById(R.id.tv_lose_password).performClick();
        Intent intent = next(login);
        ContainerActivity find = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        View root = find.getWindow().getDecorView();
        type(root, R.id.etCurrentPhoneNameNumber, "13800000001");
        click(root, R.id.tv_get_verification);
        await(() -> !BackendServer.items("smsCodes").isEmpty());
        String code = BackendServer.items("smsCodes").get(0).get("code").getAsString();

        type(root, R.id.etNewPassword, "12345678");
        type(root, R.id.etSureVerificationCode, code);
        click(root, R.id.btn_send);
        assertTrue(texts(root).contains("密码为8-20位,数字、字母和特殊字符至少两种"));

        type(root, R.id.etNewPassword, "abcd1234");
        click(root, R.id.btn_send);
        await(() -> texts(root).contains("提交成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(find.isFinishing());
        assertEquals("abcd1234", user("t1001").get("password").getAsString());
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndTwoEqualNewOnes() throws Exception {
        keepSchool();
        CacheFactory.refresSpCache("user_id", String.class, "t1001");
        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), ChangePasswordFragment.class);
        ContainerActivity change = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        View root = change.getWindow().getDecorView();
        type(root, R.id.oldPasswordEdit, "123456");
        type(root, R.id.newPasswordEdit, "abcd1234");
        type(root, R.id.reNewPasswordEdit, "abcd12345");
        click(root, R.id.btSend);
        assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());

        type(root, R.id.oldPasswordEdit, "000000");
        type(root, R.id.reNewPasswordEdit, "abcd1234");
        click(root, R.id.btSend);
        await(() -> !"两次密码不同".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        type(root, R.id.oldPasswordEdit, "123456");
        click(root, R.id.btSend);
        await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(change.isFinishing());
        assertEquals("abcd1234", user("t1001").get("password").getAsString());
    }

    private static JsonObject user(String userId) {
        for (JsonObject user : BackendServer.items("users")) {
            if (user.get("userId").getAsString().equals(userId)) return user;
        }
        throw new AssertionError(userId);
    }
}
