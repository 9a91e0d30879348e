package com.belnevia.wisedu.plus.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.flyco.tablayout.CommonTabLayout;
import com.ixsalio.http.HttpUrl;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String base = BackendServer.start();
        BackendServer.reset();
        HttpUrl.BASE_WEB_URL = base + "/";
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, base + "/");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What choosing the school and logging in leave: the school kept, the CAS session on the backend, is_login. */
    private HomeActivity loginAndOpen(String loginName) throws Exception {
        CacheFactory.refresSpCache("is_school", boolean.class, true);
        CacheFactory.refresSpCache("is_ning", boolean.class, false);
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        OkHttpClient http = new OkHttpClient();
        String tgt = http.newCall(new Request.Builder().url(BackendServer.BASE + "/cas/v1/tickets")
                .post(new FormBody.Builder().add("username", loginName).add("password", "123456").add("schId", "10075").build())
                .build()).execute().body().string().replaceAll("(?s).*tickets/(TGT-\\w+).*", "$1");
        String st = http.newCall(new Request.Builder().url(BackendServer.BASE + "/cas/v1/tickets/" + tgt)
                .post(new FormBody.Builder().add("service", "x").build()).build()).execute().body().string();
        http.newCall(new Request.Builder().url(BackendServer.BASE + "/backend-web/auth/callback?schId=10075&ticket=" + st).build()).execute().close();
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("freshConfigEvent", true)).setup();
        return controller.get();
    }

    @Test
    public void smoke() throws Exception {
        CacheFactory.refresSpCache("xxdm", String.class, "bnsyxx");
        HomeActivity home = loginAndOpen("headteacher");
        await(() -> false);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("is_login " + CacheFactory.loadSpCache("is_login", boolean.class, false));
        System.out.println("TEXTS0 " + texts(home.getWindow().getDecorView()));
        for (int i = 1; i < 5; i++) {
            Thread.sleep(250);
            tab(home, i);
            await(() -> false);
            System.out.println("TEXTS" + i + " " + texts(home.findViewById(R.id.tab_content)));
        }
    }

    private static void tab(HomeActivity home, int position) {
        CommonTabLayout nav = home.findViewById(R.id.tl_nav);
        nav.getChildAt(position).performClick();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
