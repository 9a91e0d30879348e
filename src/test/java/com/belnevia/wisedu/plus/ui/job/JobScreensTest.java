/*
 * Drives the app's job screens under Robolectric against a local BackendServer, opening each
 * screen from the intent its caller would build and then tapping, typing and waiting as a user
 * would. Each test starts from a reset server with HostAsDevice entered, then signs in or picks a
 * school through Launcher before it opens any screen. A picker is started for a result by the
 * screen under test. pickFrom opens the intent the screen queued, and back taps the picker's
 * action and passes its result code and intent to that screen through receiveResult, so the two
 * calls must bracket the picking in that order. Answers that arrive later are awaited by polling a
 * condition while the main looper runs in 50 ms steps, and every tap is followed by idle so that
 * posted work settles. Screens are compared through texts, which flattens the laid-out views into
 * a string of bracketed texts.
 */
package com.belnevia.wisedu.plus.ui.job;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import static com.belnevia.wisedu.OnScreen.top;
import static com.belnevia.wisedu.OnScreen.left;
import static com.belnevia.wisedu.OnScreen.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.job.ui.home.FindJobHolder;
import com.belnevia.wisedu.plus.model.Option;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.common.ResumeContainerActivity;
import com.belnevia.wisedu.plus.ui.job.jbxx.JbxxFragment;
import com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.wisedu.plus.ui.job.jyjl.JyjlFragment;
import com.belnevia.wisedu.plus.ui.job.map.LocationMapActivity;
import com.belnevia.wisedu.plus.ui.job.option.OptionFragment;
import com.belnevia.wisedu.plus.ui.job.qzyx.QzyxFragment;
import com.belnevia.wisedu.plus.ui.job.record.RecordFragment;
import com.belnevia.wisedu.plus.ui.job.record.collect.CollectFragment;
import com.belnevia.wisedu.plus.ui.job.record.deliver.DeliverFragment;
import com.belnevia.wisedu.plus.ui.job.search.JobSearchFragment;
import com.belnevia.wisedu.plus.ui.job.sxjl.SxjlFragment;
import com.belnevia.wisedu.plus.ui.job.xmjy.XmjyFragment;
import com.belnevia.wisedu.plus.ui.job.xnhd.XnhdFragment;
import com.belnevia.wisedu.plus.ui.job.xnjl.XnjlFragment;
import com.belnevia.wisedu.plus.ui.job.xnzw.XnzwFragment;
import com.belnevia.wisedu.plus.model.ResumeCampusDuty;
import com.belnevia.wisedu.plus.model.ResumeCampusEvent;
import com.belnevia.wisedu.plus.model.ResumeCampusReward;
import com.belnevia.wisedu.plus.model.ResumeIntern;
import com.belnevia.wisedu.plus.model.CompanyDetail;
import com.google.gson.JsonObject;
import com.module.basis.system.cache.db.CacheFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The job screens: search with its filters and pickers, job detail, company page and map, the records, the résumé
 * sections and the job intention. Nothing in this version constructs FindJobHolder, so each screen is started the
 * way FindJobHolder and JobHeadAdapter (or the screen before it) start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobScreensTest.DeviceResult.class)
public class JobScreensTest {

