/*
 * Hosts exactly one fragment, chosen by the fully qualified class name carried in the
 * FRAGMENT_NAME intent extra. onCreate compares that name against a long chain of fragment
 * classes, builds the match through its factory with arguments read from other extras, and adds it
 * to the container view; an empty or unmatched name finishes the activity instead. The chosen
 * fragment is kept in a field shared with onKeyDown, which gives three fragment types their own
 * back-key behaviour, and with onActivityResult, which forwards every result to it.
 */
package com.belnevia.wisedu.plus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.wisedu.plus.ui.bind.BindPhoneFragment;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.ui.TribeNoticeDetail.TribeNoticeDetailFragment;
import com.belnevia.wisedu.plus.ui.contact.contact.ContactFragment;
import com.belnevia.wisedu.plus.ui.contact.school.SchoolFragment;
import com.belnevia.wisedu.plus.ui.expand.invitefriends.InviteFriendsFragment;
import com.belnevia.wisedu.plus.ui.teacher.navi.NaviBaiduFragment;
import com.belnevia.wisedu.plus.ui.teacher.search.guidedetail.GuideDetailFragment;
import com.belnevia.wisedu.plus.ui.teacher.seeallservices.SeeAllServicesFragment;
import com.belnevia.wisedu.plus.ui.contact.search.SearchFragment;
import com.belnevia.wisedu.plus.ui.contact.teacher.TeacherFragment;
import com.belnevia.wisedu.plus.ui.kf5.faq.FAQFragment;
import com.belnevia.wisedu.plus.ui.job.record.RecordFragment;
import com.belnevia.wisedu.plus.model.ProcessTrace;
import com.belnevia.wisedu.plus.ui.job.category.CategoryFragment;
import com.belnevia.wisedu.plus.ui.job.city.CityFragment;
import com.belnevia.wisedu.plus.ui.job.company.CompanyFragment;
import com.belnevia.wisedu.plus.ui.job.industry.IndustryFragment;
import com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.wisedu.plus.ui.job.search.JobSearchFragment;
import com.belnevia.wisedu.plus.ui.transaction.done.DoneFragment;
import com.belnevia.wisedu.plus.ui.transaction.progress.ProgressFragment;
import com.belnevia.wisedu.plus.ui.transaction.trace.TraceFragment;
import com.belnevia.wisedu.plus.ui.kf5.faqdetail.FAQDetailFragment;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticeFragment;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.ui.welcomenew.citypicker.CityPickerFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ChangePasswordFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ContactStaffFragment;
import com.belnevia.wisedu.todayschool.view.fragment.EditClassFragment;
import com.belnevia.wisedu.todayschool.view.fragment.FindePasswordFragment;
import com.belnevia.wisedu.todayschool.view.fragment.GroupChatFragment;
import com.belnevia.wisedu.todayschool.view.fragment.GroupHeadSetFragment;
import com.belnevia.wisedu.todayschool.view.fragment.GroupMembersFragment;
import com.belnevia.wisedu.todayschool.view.fragment.GroupNameSetFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MyClassmateFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MyFocusFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MySearchFragment;
import com.belnevia.wisedu.todayschool.view.fragment.NoAssociateClassFragment;
import com.belnevia.wisedu.todayschool.view.fragment.PianRenDeFragment;
import com.belnevia.wisedu.todayschool.view.fragment.StaffFragment;
import com.belnevia.wisedu.todayschool.view.fragment.SwitchIdFragment;
import com.belnevia.wisedu.todayschool.view.fragment.SystemMessageClassFragment;
import com.belnevia.wisedu.todayschool.view.fragment.SystemMessageFragment;
import com.belnevia.wisedu.todayschool.view.fragment.SystemMessageSchoolFragment;
import com.belnevia.wisedu.todayschool.view.fragment.WrokTimeSettingFragment;
import com.belnevia.wisedu.user.feedback.FeedBackFragment;
import com.ixsalio.http.model.AssociateClassBean;
import com.belnevia.wisedu.plus.model.MakerDetail;
import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.ui.appmsglist.AppMessageListFragment;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.detail.ExpandStickerDetailFragment;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandStickerFragmnet;
import com.belnevia.wisedu.plus.ui.expand.home.ExpandHomeFragment;
import com.belnevia.wisedu.plus.ui.expand.introduce.ExpandIntroduceFragment;
import com.belnevia.wisedu.plus.ui.expand.modifydata.ExpandModifyDataFragment;
import com.belnevia.wisedu.plus.ui.expand.newexpandapply.NewExpandApplyFragment;
import com.belnevia.wisedu.plus.ui.expand.publish.ExpandPublishFragment;
import com.belnevia.wisedu.plus.ui.innerinfo.InnerInfoFragment;
import com.belnevia.wisedu.plus.ui.newtribenotice.NewTribeNoticeFragment;
import com.belnevia.wisedu.plus.ui.tribenotice.TribeNoticeFragment;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.MediaInnerInfoFragment;
import com.belnevia.wisedu.plus.ui.myclass.MyClassFragment;
import com.belnevia.wisedu.plus.ui.visitor.VisitorFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makerdetail.MakerDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.MakerMyOrderListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.my.MakerMyListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makerorder.MakerOrderFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taocategorylist.TaoCategoryListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taodetail.TaoDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taomylist.TaoMyListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taosearch.TaoSearchFragment;
import com.belnevia.wisedu.plus.ui.todaytao.today.TodayHomeListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.today.TodayShopListFragment;
import com.belnevia.wisedu.user.homepage.circle.HomePageCircleFragment;
import com.belnevia.wisedu.user.homepage.data.HomePageDataFragment;
import com.belnevia.wisedu.user.homepage.focusmedia.FocusMediaListFragment;
import com.belnevia.wisedu.user.homepage.leavemsg.LeaveMsgDetailFragment;
import com.belnevia.wisedu.user.homepage.leavemsg.LeaveMsgFragment;
import com.belnevia.wisedu.user.homepage.publish.PublishMsgFragment;
import com.belnevia.wisedu.user.homepage.schoollist.SchoolListFragment;

