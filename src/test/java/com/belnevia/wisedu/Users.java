package com.belnevia.wisedu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.module.basis.system.cache.db.CacheFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * One user after another on the device that {@link Launcher} started: a visitor signs in through Home's 切换身份, a
 * signed-in user signs out (我的 → 设置 → 退出登录, as MineHolder and SettingsFragment do) and the next one signs in on
 * the login page the sign-out opens.
 */
public final class Users {

    private Users() {
    }

    /** The visitor on Home taps 我的, then 切换身份, and signs in; returns the new Home. */
    public static HomeActivity signIn(HomeActivity visitor, String loginName) throws InterruptedException {
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        Launcher.tap(visitor.findViewById(R.id.tl_nav), "我的");
        Launcher.tap(visitor.getWindow().getDecorView(), "切换身份");
        return logIn(loginName);
    }

    /** The signed-in user signs out from 我的's settings; the next one signs in on the login page; returns the new Home. */
    public static HomeActivity signOutThenIn(HomeActivity home, String loginName) throws InterruptedException {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "我的");
        Launcher.tap(home.getWindow().getDecorView(), "设置");
        Activity settings = open(started("ContainerActivity"));
        Launcher.tap(settings.getWindow().getDecorView(), "退出登录");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
        return logIn(loginName);
    }

    private static HomeActivity logIn(String loginName) throws InterruptedException {
        LoginActivity login = (LoginActivity) open(started("LoginActivity"));
        Launcher.tap(login.getWindow().getDecorView(), "密码登录");
        View tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "password".equals(f.getArguments().getString("login_type"))) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.ed_userPhoneNumber)).setText(loginName);
        ((EditText) tab.findViewById(R.id.ed_userPassword)).setText("123456");
        Launcher.tap(tab, "登录");
        HomeActivity home = (HomeActivity) open(started("HomeActivity"));
        Await.until(() -> loginName.equals(CacheFactory.loadSpCache("user_name", String.class, "")), 500, 10);
        return home;
    }

    /** The next screen of this name that the app started (what it started before it is passed by). */
    private static Intent started(String screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        Await.until(() -> {
            Intent next;
            if (found[0] != null) {
                return true;
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().endsWith("." + screen)) {
                    found[0] = next;
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return false;
        }, 500, 10);
        assertNotNull(screen + " not started", found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