    /**
     * Runs before every test: the server is started and then reset, so each test begins from the
     * server's reset state rather than from what an earlier test wrote. HostAsDevice.enter is
     * undone by leave in tearDown.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void tearDown() {
        // As an @After method this runs after every test, failing ones included, so device mode
        // never carries over into the next test.
        HostAsDevice.leave();
    }

    @Test
    public void reachedByNothing_searchNarrowsWithEachFilterAndTwoCitiesGiveBoth() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        // An empty keyword opens the search with no word typed, so only the filters picked below
        // narrow the list.
        FragmentActivity search = open(ContainerActivity.getIntent(app(), JobSearchFragment.class).putExtra("keyword", ""));
        RecyclerView list = search.findViewById(R.id.rv_job);
        // The unfiltered list holds five jobs. The filters that follow each narrow it from this
        // count.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        idle();
        // Checks that the list was laid out with space on the page, which a filled adapter alone
        // would not prove.
        assertTrue("the jobs have room on the page", list.getHeight() > 0);
        await(() -> texts(list).contains("产品运营实习生"));

        // two cities, one in each province
        tap(search, "城市");
        // pickFrom opens the city picker that the search started for a result, built from the very
        // intent the search queued.
        FragmentActivity city = pickFrom(search);
        pickTwoLevels(city, "江苏", "南京");
        pickTwoLevels(city, "浙江", "杭州");
        // After back hands the result over, tv_city joins the picked names with a comma in the
        // order they were picked, so 南京 comes before 杭州.
        back(search, city, "确定");
        assertEquals("南京,杭州", ((TextView) search.findViewById(R.id.tv_city)).getText().toString());
        // The list reloads without 产品运营实习生. The three jobs asserted next must all remain, which
        // shows that both cities filter the list and not only the last one picked.
        await(() -> !texts(list).contains("产品运营实习生"));
        assertTrue(texts(list).contains("Android开发工程师") && texts(list).contains("小学语文教师") && texts(list).contains("电商运营专员"));

        tap(search, "行业");
        FragmentActivity industry = pickFrom(search);
        // Picks 软件开发 under 互联网/IT. The next line adds 电子商务 from the same right-hand list, so the
        // filter holds two industries.
        pickTwoLevels(industry, "互联网/IT", "软件开发");
        clickItem(industry.findViewById(R.id.rv_right), "电子商务");
        back(search, industry, "确定");
        await(() -> !texts(list).contains("小学语文教师"));
        assertTrue(texts(list).contains("Java后端工程师") && texts(list).contains("电商运营专员"));

        tap(search, "职位");
        FragmentActivity category = pickFrom(search);
        RecyclerView categories = category.findViewById(R.id.rv_category);
        // The 已选 label and the count view share one top, so they sit on the same row of the
        // category picker.
        assertEquals(top(OnScreen.word(drawn(category), "已选 ")), top(category.findViewById(R.id.tv_choose_num)));
        clickItem(categories, "IT/技术/开发");
        back(search, category, "确定");
        await(() -> !texts(list).contains("电商运营专员"));
        assertTrue(texts(list).contains("Android开发工程师") && texts(list).contains("Java后端工程师"));

        tap(search, "全职/实习");
        // wheelTo(1) turns the dialog's wheel to value 1, which the next assertion shows to be 实习.
        wheelTo(1);
        assertEquals("实习", ((TextView) search.findViewById(R.id.tv_job_type)).getText().toString());
        await(() -> !texts(list).contains("Java后端工程师"));
        assertTrue(texts(list).contains("Android开发工程师"));
    }

    /** The keyboard's action on the search field (as its keyboard offers it) finds the jobs of the word typed, or says there are none. */
    @Test
    public void reachedByNothing_keyboardSearchFindsTheWordOrSaysThereIsNone() throws Exception {
        // The search field's keyboard action is tried twice: 运营 narrows the list, and 厨师 empties
        // it.
        Launcher.chooseSchool("北内实验学校");
        FragmentActivity search = open(ContainerActivity.getIntent(app(), JobSearchFragment.class).putExtra("keyword", ""));
        RecyclerView list = search.findViewById(R.id.rv_job);
        await(() -> texts(list).contains("小学语文教师"));
        // the field with its hint and its 清除 icon in one row, the four filters side by side under it
        View root = search.getWindow().getDecorView();
        EditText field = ShownTexts.field(root, "搜索");
        View clear = OnScreen.word(root, "清除");
        assertTrue(OnScreen.word(root, "搜索") != null);   // its title
        // The clear icon's top lies above the field's bottom edge, which places the icon on the
        // field's row rather than below it.
        assertTrue(field != null && clear != null && top(clear) < top(field) + field.getHeight());
        // 城市 and 全职/实习 share a top, so the four filters stand in one row.
        assertEquals(top(OnScreen.word(root, "城市")), top(OnScreen.word(root, "全职/实习")));

        field.setText("运营");
        keyboardAction(field);
        // Waits both for 小学语文教师 to leave and for 电商运营专员 to arrive, so the old list still showing
        // cannot satisfy the wait.
        await(() -> !texts(list).contains("小学语文教师") && texts(list).contains("电商运营专员"));
        assertTrue(texts(list).contains("产品运营实习生"));
        field.setText("厨师");
        keyboardAction(field);
        // The empty-state text is drawn inside the list itself, which is why it is read from the
        // list's texts.
        await(() -> texts(list).contains("暂无相关职位"));
        assertFalse(texts(list).contains("电商运营专员"));
    }

    /** What the keyboard sends on its action key: the field's own action, or a new line where the field takes several lines. */
    private static void keyboardAction(EditText field) {
        // onCreateInputConnection fills imeOptions in this EditorInfo as the field declares them,
        // just as a real keyboard would receive them.
        EditorInfo info = new EditorInfo();
        android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(info);
        // A field that sets IME_FLAG_NO_ENTER_ACTION shows an enter key instead of an action, so a
        // newline is committed to it.
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            // Otherwise the action id kept in the IME_MASK_ACTION bits, for example a search
            // action, is sent to the field's editor-action listener.
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        // Runs the main looper so that whatever the listener posted, such as the new search
        // request, gets under way.
        idle();
    }

    @Test
    public void reachedByNothing_companyPageFromTheJobDetailListsItsJobsAndOpensTheMap() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        // Opens the detail of job j1 directly, as the job list would. Its company name is then
        // tapped to reach the company page.
        FragmentActivity detail = open(ContainerActivity.getIntent(app(), JobDetailFragment.class).putExtra("job", "j1"));
        await(() -> texts(detail).contains("江南软件"));
        tap(detail, "江南软件");
        // getNextStartedActivity takes the intent that the tap on 江南软件 started and builds that
        // screen from it.
        FragmentActivity company = open(shadowOf(detail).getNextStartedActivity());
        RecyclerView jobs = company.findViewById(R.id.rv_job);
        // The company page lists this company's two jobs: the two asserted below, and not 小学语文教师
        // from another company.
        await(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 2);
        idle();
        assertTrue("the jobs have room on the page", jobs.getHeight() > 0);
        await(() -> texts(jobs).contains("Java后端工程师"));
        assertTrue(texts(jobs).contains("Android开发工程师"));
        assertFalse(texts(jobs).contains("小学语文教师"));
        String page = texts(company);
        // texts brackets each view's text, so [江南软件] matches the title view exactly, while the
        // address and count are matched within longer texts.
        assertTrue(page, page.contains("[江南软件]") && page.contains("南京市鼓楼区中山路1号") && page.contains("发布中的职位2个"));
        assertTrue(page, page.contains("江南软件专注于移动端与服务端开发"));

