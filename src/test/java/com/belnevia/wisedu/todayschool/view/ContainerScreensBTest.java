package com.belnevia.wisedu.todayschool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.todayschool.view.fragment.EditClassFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MyClassmateFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MyFocusFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MySearchFragment;
import com.belnevia.wisedu.todayschool.view.fragment.StaffFragment;
import com.belnevia.wisedu.todayschool.view.fragment.SystemMessageFragment;
import com.belnevia.wisedu.todayschool.view.mvp.MessagePresenter;
import com.google.gson.JsonObject;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.SystemMessageBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.module.basis.WiseduConstants;
import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The screens ContainerActivity opens from the message tab and the contacts, as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ContainerScreensBTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** What the learning tab stores after a teacher (t1001, campus 1) has logged in. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig();
        config.context = app;
        config.appId = "com.belnevia.wisedu";
        config.spFileName = "wisedu_sp";
        config.cacheRootName = "wisedu";
        BasisApplication.onCreate(config);
        String base = BackendServer.start();
        BackendServer.reset();
        HttpUrl.BASE_WEB_URL = base + "/";
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, base + "/");
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        CacheFactory.refresSpCache("user_id", String.class, "t1001");
        CacheFactory.refresSpCache("teacher_id", String.class, "t1001");
        CacheFactory.refresSpCache("school_id", int.class, 10075);
        CacheFactory.refresSpCache("user_name", String.class, "teacher");
        CacheFactory.refresSpCache("user_type", String.class, "T");
        CacheFactory.refresSpCache("xqid", String.class, "1");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void systemMessagesListAndPostReadState() throws Exception {
        // the message tab keeps what the backend serves (MessageFragment.showSystemMessage)
        List<SystemMessageBean.DataBean> served = RetrofitManage.getInstance().getSystemMessages("t1001", "")
                .toBlocking().first().getData();
        new MessagePresenter(null).cacheSystemMessage(served);
        Activity screen = open(SystemMessageFragment.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rvSystemMess);
        await(() -> list.getChildCount() == 2);
        assertTrue(texts(screen).contains("七年级二班作业已提交"));
        View unread = list.getChildAt(1);
        assertTrue(texts(unread).contains("请于周五前提交教学计划"));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());

        unread.findViewById(R.id.rlSysMsg).performClick();
        await(() -> message("n1").get("isRead").getAsInt() == 1);
        assertEquals(View.GONE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        assertTrue(new MessagePresenter(null).getCacheSystemMessage().stream()
                .anyMatch(m -> m.getUserNewsId().equals("n1") && m.isCheck()));
    }

    @Test
    public void contactsListDepartmentsAndFollowAPerson() throws Exception {
        // MessageFragment's contacts row
        Activity screen = open(StaffFragment.class, new Intent().putExtra("parentId", 0).putExtra("titleName", "通讯录"));
        await(() -> texts(screen).contains("德育处"));
        assertTrue(texts(screen).contains("通讯录"));
        assertTrue(texts(screen).contains("王老师"));
        RecyclerView items = screen.findViewById(R.id.rv_items);
        items.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StaffFragment.class.getName(), next.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertEquals(11, next.getIntExtra("parentId", 0));

        Activity office = open(next);
        RecyclerView people = office.findViewById(R.id.rv_items);
        await(() -> people.getChildCount() == 2);
        ((CheckBox) people.getChildAt(0).findViewById(R.id.cbFocus)).setChecked(true);
        await(() -> texts(office).contains("关注成功"));
        assertTrue(BackendServer.items("focusTeachers").stream()
                .anyMatch(f -> f.get("collect_user_id").getAsString().equals("t1002")));
    }

    @Test
    public void searchShowsOnlyTeachersMatchingTheKeyword() throws Exception {
        Activity screen = open(MySearchFragment.class, new Intent());
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = screen.findViewById(R.id.rvSearch);
        await(() -> results.getAdapter() != null && results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("张老师"));
        assertFalse(texts(results).contains("赵老师"));
    }

    @Test
    public void myFocusListsFollowedAndUnfollows() throws Exception {
        Activity screen = open(MyFocusFragment.class, new Intent());
        RecyclerView follows = screen.findViewById(R.id.rvFollows);
        await(() -> follows.getChildCount() == 1);
        assertTrue(texts(follows).contains("赵老师"));
        ((CheckBox) follows.getChildAt(0).findViewById(R.id.cbFocus)).setChecked(false);
        await(() -> screen.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertTrue(BackendServer.items("focusTeachers").isEmpty());
    }

    @Test
    public void myClassmatesShowTheTeachersClassesAndRoster() throws Exception {
        Activity screen = open(MyClassmateFragment.class, new Intent());
        await(() -> texts(screen).contains("李小明"));
        assertTrue(texts(screen).contains("七年级2班"));
        assertTrue(texts(screen).contains("王老师"));
    }

    @Test
    public void addClassPicksClassSubjectAndRoleThenSaves() throws Exception {
        Activity screen = open(EditClassFragment.class, new Intent().putExtra("isEdit", false).putExtra("hasNoClass", false));
        await(() -> texts(screen).contains("添加班级"));
        // nothing picked yet: the code's own message
        tap(screen.findViewById(R.id.btSave));
        assertTrue(texts(screen).contains("请选择班级"));

        tap(screen.findViewById(R.id.rlClass));
        await(() -> screen.findViewById(R.id.pickView).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.box_ok));
        assertTrue(((TextView) screen.findViewById(R.id.tvMessage)).getText().toString().contains("1班"));

        tap(screen.findViewById(R.id.rlKemu));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("语文", ((TextView) screen.findViewById(R.id.tvKeMu)).getText().toString());
        tap(screen.findViewById(R.id.rlZhiWu));
        confirm(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("任课老师", ((TextView) screen.findViewById(R.id.tvZhiWu)).getText().toString());

        tap(screen.findViewById(R.id.btSave));
        await(screen::isFinishing);
        JsonObject added = BackendServer.items("teacherCourses").stream()
                .filter(c -> "t1001".equals(c.get("userId").getAsString()) && c.get("skbj").getAsInt() != 71)
                .findFirst().get();
        assertEquals(81, added.get("skbj").getAsInt());
        assertEquals(31, added.get("rkkchid").getAsInt());
        assertEquals(0, added.get("bzr").getAsInt());
        assertEquals("t1001", added.get("userId").getAsString());
    }

    @Test
    public void subjectsNeedACampus() throws Exception {
        CacheFactory.refresSpCache("xqid", String.class, null);
        Activity screen = open(EditClassFragment.class, new Intent());
        screen.findViewById(R.id.rlKemu).performClick();
        assertTrue(texts(screen).contains("校区id为空"));
    }

    @Test
    public void editClassExitsTheClass() throws Exception {
        AssociateClassBean.DataBean course = RetrofitManage.getInstance().getAssociateClass("t1001")
                .toBlocking().first().getData().get(0);
        Activity screen = open(EditClassFragment.class, new Intent().putExtra("isEdit", true).putExtra("classBean", course));
        assertTrue(texts(screen).contains("七年级2班"));
        assertTrue(texts(screen).contains("班主任"));
        screen.findViewById(R.id.btLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认退出班级"));
        confirm.findViewById(R.id.confirm_go).performClick();
        await(screen::isFinishing);
        assertTrue(BackendServer.items("teacherCourses").stream().noneMatch(c -> "t1001".equals(c.get("userId").getAsString())));
    }

    private Activity open(Class<?> fragment, Intent extras) {
        return open(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), fragment).putExtras(extras));
    }

    private Activity open(Intent intent) {
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A click, then the main looper's posts (ButterKnife lets one click through per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject message(String id) {
        return BackendServer.items("systemMessages").stream()
                .filter(m -> m.get("userNewsId").getAsString().equals(id)).findFirst().get();
    }

    private static void confirm(Dialog dialog, String button) {
        click(dialog.getWindow().getDecorView(), button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        assertTrue(done.getAsBoolean());
    }
    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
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
