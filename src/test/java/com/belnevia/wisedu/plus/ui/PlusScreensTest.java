package com.belnevia.wisedu.plus.ui;

import com.belnevia.wisedu.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.plus.ui.apply.ApplyOpenActivity;
import com.belnevia.wisedu.plus.ui.apply.StudentApplyOpenFragment;
import com.belnevia.wisedu.plus.ui.apply.TeacherApplyOpenFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.myclass.MyClassFragment;
import com.belnevia.wisedu.plus.ui.visitor.VisitorFragment;
import com.belnevia.wisedu.plus.ui.tribenotice.TribeNoticeFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.google.gson.JsonObject;
import com.module.basis.HttpUrlManger;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Plus screens (apply open, tribe notices, my class, visitors) and consult detail, opened as the program opens them, after a teacher's login. */
@RunWith(RobolectricTestRunner.class)
public class PlusScreensTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("domain", BackendServer.BASE);
        java.lang.reflect.Field base = HttpUrlManger.class.getDeclaredField("mAppBasisUrl");
        base.setAccessible(true);
        base.set(null, BackendServer.BASE);
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, BackendServer.BASE + "/");
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        CacheFactory.refresSpCache("user_id", String.class, "t1001");
        CacheFactory.refresSpCache("user_info", String.class, "{\"userId\":\"t1001\",\"mobilePhone\":\"13800000001\"}");
    }

    @Test
    public void teacherApplyOpenChecksFieldsThenPostsTheForm() throws Exception {
        ApplyOpenActivity screen = Robolectric.buildActivity(ApplyOpenActivity.class).setup().get();
        Fragment page = page(screen, TeacherApplyOpenFragment.class);
        View form = page.getView();
        form.findViewById(R.id.commit_btn).performClick();
        assertTrue(texts(screen), texts(screen).contains("请输入学校名称"));

        type(form, R.id.school_name_et, "北内实验学校");
        type(form, R.id.name_et, "王老师");
        type(form, R.id.work_number_et, "T001");
        type(form, R.id.work_name_et, "班主任");
        form.findViewById(R.id.commit_btn).performClick();
        await(() -> screen.isFinishing());
        JsonObject posted = BackendServer.items("openApplies").get(0);
        assertEquals("TEACHER", posted.get("userType").getAsString());
        assertEquals("13800000001", posted.get("mobilePhone").getAsString());
        assertEquals("班主任", posted.get("job").getAsString());
    }

    @Test
    public void studentApplyOpenRejectsABadPhone() throws Exception {
        ApplyOpenActivity screen = Robolectric.buildActivity(ApplyOpenActivity.class).setup().get();
        Fragment page = page(screen, StudentApplyOpenFragment.class);
        View form = page.getView();
        type(form, R.id.school_name_et, "北内实验学校");
        type(form, R.id.name_et, "张同学");
        form.findViewById(R.id.commit_btn).performClick();
        assertTrue(texts(screen), texts(screen).contains("请输入学号"));

        type(form, R.id.school_number_et, "S001");
        type(form, R.id.academy_et, "信息学院");
        type(form, R.id.major_et, "软件工程");
        ((TextView) form.findViewById(R.id.grade_tv)).setText("2024");
        type(form, R.id.phone_et, "12345");
        form.findViewById(R.id.commit_btn).performClick();
        assertTrue(texts(screen), texts(screen).contains("手机号格式不正确"));
        idle();
        assertTrue(BackendServer.items("openApplies").isEmpty());
    }

    @Test
    public void tribeNoticePublishedByAManagerIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = ContainerActivity.getIntent(app, TribeNoticeFragment.class).putExtra("tribeId", "3001");
        ContainerActivity list = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(list).contains("家长会通知"));
        TitleBar bar = list.findViewById(R.id.title_bar);
        ViewGroup right = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        await(() -> right.getVisibility() == View.VISIBLE);
        right.getChildAt(0).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        ContainerActivity publish = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        TitleBar publishBar = publish.findViewById(R.id.title_bar);
        ViewGroup publishAction = (ViewGroup) publishBar.getChildAt(publishBar.getChildCount() - 1);
        publishAction.getChildAt(0).performClick();
        assertTrue(texts(publish), texts(publish).contains("请输入标题"));
        type(publish.getWindow().getDecorView(), R.id.et_title, "运动会");
        type(publish.getWindow().getDecorView(), R.id.et_content, "下周三举行");
        publishAction.getChildAt(0).performClick();
        await(() -> publish.isFinishing());
        await(() -> texts(list).contains("运动会"));
    }

    @Test
    public void consultDetailLoadsTheArticlePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Goto.gotoConsultDetailActivity(app, "f1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ConsultDetailActivity screen = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
        await(() -> screen.findViewById(R.id.consult_web_view) != null);
        WebView web = screen.findViewById(R.id.consult_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("getInformationDetail.html?id=f1"));
    }

    @Test
    public void consultDetailOfAMissingArticleCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Goto.gotoConsultDetailActivity(app, "nope");
        ConsultDetailActivity screen = Robolectric.buildActivity(ConsultDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> screen.isFinishing());
    }

    @Test
    public void myClassListsTheClassAndFiltersByStudentNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = ContainerActivity.getIntent(app, MyClassFragment.class).putExtra("classId", "c701");
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(screen).contains("李雷") && texts(screen).contains("韩梅梅"));
        type(screen.getWindow().getDecorView(), R.id.et_search, "2019135");
        await(() -> !texts(screen).contains("李雷"));
        assertTrue(texts(screen), texts(screen).contains("韩梅梅"));
    }

    @Test
    public void visitorRecordIsClearedAfterConfirming() throws Exception {
        ContainerActivity screen = visitors();
        await(() -> texts(screen).contains("来访(2)") && texts(screen).contains("李雷"));
        click(screen.getWindow().getDecorView(), "清除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        await(() -> texts(screen).contains("清除成功"));
        assertEquals(1, BackendServer.items("visitors").size());
        assertEquals("v2", BackendServer.items("visitors").get(0).get("visitingId").getAsString());
    }

    @Test
    public void visitorRecordStaysWithoutCoins() throws Exception {
        BackendServer.items("wallets").clear();
        ContainerActivity screen = visitors();
        await(() -> texts(screen).contains("李雷"));
        click(screen.getWindow().getDecorView(), "清除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        await(() -> texts(screen).contains("今币余额不足，快去赚取今币吧"));
        assertEquals(2, BackendServer.items("visitors").size());
    }

    private static ContainerActivity visitors() {
        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), VisitorFragment.class)
                .putExtra("userId", "t1001");
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static Fragment page(FragmentActivity screen, Class<? extends Fragment> type) throws Exception {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName() + " in " + fragments);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 1000, 10);
    }

    private static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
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
