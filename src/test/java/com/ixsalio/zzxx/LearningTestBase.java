package com.ixsalio.zzxx;

import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsalio.zzxx.request.api.MainPageApi;
import com.ixsalio.zzxx.util.JumpUtil;
import com.module.basis.WiseduConstants;
import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import zzxx.bean.UserInfoBean1;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

/** The app's start for the learning screens: preferences, LitePal, ARouter and the backend stand-in. */
public abstract class LearningTestBase {

    @Before
    public void setUpApp() {
        AppConfig config = new AppConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.spFileName = "preference_configs";
        config.cacheRootName = "wisedu";
        BasisApplication.onCreate(config);
        LitePal.initialize(RuntimeEnvironment.getApplication());
        registerRoutes();
        ARouter.init(RuntimeEnvironment.getApplication());
        freshStatics();
        UserInfoDao.getInstence().deleteUserInfo();
        CheckGradeDao.getInstance().clear();
        BackendServer.start();
        BackendServer.reset();
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, BackendServer.BASE + "/");
        HostAsDevice.enter();
    }

    @After
    public void endApp() {
        HostAsDevice.leave();
    }

    /** The route tables that the build's arouter-register step hands ARouter (it can't scan dex files here). */
    private static void registerRoutes() {
        try {
            java.lang.reflect.Method register = com.alibaba.android.arouter.core.LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String root : new String[]{"ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new process starts with no last tap and ARouter on its own application; the sandbox keeps static fields from
     * the test before (ARouter inits once).
     */
    private static void freshStatics() {
        try {
            java.lang.reflect.Field last = com.module.basis.util.ui.UIUtils.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parent (member state 0 none, 1 member, 2 expired: only a test sets it) signs in through the app's password
     * login; then what the ZZXX tab stores after it reads the signed-in user from the learning API.
     */
    protected static void signIn(int isMember) throws InterruptedException {
        memberStateBecomes(isMember);
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("xxdm", String.class, "bnsyxx");
        // the program's start reads the school's kept address
        Robolectric.buildActivity(com.belnevia.wisedu.campus.activity.WelcomeActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (androidx.fragment.app.Fragment tab : login.getSupportFragmentManager().getFragments()) {
            if ("password".equals(tab.getArguments().getString("login_type"))) {
                ((EditText) tab.getView().findViewById(R.id.ed_userPhoneNumber)).setText("parent");
                ((EditText) tab.getView().findViewById(R.id.ed_userPassword)).setText("123456");
                tab.getView().findViewById(R.id.btn_login).performClick();
            }
        }
        Await.until(() -> homeOpened(), 1000, 10);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserInfoBean1 info = JumpUtil.create(MainPageApi.class).getUserInfo().blockingFirst().getData();
        UserInfoDao.getInstence().saveUserInfo(info);
        CacheFactory.refresSpCache("user_id", String.class, info.getUser().getUserId());
        CacheFactory.refresSpCache("user_type", String.class, info.getUser().getUserType());
        CheckGradeDao.getInstance().addGuestChooseGrade(7, "初中", "P7", "七年级");
    }

    /** Drops the started screens before Home, which the login opens. */
    private static boolean homeOpened() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && !next.getComponent().getClassName().endsWith(".HomeActivity")) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next != null;
    }

    /** The record kept for the parent changes on the backend after the sign-in (only a test sets membership). */
    protected static void memberStateBecomes(int isMember) {
        for (com.google.gson.JsonObject user : BackendServer.items("users")) {
            if (user.get("userId").getAsString().equals("p2001")) {
                user.addProperty("isMember", isMember);
            }
        }
    }

    /** Whether the backend keeps the course among the user's collected courses. */
    protected static boolean collected(String userId, String videoId) {
        return BackendServer.items("collections").stream()
                .anyMatch(c -> c.get("userId").getAsString().equals(userId) && c.get("videoId").getAsString().equals(videoId));
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 1000, 0);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static String texts(View view) {
        return ShownTexts.of(view);
    }

    protected static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }
}
