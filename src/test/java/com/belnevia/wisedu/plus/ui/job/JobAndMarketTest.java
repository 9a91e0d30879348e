package com.belnevia.wisedu.plus.ui.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.common.ResumeContainerActivity;
import com.belnevia.wisedu.plus.ui.job.jbxx.JbxxFragment;
import com.belnevia.wisedu.plus.ui.job.record.RecordFragment;
import com.belnevia.wisedu.plus.ui.job.search.JobSearchFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.module.basis.HttpUrlManger;
import com.module.basis.WiseduConstants;
import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Job search, detail, records, resume and pickers, as the app reaches them after a login. */
@RunWith(RobolectricTestRunner.class)
public class JobAndMarketTest {

    @Before
    public void signedIn() {
        AppConfig config = new AppConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.spFileName = "preference_configs";
        config.cacheRootName = "wisedu";
        BasisApplication.onCreate(config);
        BackendServer.start();
        BackendServer.reset();
        HttpUrlManger.mAppBasisUrl = BackendServer.BASE;
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, BackendServer.BASE + "/");
        // what the login leaves
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        CacheFactory.refresSpCache("user_id", String.class, "p2001");
        CacheFactory.refresSpCache("user_info", String.class, "{\"id\":\"p2001\",\"userId\":\"p2001\",\"name\":\"李同学\"}");
        SPCacheUtil.putString("tenant_info", "{\"id\":\"t100\",\"name\":\"江南大学\",\"joinType\":\"CLOUD\"}");
    }

    @Test
    public void jobSearchFiltersByKeywordAndCityPicker() throws Exception {
        FragmentActivity search = open(ContainerActivity.getIntent(app(), JobSearchFragment.class).putExtra("keyword", ""));
        RecyclerView list = search.findViewById(R.id.rv_job);
        await(() -> texts(list).contains("小学语文教师"));
        assertTrue(texts(list).contains("Android开发工程师") && texts(list).contains("Java后端工程师"));

        EditText field = search.findViewById(R.id.et_search);
        field.setText("工程师");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(list).contains("Android开发工程师") && texts(list).contains("Java后端工程师"));
        assertFalse(texts(list).contains("小学语文教师"));

        // the city picker (浙江 / 杭州, confirmed from the title bar) narrows the keyword's results
        search.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        FragmentActivity city = open(pick);
        RecyclerView left = city.findViewById(R.id.rv_left);
        RecyclerView right = city.findViewById(R.id.rv_right);
        await(() -> texts(left).contains("浙江"));
        clickItem(left, "浙江");
        await(() -> texts(right).contains("杭州"));
        clickItem(right, "杭州");
        rightAction(city);
        assertTrue(city.isFinishing());
        shadowOf(search).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("杭州", ((TextView) search.findViewById(R.id.tv_city)).getText().toString());
        await(() -> !texts(list).contains("Android开发工程师") && texts(list).contains("Java后端工程师"));
    }

    @Test
    public void jobDetailCollectsAndDeliversIntoTheRecords() throws Exception {
        FragmentActivity search = open(ContainerActivity.getIntent(app(), JobSearchFragment.class).putExtra("keyword", ""));
        RecyclerView list = search.findViewById(R.id.rv_job);
        await(() -> texts(list).contains("小学语文教师"));
        clickItem(list, "小学语文教师");
        FragmentActivity detail = open(shadowOf(search).getNextStartedActivity());
        await(() -> texts(detail).contains("西湖教育"));
        assertTrue(texts(detail).contains("8000元/月"));

        detail.findViewById(R.id.rl_favorite).performClick();
        await(() -> BackendServer.items("jobs").get(1).get("favoriteState").getAsBoolean());
        detail.findViewById(R.id.rl_deliver).performClick();
        // the confirm dialog of layout_resume_tip sends the resume
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.complete_resume).performClick();
        TextView deliver = detail.findViewById(R.id.tv_deliver);
        await(() -> "已投递".contentEquals(deliver.getText()));

        FragmentActivity records = open(ContainerActivity.getIntent(app(), RecordFragment.class));
        androidx.fragment.app.Fragment record = records.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> delivered(record).contains("小学语文教师"));
        // opened again, the job shows as delivered
        FragmentActivity again = open(ContainerActivity.getIntent(app(), com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment.class).putExtra("job", "j2"));
        await(() -> texts(again).contains("已投递"));
    }

    @Test
    public void resumeBasicsAskForEveryRequiredField() throws Exception {
        FragmentActivity resume = open(ResumeContainerActivity.getIntent(app(), JbxxFragment.class));
        idle();
        rightAction(resume);
        assertEquals("请填写所有必填字段", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.items("resumes").isEmpty());
    }

    // --- helpers

    private static String delivered(androidx.fragment.app.Fragment record) {
        for (androidx.fragment.app.Fragment tab : record.getChildFragmentManager().getFragments()) {
            if (tab instanceof com.belnevia.wisedu.plus.ui.job.record.deliver.DeliverFragment && tab.getView() != null) {
                return texts(tab.getView());
            }
        }
        return "";
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static FragmentActivity open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (FragmentActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void rightAction(Activity screen) throws Exception {
        TitleBar bar = screen.findViewById(R.id.title_bar);
        java.lang.reflect.Field right = TitleBar.class.getDeclaredField("tvRight");
        right.setAccessible(true);
        ((View) right.get(bar)).performClick();
        idle();
    }

    private static void clickItem(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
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
        if (view instanceof RecyclerView) {
            // the refresh layout leaves its list unmeasured here: lay it out as a screen would
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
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
