package com.belnevia.wisedu.plus.ui.common;

import static com.belnevia.wisedu.OnScreen.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.ui.bind.BindPhoneAcivity;
import com.belnevia.wisedu.plus.ui.PlusScreensTest;
import com.belnevia.wisedu.plus.ui.kf5.faqdetail.FAQDetailFragment;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticeFragment;
import com.belnevia.wisedu.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.welcomenew.citypicker.CityPickerFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.RongCloudUtils;
import com.belnevia.wisedu.user.classmate.ClassmateCircleActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.todayschool.view.activity.FeedBackHistoryActivity;
import com.belnevia.wisedu.todayschool.view.fragment.SwitchIdFragment;
import com.belnevia.wisedu.user.feedback.FeedBackFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.basis.system.cache.db.CacheFactory;
import com.ixsalio.zzxx.LearningTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The screens ContainerActivity opens from the shell's settings, Mine rows, FAQ and identity switch; the city picker,
 * which nothing opens; and, started at the launcher, the expand applies, the app-message conversations and a circle
 * post's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MineContainerScreensTest extends LearningTestBase {

    private HomeActivity home;

    /** Starts the app, picks the school and signs the user in through the login page; Home keeps the profile. */
    private void logIn(String userId) throws Exception {
        for (JsonObject u : BackendServer.items("users")) {
            if (u.get("userId").getAsString().equals(userId)) {
                home = PlusScreensTest.logIn(u.get("loginName").getAsString());
            }
        }
    }

    /** The row of Home's 我的 tab that shows this word tapped: the screen it starts. */
    private Activity mine(String row) throws Exception {
        Launcher.tap(home.findViewById(R.id.tl_nav), "我的");
        await(() -> ShownTexts.shown(home.findViewById(R.id.tab_content), row) != null);   // some rows show once the user's answer has come
        Launcher.tap(home.findViewById(R.id.tab_content), row);
        return follow(home);
    }

    /** Opens the activity the last screen started, as the system would. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fragmentOf(Intent intent) {
        return intent.getStringExtra(ContainerActivity.FRAGMENT_NAME);
    }

    /** Taps a row of the last shown dialog (the action sheets) by its word. */
    private static void tapInDialog(String text) {
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the row of a list view that shows this word, as a finger on it does (the list's item click). */
    private static void tapListRow(ListView list, String word) {
        View row = ShownTexts.shown(list, word);
        assertNotNull("no \"" + word + "\" in " + ShownTexts.of(list), row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- settings ----

    /**
     * A visitor's settings: MineHolder, the 我的 tab, takes no tap of a visitor's (its onClick returns while not signed in);
     * only MeHolder's visitor row (my_setting_visitor) opens them, and MeHolder is constructed by nothing. Started as it
     * starts them, from the visitor's Home.
     */
    @Test
    public void visitorSettingsReachedByNothingHideTheLoginRows() throws Exception {
        Activity home = Launcher.chooseSchool("北内实验学校");
        Activity settings = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(home, SettingsFragment.class)).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.ll_need_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_logout).getVisibility());
        // nor the bind-phone row (no user type kept: the code takes a student's, who has none)
        assertEquals(View.GONE, settings.findViewById(R.id.rl_bind_phone).getVisibility());
    }

    // ---- bind phone ----

    @Test
    public void bindPhoneFromSettingsSendsTheCodeAndBindsThePhone() throws Exception {
        logIn("t1001");
        Activity settings = mine("设置");
        assertEquals("13800000001", ((TextView) settings.findViewById(R.id.bind_phone_text)).getText().toString());
        Launcher.tap(settings.getWindow().getDecorView(), "已绑定手机号");
        Activity bound = follow(settings);
        assertEquals("已绑定手机号:13800000001", ((TextView) bound.findViewById(R.id.bind_phone_text)).getText().toString());
        Launcher.tap(bound.getWindow().getDecorView(), "更改手机号");
        Activity bind = follow(bound);
        View form = bind.getWindow().getDecorView();
        assertTrue(texts(bind).contains("更改手机号"));

        ShownTexts.field(form, "请输入手机号").setText("13900000009");
        Launcher.tap(form, "获取验证码");
        await(() -> "验证码发送成功".equals(toast()));
        String code = BackendServer.items("smsCodes").get(0).get("code").getAsString();

        ShownTexts.field(form, "请输入验证码").setText(code);
        Launcher.tap(form, "确定");
        await(() -> "绑定成功".equals(toast()));
        assertTrue(bind.isFinishing());
        assertTrue(BackendServer.items("smsCodes").isEmpty());
        for (JsonObject u : BackendServer.items("users")) {
            if (u.get("userId").getAsString().equals("t1001")) {
                assertEquals("13900000009", u.get("mobile").getAsString());
            }
        }
        Activity again = mine("设置");
        assertEquals("13900000009", ((TextView) again.findViewById(R.id.bind_phone_text)).getText().toString());
        // the account bind page shows the new number too
        Launcher.tap(again.getWindow().getDecorView(), "账号绑定");
        Activity accounts = follow(again);
        assertEquals("已绑定 13900000009", ((TextView) accounts.findViewById(R.id.tv_bind_phone_num)).getText().toString());
    }

    /** The number changed from the 已绑定手机号 page: back on that page as the form closes, it shows the new number. */
    @Test
    public void theBoundPhonePageShowsTheNewNumberWhenTheChangeIsDone() throws Exception {
        logIn("t1001");
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "已绑定手机号");
        ActivityController<BindPhoneAcivity> bound = Robolectric.buildActivity(BindPhoneAcivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        Launcher.tap(bound.get().getWindow().getDecorView(), "更改手机号");
        bound.pause().stop();   // under the form
        Activity bind = follow(bound.get());
        View form = bind.getWindow().getDecorView();
        ShownTexts.field(form, "请输入手机号").setText("13900000009");
        Launcher.tap(form, "获取验证码");
        await(() -> "验证码发送成功".equals(toast()));
        ShownTexts.field(form, "请输入验证码").setText(BackendServer.items("smsCodes").get(0).get("code").getAsString());
        Launcher.tap(form, "确定");
        await(bind::isFinishing);
        bound.restart().resume();   // shown again
        assertEquals("已绑定手机号:13900000009", ((TextView) bound.get().findViewById(R.id.bind_phone_text)).getText().toString());
    }

    @Test
    public void bindPhoneAnswersEmptyOrBadInputWithTheCodesOwnMessages() throws Exception {
        logIn("t1001");
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "已绑定手机号");
        Activity bound = follow(settings);
        Launcher.tap(bound.getWindow().getDecorView(), "更改手机号");
        Activity bind = follow(bound);
        View form = bind.getWindow().getDecorView();
        EditText phone = ShownTexts.field(form, "请输入手机号");

        Launcher.tap(form, "获取验证码");
        assertEquals(bind.getString(R.string.input_phone_num), toast());
        phone.setText("1380000");
        Launcher.tap(form, "确定");
        assertEquals("手机号格式不正确", toast());
        // eleven digits and no code: 确定 turns off until a code of four is typed
        phone.setText("13800000001");
        assertFalse(ShownTexts.shown(form, "确定").isEnabled());

        ShownTexts.field(form, "请输入验证码").setText("0000");
        assertTrue(ShownTexts.shown(form, "确定").isEnabled());
        Launcher.tap(form, "确定");
        await(() -> "验证码错误".equals(toast()));
        assertFalse(bind.isFinishing());
    }

    // ---- account bind ----

    @Test
    public void accountBindFromSettingsShowsTheLoggedInPhone() throws Exception {
        logIn("t1001");
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "账号绑定");
        Activity accounts = follow(settings);
        assertEquals("已绑定 13800000001", ((TextView) accounts.findViewById(R.id.tv_bind_phone_num)).getText().toString());
        assertEquals("不可修改", ((TextView) accounts.findViewById(R.id.tv_opt_phone_num)).getText().toString());
        // the title bar with its title above the rows; the number and 不可修改 in the 手机号 row
        View root = accounts.getWindow().getDecorView(), title = OnScreen.word(root, "账号绑定"), phone = OnScreen.word(root, "手机号");
        assertTrue(title != null && phone != null && top(title) + title.getHeight() <= top(phone));
        for (int id : new int[] {R.id.tv_bind_phone_num, R.id.tv_opt_phone_num}) {
            assertTrue(OnScreen.shows(root, accounts.findViewById(id)) && accounts.findViewById(id).getParent() == phone.getParent());
        }
    }

    // ---- FAQ ----

    @Test
    public void faqListsTheServedQuestionsAndOpensTheAnswer() throws Exception {
        logIn("s3001");   // 我的 shows 常见问题 to a student
        Activity faq = mine("常见问题");
        RecyclerView list = faq.findViewById(R.id.faq_recycler);
        await(() -> list.getAdapter().getItemCount() == 3);
        View root = faq.getWindow().getDecorView();   // the list's header and questions, and the two feedback rows under it
        for (String word : new String[] {"常见问题", "如何修改密码？", "收不到验证码怎么办？", "历史反馈", "问题反馈"}) {
            assertNotNull(word, OnScreen.word(root, word));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("[如何修改密码？]"));

        Launcher.tap(list, "收不到验证码怎么办？");
        Intent detail = shadowOf(faq).getNextStartedActivity();
        assertEquals(FAQDetailFragment.class.getName(), fragmentOf(detail));
        assertEquals("<p>请确认手机号正确，稍等一分钟后重新获取。</p>", detail.getStringExtra("faq_content"));
        Activity answer = Robolectric.buildActivity(ContainerActivity.class, detail).setup().get();
        assertEquals(detail.getStringExtra("faq_content"),
                shadowOf((android.webkit.WebView) answer.findViewById(R.id.kf5_detail_content)).getLastLoadDataWithBaseURL().data);

        Launcher.tap(faq.getWindow().getDecorView(), "问题反馈");
        Intent feedback = shadowOf(faq).getNextStartedActivity();
        assertEquals(FeedBackFragment.class.getName(), fragmentOf(feedback));
        assertEquals("complete_status", feedback.getStringExtra("feed_type"));
    }

    // ---- new-message notice ----

    @Test
    public void newMsgNoticeShowsTheStoredSwitchesAndPostsChanges() throws Exception {
        logIn("t1001");
        JsonObject push = BackendServer.items("pushSettings").get(0);
        JsonElement seeded = push.get("status");
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "新消息通知");
        Activity notice = follow(settings);
        assertTrue(OnScreen.shows(notice.getWindow().getDecorView(), ShownTexts.shown(notice.findViewById(R.id.title_bar), "新消息通知")));
        SwitchCompat follow = notice.findViewById(R.id.sw_follow_msg);
        SwitchCompat stranger = notice.findViewById(R.id.sw_stranger_msg);
        await(() -> follow.isChecked());
        assertFalse(stranger.isChecked());

        Launcher.tap(notice.getWindow().getDecorView(), "陌生人消息通知");
        assertTrue(stranger.isChecked());
        JsonObject stored = BackendServer.items("msgStates").get(0);
        await(() -> stored.get("strangerMsg").getAsInt() == 1);
        assertEquals(1, stored.get("focusMsg").getAsInt());

        assertFalse(OnScreen.shows(notice.getWindow().getDecorView(), notice.findViewById(R.id.sw_shake)));   // no switch without its word

        SwitchCompat voice = notice.findViewById(R.id.sw_voice);
        await(voice::isChecked);
        // the stored "1" applied fires the switch's listener, which saves "1" again: the tap's "0" goes out after it is kept
        await(() -> push.get("status") != seeded);
        Launcher.tap(notice.getWindow().getDecorView(), "语音通知");
        await(() -> "0".equals(push.get("status").getAsString()));
    }

    /** 语音通知 turned off hides 群音频播放 and turns it off with it; turned on again, 群音频播放 shows again. */
    @Test
    public void newMsgNoticeVoiceOffHidesAndClearsTheGroupAudio() throws Exception {
        logIn("p2001");
        JsonObject push = BackendServer.items("pushSettings").get(1);
        JsonElement seeded = push.get("status");
        Activity settings = mine("设置");
        Launcher.tap(settings.getWindow().getDecorView(), "新消息通知");
        Activity notice = follow(settings);
        SwitchCompat voice = notice.findViewById(R.id.sw_voice);
        SwitchCompat groupAudio = notice.findViewById(R.id.sw_voice_tribe);
        await(() -> voice.isChecked() && groupAudio.isChecked());
        await(() -> push.get("status") != seeded);   // the stored "1" saved again before the tap, as above

        Launcher.tap(notice.getWindow().getDecorView(), "语音通知");
        await(() -> "0".equals(push.get("status").getAsString()));
        assertNull(OnScreen.word(notice.getWindow().getDecorView(), "群音频播放"));
        JsonObject stored = BackendServer.items("msgStates").get(1);
        await(() -> stored.get("tribeVoice").getAsInt() == 0);

        Launcher.tap(notice.getWindow().getDecorView(), "语音通知");
        await(() -> "1".equals(push.get("status").getAsString()));
        assertNotNull(OnScreen.word(notice.getWindow().getDecorView(), "群音频播放"));
    }

    // ---- city picker ----

    @Test
    public void cityPickerReachedByNothingListsFiltersAndPicksACity() throws Exception {
        Activity home = Launcher.chooseSchool("北内实验学校");
        Activity picker = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(home, CityPickerFragment.class)).setup().get();
        ListView list = picker.findViewById(R.id.schoolListView);
        // the cities of the bundled region table, provinces left out, plus the located-city header
        await(() -> list.getAdapter().getCount() == 6 + list.getHeaderViewsCount());

        EditText search = picker.findViewById(R.id.searchEdit);
        search.setText("州");
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        search.setText("西安");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_not_result).getVisibility());
        assertEquals("暂无匹配的城市", ((TextView) picker.findViewById(R.id.rl_not_result_txt)).getText().toString());
        search.setText("");
        assertNull(OnScreen.word(picker.getWindow().getDecorView(), "暂无匹配的城市"));

        tapListRow(list, "北京");
        assertTrue(ShownTexts.shown(picker.findViewById(R.id.titleBar), "确定").isEnabled());
        Launcher.tap(picker.findViewById(R.id.titleBar), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cityPickerReachedByNothingHandsTheChosenCityBack() throws Exception {
        Activity home = Launcher.chooseSchool("北内实验学校");
        Activity picker = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(home, CityPickerFragment.class)).setup().get();
        ListView list = picker.findViewById(R.id.schoolListView);
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        tapListRow(list, "北京");
        Launcher.tap(picker.findViewById(R.id.titleBar), "确定");
        Region city = shadowOf(picker).getResultIntent().getParcelableExtra("data");
        assertEquals("北京", city.getRegionName());
    }

    // ---- feedback ----

    @Test
    public void feedbackIsPostedAndThenShownInTheHistory() throws Exception {
        logIn("s3001");   // 我的 shows 常见问题 to a student
        Activity faq = mine("常见问题");
        Launcher.tap(faq.getWindow().getDecorView(), "问题反馈");
        Activity feedback = follow(faq);
        ((TextView) feedback.findViewById(R.id.kf5c_feed_back_title)).setText("课表打不开");
        ((TextView) feedback.findViewById(R.id.kf5c_feed_back_content)).setText("点开课表一直转圈");
        Launcher.tap(feedback.getWindow().getDecorView(), "提交");
        assertTrue(texts(feedback).contains("[问题类型不能为空]"));

        Launcher.tap(feedback.getWindow().getDecorView(), "系统");
        Launcher.tap(feedback.getWindow().getDecorView(), "提交");
        await(feedback::isFinishing);
        assertEquals("提交成功", toast());

        Launcher.tap(faq.getWindow().getDecorView(), "历史反馈");
        Activity history = follow(faq);
        assertEquals(FeedBackHistoryActivity.class, history.getClass());
        RecyclerView rows = history.findViewById(R.id.lvList);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);   // the student's own
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(texts(rows).contains("[课表打不开]"));
    }

    /** Feedback written, then the phone turned: back still asks 取消反馈？ before the words are dropped. */
    @Test
    public void feedbackTurnedWithThePhoneStillAsksBeforeLeaving() throws Exception {
        logIn("s3001");   // 我的 shows 常见问题 to a student
        Activity faq = mine("常见问题");
        Launcher.tap(faq.getWindow().getDecorView(), "问题反馈");
        ActivityController<ContainerActivity> feedback = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(faq).getNextStartedActivity()).setup();
        ((TextView) feedback.get().findViewById(R.id.kf5c_feed_back_content)).setText("点开课表一直转圈");
        RuntimeEnvironment.setQualifiers("+land");
        feedback.configurationChange();
        Activity turned = feedback.get();
        assertEquals("点开课表一直转圈", ((TextView) turned.findViewById(R.id.kf5c_feed_back_content)).getText().toString());
        turned.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(turned.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[取消反馈？]"));
    }

    // ---- switch identity ----

    @Test
    public void switchIdentityListsTheParentsChildrenAndSwitches() throws Exception {
        logIn("p2001");
        Activity switchId = mine("切换身份");
        assertEquals(SwitchIdFragment.class.getName(), fragmentOf(switchId.getIntent()));
        RecyclerView users = switchId.findViewById(R.id.rv_user);
        await(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 1920);
        assertTrue(texts(users).contains("李小红"));

        Launcher.tap(users, "李小红");
        tapInDialog("确定切换");
        // only a served code 1 goes on to the boot guide, which opens Home again
        await(() -> shadowOf(switchId).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(switchId).getNextStartedActivity().getComponent().getClassName());
    }

    /** 切换身份's 编辑 shows each child's 删除; 确定删除 takes the child off the parent's list, and it stays off. */
    @Test
    public void switchIdentityDeletesAChildOfTheParent() throws Exception {
        logIn("p2001");
        Activity switchId = mine("切换身份");
        RecyclerView users = switchId.findViewById(R.id.rv_user);
        await(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);
        Launcher.tap(switchId.findViewById(R.id.title_bar), "编辑");
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 1920);
        View row = users.getChildAt(1);
        assertTrue(texts(row).contains("李小红"));
        Launcher.tap(row, "删除");
        tapInDialog("确定删除");
        await(() -> users.getAdapter().getItemCount() == 1);

        RecyclerView again = mine("切换身份").findViewById(R.id.rv_user);
        await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        again.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        again.layout(0, 0, 1080, 1920);
        assertTrue(texts(again).contains("李小明") && !texts(again).contains("李小红"));
    }

    /**
     * The teacher is also a parent (one mobile in both records): 切换身份's 家长 signs the parent in (the teacher is
     * signed out) and Home opens again holding the parent, whose own children the screen then lists; 老师 goes back.
     */
    @Test
    public void switchIdentityTakesTheTeacherToTheParentOfTheSameMobileAndBack() throws Exception {
        logIn("t1001");
        Activity switchId = mine("切换身份");
        await(() -> switchId.findViewById(R.id.rl_parents).hasOnClickListeners());
        View root = switchId.getWindow().getDecorView();   // each role's name in its card; no 添加身份, which this screen never uses
        await(() -> OnScreen.word(root, "班主任") != null);
        for (String role : new String[] {"校领导", "班主任"}) {
            View name = OnScreen.word(root, role);
            while (name != null && name.getId() != R.id.card_view) name = name.getParent() instanceof View ? (View) name.getParent() : null;
            assertNotNull(role, name);
        }
        assertNull(OnScreen.word(root, "添加身份"));
        Launcher.tap(switchId.getWindow().getDecorView(), "家长");
        tapInDialog("确定切换");
        await(() -> "p2002".equals(CacheFactory.loadSpCache("user_id", String.class, ""))
                && "P".equals(CacheFactory.loadSpCache("user_type", String.class, "")));
        home = (HomeActivity) follow(switchId);

        Activity asParent = mine("切换身份");
        RecyclerView children = asParent.findViewById(R.id.rv_user);
        await(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 1
                && asParent.findViewById(R.id.rl_tea).hasOnClickListeners());
        children.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        children.layout(0, 0, 1080, 1920);
        assertTrue(texts(children), texts(children).contains("王小明"));
        Launcher.tap(asParent.getWindow().getDecorView(), "老师");
        tapInDialog("确定切换");
        await(() -> "t1001".equals(CacheFactory.loadSpCache("user_id", String.class, ""))
                && "T".equals(CacheFactory.loadSpCache("user_type", String.class, "")));
        assertEquals(HomeActivity.class.getName(), shadowOf(asParent).getNextStartedActivity().getComponent().getClassName());
    }

    /** The teacher's 家长 while the parent login's call fails (no HTTP answer comes): the progress ends and says so. */
    @Test
    public void switchIdentityWhoseLoginCallFailsEndsTheProgress() throws Exception {
        logIn("t1001");
        Activity switchId = mine("切换身份");
        await(() -> switchId.findViewById(R.id.rl_parents).hasOnClickListeners());
        BackendServer.fail("GET /backend-web/auth/parentLogin", 0);   // a status line the client can't read: the call fails
        Launcher.tap(switchId.getWindow().getDecorView(), "家长");
        tapInDialog("确定切换");
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && "网络不可用".equals(toast()));
    }

    // ---- started at the launcher ----

    /** Waits, moving the main looper's clock on (the app posts some steps with a delay). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 1000, 10);
    }

    @Test
    public void expandReachedByNothingListsAnApplySentFromAUsersPageToThatUserUnderTheApplicantsNameWhoseAcceptMakesThemFriends() throws Exception {
        HomeActivity teacher = PlusScreensTest.logIn("teacher");
        JumpUtils.jump2ExpandHisPage(teacher, "s3001", 2);
        Activity page = follow(teacher);
        settle(() -> texts(page).contains("[魅力值 12]") && texts(page).contains("[篮球赛我们班赢了]"));
        assertNotNull(OnScreen.word(page.getWindow().getDecorView(), "申请入列"));   // not yet friends
        assertNull(OnScreen.word(page.getWindow().getDecorView(), "发布"));   // the own page's
        // scrolled down to the notes, the round entry shows; its icon applies too
        tapIcon(roundEntry(page), R.drawable.app_add);
        settle(() -> BackendServer.items("friendApplies").size() == 2);

        HomeActivity student = PlusScreensTest.logIn("student");   // the teacher signs out, the student in
        JumpUtils.jump2NewExpandApply(student);
        Activity applies = follow(student);
        settle(() -> texts(applies).contains("[王老师][申请和你扩列][接受]"));
        assertFalse(texts(applies), texts(applies).contains("t1001"));
        Launcher.tap(applies.getWindow().getDecorView(), "接受");   // a teacher, who never joined 扩列
        settle(() -> texts(applies).contains("[王老师][申请和你扩列][已接受]"));

        teacher = PlusScreensTest.logIn("teacher");
        JumpUtils.jump2ExpandHisPage(teacher, "s3001", 2);
        Activity again = follow(teacher);
        settle(() -> texts(again).contains("[发消息]") && texts(again).contains("[篮球赛我们班赢了]"));
        View round = roundEntry(again);   // friends now: it opens the chat, as its icon says
        assertNull(ShownTexts.shown(round, "申请入列"));
        while (Launcher.next() != null) {
            // what was started before the tap
        }
        tapIcon(round, R.drawable.expand_send_msg);
        Intent chat = Launcher.next();
        assertEquals("s3001", chat.getData().getQueryParameter("targetId"));   // the private chat with 张同学
        assertTrue(chat.getData().toString(), chat.getData().getPath().startsWith("/conversation/private"));
    }

    /** The expand page scrolled to its end, where the round entry shows; the entry. */
    private static View roundEntry(Activity page) {
        OnScreen.layOut(page.getWindow().getDecorView());
        page.findViewById(R.id.scroll_view).scrollTo(0, 100_000);
        OnScreen.layOut(page.getWindow().getDecorView());
        View round = page.findViewById(R.id.relative_oval_join);
        assertTrue(OnScreen.shows(page.getWindow().getDecorView(), round));
        return round;
    }

    /** Taps the shown icon made from this drawable (its clickable parent takes the tap). */
    private static void tapIcon(View root, int drawable) {
        View icon = ShownTexts.icon(root, drawable);
        assertNotNull(ShownTexts.of(root), icon);
        while (!icon.isClickable()) icon = (View) icon.getParent();
        icon.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void conversationListReachedByNothingPullsTheAppMessagesTitledWithTheAppsNamesWhoseListShowsTheirStatus() throws Exception {
        Launcher.signIn("北内实验学校", "teacher", "123456");
        RongCloudUtils.init(RuntimeEnvironment.getApplication());   // what an IM holder would do at start (nothing calls it)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RongConListFragment.newInstance()).commitNow();
        JsonObject repair = new JsonObject();   // the repair app has sent the teacher a message meanwhile
        repair.addProperty("msgId", 7101);
        repair.addProperty("userId", "t1001");
        repair.addProperty("appId", "repair");
        repair.addProperty("senderName", "报修服务");
        repair.addProperty("subject", "宿舍水管报修");
        repair.addProperty("content", "三号楼二层水管漏水");
        repair.addProperty("sendTime", System.currentTimeMillis() - 1000);
        BackendServer.items("appMessages").add(repair);
        ((TwinklingRefreshLayout) host.findViewById(R.id.refresh)).startRefresh();   // the list pulled down
        // the teacher's messages of the last 30 days, signed with the manifest's message-server settings
        settle(() -> AppMessageManager.getInstance().loadAll().size() == 3);
        for (JsonObject message : BackendServer.items("appMessages")) {
            if (message.get("msgId").getAsInt() == 7001) {   // the leave app's request is handled meanwhile
                message.addProperty("isHandled", true);
                message.addProperty("isHandledDesc", "已同意");
            }
        }

        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RongConListFragment.newInstance()).commitNow();
        settle(() -> texts(again).contains("李小红的请假申请"));
        // each app's conversation is titled with the app's name as its messages carry it
        assertTrue(texts(again), texts(again).contains("[请假审批][李小红的请假申请") && texts(again).contains("[报修服务][宿舍水管报修")
                && !texts(again).contains("[leave]") && !texts(again).contains("[repair]"));
        View row = ShownTexts.find(again.getWindow().getDecorView(), "李小红的请假申请");
        while (!(row instanceof ListView)) {
            row = (View) row.getParent();
        }
        tapListRow((ListView) row, "李小红的请假申请");
        Activity list = follow(again);
        settle(() -> texts(list).contains("[已同意]"));
        assertTrue(texts(list), texts(list).contains("[李小明的请假申请]") && texts(list).contains("[李小红的请假申请]")
                && texts(list).contains("[请假审批]") && !texts(list).contains("上学期的请假申请"));
    }

    @Test
    public void classmateCircleReachedByNothingOpensTheDetailOfThePostWhoseTextIsTapped() throws Exception {
        Launcher.signIn("北内实验学校", "parent", "123456");
        ClassmateCircleActivity circle = Robolectric.buildActivity(ClassmateCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassmateCircleActivity.class)).setup().get();
        RecyclerView posts = circle.findViewById(R.id.rv_list);
        settle(() -> ShownTexts.laidOut(posts, 1920).contains("[今天的运动会真精彩]"));
        View text = ShownTexts.find(posts, "今天的运动会真精彩");
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        text.performClick();
        Activity detail = follow(circle);
        assertEquals(ConsultDetailActivity.class, detail.getClass());
        settle(() -> detail.findViewById(R.id.consult_web_view) != null);
        assertFalse(detail.isFinishing());
        String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.consult_web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(BackendServer.BASE + "/wage-application/dist/getInformationDetail.html?id=c1&"));
        // the page the web view loads shows the post's own text
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("今天的运动会真精彩"));
        // the post's own comments under it
        settle(() -> texts(detail.findViewById(R.id.consult_comment_list)).contains("[真不错]"));
        assertTrue(texts(detail.findViewById(R.id.consult_comment_list)).contains("赵同学"));
    }
}
