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
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.ui.todaytao.makerdetail.MakerDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.MakerMyOrderListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.bought.MakerBoughtListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.sold.MakerSoldListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taomylist.TaoMyListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taosearch.TaoSearchFragment;
import com.belnevia.wisedu.plus.ui.todaytao.today.TodayHomeListFragment;
import com.belnevia.wisedu.plus.ui.transaction.trace.TraceFragment;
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
    public void todayHomeShowsServedItemsAndCategoryFiltersThemIntoDetail() throws Exception {
        FragmentActivity home = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        RecyclerView items = home.findViewById(R.id.rv_items);
        RecyclerView categories = home.findViewById(R.id.rv_tao_category);
        await(() -> texts(items).contains("九成新机械键盘") && texts(categories).contains("书籍"));
        assertTrue(texts(items).contains("高等数学教材") && texts(items).contains("二手台灯"));

        clickItem(categories, "书籍");
        FragmentActivity category = open(shadowOf(home).getNextStartedActivity());
        RecyclerView filtered = category.findViewById(R.id.rv_items);
        await(() -> texts(filtered).contains("高等数学教材"));
        assertFalse(texts(filtered).contains("九成新机械键盘"));

        clickItem(filtered, "高等数学教材");
        FragmentActivity detail = open(shadowOf(category).getNextStartedActivity());
        await(() -> texts(detail).contains("第七版上下册"));
        assertTrue(texts(detail).contains("王同学"));
    }

    @Test
    public void taoSearchFindsItemsByKeyword() throws Exception {
        FragmentActivity search = open(ContainerActivity.getIntent(app(), TaoSearchFragment.class).putExtra("category", (TaoCategory) null));
        EditText field = search.findViewById(R.id.et_search);
        field.setText("教材");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_items);
        await(() -> texts(list).contains("高等数学教材"));
        assertFalse(texts(list).contains("九成新机械键盘"));
    }

    @Test
    public void myTaoListDeletesAnOffShelfItem() throws Exception {
        FragmentActivity mine = open(ContainerActivity.getIntent(app(), TaoMyListFragment.class));
        RecyclerView list = mine.findViewById(R.id.rv_items);
        await(() -> texts(list).contains("旧自行车") && texts(list).contains("二手台灯"));
        assertFalse(texts(list).contains("九成新机械键盘"));

        clickIn(rowOf(list, "旧自行车"), "删除");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(list).contains("旧自行车"));
        assertTrue(texts(list).contains("二手台灯"));
        assertTrue(BackendServer.items("taos").stream().noneMatch(t -> t.get("wid").getAsString().equals("t4")));
    }

    @Test
    public void makerOrderPlacedShowsInMyBoughtOrders() throws Exception {
        FragmentActivity maker = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m1"));
        await(() -> texts(maker).contains("校内快递代取，当天送达"));
        maker.findViewById(R.id.tv_order).performClick();
        FragmentActivity order = open(shadowOf(maker).getNextStartedActivity());
        await(() -> texts(order).contains("代取快递"));
        order.findViewById(R.id.iv_order_add).performClick();
        assertEquals("6", ((TextView) order.findViewById(R.id.tv_all_price)).getText().toString());
        order.findViewById(R.id.tv_order).performClick();
        await(order::isFinishing);
        FragmentActivity detail = open(shadowOf(order).getNextStartedActivity());
        await(() -> texts(detail).contains("代取快递"));

        FragmentActivity orders = open(ContainerActivity.getIntent(app(), MakerMyOrderListFragment.class));
        ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        await(() -> tab(orders, MakerBoughtListFragment.class).contains("代取快递"));
        assertFalse(tab(orders, MakerBoughtListFragment.class).contains("吉他入门课"));
    }

    @Test
    public void sellerAcceptsOneSoldOrderAndRefusesAnother() throws Exception {
        FragmentActivity orders = open(ContainerActivity.getIntent(app(), MakerMyOrderListFragment.class));
        await(() -> tab(orders, MakerSoldListFragment.class).contains("买家：赵同学"));
        // the pending count comes in its own request, after the list
        await(() -> tab(orders, MakerSoldListFragment.class).contains("你有2个订单待接单，去处理吧"));
        RecyclerView sold = soldList(orders);

        clickIn(rowOf(sold, "买家：赵同学"), "接单");
        clickIn(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_go), "");
        await(() -> texts(rowOf(sold, "买家：赵同学")).contains("待确认完成"));
        clickIn(rowOf(sold, "买家：孙同学"), "拒绝");
        clickIn(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_go), "");
        await(() -> texts(rowOf(sold, "买家：孙同学")).contains("交易取消"));
        await(() -> !tab(orders, MakerSoldListFragment.class).contains("待接单，去处理吧"));
        assertEquals("SELLER_PEND_FINISH", BackendServer.items("makerOrders").get(0).get("status").getAsString());
        assertEquals("SELLER_CLOSED", BackendServer.items("makerOrders").get(1).get("status").getAsString());
    }

    @Test
    public void traceListsMyProcessesAndOpensTheirProgress() throws Exception {
        SPCacheUtil.putString("tenant_info", "{\"id\":\"t100\",\"joinType\":\"CLOUD\",\"taskUrl\":\"" + BackendServer.BASE + "/amp\"}");
        FragmentActivity trace = open(ContainerActivity.getIntent(app(), TraceFragment.class));
        RecyclerView list = trace.findViewById(R.id.rv_process_trace);
        await(() -> texts(list).contains("请假申请") && texts(list).contains("奖学金申请"));

        clickItem(list, "请假申请");
        FragmentActivity progress = open(shadowOf(trace).getNextStartedActivity());
        await(() -> texts(progress).contains("同意，注意安全"));
        assertFalse(texts(progress).contains("材料齐全"));
    }

    // --- helpers

    private static String tab(FragmentActivity screen, Class<?> type) {
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) {
                return texts(page.getView());
            }
        }
        return "";
    }

    private static RecyclerView soldList(FragmentActivity screen) {
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (page instanceof MakerSoldListFragment) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no sold list");
    }

    private static View rowOf(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Clicks the view under root whose text is the given one (root itself when text is empty). */
    private static void clickIn(View root, String text) {
        if (text.isEmpty() || root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && texts(child).contains("[" + text + "]")) {
                    clickIn(child, text);
                    return;
                }
            }
        }
        throw new AssertionError(text + " not in " + texts(root));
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