import java.util.ArrayList;

/**
 * Registers the activity under this ARouter path so it can also be opened by route; whichever way
 * it is started, the FRAGMENT_NAME extra must be supplied or onCreate finishes at once.
 */
@Route(path = "/ContainerActivity/Fragment")
public class ContainerActivity extends MvpActivity {

    /**
     * Extra key whose value must be Class.getName() of the fragment to show, e.g. the full dotted
     * name of SettingsFragment; onCreate matches against exactly that form, not the simple name.
     */
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";

    /**
     * The hosted fragment, null until onCreate assigns it either from the fragment manager or from
     * the dispatch chain; onKeyDown and onActivityResult both read it, so it must point at the
     * fragment actually in the container.
     */
    private Fragment fragment;

    /**
     * Puts only the class name; callers that need fragment arguments must add the extras onCreate
     * reads for that class, e.g. "tribeId" for TribeNoticeFragment. A class that no branch matches
     * makes the activity finish immediately.
     */
    public static Intent getIntent(Context context, Class clz) {
        return new Intent(context, ContainerActivity.class).putExtra(FRAGMENT_NAME, clz.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the R.id.container view, because both the lookup below and the
        // add transaction target that id.
        setContentView(R.layout.activity_fragment_container);

        // After a configuration change or process restore the fragment manager has already
        // re-added the previous fragment, so this lookup finds it and the whole creation block is
        // skipped; without the check a second copy would be stacked in the container. The intent
        // extras are not read again in that case.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            String fragmentName = getIntent().getStringExtra(FRAGMENT_NAME);
            if (TextUtils.isEmpty(fragmentName)) {
                // finish only schedules the activity to close, so the return is what stops
                // onCreate from going on with a null name.
                finish();
                return;
            }

            // Each branch matches the exact class name and the first match wins; the names are
            // distinct, so order only matters for readability. A new fragment must get its own
            // branch here or it is treated as unknown.
            if (fragmentName.equals(BindPhoneFragment.class.getName())) {
                // is_force_bind defaults to false and is_show_back to true; the second value is
                // what BindPhoneFragment.getIsShowBack later reports to onKeyDown.
                fragment = BindPhoneFragment.newInstance(getIntent().getBooleanExtra("is_force_bind", false),
                        getIntent().getBooleanExtra("is_show_back", true));
            } else if (fragmentName.equals(NewMsgNoticeFragment.class.getName())) {
                fragment = NewMsgNoticeFragment.newInstance();
            } else if (fragmentName.equals(AccountBindFragment.class.getName())) {
                fragment = AccountBindFragment.newInstance();
            } else if (fragmentName.equals(SettingsFragment.class.getName())) {
                fragment = SettingsFragment.newInstance();
            } else if (fragmentName.equals(SwitchIdFragment.class.getName())) {
                fragment = SwitchIdFragment.newInstance();
            } else if (fragmentName.equals(FeedBackFragment.class.getName())) {
                // All four values are strings; any extra the caller leaves out arrives as null.
                fragment = FeedBackFragment.newInstance(getIntent().getStringExtra("feed_type"),
                        getIntent().getStringExtra("appId"),
                        getIntent().getStringExtra("appName"),
                        getIntent().getStringExtra("appVersion"));
            } else if (fragmentName.equalsIgnoreCase(FAQFragment.class.getName())) {
                // Unlike the other branches, the two FAQ branches use equalsIgnoreCase, so a name
                // differing only in letter case still matches them.
                fragment = FAQFragment.newInstance();
            } else if (fragmentName.equalsIgnoreCase(FAQDetailFragment.class.getName())) {
                fragment = FAQDetailFragment.newInstance(getIntent().getStringExtra("faq_content"));
            } else if (fragmentName.equals(CityPickerFragment.class.getName())) {
                fragment = CityPickerFragment.newInstance();
            } else if (fragmentName.equals(MyClassmateFragment.class.getName())) {
                fragment = MyClassmateFragment.newInstance();
            } else if (fragmentName.equals(MyFocusFragment.class.getName())) {
                fragment = MyFocusFragment.newInstance();
            } else if (fragmentName.equals(NoAssociateClassFragment.class.getName())) {
                fragment = NoAssociateClassFragment.newInstance();
            } else if (fragmentName.equals(EditClassFragment.class.getName())) {
                // Both flags default to false; the class bean is cast from a Serializable extra
                // and is null when "classBean" was not put, since casting null succeeds.
                boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
                boolean hasNoClass = getIntent().getBooleanExtra("hasNoClass", false);
                fragment = EditClassFragment.newInstance(isEdit, (AssociateClassBean.DataBean) getIntent().getSerializableExtra("classBean"), hasNoClass);
            } else if (fragmentName.equals(WrokTimeSettingFragment.class.getName())) {
                fragment = WrokTimeSettingFragment.newInstance();
            } else if (fragmentName.equals(GroupChatFragment.class.getName())) {
                fragment = GroupChatFragment.newInstance();
            } else if (fragmentName.equals(StaffFragment.class.getName())) {
                // Each extra must be stored with the type read here: a value put under "parentId"
                // as a long or string makes getIntExtra return the default 0 instead.
                fragment = StaffFragment.newInstance(getIntent().getIntExtra("parentId", 0), getIntent().getStringExtra("titleName"));
            } else if (fragmentName.equals(ContactStaffFragment.class.getName())) {
                // The "id" key is shared with other branches but read with different types: int
                // here and for GroupNameSetFragment, long for LeaveMsgDetailFragment.
                fragment = ContactStaffFragment.newInstance(getIntent().getIntExtra("id", 0), getIntent().getStringExtra("titleName"));
            } else if (fragmentName.equals(SystemMessageFragment.class.getName())) {
                fragment = SystemMessageFragment.newInstance();
            } else if (fragmentName.equals(SystemMessageClassFragment.class.getName())) {
                fragment = SystemMessageClassFragment.newInstance();
            } else if (fragmentName.equals(SystemMessageSchoolFragment.class.getName())) {
                fragment = SystemMessageSchoolFragment.newInstance();
            } else if (fragmentName.equals(PianRenDeFragment.class.getName())) {
                fragment = PianRenDeFragment.newInstance();
            } else if (fragmentName.equals(GroupNameSetFragment.class.getName())) {
                String groupName = getIntent().getStringExtra("groupName");
                String groupId = getIntent().getStringExtra("groupId");
                // Here the "id" extra is the group's byType value, defaulting to 0, and it is
                // passed as the last factory argument.
                int byType = getIntent().getIntExtra("id", 0);
                // This factory is getInstance rather than newInstance; the "groupHead" extra is
                // read inline as its third argument.
                fragment = GroupNameSetFragment.getInstance(groupName, groupId, getIntent().getStringExtra("groupHead"), byType);
            } else if (fragmentName.equals(GroupHeadSetFragment.class.getName())) {
                String headUrl = getIntent().getStringExtra("headUrl");
                String name = getIntent().getStringExtra("groupName");
                // The argument order is head URL, group id, then name, which differs from the
                // order the extras are read above.
                fragment = GroupHeadSetFragment.getInstance(headUrl, getIntent().getStringExtra("groupId"), name);
            } else if (fragmentName.equals(MySearchFragment.class.getName())) {
                fragment = MySearchFragment.newInstance();
            } else if (fragmentName.equals(ChangePasswordFragment.class.getName())) {
                fragment = ChangePasswordFragment.newInstance();
            } else if (fragmentName.equals(GroupMembersFragment.class.getName())) {
                // The member list comes as a Parcelable ArrayList and is null when the caller put
                // nothing under "groupMembers".
                fragment = GroupMembersFragment.newInstance(getIntent().getParcelableArrayListExtra("groupMembers"));
            } else if (fragmentName.equals(FindePasswordFragment.class.getName())) {
                fragment = FindePasswordFragment.newInstance();
            } else if (fragmentName.equals(AppMessageListFragment.class.getName())) {
                // The keys are constants on the fragment class itself, so sender and receiver
                // share the same key strings.
                fragment = AppMessageListFragment.newInstance(getIntent().getStringExtra(AppMessageListFragment.TITLE_NAME),
                        getIntent().getStringExtra(AppMessageListFragment.APP_ID));
            } else if (fragmentName.equals(TribeNoticeFragment.class.getName())) {
                // Both tribe notice screens take the same "tribeId" string extra.
                fragment = TribeNoticeFragment.newInstance(getIntent().getStringExtra("tribeId"));
            } else if (fragmentName.equals(NewTribeNoticeFragment.class.getName())) {
                fragment = NewTribeNoticeFragment.newInstance(getIntent().getStringExtra("tribeId"));
            } else if (fragmentName.equals(InnerInfoFragment.class.getName())) {
                fragment = InnerInfoFragment.newInstance();
            } else if (fragmentName.equals(MediaInnerInfoFragment.class.getName())) {
                fragment = MediaInnerInfoFragment.newInstance(getIntent().getStringExtra("creatorUserId"));
            } else if (fragmentName.equals(ExpandIntroduceFragment.class.getName())) {
                // One key is a constant on the fragment class and the other is the literal
                // "join_invite".
                fragment = ExpandIntroduceFragment.newInstance(getIntent().getStringExtra(ExpandIntroduceFragment.SEND_ID),
                        getIntent().getStringExtra("join_invite"));
            } else if (fragmentName.equals(ExpandModifyDataFragment.class.getName())) {
                fragment = ExpandModifyDataFragment.newInstance();
            } else if (fragmentName.equals(ExpandPublishFragment.class.getName())) {
                fragment = ExpandPublishFragment.newInstance();
            } else if (fragmentName.equals(ExpandStickerFragmnet.class.getName())) {
                fragment = ExpandStickerFragmnet.newInstance();
            } else if (fragmentName.equals(ExpandStickerDetailFragment.class.getName())) {
                fragment = ExpandStickerDetailFragment.newInstance(getIntent().getStringExtra(ExpandStickerDetailFragment.STICKER_ID));
            } else if (fragmentName.equals(ExpandHomeFragment.class.getName())) {
                // "type" defaults to 0 when absent; "user_id" is also read by several homepage
                // fragments below.
                fragment = ExpandHomeFragment.newInstance(getIntent().getStringExtra("user_id"), getIntent().getIntExtra("type", 0));
            } else if (fragmentName.equals(NewExpandApplyFragment.class.getName())) {
                fragment = NewExpandApplyFragment.newInstance();
            } else if (fragmentName.equals(HomePageDataFragment.class.getName())) {
                fragment = HomePageDataFragment.newInstance(getIntent().getStringExtra("user_id"));
            } else if (fragmentName.equals(HomePageCircleFragment.class.getName())) {
                // The second argument is always true for this screen; only the user id comes from
                // the intent.
                fragment = HomePageCircleFragment.newInstance(getIntent().getStringExtra("user_id"), true);
            } else if (fragmentName.equals(FocusMediaListFragment.class.getName())) {
                fragment = FocusMediaListFragment.newInstance();
            } else if (fragmentName.equals(SchoolListFragment.class.getName())) {
                fragment = SchoolListFragment.newInstance();
            } else if (fragmentName.equals(LeaveMsgFragment.class.getName())) {
                fragment = LeaveMsgFragment.newInstance(getIntent().getStringExtra("user_id"));
            } else if (fragmentName.equals(PublishMsgFragment.class.getName())) {
                // The message id is a long defaulting to 0; the media id and reply user id are
                // strings that may be null.
                fragment = PublishMsgFragment.newInstance(getIntent().getStringExtra(PublishMsgFragment.MEDIA_ID),
                        getIntent().getLongExtra(PublishMsgFragment.MSG_ID, 0), getIntent().getStringExtra(PublishMsgFragment.REPLY_USER_ID));
            } else if (fragmentName.equals(LeaveMsgDetailFragment.class.getName())) {
                // "id" is read as a long here, default 0, and is_manager defaults to false.
                fragment = LeaveMsgDetailFragment.newInstance(getIntent().getLongExtra("id", 0), getIntent().getBooleanExtra("is_manager", false));
            } else if (fragmentName.equals(TaoDetailFragment.class.getName())) {
                fragment = TaoDetailFragment.newInstance(getIntent().getStringExtra("wid"));
            } else if (fragmentName.equals(TaoMyListFragment.class.getName())) {
                fragment = TaoMyListFragment.newInstance();
            } else if (fragmentName.equals(TaoCategoryListFragment.class.getName())) {
                // Both the category list and the search screen read a TaoCategory under
                // "category"; a different Parcelable type stored under that key would fail this
                // cast with ClassCastException.
                fragment = TaoCategoryListFragment.newInstance((TaoCategory) getIntent().getParcelableExtra("category"));
            } else if (fragmentName.equals(TaoSearchFragment.class.getName())) {
                fragment = TaoSearchFragment.newInstance((TaoCategory) getIntent().getParcelableExtra("category"));
            } else if (fragmentName.equals(TodayHomeListFragment.class.getName())) {
                fragment = TodayHomeListFragment.newInstance();
            } else if (fragmentName.equals(TodayShopListFragment.class.getName())) {
                fragment = TodayShopListFragment.newInstance();
            } else if (fragmentName.equals(MakerDetailFragment.class.getName())) {
                fragment = MakerDetailFragment.newInstance(getIntent().getStringExtra("product_id"));
            } else if (fragmentName.equals(MakerOrderFragment.class.getName())) {
                fragment = MakerOrderFragment.newInstance((MakerDetail) getIntent().getParcelableExtra("maker_detail"));
            } else if (fragmentName.equals(MakerOrderDetailFragment.class.getName())) {
                fragment = MakerOrderDetailFragment.newInstance((MakerOrder) getIntent().getParcelableExtra("maker_order"));
            } else if (fragmentName.equals(MakerMyListFragment.class.getName())) {
                fragment = MakerMyListFragment.newInstance();
            } else if (fragmentName.equals(MakerMyOrderListFragment.class.getName())) {
                fragment = MakerMyOrderListFragment.newInstance();
            } else if (fragmentName.equals(RecordFragment.class.getName())) {
                fragment = RecordFragment.newInstance();
            } else if (fragmentName.equals(JobSearchFragment.class.getName())) {
                // A local reference keeps the eight reads short; every filter value is a string
                // and arrives as null when not supplied.
                Intent in = getIntent();
                fragment = JobSearchFragment.newInstance(in.getStringExtra(JobSearchFragment.KEYWORD), in.getStringExtra(JobSearchFragment.CITY_NAMES),
                        in.getStringExtra(JobSearchFragment.CITY_IDS), in.getStringExtra(JobSearchFragment.INDUSTRY_NAMES),
                        in.getStringExtra(JobSearchFragment.INDUSTRY_IDS), in.getStringExtra(JobSearchFragment.CATEGORY_NAMES),
                        in.getStringExtra(JobSearchFragment.CATEGORY_IDS), in.getStringExtra(JobSearchFragment.JOB_TYPE));
            } else if (fragmentName.equals(JobDetailFragment.class.getName())) {
                fragment = JobDetailFragment.newInstance(getIntent().getStringExtra(JobDetailFragment.JOB_ID));
            } else if (fragmentName.equals(CompanyFragment.class.getName())) {
                fragment = CompanyFragment.newInstance(getIntent().getStringExtra(CompanyFragment.COMPANY_ID));
            } else if (fragmentName.equals(CityFragment.class.getName())) {
                // The city, industry and category pickers all default their maximum selection to 3
                // when MAX_CHOOSE_SIZE is missing.
                fragment = CityFragment.newInstance(getIntent().getStringExtra(CityFragment.TITLE_NAME),
                        getIntent().getParcelableArrayListExtra(CityFragment.FILTER_RESULT_LIST), getIntent().getIntExtra(CityFragment.MAX_CHOOSE_SIZE, 3));
            } else if (fragmentName.equals(IndustryFragment.class.getName())) {
                fragment = IndustryFragment.newInstance(getIntent().getParcelableArrayListExtra(IndustryFragment.FILTER_RESULT_LIST),
                        getIntent().getIntExtra(IndustryFragment.MAX_CHOOSE_SIZE, 3));
            } else if (fragmentName.equals(CategoryFragment.class.getName())) {
                fragment = CategoryFragment.newInstance(getIntent().getStringExtra(CategoryFragment.TITLE_NAME),
                        getIntent().getParcelableArrayListExtra(CategoryFragment.FILTER_RESULT_LIST), getIntent().getIntExtra(CategoryFragment.MAX_CHOOSE_SIZE, 3));
            } else if (fragmentName.equals(TraceFragment.class.getName())) {
                fragment = TraceFragment.newInstance();
            } else if (fragmentName.equals(ProgressFragment.class.getName())) {
                // The trace object is a ProcessTrace Parcelable read under the fragment's
                // PROCESS_TRACE key.
                fragment = ProgressFragment.newInstance((ProcessTrace) getIntent().getParcelableExtra(ProgressFragment.PROCESS_TRACE));
            } else if (fragmentName.equals(DoneFragment.class.getName())) {
                fragment = DoneFragment.newInstance();
            } else if (fragmentName.equals(SearchFragment.class.getName())) {
                // SearchFragment and TeacherFragment are built with their constructors, so no
                // argument bundle is prepared for them here.
                fragment = new SearchFragment();
            } else if (fragmentName.equals(TeacherFragment.class.getName())) {
                fragment = new TeacherFragment();
            } else if (fragmentName.equals(SchoolFragment.class.getName())) {
                fragment = SchoolFragment.newInstance();
            } else if (fragmentName.equals(VisitorFragment.class.getName())) {
                fragment = VisitorFragment.newInstance(getIntent().getStringExtra("userId"));
            } else if (fragmentName.equals(MyClassFragment.class.getName())) {
                fragment = MyClassFragment.newInstance(getIntent().getStringExtra("classId"));
            } else if (fragmentName.equals(TribeNoticeDetailFragment.class.getName())) {
                fragment = TribeNoticeDetailFragment.newInstance((TribeNotice) getIntent().getParcelableExtra(TribeNoticeDetailFragment.TRIBE_DETAIL));
            } else if (fragmentName.equals(ContactFragment.class.getName())) {
                // The first factory argument is always null; "is_at_people" and "is_invite" both
                // default to false.
                fragment = ContactFragment.newInstance(null, getIntent().getBooleanExtra("is_at_people", false),
                        getIntent().getBooleanExtra("is_invite", false));
            } else if (fragmentName.equals(InviteFriendsFragment.class.getName())) {
                fragment = InviteFriendsFragment.newInstance();
            } else if (fragmentName.equals(GuideDetailFragment.class.getName())) {
                fragment = GuideDetailFragment.newInstance((BoyaGuide) getIntent().getParcelableExtra(GuideDetailFragment.GUIDE_ENTITY));
            } else if (fragmentName.equals(SeeAllServicesFragment.class.getName())) {
                // The Serializable extra is cast unchecked to ArrayList<AppService>, so the sender
                // must put an ArrayList; another collection type would throw ClassCastException
                // here.
                fragment = SeeAllServicesFragment.newInstance((ArrayList<AppService>) getIntent().getSerializableExtra(SeeAllServicesFragment.ALL_SERVICES),
                        getIntent().getStringExtra(SeeAllServicesFragment.KEYWORD));
            } else if (fragmentName.equals(NaviBaiduFragment.class.getName())) {
                // Coordinates are read as doubles and turned into strings, e.g. 39.9 becomes
                // "39.9" and a missing value becomes "0.0".
                fragment = NaviBaiduFragment.newInstance(String.valueOf(getIntent().getDoubleExtra(NaviBaiduFragment.LATITUDE, 0)),
                        String.valueOf(getIntent().getDoubleExtra(NaviBaiduFragment.LONGITUDE, 0)),
                        getIntent().getStringExtra(NaviBaiduFragment.ADDRESS_NAME));
            }

            // Reached when no branch matched or a factory returned null; finishing avoids showing
            // an empty container.
            if (fragment == null) {
                finish();
                return;
            }

            // Runs only on first creation; commit schedules the transaction, so the fragment is
            // attached shortly after onCreate rather than within this call.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets special handling; every other key goes straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the account binding screen, back closes the whole activity directly and the
            // event is consumed.
            if (fragment instanceof AccountBindFragment) {
                finish();
                return true;
            } else if (fragment instanceof BindPhoneFragment) {
                // With the phone binding screen, back is swallowed while getIsShowBack is false,
                // so the user cannot leave; when it is true control falls through to the default
                // back handling.
                if (!((BindPhoneFragment) fragment).getIsShowBack()) {
                    return true;
                }
            } else if (fragment instanceof FeedBackFragment) {
                ((FeedBackFragment) fragment).editAlertDialog();
                // With the feedback screen, back asks the fragment to show its edit dialog and the
                // event is consumed, so this key press does not close the activity.
                return true;
            }
        }
        // Reached for other keys, other fragments, and the phone binding screen when its back
        // button is shown.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is then forwarded to the hosted fragment whatever its request code; when no
        // fragment was created nothing more happens.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
