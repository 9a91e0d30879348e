package com.belnevia.wisedu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.user.activity.FansActivity;
import com.belnevia.wisedu.user.homepage.leavemsg.LeaveMsgFragment;
import com.belnevia.wisedu.user.homepage.publish.PublishMsgFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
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

    /** The screen the last tap started, opened as the program opens it. */
    private static Activity next(Activity from) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(classOf(started), started).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent started) {
        try {
            return (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aFanRowOpensThatUsersHomePageData() throws Exception {
        Activity fans = open(FansActivity.class, intent(FansActivity.class).putExtra("userId", "p2001"));
        RecyclerView list = fans.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "张同学") != null);
        rowWithText(list, "张同学").performClick();
        Activity page = next(fans);
        await(() -> texts(page).contains("20240701"));
        assertTrue(texts(page).contains("运动达人"));
        assertTrue(texts(page).contains("江苏南京"));
    }

    @Test
    public void aTeachersHomePageOffersToCopyOrDialTheMobile() throws Exception {
        Goto.gotoHomePage(RuntimeEnvironment.getApplication(), "t4001", "TEACHER");
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        await(() -> texts(page).contains("13900004001"));
        assertTrue(texts(page).contains("语文组"));
        page.findViewById(R.id.user_mobile).performClick();
        tapInDialog("复制手机号码");
        assertEquals("13900004001", ((android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aLeaveMessagePostedIsListed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment leave = LeaveMsgFragment.newInstance("m100");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, leave).commitNow();
        await(() -> texts(host).contains("校园号办得真好"));

        FragmentActivity writer = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        writer.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PublishMsgFragment.newInstance("m100")).commitNow();
        ((EditText) writer.findViewById(R.id.publish_content)).setText("欢迎来我们班参观");
        withText(writer.getWindow().getDecorView(), "发送").performClick();
        await(writer::isFinishing);
        await(() -> texts(host).contains("欢迎来我们班参观"));
        assertNotNull(item("leaveMsgs", "content", "欢迎来我们班参观"));
    }

    @Test
    public void aVideoPreviewOpenedToSaveClosesOnATap() throws Exception {
        Activity from = open(AboutActivity.class, intent(AboutActivity.class));
        Goto.gotoVideoPreview(from, BackendServer.BASE + "/video/v1.mp4", true);
        Activity preview = next(from);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.right_save).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.right_del).getVisibility());
        preview.findViewById(R.id.custom_video_iew).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void theCircleShowsVideoAndNewsRowsWithTheirPosters() throws Exception {
        Activity circle = open(ClassmateCircleActivity.class, intent(ClassmateCircleActivity.class));
        RecyclerView list = circle.findViewById(R.id.rv_list);
        await(() -> rowWithText(list, "运动会报道") != null);
        assertTrue(texts(rowWithText(list, "运动会报道")).contains("张同学"));
        View video = rowWithText(list, "运动会开幕式视频");
        assertNotNull(video);
        assertTrue(texts(video).contains("王老师"));
        assertNotNull(video.findViewById(R.id.video_cover));
    }
}
