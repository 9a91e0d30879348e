package com.belnevia.wisedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.widget.utils.permission.PermissionUtils;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.module.basis.system.cache.db.CacheFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start as a user makes it on a new install: the launcher that the manifest declares (the first-launch
 * gate), its prompt agreed to and the permissions it asks granted as a device's user grants them, the welcome page,
 * the school picker, and, for a user, the visitor's 切换身份 on Home, then the login page's 密码登录 tab. Nothing is
 * preset: what the program keeps, it keeps itself. The screens are built from the intents the app starts, in order.
 */
public final class Launcher {

    private Launcher() {
    }

    /** Starts the launcher and agrees to its first-launch prompt; returns the screen the gate moves on to. */
    public static Activity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares no launcher", launch);
        org.robolectric.android.controller.ActivityController<? extends Activity> gate = open(launch);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no first-launch prompt", prompt);
        tap(prompt.getWindow().getDecorView(), "同意");
        Intent asked = next();
        if (asked != null && asked.getComponent().getClassName().equals(PermissionUtils.PermissionActivity.class.getName())) {
            // the device's permission dialog: its user grants what is asked, the gate comes back to the front
            gate.pause();
            Activity dialog = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, asked).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            next();   // the system's permission dialog
            dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            gate.resume();
            asked = next();
        }
        assertNotNull("the gate moved on to nothing", asked);
        return open(asked).get();
    }

    /** start(), then the welcome page moves on to the school picker, where the school found by its name is tapped; returns Home. */
    public static HomeActivity chooseSchool(String school) throws InterruptedException {
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent picker = next();
        assertEquals(ChooseSchoolActivity.class.getName(), picker.getComponent().getClassName());
        FragmentActivity choose = (FragmentActivity) open(picker).get();
        ShownTexts.field(choose.getWindow().getDecorView(), "输入或选择学校").setText(school);
        Await.until(() -> schoolShown(choose, school), 500, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        tap(schools(choose), school);
        return home();
    }

    /** chooseSchool(school), then the visitor's 切换身份 on the 我的 tab, the 密码登录 tab of the login page; returns Home signed in. */
    public static HomeActivity signIn(String school, String loginName, String password) throws InterruptedException {
        HomeActivity visitor = chooseSchool(school);
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        tap(visitor.findViewById(R.id.tl_nav), "我的");
        tap(visitor.getWindow().getDecorView(), "切换身份");
        LoginActivity login = (LoginActivity) open(next()).get();
        tap(login.getWindow().getDecorView(), "密码登录");
        View tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "password".equals(f.getArguments().getString("login_type"))) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.ed_userPhoneNumber)).setText(loginName);
        ((EditText) tab.findViewById(R.id.ed_userPassword)).setText(password);
        tap(tab, "登录");
        HomeActivity home = home();
        Await.until(() -> !CacheFactory.loadSpCache("user_id", String.class, "").isEmpty(), 500, 10);
        return home;
    }

    /**
     * Taps the shown view that shows this word (or the icon it describes), or the nearest clickable view around it,
     * which must have room to tap once laid out, and runs what the tap posts.
     */
    public static void tap(View root, String word) {
        View shown = ShownTexts.shown(root, word);
        assertNotNull("no \"" + word + "\" shown in " + ShownTexts.of(root), shown);
        View target = shown;
        while (!target.isClickable() && target.getParent() instanceof View) {
            ViewParent parent = target.getParent();
            target = (View) parent;
        }
        assertTrue("no room to tap \"" + word + "\"", !target.isLaidOut() || target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started (the started intents are one queue for all of the app's screens). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static HomeActivity home() throws InterruptedException {
        Await.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        }, 500, 10);
        return (HomeActivity) open(next()).get();
    }

    @SuppressWarnings("unchecked")
    private static org.robolectric.android.controller.ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView schools(FragmentActivity choose) {
        for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("SelectSchoolFragment") && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, list.getMeasuredHeight());
                return list;
            }
        }
        return null;
    }

    private static boolean schoolShown(FragmentActivity choose, String school) {
        RecyclerView list = schools(choose);
        return list != null && list.getAdapter() != null && ShownTexts.find(list, school) != null;
    }
}
