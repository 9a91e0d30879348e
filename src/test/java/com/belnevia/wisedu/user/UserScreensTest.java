package com.belnevia.wisedu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.activity.AboutActivity;
import com.belnevia.wisedu.user.classmate.ClassmateCircleActivity;
import com.belnevia.wisedu.user.collect.MyCollectActivity;
import com.belnevia.wisedu.user.redlist.RedListActivity;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.zzxx.LearningTestBase;
import com.module.basis.HttpUrlManger;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** The user part's screens, reached from the Mine tab's rows, Goto and ContainerActivity after a login. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends LearningTestBase {

    @Before
    public void signedIn() throws Exception {
        HttpUrlManger.mAppBasisUrl = BackendServer.BASE;
        HttpUrl.BASE_WEB_URL = BackendServer.BASE + "/";
        logIn("p2001");
    }

    /** What a login leaves: the backend's session (an SMS login) and the preferences HomeActivity keeps. */
    private static void logIn(String userId) throws Exception {
        JsonObject user = null;
        for (JsonObject u : BackendServer.items("users")) {
            if (u.get("userId").getAsString().equals(userId)) {
                user = u;
            }
        }
        String phone = user.get("mobile").getAsString();
        get("/backend-web/auth/sendSms?schId=10075&phone=" + phone);
        String code = BackendServer.items("smsCodes").get(0).get("code").getAsString();
        get("/backend-web/auth/loginByYZM?schId=10075&phone=" + phone + "&code=" + code);
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        CacheFactory.refresSpCache("user_id", String.class, userId);
        CacheFactory.refresSpCache("user_type", String.class, user.get("userType").getAsString());
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("mobile", String.class, phone);
        ParseCacheUtil.setCacheString("user_info", JsonParser.parseString(get("/backend-web/bind/profileIOS"))
                .getAsJsonObject().get("datas").toString());
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.BASE + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject item(String collection, String key, String value) {
        for (JsonObject o : BackendServer.items(collection)) {
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Lays a list out at phone size so that its rows are bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View rowWithText(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps a row of the last shown dialog (the action sheets). */
    private static void tapInDialog(String text) {
        View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, row);
        row.performClick();
    }

    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView && root.getVisibility() == View.VISIBLE) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView hit = firstList(((ViewGroup) root).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void classmateCircleShowsThePostsAndALikeIsShownAndKept() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "今天的运动会真精彩") != null);
        assertNotNull(rowWithText(list, "图书馆新到了一批书"));
        View row = rowWithText(list, "今天的运动会真精彩");
        row.findViewById(R.id.praise_ll).performClick();
        await(() -> item("freshes", "freshId", "c1").get("isLike").getAsBoolean());
        await(() -> rowWithText(list, "今天的运动会真精彩").findViewById(R.id.like_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myCollectListsTheCollectedPostsAndRemovesOne() throws Exception {
        Activity collect = open(MyCollectActivity.class, intent(MyCollectActivity.class));
        await(() -> firstList(collect.getWindow().getDecorView()) != null
                && rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书") != null);
        rowWithText(firstList(collect.getWindow().getDecorView()), "图书馆新到了一批书").performLongClick();
        tapInDialog("删除");
        await(() -> "UNDO".equals(item("collects", "freshId", "c2").get("collected").getAsString()));
        await(() -> texts(collect).contains("暂无收藏"));
    }

    @Test
    public void aboutFromTheMineRowShowsTheVersion() throws Exception {
        Activity about = open(AboutActivity.class, intent(AboutActivity.class));
        assertEquals("版本号：" + RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.campus_version)).getText().toString());
    }

    @Test
    public void redListShowsTodaysHotUsers() throws Exception {
        Activity red = open(RedListActivity.class, intent(RedListActivity.class).putExtra("isYesterday", "NO"));
        await(() -> texts(red).contains("张同学"));
        assertTrue(texts(red).contains("孙同学"));
    }
}
