package com.ixsalio.zzxx;

import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.ixsalio.zzxx.activity.CourseDetailActivity;


import android.app.Activity;
import android.content.Intent;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The learning screens' start: the backend stand-in, then the app from its launcher (see {@link Launcher}). */
public abstract class LearningTestBase {

    @Before
    public void setUpApp() {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void endApp() {
        HostAsDevice.leave();
    }

    /**
     * The student, a member (only a test makes one), starts the app, signs in at a school whose sign-in address holds
     * no "=" (Home has its 学习 tab) and opens the 学习 tab, which keeps the member's grade.
     */
    protected static HomeActivity student() throws InterruptedException {
        return student(1);
    }

    /** The same, with the student's member state as the backend keeps it: 0 none, 1 member, 2 expired. */
    protected static HomeActivity student(int isMember) throws InterruptedException {
        memberStateBecomes("s3001", isMember);
        return learningTab(Launcher.signIn("北内第一中学", "student", "123456"));
    }

    /** The 学习 tab, once its course lists are shown. */
    protected static HomeActivity learningTab(HomeActivity home) throws InterruptedException {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");
        View tab = home.findViewById(R.id.tab_content);
        Await.until(() -> ShownTexts.laidOut(tab, 1920).contains("[一元一次方程]"), 500, 10);
        return home;
    }

    /** The course shown by this title on the 学习 tab tapped: its detail screen. */
    protected static CourseDetailActivity fromLearningTab(HomeActivity home, String title) throws InterruptedException {
        View tab = home.findViewById(R.id.tab_content);
        Await.until(() -> ShownTexts.shown(tab, title) != null, 500, 10);   // the grade's lists come after the recommended one
        Launcher.tap(tab, title);
        return open(CourseDetailActivity.class, Launcher.next());
    }

    /** The row of the 我的 tab that shows this word tapped: the screen it starts. */
    protected static Intent fromMine(HomeActivity home, String row) throws InterruptedException {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "我的");
        View mine = home.findViewById(R.id.tab_content);
        Await.until(() -> ShownTexts.shown(mine, row) != null, 500, 10);
        Launcher.tap(mine, row);
        return Launcher.next();
    }

    /** The user's record on the backend: member state 0 none, 1 member, 2 expired (only a test sets it). */
    protected static void memberStateBecomes(String userId, int isMember) {
        for (com.google.gson.JsonObject user : BackendServer.items("users")) {
            if (user.get("userId").getAsString().equals(userId)) {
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
