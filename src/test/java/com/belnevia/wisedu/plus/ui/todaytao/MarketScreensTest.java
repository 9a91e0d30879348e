/*
 * Robolectric tests drive the market screens (item lists, item and shop pages, publishing, shop
 * orders) and the transaction screens against BackendServer, whose stored items the tests both
 * seed and check. Each test signs a user in through Launcher, drains the screens that sign-in
 * starts on its own, then opens screens from the intents their callers send or a click started. It
 * then asserts on the texts they show, where views sit in the window and what the server stores
 * afterwards. The tests advance the main looper themselves: idle moves its clock 50 ms, and await
 * repeats that until a condition holds or 30 seconds of real time pass. Web pages are not run in a
 * browser; submit fetches a page's form over HTTP and posts it as the page would.
 */
package com.belnevia.wisedu.plus.ui.todaytao;

import static com.belnevia.wisedu.OnScreen.top;
import static com.belnevia.wisedu.OnScreen.left;
import static com.belnevia.wisedu.OnScreen.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.todaytao.makerdetail.MakerDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.MakerMyOrderListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.bought.MakerBoughtListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.sold.MakerSoldListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taodetail.TaoDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taomylist.TaoMyListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.today.TodayHomeListFragment;
import com.belnevia.wisedu.plus.ui.transaction.trace.TraceFragment;
import com.belnevia.wisedu.plus.ui.transaction.trans.TransFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.view.activity.WebNewActivity;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * The market (today home, items, publishing, maker orders) and transactions, which nothing in this version reaches
 * (README): opened as their own code's holders open them, after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    /**
     * Runs before each test in this order: the server is started, then reset, then HostAsDevice is
     * entered. Tests then edit BackendServer.items lists in place (adding copies, removing items),
     * so each test assumes the state this setup leaves.
     */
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

    /**
     * Follows the home, a category, an item page and the like action, checking that a like is
     * counted on the item and read back per user.
     */
    @Test
    public void todayHomeReachedByNothingShowsServedItemsAndCategoryFiltersThemIntoDetail() throws Exception {
        HomeActivity start = Launcher.signIn("北内实验学校", "parent", "123456");
        await(() -> SystemManager.getInstance().getTenantInfo() != null);   // the chosen school's tenant, kept by Home
        // Takes one started screen per pass from Launcher.next() until it returns null, so the
        // first Launcher.next() after jump2TodayHomeList yields the today home rather than a
        // screen Home opened by itself.
        while (Launcher.next() != null) {
            idle();   // what the start and Home opened on their own
        }
        JumpUtils.jump2TodayHomeList(start);   // as its holder opens it
        // jump2TodayHomeList started the screen from start; Launcher.next() hands over that intent
        // and open builds and resumes it.
        FragmentActivity home = open(Launcher.next());
        RecyclerView items = home.findViewById(R.id.rv_items);
        RecyclerView categories = home.findViewById(R.id.rv_tao_category);
        // Items and categories arrive in separate requests, so the wait needs a text from each
        // list before the asserts below read either one.
        await(() -> texts(items).contains("九成新机械键盘") && texts(categories).contains("书籍"));
        assertTrue(texts(items).contains("高等数学教材") && texts(items).contains("二手台灯"));
        assertTrue(texts(home).contains("[更多]"));

        clickItem(categories, "书籍");
        // The category tap starts its screen from the home activity, so the intent is taken from
        // home's shadow, not from Launcher.
        FragmentActivity category = open(shadowOf(home).getNextStartedActivity());
        RecyclerView filtered = category.findViewById(R.id.rv_items);
        await(() -> texts(filtered).contains("高等数学教材"));
        assertFalse(texts(filtered).contains("九成新机械键盘"));
        assertTrue(OnScreen.word(drawn(category), "没有更多了") != null);   // the list's end says so
        View row = rowOf(filtered, "高等数学教材");
        // Only vertical positions are compared: the row's currency label and its price view share
        // a top when both sit on one line.
        assertEquals(top(ShownTexts.shown(row, "¥ ")), top(row.findViewById(R.id.tv_current_price)));   // its price beside its ¥

        clickItem(filtered, "高等数学教材");
        FragmentActivity detail = open(shadowOf(category).getNextStartedActivity());
        await(() -> texts(detail).contains("第七版上下册"));
        assertTrue(texts(detail).contains("王同学"));
        View page = drawn(detail);
        assertTrue(OnScreen.word(page, "商品详情") != null);
        assertEquals(top(OnScreen.word(page, "¥ ")), top(detail.findViewById(R.id.tv_current_price)));   // the price beside its ¥

        // 点赞 is kept for the parent and counted on the item: the category counts it, the parent's next look finds it liked, another user's not
        Launcher.tap(detail.getWindow().getDecorView(), "点赞");
        // The liked label appearing is the sign the like request has returned; reopening the
        // category before then could show the old count.
        await(() -> ShownTexts.shown(detail.getWindow().getDecorView(), "已赞") != null);
        // The first home's category list is still live, so tapping it again starts a fresh
        // category screen that reloads the items from the server.
        clickItem(categories, "书籍");
        FragmentActivity counted = open(shadowOf(home).getNextStartedActivity());
        // rowShows reads only the row holding this title, so the count of one must be on this
        // item's own row.
        await(() -> rowShows(counted.findViewById(R.id.rv_items), "高等数学教材", "[点赞1]"));
        clickItem(counted.findViewById(R.id.rv_items), "高等数学教材");
        // A new item page opened from the recounted category; showing the liked label there means
        // the like came back from the server for this user, not from the earlier screen.
        FragmentActivity again = open(shadowOf(counted).getNextStartedActivity());
        await(() -> texts(again).contains("第七版上下册") && ShownTexts.shown(again.getWindow().getDecorView(), "已赞") != null);
        // Switching users: signIn replaces the parent with the teacher before the same item is
        // opened again.
        signIn("teacher");
        // The item is opened straight by its wid, t2, the item whose description the test waited
        // on above; the teacher must see the unliked label and not the liked one.
        FragmentActivity teachers = open(ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t2"));
        await(() -> texts(teachers).contains("第七版上下册"));
        assertTrue(ShownTexts.shown(teachers.getWindow().getDecorView(), "点赞") != null
                && ShownTexts.shown(teachers.getWindow().getDecorView(), "已赞") == null);
    }

    /** The today home lists the items and shops of the signed-in user's school only: 北内实验学校's parent's, then our 北内第一中学 parent's. */
    @Test
    public void todayHomeReachedByNothing_listsTheSignedInUsersSchoolsItemsAndShopsOnly() throws Exception {
        // todayHome signs in and opens the home as its caller does; the two users below belong to
        // different schools.
        FragmentActivity ours = todayHome("parent");
        await(() -> texts(ours.findViewById(R.id.rv_items)).contains("九成新机械键盘") && texts(ours).contains("吉他入门课"));
        // The || makes either a foreign item or a foreign shop fail the test.
        assertFalse(texts(ours).contains("八成新篮球") || texts(ours).contains("代买早餐"));
        FragmentActivity theirs = todayHome("parent2");
        await(() -> texts(theirs.findViewById(R.id.rv_items)).contains("八成新篮球") && texts(theirs).contains("代买早餐"));
        // The same check the other way round: the second user's home shows none of the first
        // school's items or shops.
        assertFalse(texts(theirs).contains("九成新机械键盘") || texts(theirs).contains("吉他入门课"));

        // a category with none of their school's items says so; so does the list once the school has none
        await(() -> texts(theirs.findViewById(R.id.rv_tao_category)).contains("书籍"));
        clickItem(theirs.findViewById(R.id.rv_tao_category), "书籍");
        // The category screen is started from the second user's home; it loads with no matching
        // items.
        FragmentActivity books = open(shadowOf(theirs).getNextStartedActivity());
        await(() -> OnScreen.word(drawn(books), "暂无商品") != null);
        // Removes from the server's store every tao whose schId is 10076; the home opened next
        // finds no items, and its empty text and publish entry are checked below.
        BackendServer.items("taos").removeIf(t -> t.get("schId").getAsInt() == 10076);
        // Opened straight through ContainerActivity; the earlier sign-in has already stored the
        // tenant the list reads.
        FragmentActivity none = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        await(() -> {
            none.findViewById(R.id.nsv).scrollTo(0, 100000);   // the user scrolls down to the list under the shops
            return OnScreen.word(drawn(none), "暂无商品") != null && OnScreen.word(drawn(none), "发布") != null;
        });
    }

    /**
     * Seeds more items than one page holds and checks that pulling up appends the rest without
     * repeats.
     */
    @Test
    public void todayHomeReachedByNothing_loadingMoreGoesOnAfterTheLastItem() throws Exception {
        // Adds 21 copies of the first seeded tao, each with its own wid x1 to x21, title and a
        // publicTimestamp one second after the previous copy's, so copy 21 is the newest.
        for (int i = 1; i <= 21; i++) {
            JsonObject tao = BackendServer.items("taos").get(0).deepCopy();
            tao.addProperty("wid", "x" + i);
            tao.addProperty("title", "旧物" + i + "号");
            tao.addProperty("publicTimestamp", 1726000000000L + i * 1000L);
            BackendServer.items("taos").add(tao);
        }
        signIn("parent");
        // Opened straight through ContainerActivity; signIn has already waited for the tenant.
        FragmentActivity home = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        RecyclerView items = home.findViewById(R.id.rv_items);
        // the first twenty, and the categories and shops that come in their own requests
        await(() -> texts(items).contains("旧物21号") && texts(home.findViewById(R.id.rv_tao_category)).contains("书籍")
                && texts(home).contains("[更多]"));
        // The seeded item must be missing from the first page; it appears only after the pull-up
        // below.
        assertFalse(texts(items).contains("二手台灯"));

        // pullUp drags the refresh layout upward past the list's end, the gesture that asks for
        // the next page.
        pullUp(home.findViewById(R.id.twink_refresh));
        await(() -> texts(items).contains("二手台灯"));
        String all = texts(items);
        // indexOf equal to lastIndexOf means the bracketed title occurs exactly once, so the next
        // page is appended without repeating rows already shown; were copy 1 listed twice,
        // lastIndexOf would be the larger.
        assertEquals(all.indexOf("[旧物1号]"), all.lastIndexOf("[旧物1号]"));
        assertEquals(all.indexOf("[旧物21号]"), all.lastIndexOf("[旧物21号]"));
        // Both pages together hold the copies and the seeded items.
        assertTrue(all.contains("九成新机械键盘") && all.contains("高等数学教材"));
    }

    /** The today home's 搜索 entry finds items by keyword or says there are none; a category's 搜索 searches in it; 发布商品 opens the publish page. */
    @Test
    public void todayHomeReachedByNothing_itsSearchPublishAndCategorySearchEntries() throws Exception {
        FragmentActivity home = todayHome("parent");
        await(() -> texts(home.findViewById(R.id.rv_tao_category)).contains("数码"));
        // Launcher.tap finds the search entry by its text in the home's window.
        Launcher.tap(home.getWindow().getDecorView(), "搜索");
        FragmentActivity search = open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = search.findViewById(R.id.rv_items);
        // The new screen has a search field and a drawn search word, so the user can see where to
        // type.
        assertTrue(ShownTexts.field(search.getWindow().getDecorView(), "搜索") != null && OnScreen.word(drawn(search), "搜索") != null);
        // search types the keyword and sends it through the field's keyboard action, then idles.
        search(search, "教材");
        await(() -> texts(list).contains("高等数学教材"));
        assertFalse(texts(list).contains("九成新机械键盘"));
        // A keyword that matches nothing replaces the list with its empty text.
        search(search, "钢琴");
        await(() -> texts(list).contains("暂无数据"));

        clickItem(home.findViewById(R.id.rv_tao_category), "数码");
        FragmentActivity category = open(shadowOf(home).getNextStartedActivity());
        // The category screen's own search sits in its title bar, so the tap is limited to that
        // bar.
        Launcher.tap(category.findViewById(R.id.title_bar), "搜索");
        FragmentActivity within = open(shadowOf(category).getNextStartedActivity());
        search(within, "教材");
        // The textbook is not in the digital category, so the search inside it finds nothing even
        // though the home-wide search found it.
        await(() -> texts(within.findViewById(R.id.rv_items)).contains("暂无数据"));
        // The field's hint names the category the search is limited to.
        assertEquals("在【数码】下搜索", ((EditText) within.findViewById(R.id.et_search)).getHint().toString());

        Launcher.tap(home.getWindow().getDecorView(), "发布商品");
        // The publish page is a web page: the started intent carries its address in the "url"
        // extra.
        String page = shadowOf(home).getNextStartedActivity().getStringExtra("url");
        // The address must start with the page_domain meta-data value followed by the publish
        // path; the message shows the address on failure.
        assertTrue(page, page.startsWith(AppUtils.getMetaString(app(), "page_domain") + "/todayTao/publish"));
    }

    /** Types the word into the search field and presses the keyboard's action key, as its keyboard offers it. */
    private static void search(FragmentActivity screen, String key) {
        // The field is found by id; the key is set as text before the keyboard connection is made.
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(key);
        // onCreateInputConnection fills info with the field's imeOptions, the same values a
        // keyboard reads to decide what its action key does.
        EditorInfo info = new EditorInfo();
        android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);   // a field of several lines takes a new line
        } else {
            // IME_MASK_ACTION drops the flag bits and keeps the action id, for example the search
            // action, which the field passes to its editor-action listener.
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        // Lets the search request and the list update run on the main looper.
        idle();
    }

    /**
     * A teacher with no items publishes one through the web form; it then shows in the teacher's
     * list and the home, while the parent's list keeps only the parent's items.
     */
    @Test
    public void marketReachedByNothing_aPublishedItemShowsInMyItemsAndTheHomeListAndEachUserSeesOwnItems() throws Exception {
        signIn("teacher");
        FragmentActivity mine = open(ContainerActivity.getIntent(app(), TaoMyListFragment.class));
        RecyclerView myList = mine.findViewById(R.id.rv_items);
        // The empty list shows its call to publish, which holds the publish button.
        await(() -> texts(myList).contains("还在等什么，快去发布吧~"));
        // clickIn descends through the list's visible children to the view whose text is the
        // publish word.
        clickIn(myList, "发布商品");
        String page = shadowOf(mine).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.startsWith(AppUtils.getMetaString(app(), "page_domain") + "/todayTao/publish"));
        // A LinkedHashMap keeps these fields in the order put; submit adds them over the page's
        // own form fields.
        Map<String, String> item = new LinkedHashMap<>();
        item.put("title", "电子词典");
        item.put("descr", "九成新");
        item.put("oldPrice", "200");
        item.put("price", "80");
        item.put("categoryId", "tc1");
        // submit returns the HTTP status of the form post; 200 means the server took the item.
        assertEquals(200, submit(page, item));

        ((TwinklingRefreshLayout) mine.findViewById(R.id.twink_refresh)).startRefresh();
        await(() -> texts(myList).contains("电子词典"));
        FragmentActivity home = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        RecyclerView items = home.findViewById(R.id.rv_items);
        await(() -> texts(items).contains("电子词典") && texts(items).contains("二手台灯"));

        signIn("parent");
        FragmentActivity parents = open(ContainerActivity.getIntent(app(), TaoMyListFragment.class));
        RecyclerView parentList = parents.findViewById(R.id.rv_items);
        // The parent's list shows the parent's on-sale and off-shelf items and not the teacher's
        // new one.
        await(() -> texts(parentList).contains("二手台灯") && texts(parentList).contains("旧自行车"));
        assertFalse(texts(parentList).contains("电子词典"));
    }

    /**
     * An off-shelf item's re-shelve button opens its edit page; posting that page with a new price
     * puts the item back on the home list.
     */
    @Test
    public void myItemsReachedByNothing_reShelvingAnOffShelfItemOpensItsPageAndPutsItBackOnSale() throws Exception {
        signIn("parent");
        FragmentActivity mine = open(ContainerActivity.getIntent(app(), TaoMyListFragment.class));
        RecyclerView list = mine.findViewById(R.id.rv_items);
        await(() -> texts(list).contains("旧自行车"));
        assertTrue(OnScreen.word(drawn(mine), "我的二手淘") != null);
        clickIn(rowOf(list, "旧自行车"), "重新上架");
        String page = shadowOf(mine).getNextStartedActivity().getStringExtra("url");
        // The page address names the item by its wid, so the form is prefilled with that item.
        assertTrue(page, page.endsWith("/todayTao/publish?wid=t4"));
        Map<String, String> change = new LinkedHashMap<>();
        change.put("price", "50");
        // Only the price is given; submit sends every other field with the value the page filled
        // in, which the descr check below confirms.
        assertEquals(200, submit(page, change));

        FragmentActivity home = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        RecyclerView items = home.findViewById(R.id.rv_items);
        await(() -> texts(items).contains("旧自行车"));
        // Reads the stored item straight from the server by wid; get() throws if it is gone.
        JsonObject bike = BackendServer.items("taos").stream().filter(t -> t.get("wid").getAsString().equals("t4")).findFirst().get();
        assertEquals("50", bike.get("price").getAsString());
        assertEquals("可正常骑行", bike.get("descr").getAsString());
    }

    /**
     * An off-shelf item is deleted from the user's list after a confirmation dialog, and the
     * server's store no longer holds it.
     */
    @Test
    public void myItemsReachedByNothingDeleteAnOffShelfItem() throws Exception {
        signIn("parent");
        FragmentActivity mine = open(ContainerActivity.getIntent(app(), TaoMyListFragment.class));
        RecyclerView list = mine.findViewById(R.id.rv_items);
        await(() -> texts(list).contains("旧自行车") && texts(list).contains("二手台灯"));
        // Another user's item is not in this list, so the delete below can only reach the parent's
        // own items.
        assertFalse(texts(list).contains("九成新机械键盘"));

        clickIn(rowOf(list, "旧自行车"), "删除");
        // The delete asks for confirmation in a dialog; the tap goes to its confirm button.
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(list).contains("旧自行车"));
        assertTrue(texts(list).contains("二手台灯"));
        // noneMatch is true only when no stored tao keeps the deleted wid.
        assertTrue(BackendServer.items("taos").stream().noneMatch(t -> t.get("wid").getAsString().equals("t4")));
    }

    /**
     * A teacher without a shop closes the first-open tip, applies for a shop through the menu's
     * web page, then finds the new service in the shop strip and under the menu's my-shop entry.
     */
    @Test
    public void todayHomeReachedByNothing_itsMenuAppliesForAShopThroughItsPageAndTheServiceShowsInMyShop() throws Exception {
        FragmentActivity home = todayHome("teacher");
        assertTrue(texts(home.findViewById(R.id.title_bar)).contains("[今日淘]"));
        // its first-open tip says what the market is and how to use it (values/shell_values.xml's today_tao_dialog_tip and
        // today_tao_desc), and closes
        View tip = null;
        // Checks every dialog shown so far and keeps one that is still showing and holds the tip's
        // title; closed or other dialogs are passed over.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && OnScreen.word(shown.getWindow().getDecorView(), "今日淘：校园二手交易") != null) tip = shown.getWindow().getDecorView();
        }
        // The tip must exist, explain how to contact a seller and offer a publish entry.
        assertTrue(tip != null && texts(tip).contains("看中的商品点“我想要”联系卖家") && OnScreen.word(tip, "发布") != null);
        Launcher.tap(tip, "关闭");
        await(() -> texts(home.findViewById(R.id.rv_items)).contains("二手台灯"));
        android.widget.PopupWindow menu = menu(home);
        // The menu's texts in order, exactly four entries; a user with no shop is offered an
        // application rather than a my-shop entry.
        assertEquals("[申请店铺][我的订单][我的二手淘][安全公约]", texts(menu.getContentView()));
        clickIn(menu.getContentView(), "申请店铺");
        String page = shadowOf(home).getNextStartedActivity().getStringExtra("url");
        // Applying for a shop opens the shop publish web page.
        assertTrue(page, page.startsWith(AppUtils.getMetaString(app(), "page_domain") + "/maker/publish"));
        Map<String, String> service = new LinkedHashMap<>();
        service.put("title", "数学辅导");
        service.put("descr", "初中数学");
        service.put("price", "40");
        // The service is created by posting the page's form with these fields, as the page would.
        assertEquals(200, submit(page, service));

        FragmentActivity again = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        await(() -> texts(again.findViewById(R.id.rv_items)).contains("二手台灯"));
        // threeShopsShow waits until the strip holds exactly three shops, the new service among
        // them.
        threeShopsShow(again);
        // the strip titled, with its 更多 beside the title; the items under their own title
        View window = drawn(again);
        // Scrolls the page back to its top so the strip's title and more link are measured where
        // the user first sees them.
        again.findViewById(R.id.nsv).scrollTo(0, 0);
        View strip = OnScreen.word(window, "校园帮");
        View more = again.findViewById(R.id.tv_shop_more);
        assertTrue(strip != null && OnScreen.shows(window, more) && "更多".contentEquals(((TextView) more).getText()));
        // The vertical centres of the title and the more link may differ by at most one pixel,
        // since halving odd heights drops half a pixel.
        assertEquals(top(strip) + strip.getHeight() / 2, top(more) + more.getHeight() / 2, 1);
        // The title's right edge must not pass the more link's left edge, so the two never
        // overlap.
        assertTrue(OnScreen.left(strip) + strip.getWidth() <= OnScreen.left(more));
        TextView items = again.findViewById(R.id.tv_tao_title);
        assertTrue("二手淘".contentEquals(items.getText()) && top(items) < top(again.findViewById(R.id.rv_items)));
        // After applying, the menu offers a my-shop entry; the reopened home rebuilds its menu
        // from the user's shops.
        clickIn(menu(again).getContentView(), "我的店铺");
        FragmentActivity shop = open(shadowOf(again).getNextStartedActivity());
        await(() -> texts(shop).contains("数学辅导"));
        // The existing comment covers the end marker; the next line checks the shop lists only
        // this user's services.
        assertTrue(OnScreen.word(drawn(shop), "没有更多了") != null);   // the list's end says so
        assertFalse(texts(shop).contains("吉他入门课"));
        // my shop publishes another service from its title bar
        assertTrue(texts(shop.findViewById(R.id.title_bar)).contains("[我的店铺]"));
        Launcher.tap(shop.findViewById(R.id.title_bar), "发布服务");
        String publish = shadowOf(shop).getNextStartedActivity().getStringExtra("url");
        // The title bar's publish opens the same shop publish page in edit mode.
        assertTrue(publish, publish.startsWith(AppUtils.getMetaString(app(), "page_domain") + "/maker/publish?isEdit=true"));
    }

    /** The shop strip with the school's three shops: the first in a column of its own, the other two stacked beside it, each on the window. */
    private static void threeShopsShow(FragmentActivity home) throws Exception {
        // The shop strip's RecyclerView; its items are laid out in the grid the checks below
        // measure.
        RecyclerView shops = home.findViewById(R.id.rv_shops);
        // Waits for the adapter and for exactly three shops, so the rows below exist.
        await(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 3);
        idle();
        View window = home.getWindow().getDecorView();
        View page = home.findViewById(R.id.nsv);
        // Forces a layout of the whole window so tile positions are current before they are
        // compared.
        OnScreen.layOut(window);
        View first = rowOf(shops, "代取快递");
        View last = rowOf(shops, "数学辅导");
        // The first tile's top equals the second's and its bottom equals the third's, so it spans
        // both rows of its column.
        assertTrue(first.getTop() == rowOf(shops, "吉他入门课").getTop() && first.getBottom() == last.getBottom());   // the first fills its column's two rows
        for (String shop : new String[]{"代取快递", "吉他入门课", "数学辅导"}) {
            // Laid out again on each pass, because the previous pass scrolled the page.
            OnScreen.layOut(window);
            View title = ShownTexts.shown(shops, shop);
            assertTrue(shop, title != null);   // a tile the strip lays out
            int[] at = new int[2];
            int[] top = new int[2];
            title.getLocationInWindow(at);
            page.getLocationInWindow(top);
            // Scrolls the page by the title's distance below the page's top, bringing the title to
            // the page's top edge; the next line then requires it to be drawn in the window.
            page.scrollBy(0, at[1] - top[1]);   // the user scrolls the page down to the shop
            assertTrue(shop, OnScreen.word(window, shop) != null);
        }
    }

    /** On another's item 留言 posts a comment, a tap on another's comment replies to it, a tap on one's own deletes it; the item keeps them for all, and the home list counts them. */
    @Test
    public void taoDetailReachedByNothing_commentsArePostedRepliedToDeletedAndKept() throws Exception {
        // The parent comments on, replies on and deletes comments on another user's item; a second
        // user then sees what remains and the home list counts it.
        signIn("parent");
        FragmentActivity detail = open(ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t1"));
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        await(() -> texts(list).contains("还能便宜点吗？"));   // the item's kept comment
        // comment taps the word that opens the input, fills the field found by its hint and sends.
        comment(detail, "留言", "评论", "能送到宿舍吗");
        await(() -> texts(list).contains("能送到宿舍吗"));
        // Tapping another user's comment opens the input with a reply hint that names its author.
        comment(detail, "还能便宜点吗？", "回复赵同学", "最低一百二吧");
        await(() -> texts(list).contains("最低一百二吧"));
        assertTrue(OnScreen.word(drawn(detail), "赵同学") != null);
        // Tapping one's own comment opens a dialog with a delete action rather than the reply
        // input.
        Launcher.tap(detail.getWindow().getDecorView(), "能送到宿舍吗");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        await(() -> !texts(list).contains("能送到宿舍吗"));

        signIn("teacher");
        FragmentActivity again = open(ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t1"));
        // The second user reopens the item; the reply posted by the parent must have been stored.
        await(() -> texts(again.findViewById(R.id.rv_comment)).contains("最低一百二吧"));
        String kept = texts(again.findViewById(R.id.rv_comment));
        assertTrue(kept, kept.contains("还能便宜点吗？") && kept.contains("李家长") && !kept.contains("能送到宿舍吗"));
        FragmentActivity home = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        // Two comments remain, the kept one and the reply; the deleted comment is not counted.
        await(() -> rowShows(home.findViewById(R.id.rv_items), "九成新机械键盘", "[留言2]"));
    }

    /** A guest (the school chosen, nobody signed in) who taps a comment on an item's page gets the reply input. */
    @Test
    public void taoDetailReachedByNothing_aGuestsTapOnACommentOpensTheReplyInput() throws Exception {
        // Only the school is chosen, no user signs in; the loop drains the screens the start
        // opens.
        Launcher.chooseSchool("北内实验学校");
        while (Launcher.next() != null) {
            idle();
        }
        FragmentActivity detail = open(ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t1"));
        await(() -> texts(detail.findViewById(R.id.rv_comment)).contains("还能便宜点吗？"));
        Launcher.tap(detail.getWindow().getDecorView(), "还能便宜点吗？");
        // The reply input's field, found by its hint, appears for a guest too.
        assertTrue(ShownTexts.field(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复赵同学") != null);
    }

    /** 置顶商品 on one's own item's page and 置顶 in 我的二手淘 each spend 6 of the kept 今币 and put the item first, published now. */
    @Test
    public void taoDetailReachedByNothing_polishingOnesItemSpendsCoinsAndTopsIt() throws Exception {
        // The parent tops an own item twice, once from its page and once from the own list, each
        // costing six coins.
        signIn("parent");
        FragmentActivity detail = open(ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t3"));
        await(() -> texts(detail).contains("置顶商品"));
        Launcher.tap(detail.getWindow().getDecorView(), "置顶商品");
        // The confirmation dialog states the six-coin cost before anything is spent.
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你需要花费6个今币"));
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // coins reads the user's stored score; p2001 is the user whose items t3 and the own list
        // belong to.
        await(() -> "24".equals(coins("p2001")));
        FragmentActivity home = open(ContainerActivity.getIntent(app(), TodayHomeListFragment.class));
        RecyclerView items = home.findViewById(R.id.rv_items);
        await(() -> texts(items).contains("二手台灯"));
        // The topped item must come before the other seeded item in the home list's text.
        assertTrue(texts(items), texts(items).indexOf("二手台灯") < texts(items).indexOf("九成新机械键盘"));

        FragmentActivity mine = open(ContainerActivity.getIntent(app(), TaoMyListFragment.class));
        RecyclerView myList = mine.findViewById(R.id.rv_items);
        // SimpleDateFormat uses the JVM's default time zone; topping republishes the item, so its
        // row shows today's date.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        await(() -> rowShows(myList, "二手台灯", today));
        clickIn(rowOf(myList, "二手台灯"), "置顶");
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你需要花费6个今币"));
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The second top spends six more: 24 becomes 18.
        await(() -> "18".equals(coins("p2001")));
    }

    /** 置顶商品 with fewer than 6 今币: the dialog's 如何赚今币 opens the coin rules in the app's web page screen, with what each use costs. */
    @Test
    public void taoDetailReachedByNothing_withTooFewCoinsHowToEarnOpensTheCoinRules() throws Exception {
        // This user's balance is under six, so the top action shows the low-balance dialog instead
        // of spending.
        signIn("parent2");
        FragmentActivity detail = open(ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t5"));
        await(() -> texts(detail).contains("置顶商品"));
        Launcher.tap(detail.getWindow().getDecorView(), "置顶商品");
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你当前今币余额不足"));
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "如何赚今币");
        // The dialog starts its screen through the application, so the intent is read from the
        // application's shadow.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebNewActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity rules = open(started);
        // The web view's shadow records the last address it was asked to load.
        String url = shadowOf((android.webkit.WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppUtils.getMetaString(app(), "page_domain") + "/"));
        String page = new String(read(connect(url, CookieManager.getInstance().getCookie(url))), StandardCharsets.UTF_8);   // what the web view shows
        assertTrue(page, page.contains("<title>今币规则</title>") && page.contains("置顶商品：每次 6 个今币")
                && page.contains("小皇冠 20 个今币") && page.contains("兔耳朵 50 个今币"));
    }

    /** A shop product's 留言 posts a comment; its seller replies to it and deletes the reply; kept for all, and counted in the seller's 我的店铺. */
    @Test
    public void makerDetailReachedByNothing_commentsArePostedRepliedToDeletedAndKept() throws Exception {
        // The teacher comments on the parent's service m2; the parent, its seller, replies twice
        // and deletes one reply.
        signIn("teacher");
        FragmentActivity maker = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m2"));
        // The service starts with no comments, so every comment below comes from this test.
        await(() -> texts(maker).contains("一对一教学") && texts(maker).contains("暂无留言"));
        comment(maker, "留言", "评论", "周末有课吗");
        await(() -> texts(maker.findViewById(R.id.rv_comment)).contains("周末有课吗"));

        signIn("parent");
        // The seller opens the same service and sees the teacher's comment with its author.
        FragmentActivity mine = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m2"));
        RecyclerView list = mine.findViewById(R.id.rv_comment);
        await(() -> texts(list).contains("周末有课吗") && texts(list).contains("王老师"));
        comment(mine, "周末有课吗", "回复王老师", "周六上午有");
        await(() -> texts(list).contains("周六上午有"));
        comment(mine, "周末有课吗", "回复王老师", "周日也有");
        await(() -> texts(list).contains("周日也有"));
        // A reply row shows the reply target and the text together, so the tap uses that whole
        // string to pick the second reply.
        Launcher.tap(mine.getWindow().getDecorView(), "回复王老师：周日也有");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        await(() -> !texts(list).contains("周日也有"));
        // A fresh page reloads the comments, proving the delete reached the server.
        FragmentActivity again = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m2"));
        await(() -> texts(again.findViewById(R.id.rv_comment)).contains("周六上午有"));
        assertFalse(texts(again.findViewById(R.id.rv_comment)).contains("周日也有"));
        // The seller's own shop list shows the count of users who commented on the service, read
        // back from the server.
        FragmentActivity shop = open(ContainerActivity.getIntent(app(), com.belnevia.wisedu.plus.ui.todaytao.makermylist.my.MakerMyListFragment.class));
        await(() -> texts(shop).contains("2人留言"));
    }

    /** Taps the word that opens the comment input, types the text into it (found by its hint) and sends it. */
    private static void comment(FragmentActivity screen, String tap, String hint, String text) {
        Launcher.tap(screen.getWindow().getDecorView(), tap);
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShownTexts.field(input, hint).setText(text);
        Launcher.tap(input, "发送");
    }

    /** The user's kept 今币. */
    private static String coins(String userId) {
        // Finds the user's statistics entry by userId and returns its score as text; get() throws
        // if the user has none.
        return BackendServer.items("statistics").stream().filter(s -> s.get("userId").getAsString().equals(userId)).findFirst().get().get("score").getAsString();
    }

    /**
     * An unknown product id makes the server answer with a not-found message, which the page
     * shows.
     */
    @Test
    public void makerDetailReachedByNothing_aServiceTheServerCannotFindShowsItsMessage() throws Exception {
        signIn("teacher");
        FragmentActivity maker = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m404"));
        await(() -> texts(maker).contains("该商品不存在"));
    }

    /** Offline, an item's page warns a second after it opens; left before that, the app goes on without the warning. */
    @Test
    public void taoDetailReachedByNothing_leftWithinASecondWhileOffline() throws Exception {
        signIn("teacher");
        // A null active network is how ConnectivityManager reports no connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // setup runs the activity through create, start and resume, so the page's opening work is
        // queued.
        ActivityController<ContainerActivity> detail = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(app(), TaoDetailFragment.class).putExtra("wid", "t2")).setup();
        detail.get().onBackPressed();
        // The activity is destroyed before any looper time passes.
        detail.pause().stop().destroy();
        // Advancing two seconds of looper time runs the pending warning after the page is gone;
        // the test fails only if that throws.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * A teacher orders the parent's service; the parent accepts and finishes it, the teacher rates
     * it, and deleting the order removes only the teacher's copy.
     */
    @Test
    public void makerOrdersReachedByNothing_anOrderGoesThroughItsStatesFromBothSides() throws Exception {
        // the teacher orders two lessons of the parent's service
        signIn("teacher");
        FragmentActivity maker = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m2"));
        await(() -> texts(maker).contains("一对一教学"));
        assertTrue(OnScreen.word(drawn(maker), "店铺详情") != null);
        // The like is stored for the teacher; the wait below makes sure it returns before the
        // order form opens.
        Launcher.tap(maker.getWindow().getDecorView(), "点赞");   // kept for the teacher
        await(() -> ShownTexts.shown(maker.getWindow().getDecorView(), "已赞") != null);
        Launcher.tap(maker.getWindow().getDecorView(), "下单");
        FragmentActivity order = open(shadowOf(maker).getNextStartedActivity());
        await(() -> texts(order).contains("吉他入门课"));
        // titled with its back; 减少, the count and 增加 in one row; each price beside its word
        View form = drawn(order);
        assertTrue(OnScreen.word(form, "店铺订单") != null && OnScreen.word(form, "‹") != null);
        View minus = OnScreen.word(form, "减少");
        View count = order.findViewById(R.id.tv_order_num);
        View plus = OnScreen.word(form, "增加");
        // Minus and plus share a top, the count lies between them left to right, and its box sits
        // within the buttons' height.
        assertTrue(top(minus) == top(plus) && left(minus) < left(count) && left(count) < left(plus)
                && top(count) > top(minus) && top(count) + count.getHeight() < top(minus) + minus.getHeight());
        assertEquals(top(OnScreen.word(form, "单价：¥ ")), top(order.findViewById(R.id.tv_price)));
        assertEquals(top(OnScreen.word(form, "合计：¥ ")), top(order.findViewById(R.id.tv_all_price)));
        // 订单说明 says how the order goes on, as the steps below take it
        TextView desc = order.findViewById(R.id.tv_order_desc);
        assertTrue(OnScreen.shows(form, desc) && desc.getText().toString().startsWith("订单说明\n1. 下单后等待卖家接单，卖家接单前你可以取消订单"));
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("服务完成后由卖家确认完成") && desc.getText().toString().contains("交易完成后请为卖家评价"));
        // One tap on increase makes the order two lessons.
        Launcher.tap(order.getWindow().getDecorView(), "增加");
        Launcher.tap(order.getWindow().getDecorView(), "下单");
        // The order form finishes itself after a successful order and starts the order's page,
        // read from its shadow below.
        await(order::isFinishing);
        FragmentActivity bought = open(shadowOf(order).getNextStartedActivity());
        await(() -> texts(bought).contains("待卖家接单"));
        View orderPage = drawn(bought);
        assertTrue(OnScreen.word(orderPage, "订单详情") != null);
        assertEquals(top(OnScreen.word(orderPage, "合计：¥ ")), top(bought.findViewById(R.id.order_total_price)));
        assertEquals(top(OnScreen.word(orderPage, "满意度 ")), top(bought.findViewById(R.id.order_satisfy)));
        // The stored total for the two lessons.
        assertEquals("100", text(bought, R.id.order_total_price));
        // The order time is shown as four-digit year, month, day and a 24-hour time with seconds.
        assertTrue(text(bought, R.id.order_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("李家长", text(bought, R.id.order_man_name));

        // the parent, the seller, sees the teacher's order and accepts it, then finishes the service
        signIn("parent");
        FragmentActivity orders = open(ContainerActivity.getIntent(app(), MakerMyOrderListFragment.class));
        // tab returns an empty string until the sold page exists, so the wait also covers the
        // pager creating it.
        await(() -> tab(orders, MakerSoldListFragment.class).contains("买家：王老师"));
        clickItem(soldList(orders), "买家：王老师");
        FragmentActivity sold = open(shadowOf(orders).getNextStartedActivity());
        await(() -> texts(sold).contains("待接单"));
        assertEquals("100", text(sold, R.id.order_total_price));
        // The accept and refuse bar shows only while the order waits for the seller.
        assertEquals(View.VISIBLE, sold.findViewById(R.id.linear_bottom).getVisibility());
        clickIn(sold.findViewById(R.id.linear_bottom), "接单");
        // showsWhole checks the confirm dialog's text and that its two buttons sit side by side at
        // its foot.
        showsWhole(ShadowDialog.getLatestDialog(), "确定接单?");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> texts(sold).contains("待确认完成"));
        clickIn(sold.findViewById(R.id.linear_bottom), "确认完成");
        // finished and not yet rated: the seller's page says so and offers to delete
        await(() -> texts(sold).contains("暂无评价") && texts(sold).contains("删除订单"));
        // The bottom bar is hidden once nothing is left for the seller to do.
        assertEquals(View.GONE, sold.findViewById(R.id.linear_bottom).getVisibility());

        // the teacher rates it from the bought list, which the parent's bought list does not share
        FragmentActivity parentOrders = open(ContainerActivity.getIntent(app(), MakerMyOrderListFragment.class));
        Launcher.tap(parentOrders.findViewById(R.id.tab_layout), "买到的");
        idle();
        // The parent's bought tab is empty: the order is the teacher's purchase, not the parent's.
        await(() -> tab(parentOrders, MakerBoughtListFragment.class).contains("暂无交易"));
        signIn("teacher");
        FragmentActivity teacherOrders = open(ContainerActivity.getIntent(app(), MakerMyOrderListFragment.class));
        Launcher.tap(teacherOrders.findViewById(R.id.tab_layout), "买到的");
        // Lets the pager swap to the bought page before the wait reads it.
        idle();
        await(() -> tab(teacherOrders, MakerBoughtListFragment.class).contains("吉他入门课"));
        await(() -> {   // the list's end says so, once the page has slid in and the user scrolls to it
            View page = drawn(teacherOrders);
            list(teacherOrders, MakerBoughtListFragment.class).scrollBy(0, 100000);
            return OnScreen.word(page, "没有更多了") != null;
        });
        clickItem(list(teacherOrders, MakerBoughtListFragment.class), "吉他入门课");
        FragmentActivity rate = open(shadowOf(teacherOrders).getNextStartedActivity());
        await(() -> texts(rate).contains("待评价"));
        clickIn(rate.findViewById(R.id.linear_bottom), "评价");
        showsWhole(ShadowDialog.getLatestDialog(), "评价");
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.evaluate_rating_bar)).setRating(4);
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After rating, the page shows the delete entry and the rating bar.
        await(() -> texts(rate).contains("删除订单") && rate.findViewById(R.id.relative_ratingbar).getVisibility() == View.VISIBLE);
        // the seller's satisfaction and sales, worked out from the seller's finished and rated orders
        assertEquals("80%", text(rate, R.id.order_satisfy));
        // Compared exactly, leading spaces included.
        assertEquals("  销量 1", text(rate, R.id.order_info));
        // The server keeps one copy of an order per viewer; the seller's copy, viewerId p2001 with
        // the teacher as buyer, carries the score.
        assertEquals(4, BackendServer.items("makerOrders").stream().filter(o -> o.get("viewerId").getAsString().equals("p2001")
                && o.get("buyerId").getAsString().equals("t1001")).findFirst().get().get("score").getAsInt());

        // deleted by the teacher, it leaves the teacher's orders and stays in the parent's
        Launcher.tap(rate.findViewById(R.id.title_bar), "删除订单");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(rate::isFinishing);
        // No stored order is the teacher's copy any more, while the seller's copy with the teacher
        // as buyer remains.
        assertTrue(BackendServer.items("makerOrders").stream().noneMatch(o -> o.get("viewerId").getAsString().equals("t1001")));
        assertTrue(BackendServer.items("makerOrders").stream().anyMatch(o -> o.get("viewerId").getAsString().equals("p2001")
                && o.get("buyerId").getAsString().equals("t1001")));
    }

    /**
     * A buyer cancels an order before the seller accepts it; the seller's sold list then shows it
     * closed.
     */
    @Test
    public void makerOrdersReachedByNothing_aBuyerCancelsAPendingOrderAndTheSellerSeesItClosed() throws Exception {
        signIn("teacher");
        FragmentActivity maker = open(ContainerActivity.getIntent(app(), MakerDetailFragment.class).putExtra("product_id", "m2"));
        await(() -> texts(maker).contains("一对一教学"));
        Launcher.tap(maker.getWindow().getDecorView(), "下单");
        FragmentActivity order = open(shadowOf(maker).getNextStartedActivity());
        await(() -> texts(order).contains("吉他入门课"));
        Launcher.tap(order.getWindow().getDecorView(), "下单");
        await(order::isFinishing);
        FragmentActivity bought = open(shadowOf(order).getNextStartedActivity());
        // Cancel is offered while the order waits for the seller.
        await(() -> texts(bought).contains("待卖家接单") && texts(bought).contains("取消订单"));
        Launcher.tap(bought.findViewById(R.id.title_bar), "取消订单");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> texts(bought).contains("交易取消") && texts(bought).contains("删除订单"));

        signIn("parent");
        FragmentActivity orders = open(ContainerActivity.getIntent(app(), MakerMyOrderListFragment.class));
        // The seller's row for this buyer shows the cancelled status.
        await(() -> rowShows(soldList(orders), "买家：王老师", "交易取消"));
    }

    /**
     * The seller accepts one pending order, refuses another and later cancels the accepted one
     * from its page; the server's statuses follow each step.
     */
    @Test
    public void makerOrdersReachedByNothing_theSellerAcceptsOneSoldOrderAndRefusesAnother() throws Exception {
        // myOrders signs the parent in and opens the orders screen through the home's menu.
        FragmentActivity orders = myOrders();
        await(() -> tab(orders, MakerSoldListFragment.class).contains("买家：赵同学"));
        // the pending count comes in its own request, after the list
        await(() -> tab(orders, MakerSoldListFragment.class).contains("你有2个订单待接单，去处理吧"));
        RecyclerView sold = soldList(orders);

        // The accept button is found inside that buyer's row only, so the other row is untouched.
        clickIn(rowOf(sold, "买家：赵同学"), "接单");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> rowShows(sold, "买家：赵同学", "待确认完成"));
        clickIn(rowOf(sold, "买家：孙同学"), "拒绝");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> rowShows(sold, "买家：孙同学", "交易取消"));
        // With no order left waiting, the pending header goes away.
        await(() -> !tab(orders, MakerSoldListFragment.class).contains("待接单，去处理吧"));
        // The server's list keeps its seeded order: the first order is the accepted one, the
        // second the refused one.
        assertEquals("SELLER_PEND_FINISH", BackendServer.items("makerOrders").get(0).get("status").getAsString());
        assertEquals("SELLER_CLOSED", BackendServer.items("makerOrders").get(1).get("status").getAsString());

        // an accepted order the seller cancels from its page
        clickItem(sold, "买家：赵同学");
        FragmentActivity accepted = open(shadowOf(orders).getNextStartedActivity());
        await(() -> texts(accepted).contains("待确认完成") && texts(accepted).contains("取消订单"));
        Launcher.tap(accepted.findViewById(R.id.title_bar), "取消订单");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> texts(accepted).contains("交易取消") && texts(accepted).contains("删除订单"));
        // Cancelling an accepted order closes it for the seller, as refusing did.
        assertEquals("SELLER_CLOSED", BackendServer.items("makerOrders").get(0).get("status").getAsString());
    }

    /** A dialog as it shows: its words, and 取消 and 确定 side by side at its foot with no blank under them. */
    private static void showsWhole(android.app.Dialog dialog, String... words) {
        // Every given word must be drawn in the dialog's window.
        View root = dialog.getWindow().getDecorView();
        for (String word : words) {
            assertTrue(word, OnScreen.word(root, word) != null);
        }
        View cancel = OnScreen.word(root, "取消");
        View ok = OnScreen.word(root, "确定");
        // The first child of the window's content frame is the dialog's own layout.
        View content = ((ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(cancel != null && ok != null && top(cancel) == top(ok));
        // The layout's bottom, less its bottom padding, must equal the confirm button's bottom, so
        // no blank space shows under the buttons.
        assertTrue(top(content) + content.getHeight() - content.getPaddingBottom() == top(ok) + ok.getHeight());
    }

    /** Signs in through the launcher; the today home as its holder opens it (JumpUtils), once Home keeps the chosen school's tenant. */
    private static FragmentActivity todayHome(String loginName) throws Exception {
        // Same sign-in and drain as signIn, but keeps the start activity, which jump2TodayHomeList
        // needs as its context.
        HomeActivity start = Launcher.signIn("北内实验学校", loginName, "123456");
        await(() -> SystemManager.getInstance().getTenantInfo() != null);
        while (Launcher.next() != null) {
            idle();   // what the start and Home opened on their own
        }
        JumpUtils.jump2TodayHomeList(start);
        // After the drain, the only queued screen is the today home that the jump started.
        return open(Launcher.next());
    }

    /** The parent signs in; the today home (as JumpUtils opens it), its 更多 icon's menu, 我的订单: my orders, titled, with 我的店铺 at hand. */
    private static FragmentActivity myOrders() throws Exception {
        FragmentActivity home = todayHome("parent");
        // Waits for the home's items, since the menu's icon shows only after the user's data has
        // come back.
        await(() -> texts(home.findViewById(R.id.rv_items)).contains("二手台灯"));
        Launcher.tap(menu(home).getContentView(), "我的订单");
        FragmentActivity orders = open(shadowOf(home).getNextStartedActivity());
        // The opened container must host the orders fragment named in its FRAGMENT_NAME extra.
        assertEquals(MakerMyOrderListFragment.class.getName(), orders.getIntent().getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertTrue(texts(orders.findViewById(R.id.title_bar)), texts(orders.findViewById(R.id.title_bar)).contains("[我的订单]")
                && ShownTexts.shown(orders.findViewById(R.id.title_bar), "我的店铺") != null);
        return orders;
    }

    /**
     * Adds ten orders so the seller's sold list needs a second page, then pulls it up and checks
     * the rest arrive once each.
     */
    @Test
    public void makerOrdersReachedByNothing_theSoldListLoadsTheOrdersAfterTheFirstTenWhenPulledUp() throws Exception {
        // The first seeded order is the template for every copy, buyer info included.
        JsonObject first = BackendServer.items("makerOrders").get(0);
        for (int i = 1; i <= 10; i++) {
            JsonObject order = first.deepCopy();
            // Copies get ids o11 to o110 from the prefix and i.
            order.addProperty("orderId", "o1" + i);
            // The day is padded to two digits, so a higher i is later both as text and as time.
            order.addProperty("createTime", String.format("2024-08-%02d 10:00:00", i));
            order.getAsJsonObject("buyerInfo").addProperty("name", "买家" + i + "号");
            BackendServer.items("makerOrders").add(order);
        }
        FragmentActivity orders = myOrders();
        // the first ten and the pending count's header (its own request, which lays the list out again when it comes)
        await(() -> tab(orders, MakerSoldListFragment.class).contains("买家：买家3号")
                && tab(orders, MakerSoldListFragment.class).contains("待接单，去处理吧"));
        // Twelve orders in all and ten to a page leave the second copy for the next page.
        assertFalse(tab(orders, MakerSoldListFragment.class).contains("买家2号"));

        // once the list has settled (laid out at the screen's size again: its texts were read from it laid out whole; no
        // refresh under way: not pushed down), the finger scrolls to its end, then pulls; the next page comes and the list is let go
        RecyclerView sold = soldList(orders);
        // Asks for a fresh layout: the list was last measured whole by texts, which would distort
        // the scroll below.
        sold.requestLayout();
        // Settled means laid out, as tall as its refresh layout and not pushed down by a refresh
        // under way.
        await(() -> !sold.isLayoutRequested() && sold.getHeight() == ((View) sold.getParent()).getHeight() && sold.getTranslationY() == 0);
        // Scrolling by more than the list's height clamps at its end, which the next line checks.
        sold.scrollBy(0, 100000);
        assertFalse(sold.canScrollVertically(1));
        // The sold list's parent is its refresh layout, which the drag is sent to.
        pullUp((TwinklingRefreshLayout) sold.getParent());
        // The wait ends when the next page is in and the list is back at rest.
        await(() -> tab(orders, MakerSoldListFragment.class).contains("买家：买家1号") && sold.getTranslationY() == 0);
        String all = tab(orders, MakerSoldListFragment.class);
        assertTrue(all.contains("买家：买家2号") && all.contains("买家：赵同学") && all.contains("买家：孙同学"));
        // The third copy's bracketed row occurs exactly once, so the second page repeats no rows.
        assertEquals(all.indexOf("[买家：买家3号]"), all.lastIndexOf("[买家：买家3号]"));
    }

    /** The home list's shop 更多 opens the shops, whose own 更多 icon's menu leads to 我的订单 too. */
    @Test
    public void shopListReachedByNothing_itsMenuLeadsToMyOrders() throws Exception {
        // The parent opens the shops list from the home and finds the orders entry in that
        // screen's menu too.
        FragmentActivity home = todayHome("parent");
        await(() -> texts(home).contains("[更多]"));
        // Launcher.tap finds the shop strip's more link by its text.
        Launcher.tap(home.getWindow().getDecorView(), "更多");
        FragmentActivity shops = open(shadowOf(home).getNextStartedActivity());
        assertTrue(texts(shops.findViewById(R.id.title_bar)).contains("[校园帮]"));
        android.widget.PopupWindow menu = menu(shops);
        // The shops screen's menu lists these three entries, in order.
        assertEquals("[我的店铺][我的订单][安全公约]", texts(menu.getContentView()));
        Launcher.tap(menu.getContentView(), "我的订单");
        // Only the started intent's fragment name is checked; the orders screen is not opened.
        assertEquals(MakerMyOrderListFragment.class.getName(), shadowOf(shops).getNextStartedActivity().getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    /**
     * A parent lists own processes in the trace screen and opens one's progress, which must show
     * no null or raw markup; a teacher's trace list is empty.
     */
    @Test
    public void traceReachedByNothingListsMyProcessesAndOpensTheirProgressWithoutNulls() throws Exception {
        HomeActivity parent = Launcher.signIn("北内实验学校", "parent", "123456");
        await(() -> SystemManager.getInstance().getTenantInfo() != null);   // the chosen school's tenant, kept by Home
        while (Launcher.next() != null) {
            idle();   // what the start and Home opened on their own
        }
        // as the transactions' 流程跟踪 opens it
        FragmentActivity trace = open(ContainerActivity.getIntent(app(), TraceFragment.class));
        assertTrue(texts(trace.findViewById(R.id.title_bar)).contains("[流程跟踪]"));
        RecyclerView list = trace.findViewById(R.id.rv_process_trace);
        await(() -> texts(list).contains("请假申请") && texts(list).contains("奖学金申请"));

        clickItem(list, "请假申请");
        FragmentActivity progress = open(shadowOf(trace).getNextStartedActivity());
        await(() -> texts(progress).contains("同意，注意安全"));
        assertTrue(OnScreen.word(drawn(progress), "办理进度") != null);
        // The progress of the other process is not shown on this one's page.
        assertFalse(texts(progress).contains("材料齐全"));
        assertTrue(texts(progress).contains("（发起流程）") && texts(progress).contains("（进行中）"));
        // No raw null value and no unrendered font markup may reach the shown text.
        assertFalse(texts(progress).contains("null") || texts(progress).contains("<font"));
        // Taps the title bar's back arrow, which must finish the page.
        Launcher.tap(progress.getWindow().getDecorView(), "‹");
        assertTrue(progress.isFinishing());

        // the parent's processes are the parent's alone
        Launcher.signIn("北内实验学校", "teacher", "123456");
        FragmentActivity teachers = open(ContainerActivity.getIntent(app(), TraceFragment.class));
        RecyclerView none = teachers.findViewById(R.id.rv_process_trace);
        await(() -> texts(none).contains("暂无流程"));
    }

    /**
     * TransFragment lists the teacher's to-do tasks; the done list and a process's progress open
     * from it; the parent has no to-do tasks.
     */
    @Test
    public void transFragmentReachedByNothingListsMyToDoAndOpensDoneAndItsProgress() throws Exception {
        signIn("teacher");
        // A plain FragmentActivity hosts the fragment, since nothing in the app hosts it here.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist for findViewById right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TransFragment.newInstance()).commitNow();
        RecyclerView todo = host.findViewById(R.id.rv_todo_task);
        await(() -> texts(todo).contains("请假申请"));
        // The guest panel is hidden for a signed-in user.
        assertEquals(View.GONE, host.findViewById(R.id.ll_guest).getVisibility());
        // The last entry has no closing bracket, so extra text after the to-do label still
        // matches.
        assertTrue(texts(host).contains("[流程跟踪][已办任务][待办任务"));

        Launcher.tap(host.getWindow().getDecorView(), "已办任务");
        FragmentActivity done = open(shadowOf(host).getNextStartedActivity());
        RecyclerView doneList = done.findViewById(R.id.rv_process_trace);
        await(() -> texts(doneList).contains("奖学金申请"));
        // The done list holds only handled processes, not the one still to do.
        assertFalse(texts(doneList).contains("请假申请"));
        clickItem(doneList, "奖学金申请");
        FragmentActivity progress = open(shadowOf(done).getNextStartedActivity());
        await(() -> texts(progress).contains("材料齐全"));
        // The finished process's progress shows its closed state.
        assertTrue(texts(progress).contains("（已办结）"));

        signIn("parent");
        // A new host for the parent, because the first fragment loaded the teacher's tasks.
        FragmentActivity parentHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        parentHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TransFragment.newInstance()).commitNow();
        RecyclerView parentTodo = parentHost.findViewById(R.id.rv_todo_task);
        await(() -> texts(parentTodo).contains("暂无待办任务"));
    }

    // --- helpers

    /**
     * Starts the app, picks the school and signs in through the login page's password tab, as a user does (a user
     * before signs out); Home keeps the user and the chosen school's tenant (what the market and the task service read).
     */
    private static void signIn(String name) throws Exception {
        // Signs in by name with the shared school and password used across these tests.
        Launcher.signIn("北内实验学校", name, "123456");
        await(() -> SystemManager.getInstance().getTenantInfo() != null);
        // Draining here keeps shadows' getNextStartedActivity and Launcher.next() free for the
        // screens the test itself starts.
        while (Launcher.next() != null) {
            idle();   // what Home starts on its own is not the test's next screen
        }
    }

    /** Does what the web page does: reads its form (with the login cookie the web view got), fills it and sends it. */
    private static int submit(String page, Map<String, String> fill) throws Exception {
        // Opening the page in WebNewActivity first lets its web view obtain the login cookie that
        // CookieManager then holds for the address.
        open(new Intent(app(), WebNewActivity.class).putExtra("url", page));
        String cookie = CookieManager.getInstance().getCookie(page);
        String html = new String(read(connect(page, cookie)), StandardCharsets.UTF_8);
        // The first action attribute on the page is the post address; the test fails with the
        // page's HTML if there is none.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        Map<String, String> form = new LinkedHashMap<>();
        // Matches input or textarea tags with name as first attribute and an optional value; an
        // input's value, or a textarea's text up to the next tag, becomes the field's value.
        Matcher field = Pattern.compile("<(?:input|textarea) name=\"(\\w+)\"(?: value=\"([^\"]*)\")?/?>([^<]*)").matcher(html);
        while (field.find()) {
            // For example, an input named wid with value t4 gives wid=t4; a textarea named descr
            // gives its inner text.
            form.put(field.group(1), field.group(2) != null ? field.group(2) : field.group(3));
        }
        // Given fields replace the page's values and new ones are appended, so fields not given
        // are posted unchanged.
        form.putAll(fill);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Builds an x-www-form-urlencoded body: pairs joined by ampersands, each value
            // URL-encoded as UTF-8.
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection post = connect(action.group(1), cookie);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and returns the status without reading the body.
        return post.getResponseCode();
    }

    private static HttpURLConnection connect(String url, String cookie) throws Exception {
        // openConnection uses the JVM's proxy settings; HostAsDevice entered in setUp governs what
        // those are.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();   // through the device's proxy, as the web view
        // The Cookie header is set only when the web view got one for this address; CookieManager
        // returns null when it has none.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        return c;
    }

    /**
     * Reads the whole response body; HttpURLConnection's getInputStream throws on an error status,
     * which fails the calling test.
     */
    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A finger pulling the list up past the footer, as to load more. */
    private static void pullUp(TwinklingRefreshLayout layout) {
        // Idles first so pending layout and data are applied before measuring.
        idle();
        ViewGroup list = (ViewGroup) layout.getChildAt(0);
        // Scrolls the refresh layout's first child to the height of that child's own first child,
        // its end when it holds a single content view.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        // A down at y 1000 then a move to y 400 drags 600 pixels upward, past the footer, and the
        // up ends the drag.
        layout.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 1000, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 500, 400, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 500, 400, 0));
        idle();
    }

    /** A list's title-bar menu, opened from its 更多 icon (shown once the user's shops have answered: initPopMenus). */
    private static android.widget.PopupWindow menu(FragmentActivity list) throws Exception {
        // Remembers the latest popup before clicking, so an older menu cannot pass for the new
        // one.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View bar = list.findViewById(R.id.title_bar);
        // Waits until the title bar shows the more icon, found by its drawable.
        await(() -> ShownTexts.icon(bar, R.drawable.action_more) != null);
        View more = ShownTexts.icon(bar, R.drawable.action_more);
        // A zero-sized icon would not be laid out, so a user could not tap it.
        assertTrue(more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        idle();
        // showing requires a new popup that is showing.
        assertTrue(showing(before));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean showing(android.widget.PopupWindow before) {
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup is new only when it is not the same object as the one recorded before the click.
        return menu != null && menu != before && menu.isShowing();
    }

    /**
     * Reads a TextView's text by id; the cast fails if the id names another kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches the child fragments of the fragment in R.id.container for one of the given type
     * whose view exists, returning its texts; the empty string lets an await retry until the pager
     * creates it.
     */
    private static String tab(FragmentActivity screen, Class<?> type) {
        for (Fragment page : screen.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) {
                return texts(page.getView());
            }
        }
        return "";
    }

    private static RecyclerView soldList(FragmentActivity screen) {
        return list(screen, MakerSoldListFragment.class);
    }

    /**
     * Returns the rv_list of the first child fragment of the given type, or fails the test when
     * none exists.
     */
    private static RecyclerView list(FragmentActivity screen, Class<?> type) {
        for (Fragment page : screen.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Whether the row holding the first text shows the second (false while the list has no such row). */
    private static boolean rowShows(RecyclerView list, String row, String text) {
        texts(list);   // lays the rows out
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(row)) {
                return texts(list.getChildAt(i)).contains(text);
            }
        }
        return false;
    }

    /**
     * Returns the first row whose texts contain the given text, failing with the list's texts when
     * none does.
     */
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
        // An empty text clicks the root itself; otherwise a TextView is clicked only when its
        // whole text equals the given one.
        if (text.isEmpty() || root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // Descends into the first visible child whose texts hold the bracketed word; the
                // brackets keep a longer label containing the word from matching.
                if (child.getVisibility() == View.VISIBLE && texts(child).contains("[" + text + "]")) {
                    clickIn(child, text);
                    return;
                }
            }
        }
        // Reached when neither the root nor any visible child holds the word; the message lists
        // what is shown.
        throw new AssertionError(text + " not in " + texts(root));
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the screen an intent names, as the system would start it.
     */
    private static FragmentActivity open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            // The class comes from the intent's component name, so an intent without an explicit
            // component cannot be opened.
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup takes the activity through create, start and resume; the cast fails for an
        // activity that is not a FragmentActivity.
        return (FragmentActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the first row whose texts contain the given text, so the text should be unique to
     * that row.
     */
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

    /**
     * Advances the main looper's clock by 50 ms, running every task due by then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Waits (up to 30 s, for a slow machine) for the state the test then asserts, running the main looper meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Real time bounds the wait; each pass also moves the looper 50 ms, so a one-second
        // delayed task needs about twenty passes.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        // Checks once more after the loop, so a timeout fails the test at the waiting step.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the texts of the activity's whole window, dialogs excluded.
     */
    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /**
     * ShownTexts.laidOut returns each shown text wrapped in square brackets, in order, which the
     * other helpers and tests match against.
     */
    private static String texts(View view) {
        return ShownTexts.laidOut(view, 100000);
    }
}
