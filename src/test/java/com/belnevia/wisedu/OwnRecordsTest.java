package com.belnevia.wisedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.plus.ui.appservice.AppServiceFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * What the backend keeps for one user is that user's alone, its answers are worked out from what it keeps, and its
 * seeds agree: tried from the launcher with two users signed in one after the other, and as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRecordsTest {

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

    @Test
    public void aGuestsMessageTabHoldsNoOnesMessagesAndEachUserSeesTheirOwn() throws Exception {
        HomeActivity visitor = Launcher.chooseSchool("北内实验学校");
        String guest = tab(visitor, "消息", "秋季运动会报名");   // the school's notices are everyone's
        assertTrue(guest, guest.contains("[系统消息][暂无消息]") && guest.contains("[班级消息][暂无消息]"));

        HomeActivity parent = Launcher.signIn("北内实验学校", "parent", "123456");
        String parents = tab(parent, "消息", "明天带好美术用品", "家长会定于下周三召开");
        assertTrue(parents, parents.contains("[家长会定于下周三召开]"));
        HomeActivity teacher = Launcher.signIn("北内实验学校", "teacher", "123456");
        String teachers = tab(teacher, "消息", "七年级2班家长会通知", "七年级二班作业已提交");
        assertTrue(teachers, teachers.contains("[七年级二班作业已提交]") && !teachers.contains("家长会定于下周三召开")
                && !teachers.contains("明天带好美术用品"));
    }

    /** Nothing in this version opens the contacts: started as the conversation list's title-bar action starts them. */
    @Test
    public void reachedByNothing_theContactsShowAStudentsGroupChatsButNoneToAHeadteacher() throws Exception {
        HomeActivity student = Launcher.signIn("北内实验学校", "student", "123456");
        View root = contacts(student).getWindow().getDecorView();
        assertTrue(OnScreen.word(root, "群聊") != null);
        Await.until(() -> OnScreen.word(root, "我的关注 0") != null, 500, 10);   // the user's statistic has come
        // from the top: the title bar, 搜索, the sections, then the user's follows
        int[] tops = {top(root, "通讯录"), top(root, "搜索"), top(root, "同学"), top(root, "我的关注 0")};
        for (int i = 1; i < tops.length; i++) assertTrue(java.util.Arrays.toString(tops), tops[i - 1] < tops[i]);
        HomeActivity teacher = Launcher.signIn("北内实验学校", "headteacher", "123456");
        assertFalse(ShownTexts.laidOut(contacts(teacher).getWindow().getDecorView(), 4000).contains("群聊"));
    }

    /** The top of the view showing this word wholly on the laid-out window. */
    private static int top(View root, String word) {
        View shown = OnScreen.word(root, word);
        assertTrue(word + " not on the window: " + ShownTexts.of(root), shown != null);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void theKeptProfileHoldsNoPasswordAndTheMineTabsDefaultAvatarComesAsAnImage() throws Exception {
        HomeActivity parent = Launcher.signIn("北内实验学校", "parent", "123456");
        assertFalse(CacheFactory.loadSpCache("user_info", String.class, "").contains("123456"));
        tab(parent, "我的", "积分");
        ImageView head = parent.findViewById(R.id.civ_photo);
        Await.until(() -> head.getDrawable() instanceof BitmapDrawable
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_man, 500, 10);
    }

    @Test
    public void theServiceStoreReachedByNothingShowsTheSignedInUsersAppGroupsAndKeepsTheFavouritesItReports() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        assertTrue(host(AppServiceFragment.newInstance()).findViewById(R.id.btn_login).isShown());

        Launcher.signIn("北内实验学校", "teacher", "123456");
        FragmentActivity store = host(AppServiceFragment.newInstance());
        Await.until(() -> ShownTexts.of(store.getWindow().getDecorView()).contains("成绩录入"), 500, 10);
        String shown = ShownTexts.of(store.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[教学服务]") && shown.contains("[课表查询]") && !shown.contains("认证失效"));
        Await.until(() -> !BackendServer.items("favoriteApps").isEmpty(), 500, 10);   // the favourites it reports are kept as the teacher's
        assertEquals("t1001", BackendServer.items("favoriteApps").get(0).get("userId").getAsString());
        // the second group is laid out below the first; the search entry finds an app in its group or says there is none
        View root = store.getWindow().getDecorView();
        Await.until(() -> ShownTexts.shown(root, "后勤服务") != null && ShownTexts.shown(root, "后勤服务").getWidth() > 0, 500, 10);
        // each app shows its icon, its name centred under it and, as the school recommends it, its 推荐 mark
        OnScreen.layOut(root);
        View name = OnScreen.word(root, "宿舍报修");
        View icon = ((View) name.getParent()).findViewById(R.id.icon_img);
        assertTrue(OnScreen.shows(root, icon) && OnScreen.shows(root, ((View) name.getParent()).findViewById(R.id.recommend_icon)));
        int[] iconAt = new int[2];
        int[] nameAt = new int[2];
        icon.getLocationInWindow(iconAt);
        name.getLocationInWindow(nameAt);
        assertTrue(iconAt[1] < nameAt[1] && Math.abs(iconAt[0] + icon.getWidth() / 2 - nameAt[0] - name.getWidth() / 2) <= 1);
        Launcher.tap(root, "搜索");
        ShownTexts.field(root, "搜索").setText("报修");
        View results = store.findViewById(R.id.ll_search_category_container);
        Await.until(() -> ShownTexts.of(results).contains("[后勤服务][推荐][宿舍报修]"), 100, 10);
        // the open field stands over the 搜索 entry, its results on the first screen under it
        OnScreen.layOut(root);
        int[] field = new int[2];
        int[] entry = new int[2];
        ShownTexts.field(root, "搜索").getLocationInWindow(field);
        View entryRow = store.findViewById(R.id.ll_search_show);
        entryRow.getLocationInWindow(entry);
        assertTrue(field[1] + " under " + entry[1], field[1] < entry[1] + entryRow.getHeight());
        assertTrue(OnScreen.shows(root, ShownTexts.shown(results, "后勤服务")));
        assertFalse(ShownTexts.of(results), ShownTexts.of(results).contains("成绩录入"));
        ShownTexts.field(root, "搜索").setText("钢琴");
        assertTrue(ShownTexts.shown(root, "没有搜索结果") != null);

        Launcher.signIn("北内实验学校", "parent", "123456");
        FragmentActivity parents = host(AppServiceFragment.newInstance());
        Await.until(() -> ShownTexts.of(parents.getWindow().getDecorView()).contains("暂时还没有服务哦~"), 500, 10);
        assertFalse(ShownTexts.of(parents.getWindow().getDecorView()).contains("成绩录入"));
    }

    /** Taps a tab of Home by its word; returns what it shows once it shows each given text (its rows answer apart). */
    private static String tab(HomeActivity home, String word, String... shown) throws InterruptedException {
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        Launcher.tap(home.findViewById(R.id.tl_nav), word);
        View content = home.findViewById(R.id.tab_content);
        Await.until(() -> java.util.Arrays.stream(shown).allMatch(ShownTexts.of(content)::contains), 500, 10);
        return ShownTexts.of(content);
    }

    /** The contacts, as the conversation list's title-bar action opens them, once they show their sections. */
    private static Activity contacts(Activity from) throws InterruptedException {
        Activity contacts = open(ContainerActivity.getIntent(from, com.belnevia.wisedu.plus.ui.contact.contact.ContactFragment.class));
        Await.until(() -> OnScreen.word(contacts.getWindow().getDecorView(), "教职工") != null, 500, 10);
        return contacts;
    }

    /** A fragment that nothing in this version opens, hosted as its own code's holder would. */
    private static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