        tap(company, "南京市鼓楼区中山路1号");
        Intent map = shadowOf(company).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the whole CompanyDetail as a parcelable COMPANY extra, and its
        // full address is the one tapped.
        assertEquals("南京市鼓楼区中山路1号", ((CompanyDetail) map.getParcelableExtra(LocationMapActivity.COMPANY)).getFullAddress());
        // Built with Robolectric directly and kept as a plain Activity, because open would cast it
        // to FragmentActivity.
        Activity location = Robolectric.buildActivity(LocationMapActivity.class, map).setup().get();
        assertTrue(OnScreen.word(location.getWindow().getDecorView(), "公司地址") != null);
        clickText(location.getWindow().getDecorView(), "导航");
        // The test environment has no map app installed, so 导航 ends in this toast instead of
        // starting an app.
        assertEquals("您还没有安装任何地图软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reachedByNothing_jobDetailCollectsAndDeliversIntoTheRecordsOfThatUserAlone() throws Exception {
        // Signs in as student, whose user id appears in the favourites record as s3001.
        HomeActivity student = Launcher.signIn("北内实验学校", "student", "123456");
        FragmentActivity search = open(ContainerActivity.getIntent(app(), JobSearchFragment.class).putExtra("keyword", ""));
        RecyclerView list = search.findViewById(R.id.rv_job);
        await(() -> texts(list).contains("小学语文教师"));
        // Tapping the row starts the detail of 小学语文教师, which the favourites record below shows to
        // be j2.
        clickItem(list, "小学语文教师");
        FragmentActivity detail = open(shadowOf(search).getNextStartedActivity());
        await(() -> texts(detail).contains("西湖教育"));
        assertTrue(texts(detail).contains("8000元/月"));

        tap(detail, "收藏");
        // The favourite is checked on the server's store, keyed by the signed-in user and by the
        // job.
        await(() -> BackendServer.items("jobFavorites").toString().contains("\"userId\":\"s3001\",\"jobId\":\"j2\""));
        // the deliver check reads the student's résumé: none yet, then one without a job intention, then a whole one
        assertEquals("简历信息不全，请先完善简历", deliverAnswer(detail));
        // Each fill opens and saves its résumé section on the server, so the next tap on 投递简历
        // reads a fuller résumé and gets a different answer.
        fillBasicInfo();
        assertEquals("简历完整度不足，请先完善简历", deliverAnswer(detail));
        fillJobIntention();
        assertEquals("确定投递简历？", deliverAnswer(detail));
        // Only the confirmation dialog is left open by deliverAnswer, so this taps its 投递 button.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投递");
        TextView deliver = detail.findViewById(R.id.tv_deliver);
        // The detail's button turns to 已投递 once the delivery is answered.
        await(() -> "已投递".contentEquals(deliver.getText()));

        FragmentActivity records = open(ContainerActivity.getIntent(app(), RecordFragment.class));
        Fragment record = records.getSupportFragmentManager().findFragmentById(R.id.container);
        // Both tabs must show the job: the delivery and the favourite made above each reached the
        // records of s3001.
        await(() -> String.valueOf(records(record, DeliverFragment.class)).contains("小学语文教师")
                && String.valueOf(records(record, CollectFragment.class)).contains("小学语文教师"));
        // the 收藏 list takes the page under the tabs down to its bottom
        View pager = records.findViewById(R.id.view_pager);
        View collected = null;
        // Finds the 收藏 tab's list among the record page's child fragments, since each tab has its
        // own rv_job.
        for (Fragment tab : record.getChildFragmentManager().getFragments()) {
            if (tab instanceof CollectFragment) collected = tab.getView().findViewById(R.id.rv_job);
        }
        assertTrue(OnScreen.shows(drawn(records), collected));
        // The bottom edges of the pager and the list are equal, so the list fills the pager down
        // to its end.
        assertEquals(top(pager) + pager.getHeight(), top(collected) + collected.getHeight());
        // A fresh detail screen of j2 still shows 已投递. The state therefore comes back from the
        // server, not from the screen instance used before.
        FragmentActivity again = open(ContainerActivity.getIntent(app(), JobDetailFragment.class).putExtra("job", "j2"));
        await(() -> texts(again).contains("已投递"));

        // another user signed in: the job is neither collected nor delivered, the records are empty
        Launcher.signIn("北内实验学校", "teacher", "123456");
        FragmentActivity teachers = open(ContainerActivity.getIntent(app(), JobDetailFragment.class).putExtra("job", "j2"));
        // For this user the button keeps its unsent label 投递简历.
        await(() -> "投递简历".contentEquals(((TextView) teachers.findViewById(R.id.tv_deliver)).getText()));
        FragmentActivity teacherRecords = open(ContainerActivity.getIntent(app(), RecordFragment.class));
        Fragment teacherRecord = teacherRecords.getSupportFragmentManager().findFragmentById(R.id.container);
        // records returns null until a tab's list has its adapter, so this waits for both tabs to
        // have loaded before their texts are compared.
        await(() -> records(teacherRecord, DeliverFragment.class) != null && records(teacherRecord, CollectFragment.class) != null);
        assertFalse(records(teacherRecord, DeliverFragment.class) + records(teacherRecord, CollectFragment.class),
                (records(teacherRecord, DeliverFragment.class) + records(teacherRecord, CollectFragment.class)).contains("小学语文教师"));
        // The 收藏 tab shows first and shows its empty text.
        assertTrue(OnScreen.word(drawn(teacherRecords), "暂无收藏记录") != null);
        // Taps the 投递 tab inside the tab layout only, so the 投递 of any other view is not hit.
        tap(teacherRecords.findViewById(R.id.tab_layout), "投递");
        await(() -> OnScreen.word(drawn(teacherRecords), "暂无投递记录") != null);   // once the page has slid in
    }

