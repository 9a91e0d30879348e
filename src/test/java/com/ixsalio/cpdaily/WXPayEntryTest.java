package com.ixsalio.cpdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.google.gson.JsonObject;
import com.ixsalio.cpdaily.aqyzls.wxapi.WXPayEntryActivity;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * WeChat pay from the school's member page (Home's 发现 tab → 书城会员): the backend makes the order, WeChat (a stand-in:
 * billing) answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
        home = Launcher.signIn("北内实验学校", "parent", "123456");
    }

    @After
    public void tearDown() {
        HostAsDevice.leave();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home's 发现 tab, then the school's 书城会员 app tapped in its grid: the member page in the app's web screen. */
    private WebView memberPage() throws InterruptedException {
        Intent page = Launcher.discoverApp(home, "书城会员");
        assertEquals(BackendServer.BASE + "/book_city/client/member", page.getStringExtra("openUrl"));
        AppServiceActivity screen = Robolectric.buildActivity(AppServiceActivity.class, page).setup().get();
        return screen.findViewById(R.id.wv_scroll);
    }

    private static JSHook bridge(WebView page) {
        return (JSHook) shadowOf(page).getJavascriptInterface("android");
    }

    @Test
    public void payAnsweredUnpaidReachesTheEntryWhichShowsItsFailureAndTellsThePageNothing() throws Exception {
        WebView page = memberPage();
        bridge(page).wechatPay("p2001", "10075", "1", "30.00");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        List<JsonObject> orders = BackendServer.items("wxpayOrders");
        assertEquals(1, orders.size());
        assertEquals("30.00", orders.get(0).get("amount").getAsString());
        assertEquals("YOUR_WECHAT_APP_ID", orders.get(0).get("appid").getAsString());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签名错误或未注册APPID", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // no WxpayEvent(true): the page is not asked to refresh its balance
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }

    /** An order the backend fails to make (WeChat's, then Alipay's): no pay app is asked, and the user is told 支付失败. */
    @Test
    public void anOrderTheBackendFailsToMakeIsToldAsAFailedPay() throws Exception {
        BackendServer.fail("POST /member-server/pay/payWeiXinOrder", 500);
        BackendServer.fail("POST /member-server/pay/alipay", 500);
        WebView page = memberPage();
        Runnable[] pays = {() -> bridge(page).wechatPay("p2001", "10075", "1", "30.00"),
                () -> bridge(page).aliPay("p2001", "10075", "1", "30.00")};
        for (Runnable pay : pays) {
            int shown = ShadowToast.shownToastCount();
            pay.run();
            await(() -> ShadowToast.shownToastCount() == shown + 1);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(BackendServer.items("wxpayOrders").iterator().hasNext() || BackendServer.items("alipayOrders").iterator().hasNext());
    }

    /** Alipay through the same bridge (the membership, a book order, a course fee): each order is kept unpaid for the user, Alipay (billing) answers unpaid. */
    @Test
    public void alipayOrdersAreKeptUnpaidAndEachPayShowsItFailed() throws Exception {
        WebView page = memberPage();
        Runnable[] pays = {() -> bridge(page).aliPay("p2001", "10075", "1", "30.00"),
                () -> bridge(page).aliPayBook("p2001", "10075", "B1001"), () -> bridge(page).aliPayJiaofei("p2001", "10075", "301", "120.00")};
        for (Runnable pay : pays) {
            int shown = ShadowToast.shownToastCount();
            pay.run();
            await(() -> ShadowToast.shownToastCount() == shown + 1);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }
        List<JsonObject> orders = BackendServer.items("alipayOrders");
        assertEquals(3, orders.size());
        assertTrue(orders.stream().allMatch(o -> o.get("userId").getAsString().equals("p2001") && !o.get("paid").getAsBoolean()));
        assertEquals("30.00", orders.get(0).get("totalMoeny").getAsString());
        assertEquals("B1001", orders.get(1).get("orderNo").getAsString());
        assertNull(shadowOf(page).getLastEvaluatedJavascript());   // the page is not asked to refresh its balance
    }

    @Test
    public void withoutAnOrderFromTheBackendNoPayRequestGoesToWeChat() throws Exception {
        BackendServer.fail("POST /member-server/pay/payWeiXinOrder", 500);
        WebView page = memberPage();
        // the order request runs on the calling thread, so its answer is in once the main looper is idle
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            bridge(page).wechatPay("p2001", "10075", "1", "30.00");
        } finally {
            RxJavaHooks.reset();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(BackendServer.items("wxpayOrders").iterator().hasNext());
    }
}
