/*
 * Drives three Plus screens directly, either as a fragment added to a bare FragmentActivity or as
 * their own activity, and reuses PlusScreensTest's backend start, login, waiting and text helpers.
 * The head-wear test reads the fragment's private statistic field by reflection, so rows are
 * tapped only once the coins answer has arrived. It then checks the purchase, the coin total and
 * the worn topknot straight in the backend's collections, not only on screen.
 */
package com.belnevia.wisedu.plus.ui;

import static com.belnevia.wisedu.plus.ui.PlusScreensTest.await;
import static com.belnevia.wisedu.plus.ui.PlusScreensTest.tapRow;
import static com.belnevia.wisedu.plus.ui.PlusScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.plus.ui.headwear.HeadWearFragment;
import com.belnevia.wisedu.plus.ui.rongcloud.rongsubcon.SubConListActivity;
import com.belnevia.wisedu.plus.ui.schoolmedia.SchoolMediaLoginFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Plus screens that nothing in this version reaches, started as their own newInstance holds them. */
@RunWith(RobolectricTestRunner.class)
public class PlusReachedByNothingTest {

    /**
     * Shares PlusScreensTest's setup, so both classes start each test from the same started and
     * reset backend.
     */
    @Before
    public void backend() throws Exception {
        PlusScreensTest.startBackend();
    }

    @After
    public void endApp() {
        com.belnevia.wisedu.HostAsDevice.leave();
    }

    @Test
    public void headWearReachedByNothingBuysWithTheKeptCoinsOnly() throws Exception {
        PlusScreensTest.logIn("parent");
        // commitNow adds the fragment synchronously, so its view exists before the first await
        // reads the window.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeadWearFragment page = HeadWearFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> texts(host).contains("[小皇冠]") && texts(host).contains("[兔耳朵]"));
        // the coins' answer shows nothing by itself; a row tapped before it says nothing of the coins
        java.lang.reflect.Field statistic = HeadWearFragment.class.getDeclaredField("statistic");
        statistic.setAccessible(true);
        await(() -> {
            try {
                return statistic.get(page) != null;
            } catch (IllegalAccessException e) {
                // Wraps the checked exception so the lambda fits BooleanSupplier.
                throw new AssertionError(e);
            }
        });

        // 30 coins kept: the 50-coin one shows the code's own message, and its 兑换 takes no tap
        tapRow(host, "兔耳朵");
        await(() -> texts(host).contains("[个今币 (今币不足)]"));
        View exchange = ShownTexts.shown(host.getWindow().getDecorView(), "兑换");
        assertFalse(exchange.isClickable());

        // the grid is laid out again after that answer before the next row is tapped
        await(() -> !host.findViewById(R.id.head_wear_recycler).isLayoutRequested());
        tapRow(host, "小皇冠");
        await(() -> texts(host).contains("[个今币]") && exchange.isClickable());
        Launcher.tap(host.getWindow().getDecorView(), "兑换");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> texts(host).contains("[兑换成功]"));
        await(() -> "1".contentEquals(((TextView) host.findViewById(R.id.bought_num)).getText()));
        // The crown's price follows from the numbers: 30 kept coins less the crown's cost leave
        // 10, so it costs 20.
        assertEquals("10", coins("p2001"));
        // Exactly one record shows that the earlier tap on the unaffordable row bought nothing.
        assertEquals(1, BackendServer.items("userTopknots").size());
        assertEquals("tk1", BackendServer.items("userTopknots").get(0).get("id").getAsString());
        assertTrue(texts(host), texts(host).contains("[佩戴]"));

        // wearing it sets the profile's head wear, taking it off clears it
        Launcher.tap(host.findViewById(R.id.relative_bottom_head_wear), "佩戴");   // the bar under the grid
        await(() -> texts(host).contains("[佩戴成功]"));
        // The worn item is checked on the backend's stored profile, where the app's request put
        // it.
        assertEquals("tk1", profile("p2001").getAsJsonObject("topknot").get("id").getAsString());
        Launcher.tap(host.findViewById(R.id.relative_bottom_head_wear), "卸下");
        await(() -> texts(host).contains("[卸下成功]"));
        // has() is false only when the key is absent, so taking it off removes topknot from the
        // stored profile.
        assertFalse(profile("p2001").has("topknot"));
    }

    @Test
    public void schoolMediaLoginReachedByNothingChecksAccountThenPassword() throws Exception {
        com.belnevia.wisedu.Launcher.chooseSchool("北内实验学校");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SchoolMediaLoginFragment.newInstance()).commitNow();
        // With both fields empty, 登录 must stop at the account check, so the password prompt cannot
        // show yet.
        Launcher.tap(host.getWindow().getDecorView(), "登录");
        assertTrue(texts(host), texts(host).contains("[请输入邮箱账号]"));
        ((EditText) host.findViewById(R.id.et_account)).setText("tuanwei@bnsyxx.cn");
        // Typing into the account field makes its clear icon visible.
        assertTrue(host.findViewById(R.id.iv_delete_account).getVisibility() == View.VISIBLE);
        Launcher.tap(host.getWindow().getDecorView(), "登录");
        assertTrue(texts(host), texts(host).contains("[请输入密码]"));
    }

    @Test
    public void subConversationListReachedByNothingIsDeclaredAndOpens() throws Exception {
        // Only starts the app; no user signs in for this screen.
        com.belnevia.wisedu.Launcher.start();
        // its code sets the layout only: no view is looked up, no presenter made, no request sent
        SubConListActivity screen = Robolectric.buildActivity(SubConListActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        // A single child under the content frame means the activity's own layout was inflated and
        // nothing else was added.
        assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() == 1);
    }

    private static JsonObject profile(String userId) {
        for (JsonObject p : BackendServer.items("profiles")) {
            if (userId.equals(p.get("id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private static String coins(String userId) {
        for (JsonObject s : BackendServer.items("statistics")) {
            if (userId.equals(s.get("userId").getAsString())) {
                return s.get("score").getAsString();
            }
        }
        return null;
    }
}