    @Test
    public void reachedByNothing_jobDetailCountsTheCompanysPublishedJobs() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        // the company publishes one more job meanwhile
        JsonObject published = BackendServer.items("jobs").get(1).deepCopy();
        published.addProperty("id", "j6");
        published.addProperty("jobName", "初中数学教师");
        BackendServer.items("jobs").add(published);
        // Opening j2 after the addition, the company's published count includes the new job.
        FragmentActivity detail = open(ContainerActivity.getIntent(app(), JobDetailFragment.class).putExtra("job", "j2"));
        await(() -> texts(detail).contains("正在发布的职位3个"));
        // titled, each value beside its word; the résumé dialogs' buttons are theirs alone; its back leaves it
        View root = drawn(detail);
        assertTrue(OnScreen.word(root, "职位详情") != null);
        assertEquals(top(OnScreen.word(root, "招聘人数：")), top(detail.findViewById(R.id.tv_hire_num)));
        // cancel and complete_resume belong to the résumé dialogs' layouts, so neither id may turn
        // up in the detail's own view tree.
        assertTrue(detail.findViewById(R.id.cancel) == null && detail.findViewById(R.id.complete_resume) == null);
        // ‹ is the title bar's back glyph. Tapping it must finish the screen.
        tap(detail, "‹");
        assertTrue(detail.isFinishing());
    }

    /** Taps 投递简历 (ButterKnife takes a tap once the main looper has run what the last one posted) and reads the dialog that comes. */
    private static String deliverAnswer(FragmentActivity detail) throws Exception {
        // Remembers the dialog shown before the tap, so that the wait below notices a new dialog
        // and not one left open earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        // Lets the last tap's posted work run first, since a tap arriving before that would be
        // ignored.
        idle();
        tap(detail, "投递简历");
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog answer = ShadowDialog.getLatestDialog();
        // Keeps the first bracketed text: for [确定投递简历？][取消]… the regex drops the leading [ and
        // everything from the first ] on, giving 确定投递简历？.
        String word = texts(answer.getWindow().getDecorView()).replaceAll("^\\[|].*", "");
        // The two incomplete-résumé answers are closed here with 确定. The confirmation is left open
        // so the caller can tap 投递 on it.
        if (!word.equals("确定投递简历？")) {
            tap(answer.getWindow().getDecorView(), "确定");   // it only closes the dialog
        }
        return word;
    }

    @Test
    public void reachedByNothing_basicInfoIsSavedAndShownAgainWithThePlaceNames() throws Exception {
        Launcher.signIn("北内实验学校", "student", "123456");
        // Fills and saves the section once; the rest of the test reopens it to read what was
        // saved.
        fillBasicInfo();

        FragmentActivity again = open(ResumeContainerActivity.getIntent(app(), JbxxFragment.class));
        TextView juzu = again.findViewById(R.id.tv_juzu);
        // Reopened, tv_juzu shows only the city 杭州, while right after picking (in fillBasicInfo)
        // it showed 浙江/杭州.
        await(() -> "杭州".contentEquals(juzu.getText()));
        assertEquals("南京", ((TextView) again.findViewById(R.id.tv_huji)).getText().toString());
        assertEquals("13800000003", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("认真负责，善于沟通", ((EditText) again.findViewById(R.id.et_zwpj)).getText().toString());
    }

    /** The basic-info section as a user fills it in: its save first asks for the required fields. */
    private static void fillBasicInfo() throws Exception {
        FragmentActivity resume = open(ResumeContainerActivity.getIntent(app(), JbxxFragment.class));
        idle();
        // Saving with nothing filled must be refused with a toast, and the screen stays open for
        // the fields below.
        clickText(resume.findViewById(R.id.title_bar), "保存");
        assertEquals("请填写所有必填字段", ShadowToast.getTextOfLatestToast());

        tap(resume, "出生日期");
        // Confirms the date dialog at the date it starts on; no particular date is asserted.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(resume, "居住地");
        FragmentActivity reside = pickFrom(resume);
        pickTwoLevels(reside, "浙江", "杭州");
        back(resume, reside, "确定");
        tap(resume, "户籍地");
        FragmentActivity household = pickFrom(resume);
        pickTwoLevels(household, "江苏", "南京");
        back(resume, household, "确定");
        // Just after picking, the field shows province and city joined with a slash.
        assertEquals("浙江/杭州", ((TextView) resume.findViewById(R.id.tv_juzu)).getText().toString());
        ((EditText) resume.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) resume.findViewById(R.id.et_email)).setText("zhang@example.com");
        ((EditText) resume.findViewById(R.id.et_zwpj)).setText("认真负责，善于沟通");
        clickText(resume.findViewById(R.id.title_bar), "保存");
        // A save that succeeds finishes the screen. The result code checked next must be
        // RESULT_OK.
        await(resume::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(resume).getResultCode());
    }

    /** JyjlFragment (教育经历): 学校 starts as the kept user's school, and opens the school picker, which reads the chosen school's tenant. */
    @Test
    public void reachedByNothing_educationStartsAtTheUsersSchoolWhosePickerListsTheSchoolsTypedAndHandsOneBack() throws Exception {
        Launcher.signIn("北内实验学校", "student", "123456");
        // The school field starts from the tenant info, so that info is awaited before the section
        // opens.
        await(() -> SystemManager.getInstance().getTenantInfo() != null);
        FragmentActivity resume = open(ResumeContainerActivity.getIntent(app(), JyjlFragment.class));
        TextView school = resume.findViewById(R.id.tv_school_name);
        await(() -> "北内实验学校".equals(school.getText().toString()));   // no education kept yet
        // Launcher.tap is called without idle here; pickFrom runs the looper before taking the
        // picker's intent.
        Launcher.tap(resume.getWindow().getDecorView(), "学校");
        FragmentActivity picker = pickFrom(resume);
        assertTrue(texts(picker).contains("[选择学校]"));
        RecyclerView names = picker.findViewById(R.id.rv_name);
        await(() -> names.getAdapter() != null);   // the whole list shows before the user types
        ((EditText) picker.findViewById(R.id.et_name)).setText("火星");
        await(() -> OnScreen.word(drawn(picker), "暂无数据") != null);
        ((EditText) picker.findViewById(R.id.et_name)).setText("南京");
        // Typing 南京 narrows the whole list to matching names, so 浙江大学 drops out.
        await(() -> texts(names).contains("[南京大学]"));
        assertFalse(texts(names).contains("浙江大学"));
        clickItem(names, "南京大学");
        back(resume, picker, "确定");
        // back delivers the picker's result, and the field shows the chosen school in place of the
        // user's own.
        assertEquals("南京大学", school.getText().toString());
    }

    @Test
    public void reachedByNothing_projectSectionIsKeptForTheSignedInUser() throws Exception {
        signIn("student");
        FragmentActivity resume = open(ResumeContainerActivity.getIntent(app(), XmjyFragment.class));
        idle();
        ((EditText) resume.findViewById(R.id.et_job_name)).setText("校园二手交易小程序");
        ((EditText) resume.findViewById(R.id.et_project_role)).setText("前端开发");
        tap(resume, "项目规模");
        wheelTo(1);
        tap(resume, "开始时间");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(resume, "结束时间");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        EditText desc = resume.findViewById(R.id.et_desc);
        // 450 characters are set. The field keeps 400 and its counter reads 400/400, so the limit
        // and the count agree.
        desc.setText(new String(new char[450]).replace('\0', '字'));   // the description takes 400, as its count says
        assertEquals(400, desc.length());
        assertEquals("400/400", ((TextView) resume.findViewById(R.id.tv_write_limit)).getText().toString());
        // Replaced with a seven-character text, which is what the reopened counter below reports
        // as 7/400.
        desc.setText("负责页面与交互");
        clickText(resume.findViewById(R.id.title_bar), "保存");
        await(resume::isFinishing);

        // Exactly one project is kept, and it belongs to s3001.
        List<JsonObject> kept = BackendServer.items("resumeProjects");
        assertEquals(1, kept.size());
        assertEquals("s3001", kept.get(0).get("userId").getAsString());
        assertEquals("校园二手交易小程序", kept.get(0).get("name").getAsString());
        assertEquals("前端开发", kept.get(0).get("role").getAsString());
        // The kept start time is the same text the screen showed, so the format shown and the
        // format stored match.
        assertEquals(((TextView) resume.findViewById(R.id.tv_start_time)).getText().toString(), kept.get(0).get("startTime").getAsString());
        // the kept entry reopened as the résumé hands it on: its description with its count
        FragmentActivity again = open(ResumeContainerActivity.getIntent(app(), XmjyFragment.class)
                .putExtra("data", new com.google.gson.Gson().fromJson(kept.get(0), com.belnevia.wisedu.plus.model.ResumeProject.class)));
        idle();
        assertEquals("负责页面与交互", ((EditText) again.findViewById(R.id.et_desc)).getText().toString());
        assertEquals("7/400", ((TextView) again.findViewById(R.id.tv_write_limit)).getText().toString());
    }

    /** 项目经验 keeps the 开始时间 picked, not the 结束时间, and reopens with both. */
    @Test
    public void reachedByNothing_projectKeepsTheStartTimePickedApartFromItsEndTime() throws Exception {
        signIn("student");
        FragmentActivity resume = open(ResumeContainerActivity.getIntent(app(), XmjyFragment.class));
        idle();
        ((EditText) resume.findViewById(R.id.et_job_name)).setText("校园二手交易小程序");
        ((EditText) resume.findViewById(R.id.et_project_role)).setText("前端开发");
        tap(resume, "开始时间");
        // wheelTo sets the wheel's value, which here is the year itself. The other wheel keeps its
        // preset, and the kept times both end in .06.
        wheelTo(2019);
        tap(resume, "结束时间");
        wheelTo(2021);
        clickText(resume.findViewById(R.id.title_bar), "保存");
        await(resume::isFinishing);

        List<JsonObject> kept = BackendServer.items("resumeProjects");
        assertEquals(1, kept.size());
        // Start and end are kept apart: 2019.06 and 2021.06, not one time written into both
        // fields.
        assertEquals("2019.06", kept.get(0).get("startTime").getAsString());
        assertEquals("2021.06", kept.get(0).get("endTime").getAsString());
        FragmentActivity again = open(ResumeContainerActivity.getIntent(app(), XmjyFragment.class)
                .putExtra("data", new com.google.gson.Gson().fromJson(kept.get(0), com.belnevia.wisedu.plus.model.ResumeProject.class)));
        idle();
        assertEquals("2019.06", ((TextView) again.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("2021.06", ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
    }

    /** 校内职务, 校内活动, 校内奖励 and 实习经历: the description takes what its count says, and a kept entry reopens with its count. */
    @Test
    public void reachedByNothing_campusAndInternshipDescriptionsTakeWhatTheirCountSaysAndReopenWithIt() throws Exception {
        signIn("student");
        String kept = "{\"userId\": \"s3001\", \"seqNum\": \"1\", \"campus\": \"北内实验学校\", \"startTime\": \"2023.09\", \"endTime\": \"2024.06\", \"desc\": \"组织社团活动\"}";
        // Each row holds the section's fragment, the model that the data extra is parsed into, and
        // the description limit that its counter shows.
        Object[][] sections = {{XnzwFragment.class, ResumeCampusDuty.class, 400}, {XnhdFragment.class, ResumeCampusEvent.class, 400},
                {XnjlFragment.class, ResumeCampusReward.class, 100}, {SxjlFragment.class, ResumeIntern.class, 200}};
        for (Object[] section : sections) {
            FragmentActivity resume = open(ResumeContainerActivity.getIntent(app(), (Class<?>) section[0]));
            idle();
            EditText desc = resume.findViewById(R.id.et_desc);
            // 450 characters are set in each section, so the field is cut to that section's limit:
            // 400, 400, 100 or 200.
            desc.setText(new String(new char[450]).replace('\0', '字'));
            assertEquals(section[2] + "/" + section[2], ((TextView) resume.findViewById(R.id.tv_write_limit)).getText().toString());
            assertEquals(section[2], desc.length());
            FragmentActivity again = open(ResumeContainerActivity.getIntent(app(), (Class<?>) section[0])
                    .putExtra("data", (Parcelable) new com.google.gson.Gson().fromJson(kept, (Class<?>) section[1])));
            idle();
            assertEquals("组织社团活动", ((EditText) again.findViewById(R.id.et_desc)).getText().toString());
            // 组织社团活动 has six characters, so each reopened counter reads 6/ followed by that
            // section's limit.
            assertEquals("6/" + section[2], ((TextView) again.findViewById(R.id.tv_write_limit)).getText().toString());
        }
    }

    @Test
    public void reachedByNothing_jobIntentionShowsTheNamesOfWhatWasPicked() throws Exception {
        Launcher.signIn("北内实验学校", "student", "123456");
        fillJobIntention();

        FragmentActivity again = open(ResumeContainerActivity.getIntent(app(), QzyxFragment.class));
        TextView cities = again.findViewById(R.id.tv_gzdd);
        // Reopened, the section shows the picked names joined with a comma, in the order they were
        // picked.
        await(() -> "南京,杭州".contentEquals(cities.getText()));
        assertEquals("IT/技术/开发,教育/培训/咨询", ((TextView) again.findViewById(R.id.tv_gzlx)).getText().toString());
        // These are the wheel values set in fillJobIntention: 2 for the intern pay, 3 for the
        // full-time pay.
        assertEquals("50-100", ((TextView) again.findViewById(R.id.tv_sxxz)).getText().toString());
        assertEquals("10-15万", ((TextView) again.findViewById(R.id.tv_qzxz)).getText().toString());
    }

    /** The job intention as a user picks it: two cities, two categories, the intern and full-time pay. */
    private static void fillJobIntention() throws Exception {
        FragmentActivity intent = open(ResumeContainerActivity.getIntent(app(), QzyxFragment.class));
        idle();
        tap(intent, "工作地点");
        FragmentActivity city = pickFrom(intent);
        pickTwoLevels(city, "江苏", "南京");
        pickTwoLevels(city, "浙江", "杭州");
        back(intent, city, "确定");
        tap(intent, "工作类型");
        FragmentActivity category = pickFrom(intent);
        // Both categories are tapped in the same list, so the category picker holds two choices
        // when 确定 is tapped.
        clickItem(category.findViewById(R.id.rv_category), "IT/技术/开发");
        clickItem(category.findViewById(R.id.rv_category), "教育/培训/咨询");
        back(intent, category, "确定");
        tap(intent, "实习薪资");
        // Value 2 of the intern pay wheel, shown on reopening as 50-100.
        wheelTo(2);
        tap(intent, "全职薪资");
        // Value 3 of the full-time pay wheel, shown on reopening as 10-15万.
        wheelTo(3);
        clickText(intent.findViewById(R.id.title_bar), "保存");
        await(intent::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(intent).getResultCode());
    }

    /**
     * The job home's head, FindJobHolder's (constructed by nothing: built as its host would build it, on the signed-in
     * user's home, and refreshed as a host refreshes its tab): each tile shows its word on its picture, and a tap does
     * what JobHeadAdapter's click says; the résumé tile tells how much of the kept résumé is filled (one section of
     * ten), and the list holds the jobs of the kept intention (南京/杭州, IT or 教育), newest first, with the salary
     * banner of the intention's pay in the third row.
     */
    @Test
    public void reachedByNothing_jobHomeHeadTilesShowTheirWordOnTheirPictureAndTakeATap() throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", "student", "123456");
        // The résumé and intention are kept on the server before the holder is built, so its first
        // refresh reads both.
        fillBasicInfo();
        fillJobIntention();
        FindJobHolder holder = new FindJobHolder(home);
        // The holder's root replaces the home's content, so lookups and taps on home reach the job
        // home's head and list.
        home.setContentView(holder.getRootView());
        holder.callRefresh();
        while (Launcher.next() != null) {
            // what the start opened before
        }
        RecyclerView list = home.findViewById(R.id.rv_list);
        // Waits for more than the head row alone, meaning the jobs have arrived.
        await(() -> list.getAdapter().getItemCount() > 1);
        String rows = texts(list);
        // The order checked is Java后端工程师, then 小学语文教师, then the two-part salary banner built from
        // the kept pay, then Android开发工程师.
        assertTrue(rows, rows.matches(".*\\[Java后端工程师].*\\[小学语文教师].*\\[实习平均日薪 50-100元/天]\\[全职平均年薪  10-15万/年].*\\[Android开发工程师].*"));
        // The two 运营 jobs match neither intention category, so neither may appear.
        assertFalse(rows, rows.contains("产品运营实习生") || rows.contains("电商运营专员"));
        // With one section of ten filled, the résumé tile reads 完整度10%.
        assertTrue(OnScreen.word(drawn(home), "完整度10%") != null && OnScreen.word(drawn(home), "已根据您的求职意向精选") != null);
        for (String word : new String[]{"职场测评", "我的简历", "我的工作"}) {
            // The 我的工作 tile stands on the pager's second page, so that page is shown at once, with
            // no animation, before the word is looked up.
            if (word.equals("我的工作")) ((ViewPager) home.findViewById(R.id.find_job_view_page)).setCurrentItem(1, false);
            View shown = OnScreen.word(drawn(home), word);
            android.view.ViewParent on = shown.getParent();
            while (on instanceof View && ((View) on).getId() != R.id.relative_job_head) on = on.getParent();
            assertTrue(word + " stands on its tile", on instanceof View);
            View tile = (View) on;
            ImageView picture = tile.findViewById(R.id.job_head_bg);
            // The tile's picture loads later, so the size comparison below waits for a drawable
            // first.
            await(() -> picture.getDrawable() != null);
            // The picture covers the tile exactly in both width and height, so the word drawn on
            // it sits on the picture.
            assertTrue(word, OnScreen.shows(drawn(home), tile) && picture.getWidth() == tile.getWidth() && picture.getHeight() == tile.getHeight());
            // The word's top and bottom lie strictly inside the tile's.
            assertTrue(word, top(shown) > top(tile) && top(shown) + shown.getHeight() < top(tile) + tile.getHeight());
            tap(home, word);
            List<SensorsDataAPI.TrackedEvent> events = SensorsDataAPI.sharedInstance(home).getTrackedEvents();
            // Each tap records a tracking event whose clickArea property equals the tile's word.
            // The last event is the one the tap just recorded.
            assertEquals(word, events.get(events.size() - 1).properties.optString("clickArea"));
        }
        // One of the taps must have started the container holding RecordFragment, named by its
        // FRAGMENT_NAME extra.
        assertEquals(RecordFragment.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    /**
     * A guest's job home (FindJobHolder, constructed by nothing: built and refreshed as its host would, on the home a
     * guest reaches by choosing a school): every open job, newest first, an internship with its 实习 tag and a full-time
     * job without it, and the profession banner showing in the third row.
     */
    @Test
    public void reachedByNothing_guestJobHomeListsTheOpenJobsWithTheInternTagAndTheProfessionBanner() throws Exception {
        // Choosing a school without signing in leaves a guest, so the list holds every open job
        // rather than an intention's.
        HomeActivity home = Launcher.chooseSchool("北内实验学校");
        FindJobHolder holder = new FindJobHolder(home);
        home.setContentView(holder.getRootView());
        holder.callRefresh();
        RecyclerView list = home.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() > 1);
        String rows = texts(list);
        // Newest first. Internships carry the [实习] tag right after their name, and full-time jobs
        // their monthly pay.
        assertTrue(rows, rows.matches(".*\\[电商运营专员]\\[7000元/月].*\\[产品运营实习生]\\[实习].*\\[Java后端工程师]\\[12000元/月].*"
                + "\\[小学语文教师]\\[8000元/月].*\\[Android开发工程师]\\[实习].*"));
        list.scrollToPosition(3);   // the head, two jobs, then the banner
        View root = drawn(home);
        // After scrolling to position 3, the banner's row is drawn on the screen.
        assertTrue(OnScreen.shows(root, list.findViewHolderForAdapterPosition(3).itemView));
    }

    @Test
    public void reachedByNothing_languagePickerHandsTheChoiceBack() throws Exception {
        signIn("student");
        // Opens the option picker for languages. Its result is read straight from the picker,
        // since no screen started it.
        FragmentActivity picker = open(ResumeContainerActivity.getIntent(app(), OptionFragment.class).putExtra("option_type", OptionFragment.TYPE_LANG));
        pickTwoLevels(picker, "英语", "英语四级");
        // Languages take a single choice, so the count of chosen items stays hidden.
        assertFalse(picker.findViewById(R.id.tv_choose_num).isShown());   // one choice: no count of the chosen
        clickText(picker.findViewById(R.id.title_bar), "确定");
        await(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // FILTER_RESULT carries the chosen option's code as a string, and FILTER_RESULT_LIST the
        // chosen Options with their names.
        assertEquals("101", result.getStringExtra(OptionFragment.FILTER_RESULT));
        ArrayList<Option> chosen = result.getParcelableArrayListExtra(OptionFragment.FILTER_RESULT_LIST);
        assertEquals("英语四级", chosen.get(0).getName());
    }

    // --- helpers

    /** As on a device, Activity.setResult(code) drops the data an earlier setResult(code, data) gave (Robolectric's keeps it). */
    @Implements(Activity.class)
    public static class DeviceResult extends ShadowActivity {
        @Implementation
        @Override
        protected void setResult(int resultCode) {
            // Passes through the two-argument form with null data, so the shadow records the code
            // together with no intent.
            setResult(resultCode, null);
        }
    }

    /** The app's start, the school picker and the login page, then the home screen it opens, which keeps the user's info. */
    private static void signIn(String loginName) throws Exception {
        Launcher.signIn("北内实验学校", loginName, "123456");
        // Waits until the home has stored the user's info in the cache, since the résumé screens
        // opened next read it.
        await(() -> !CacheFactory.loadSpCache("user_info", String.class, "").toString().isEmpty());
    }

    /** The picker the screen started for a result, opened as the screen started it. */
    private static FragmentActivity pickFrom(Activity screen) {
        idle();
        // peek leaves the intent queued, so that back can later take it with
        // getNextStartedActivityForResult and deliver the result against it.
        return open(shadowOf(screen).peekNextStartedActivityForResult().intent);
    }

    /** Taps the picker's action, then hands its result back to the screen that started it. */
    private static void back(Activity screen, Activity picker, String action) {
        clickText(picker.findViewById(R.id.title_bar), action);
        // The action must finish the picker at once. A picker still open here means the action
        // refused, and the test stops.
        assertTrue(picker.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // receiveResult matches the queued intent to its request code and calls the screen's
        // onActivityResult with the picker's code and data.
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static void pickTwoLevels(Activity picker, String left, String right) throws Exception {
        RecyclerView lefts = picker.findViewById(R.id.rv_left);
        RecyclerView rights = picker.findViewById(R.id.rv_right);
        // as a user waits for the first group's items too: an answer for them arriving late would replace the picked group's
        await(() -> texts(lefts).contains(left) && rights.getAdapter().getItemCount() > 0);
        clickItem(lefts, left);
        await(() -> texts(rights).contains(right));
        // the group's items show beside it, on the screen
        View root = drawn(picker);
        View group = OnScreen.word(root, left);
        View item = OnScreen.word(root, right);
        // The item is to the right of its group, and its top lies above the group's bottom, so the
        // two stand side by side.
        assertTrue(left + "/" + right, group != null && item != null && left(item) > left(group) && top(item) < top(group) + group.getHeight());
        clickItem(rights, right);
    }

    /** Turns the open picker dialog's first wheel to the given row (as a swipe does) and confirms. */
    private static void wheelTo(int row) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = firstOf(dialog.getWindow().getDecorView(), NumberPicker.class);
        // setValueInternal is private. It is called with notify set to true so the value-change
        // listener fires as on a swipe, which the public setValue does not do.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(wheel, row, true);
        // 确定 makes the dialog hand the turned value to its screen.
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    private static <T extends View> T firstOf(View root, Class<T> type) {
        // Depth-first, parent before children: it returns the first match in that order, or null
        // when the tree holds none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the entry of the screen that shows this word (or the icon it describes), as Launcher.tap does. */
    private static void tap(Activity screen, String word) {
        tap(screen.getWindow().getDecorView(), word);
    }

    private static void tap(View root, String word) {
        // Every tap is followed by idle, so the tap's posted work has run before the caller checks
        // the screen.
        Launcher.tap(root, word);
        idle();
    }

    /** Taps the visible view under root that shows the given word. */
    private static void clickText(View root, String text) {
        View target = withText(root, text);
        // Fails with the root's texts, so a failure shows what the screen offered instead.
        if (target == null) throw new AssertionError(text + " not in " + texts(root));
        target.performClick();
        idle();
    }

    private static View withText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it can be tapped.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, not part of it, so 确定 will not hit 确定投递简历？.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What a tab of the records shows once its list has come (null before). */
    private static String records(Fragment record, Class<? extends Fragment> type) {
        for (Fragment tab : record.getChildFragmentManager().getFragments()) {
            // A tab counts only once its view exists and its rv_job list has an adapter. Until
            // then the tab gives null, which the awaits use to tell loading from empty.
            if (type.isInstance(tab) && tab.getView() != null && ((RecyclerView) tab.getView().findViewById(R.id.rv_job)).getAdapter() != null) {
                return texts(tab.getView());
            }
        }
        return null;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static FragmentActivity open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            // The intent needs an explicit component: its class name selects the Activity class to
            // build.
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup takes the screen through create, start, resume and visible, so its views are laid
        // out. The cast needs a FragmentActivity.
        return (FragmentActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void clickItem(RecyclerView list, String text) {
        texts(list);
        // Only rows attached as children of the list are searched. An item scrolled off screen is
        // not found and fails with the list's texts.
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
        // Advances the paused main looper's clock by 50 ms and runs every task due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits (up to 30 s, for a slow machine) for the state the test then asserts, running the main looper meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, because server answers come from other threads and not
        // from the looper's clock.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives those threads time. The idle that follows runs whatever they posted
            // back to the main thread.
            Thread.sleep(10);
            idle();
        }
        // Checks the condition once more and, on a timeout, reports the latest toast, which often
        // names the refusal the screen showed.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String texts(View view) {
        return ShownTexts.laidOut(view, 4000);
    }
}
