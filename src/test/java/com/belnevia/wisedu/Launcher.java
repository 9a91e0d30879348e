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
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.widget.utils.permission.PermissionUtils;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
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
 * the school picker, and, for a user, the visitor's 切换身份 on Home, then the login page's 密码登录 tab; the next user
 * of the same run signs in after the one before signs out (我的 → 设置 → 退出登录), and a later launch goes through the
 * gate without its prompt (relaunch). Nothing is preset: what the program keeps, it keeps itself. The screens are
 * built from the intents the app starts, in order.
 */
public final class Launcher {

    /** What drives the Home the app opened last. */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> current;

    private Launcher() {
    }

    /** Starts the launcher and agrees to its first-launch prompt; returns the screen the gate moves on to. */
    public static Activity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares no launcher", launch);
        org.robolectric.android.controller.ActivityController<? extends Activity> gate = open(launch);
        Dialog prompt = null;   // the one that shows its 同意 (a late answer of an earlier run may show another)
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && ShownTexts.shown(shown.getWindow().getDecorView(), "同意") != null) prompt = shown;
        }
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

    /** start(), then the welcome page moves on to the school picker; returns it. */
    public static ChooseSchoolActivity picker() throws InterruptedException {
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent picker = next();
        assertEquals(ChooseSchoolActivity.class.getName(), picker.getComponent().getClassName());
        return (ChooseSchoolActivity) open(picker).get();
    }

    /** picker(), where the school found by its name is tapped; returns Home. */
    public static HomeActivity chooseSchool(String school) throws InterruptedException {
        FragmentActivity choose = picker();
        ShownTexts.field(choose.getWindow().getDecorView(), "输入或选择学校").setText(school);
        Await.until(() -> schoolShown(choose, school), 500, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        tap(schools(choose), school);
        return home();
    }

    /**
     * The login page on its 密码登录 tab, as a user reaches it: on a new install chooseSchool(school), then the visitor's
     * 切换身份 on the 我的 tab; later in the same run, a signed-in user signs out first (signOut).
     */
    public static LoginActivity loginPage(String school) throws InterruptedException {
        if (CacheFactory.loadSpCache("first_login", boolean.class, true)) {
            chooseSchool(school);
        } else if (CacheFactory.loadSpCache("is_login", boolean.class, false)) {
            return signOut((HomeActivity) current.get());
        }
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        tap(current.get().findViewById(R.id.tl_nav), "我的");
        tap(current.get().getWindow().getDecorView(), "切换身份");
        LoginActivity login = (LoginActivity) open(started(LoginActivity.class)).get();
        tap(login.getWindow().getDecorView(), "密码登录");
        return login;
    }

    /** loginPage(school), where the user fills in the password tab and taps 登录; returns Home signed in. */
    public static HomeActivity signIn(String school, String loginName, String password) throws InterruptedException {
        submit(loginPage(school), loginName, password);
        HomeActivity home = home();
        Await.until(() -> loginName.equals(CacheFactory.loadSpCache("user_name", String.class, "")), 500, 10);
        return home;
    }

    /** Fills in the login page's 密码登录 tab and taps its 登录. */
    public static void submit(LoginActivity login, String loginName, String password) {
        View tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "password".equals(f.getArguments().getString("login_type"))) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.ed_userPhoneNumber)).setText(loginName);
        ((EditText) tab.findViewById(R.id.ed_userPassword)).setText(password);
        tap(tab, "登录");
    }

    /** 我的 → 设置 → 退出登录 on Home; returns the login page the sign-out opens, on its 密码登录 tab. */
    public static LoginActivity signOut(HomeActivity home) throws InterruptedException {
        Activity settings = settings(home);
        tap(settings.getWindow().getDecorView(), "退出登录");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
        LoginActivity login = (LoginActivity) open(started(LoginActivity.class)).get();
        tap(login.getWindow().getDecorView(), "密码登录");
        return login;
    }

    /** 我的 → 设置 on Home: the settings screen it opens. */
    public static ContainerActivity settings(HomeActivity home) throws InterruptedException {
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        tap(home.findViewById(R.id.tl_nav), "我的");
        tap(home.getWindow().getDecorView(), "设置");
        return (ContainerActivity) open(started(ContainerActivity.class)).get();
    }

    /**
     * Home's 发现 tab, then the school's app of this name tapped in its grid: the app's web screen it starts (what Home
     * started on its own before is passed by).
     */
    public static Intent discoverApp(HomeActivity home, String app) throws InterruptedException {
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        tap(home.findViewById(R.id.tl_nav), "发现");
        View content = home.findViewById(R.id.tab_content);
        Await.until(() -> ShownTexts.find(content, app) != null, 500, 60);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        View item = ShownTexts.shown(content, app);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
        return started(AppServiceActivity.class);
    }

    /** A later launch (the prompt agreed on an earlier one): the gate goes straight on, the welcome page to Home at the kept school. */
    public static HomeActivity relaunch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        open(next());
        Await.until(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        }, 100, 100);
        current = open(next());
        return (HomeActivity) current.get();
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
            target = (View) target.getParent();
        }
        assertTrue("no room to tap \"" + word + "\"", !target.isLaidOut() || target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started (the started intents are one queue for all of the app's screens). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the Home the app starts, and opens it. */
    public static HomeActivity home() throws InterruptedException {
        current = open(started(HomeActivity.class));
        return (HomeActivity) current.get();
    }

    /** Back on the Home opened last from a screen it started: Home, left while that screen showed, comes to the front again. */
    public static void backHome() {
        current.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen of this class that the app starts (the screens it started before are passed by). */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        Await.until(() -> {
            for (Intent next; found[0] == null && (next = next()) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        }, 500, 10);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static org.robolectric.android.controller.ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, intent).setup();
            if (current != null && current.get().getApplication() == RuntimeEnvironment.getApplication() && current.get().isFinishing() && !current.get().isDestroyed()) {
                current.pause().stop().destroy();   // as a device ends the Home the app finished once the next screen shows
            }
            return opened;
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
