package com.belnevia.wisedu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.contact.school.SchoolFragment;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.user.activity.MyQrCodeActivity;
import com.belnevia.wisedu.user.activity.SecretActivity;
import com.belnevia.wisedu.user.homepage.TransferActivity;
import com.belnevia.wisedu.user.classmate.ClassmateCircleActivity;
import com.belnevia.wisedu.user.classmate.ClassmateCircleFragment;
import com.belnevia.wisedu.user.classmate.EasySightingFragment;
import com.belnevia.wisedu.user.redlist.RedListActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/**
 * The circle's and the user part's screens that read the chosen school's tenant (with the school's media the circle
 * opens), after the program's own start, school pick and login.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantScreensTest {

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
        android.view.View screen = circle.getWindow().getDecorView();
        Await.until(() -> OnScreen.word(screen, "周同学") != null && OnScreen.word(screen, "王老师") != null, 500, 10);   // the first post's (置顶) writer
        // the posts take the screen under the title, the hot list their first row, the publish button over them
        assertTrue(list.getHeight() > screen.getHeight() / 2);
        assertTrue(OnScreen.shows(screen, circle.findViewById(R.id.release_circle)));
        assertEquals(1, count(screen, "今日红人榜"));
        String shown = ShownTexts.laidOut(list, 1920);
        assertTrue(shown, shown.contains("[今日红人榜]") && shown.contains("[张同学][赵同学][孙同学][周同学][更多]"));

        while (Launcher.next() != null) {
            // what the start and Home opened on their own
        }
        Launcher.tap(list, "今日红人榜");
        Intent today = Launcher.next();
        assertEquals(RedListActivity.class.getName(), today.getComponent().getClassName());
        Activity red = Robolectric.buildActivity(RedListActivity.class, today).setup().get();
        Await.until(() -> OnScreen.word(red.getWindow().getDecorView(), "孙同学") != null, 500, 10);
        assertTrue(OnScreen.word(red.getWindow().getDecorView(), "小秘密") != null && OnScreen.word(red.getWindow().getDecorView(), "昨日红人榜") != null);
        Launcher.tap(red.getWindow().getDecorView(), "小秘密");
        assertEquals(SecretActivity.class.getName(), Launcher.next().getComponent().getClassName());
    }

    /** How many shown text views under root show exactly this text. */
    private static int count(android.view.View root, String text) {
        int found = root.getVisibility() == android.view.View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        for (int i = 0; root.getVisibility() == android.view.View.VISIBLE && root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found += count(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    /** ClassmateCircleActivity (reached by nothing): the posts and hot users of the signed-in user's school only. */
    @Test
    public void classmateCircleReachedByNothingShowsTheSignedInUsersSchoolOnly() throws Exception {
        Launcher.signIn("北内第一中学", "parent2", "123456");
        RecyclerView theirs = Robolectric.buildActivity(ClassmateCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassmateCircleActivity.class)).setup().get().findViewById(R.id.rv_list);
        Await.until(() -> ShownTexts.laidOut(theirs, 1920).contains("[一中的银杏叶黄了]"), 500, 10);
        assertFalse(ShownTexts.laidOut(theirs, 1920).contains("今天的运动会真精彩"));

        Launcher.signIn("北内实验学校", "student", "123456");
        Await.until(() -> "北内实验学校".equals(SystemManager.getInstance().getTenantInfo().name), 500, 10);
        RecyclerView ours = Robolectric.buildActivity(ClassmateCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassmateCircleActivity.class)).setup().get().findViewById(R.id.rv_list);
        Await.until(() -> ShownTexts.laidOut(ours, 1920).contains("[周同学][更多]") && ShownTexts.laidOut(ours, 1920).contains("[今天的运动会真精彩]"), 500, 10);
        String shown = ShownTexts.laidOut(ours, 1920);
        assertFalse(shown, shown.contains("钱家长") || shown.contains("一中的银杏叶黄了"));
    }

    /** The circle's hot list counts down the time left until its next refresh, on the full hour. */
    @Test
    public void classmateCircleReachedByNothing_theHotListCountsDownToTheNextFullHour() throws Exception {
        long toHour = 3600 - System.currentTimeMillis() / 1000 % 3600;
        if (toHour < 30) {
            Thread.sleep(toHour * 1000);   // in an hour's last seconds the countdown runs out before the list is read
        }
        Launcher.signIn("北内实验学校", "student", "123456");
        Await.until(() -> SystemManager.getInstance().getTenantInfo() != null, 500, 10);
        long wallStart = System.currentTimeMillis();
        long leftAtStart = 3600 - wallStart / 1000 % 3600;
        long started = android.os.SystemClock.uptimeMillis();
        RecyclerView list = Robolectric.buildActivity(ClassmateCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassmateCircleActivity.class)).setup().get().findViewById(R.id.rv_list);
        Await.until(() -> ShownTexts.laidOut(list, 1920).contains("后更新]"), 500, 10);
        java.util.regex.Matcher shown = java.util.regex.Pattern.compile("\\[(\\d+):(\\d\\d)后更新]").matcher(ShownTexts.laidOut(list, 1920));
        assertTrue(shown.find());
        // the countdown ticks on the looper's clock, which the waits move on faster than the wall clock
        long ticked = (android.os.SystemClock.uptimeMillis() - started + System.currentTimeMillis() - wallStart) / 1000;
        long seconds = Long.parseLong(shown.group(1)) * 60 + Long.parseLong(shown.group(2));
        long behind = (leftAtStart - seconds + 3600) % 3600;   // how far the shown time is below the time left at the start
        assertTrue(seconds + " s shown, " + leftAtStart + " s left at the start", behind <= ticked + 2 || behind >= 3598);
    }

    /**
     * ClassmateCircleFragment: reached by nothing; its code takes HomeActivity as its host (a home tab). Its second
     * page, EasySightingFragment, shows when the tenant's switch names YMM.
     */
    @Test
    public void classmateCircleFragmentReachedByNothingShowsEasySightingForAYmmTenant() throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", "parent", "123456");
        Await.until(() -> SystemManager.getInstance().getTenantInfo() != null, 500, 10);
        home.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, ClassmateCircleFragment.newInstance()).commitNow();
        assertTrue(ShownTexts.of(home.getWindow().getDecorView()).contains("[易瞄瞄]"));
        Launcher.tap(home.findViewById(R.id.classmate_tab), "易瞄瞄");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.classmate_page)).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> OnScreen.word(home.getWindow().getDecorView(), "操场上的晚霞") != null, 500, 10);
        ViewPager pager = home.findViewById(R.id.classmate_page);
        android.view.View easy = ShownTexts.shown(pager, "操场上的晚霞");
        while (!(easy instanceof RecyclerView)) easy = (android.view.View) easy.getParent();
        assertTrue(easy.getHeight() > pager.getHeight() / 2);   // its list takes the page
    }

    /** ClassmateCircleFragment (reached by nothing): 易瞄瞄 pulled down again when its page fails to come ends the refresh, the list back in place. */
    @Test
    public void classmateCircleFragmentReachedByNothingEndsEasySightingsRefreshWhenItsPageFails() throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", "parent", "123456");
        Await.until(() -> SystemManager.getInstance().getTenantInfo() != null, 500, 10);
        ClassmateCircleFragment circle = ClassmateCircleFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, circle).commitNow();
        Launcher.tap(home.findViewById(R.id.classmate_tab), "易瞄瞄");
        Await.until(() -> OnScreen.word(home.getWindow().getDecorView(), "操场上的晚霞") != null, 500, 10);
        android.view.View list = circle.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EasySightingFragment).findFirst().get().getView().findViewById(R.id.rv_list);
        BackendServer.fail("GET /v3/yiban/ymm/list", 500);   // the network gone
        android.view.View refresh = (android.view.View) list.getParent();
        refresh.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 400, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 500, 1000, 0));
        refresh.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 500, 1000, 0));
        assertTrue(list.getTranslationY() > 0);   // refreshing
        Await.until(() -> list.getTranslationY() == 0, 500, 10);
    }

    /** MyQrCodeActivity: reached by nothing (MeHolder opens it, as here); its code names the user and the tenant. */
    @Test
    public void myQrCodeReachedByNothingShowsTheUserAndCarriesTheChosenSchoolsTenant() throws Exception {
        Launcher.signIn("北内实验学校", "parent", "123456");
        Activity qr = Robolectric.buildActivity(MyQrCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQrCodeActivity.class)).setup().get();
        assertEquals("李家长", ((TextView) qr.findViewById(R.id.qr_name)).getText().toString());
        assertEquals("李家长", ((TextView) qr.findViewById(R.id.nick_name)).getText().toString());
        // the second line: the school the kept profile names
        assertTrue(ShownTexts.of(qr.getWindow().getDecorView()), ShownTexts.of(qr.getWindow().getDecorView()).contains("[李家长][北内实验学校]"));
        android.view.View head = qr.findViewById(R.id.qr_head);   // the photo beside the name, the code on the window
        assertTrue(OnScreen.shows(qr.getWindow().getDecorView(), head) && OnScreen.shows(qr.getWindow().getDecorView(), qr.findViewById(R.id.qr_code)));
        int[] headAt = new int[2];
        int[] nameAt = new int[2];
        head.getLocationInWindow(headAt);
        qr.findViewById(R.id.nick_name).getLocationInWindow(nameAt);
        assertTrue(nameAt[1] < headAt[1] + head.getHeight() && nameAt[0] > headAt[0]);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(read, read.endsWith("mamp://homepage?id=p2001&tenantId=10075"));
    }

    /** SchoolFragment (the school's media): reached by nothing; opened as the circle's media row opens it. */
    @Test
    public void schoolMediaReachedByNothingListsTheChosenSchoolsMediaOnly() throws Exception {
        Activity school = schoolMedia();
        android.view.View screen = school.getWindow().getDecorView();
        assertTrue(OnScreen.word(screen, "校园号") != null && OnScreen.word(screen, "搜索") != null);   // its title, and its search row's word
        String shown = ShownTexts.laidOut(school.getWindow().getDecorView(), 1920);
        assertTrue(shown, shown.contains("[北内实验学校图书馆]") && !shown.contains("[北内第一中学团委]"));
    }

    /** The teacher of 北内实验学校 signed in, the school's media opened as the circle's media row opens it, once it lists them. */
    private static Activity schoolMedia() throws Exception {
        Launcher.signIn("北内实验学校", "teacher", "123456");
        Activity school = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), SchoolFragment.class)).setup().get();
        Await.until(() -> OnScreen.word(school.getWindow().getDecorView(), "北内实验学校团委") != null, 500, 10);
        return school;
    }

    /** A 校园号 row of the school's media (its id alone) goes through the transfer, which finds it a MEDIA, to that 校园号's page with its posts. */
    @Test
    public void schoolMediaReachedByNothing_aMediaRowOpensThatMediasPageWithItsPosts() throws Exception {
        Activity school = schoolMedia();
        android.view.View screen = school.getWindow().getDecorView();
        Launcher.tap(screen, "北内实验学校团委");
        Intent started = shadowOf(school).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), started.getComponent().getClassName());
        Activity transfer = Robolectric.buildActivity(TransferActivity.class, started).setup().get();
        Await.until(() -> shadowOf(transfer).peekNextStartedActivity() != null, 500, 10);
        Intent next = shadowOf(transfer).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        Await.until(() -> OnScreen.word(page.getWindow().getDecorView(), "团课改到报告厅，请准时参加") != null, 500, 10);
        assertFalse(ShownTexts.of(page.getWindow().getDecorView()).contains("个人主页"));
    }
}
