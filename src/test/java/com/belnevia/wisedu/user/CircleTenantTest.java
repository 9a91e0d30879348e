package com.belnevia.wisedu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.user.activity.SecretActivity;
import com.belnevia.wisedu.user.classmate.ClassmateCircleActivity;
import com.belnevia.wisedu.user.redlist.RedListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The circle as the chosen school's tenant sets it, after the program's own start, school pick and login. */
@RunWith(RobolectricTestRunner.class)
public class CircleTenantTest {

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

    /**
     * ClassmateCircleActivity: reached by nothing; started as its holder would, with no extras. The tenant's hot-list
     * switch puts today's 红人榜 over the posts (the first three ranked, the fourth on, then 更多); its title opens
     * today's red list, and that its 小秘密.
     */
    @Test
    public void classmateCircleReachedByNothingShowsTheTenantsHotListWhichLeadsToTheRedListAndItsSecret() throws Exception {
        Launcher.signIn("北内实验学校", "student", "123456");
        Await.until(() -> SystemManager.getInstance().getTenantInfo() != null, 500, 10);
        Activity circle = Robolectric.buildActivity(ClassmateCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassmateCircleActivity.class)).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        Await.until(() -> ShownTexts.laidOut(list, 1920).contains("[周同学][更多]"), 500, 10);
        String shown = ShownTexts.laidOut(list, 1920);
        assertTrue(shown, shown.contains("[今日红人榜]") && shown.contains("[张同学][赵同学][孙同学][周同学][更多]"));

        while (Launcher.next() != null) {
            // what the start and Home opened on their own
        }
        Launcher.tap(list, "今日红人榜");
        Intent today = Launcher.next();
        assertEquals(RedListActivity.class.getName(), today.getComponent().getClassName());
        Activity red = Robolectric.buildActivity(RedListActivity.class, today).setup().get();
        Await.until(() -> ShownTexts.of(red.getWindow().getDecorView()).contains("[孙同学]"), 500, 10);
        Launcher.tap(red.getWindow().getDecorView(), "小秘密");
        assertEquals(SecretActivity.class.getName(), Launcher.next().getComponent().getClassName());
    }
}
