/*
 * Shows one user's profile data on a personal-space page, with a layout chosen by the user's role.
 * newInstance stores the user id in the arguments, and onViewCreated reads it back, freezes the
 * refresh layout and asks the presenter for the user. The reply arrives in showUserInfo, which
 * keeps the UserComplete, inflates the student or teacher ViewStub, binds that stub's views into
 * fields and fills them, hiding each row whose value is empty. For teachers, tapping the landline
 * or mobile number opens an action sheet, built on first use, that copies or dials the number.
 */
package com.belnevia.wisedu.user.homepage.data;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.UserTag;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.adapter.UserTagsAdapter;
import com.belnevia.wisedu.user.utils.SystemServiceUtil;
import com.belnevia.wisedu.user.widget.TagCloudLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 个人空间用户数据页
 */
public class HomePageDataFragment extends MvpFragment implements HomePageDataContract.View, View.OnClickListener {

    /**
     * Bound by annotation, unlike every other view here, which is looked up by id only after a
     * ViewStub has been inflated.
     */
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    //================ 学生部分 ====================
    TagCloudLayout userTagsView;
    /**
     * These student rows stay null unless the student stub was inflated. The tag cloud, tag
     * container, name and signature fields are shared by both roles and bound to role-specific ids
     * in each branch.
     */
    LinearLayout userTagsContainer;
    LinearLayout linearUserSchoolId;
    LinearLayout linearUserMajor;
    LinearLayout linearSchool;
    LinearLayout linearUserCollege;
    LinearLayout linearUserSignature;
    LinearLayout linearPageName;
    LinearLayout linearHomeTown;
    LinearLayout linearBirthday;
    LinearLayout linearGrade;
    TextView homeTown;
    TextView birthdayDate;
    TextView gradePage;
    TextView userName;
    TextView userSignature;
    TextView userCollege;
    TextView userSchoolId;
    TextView userPageMajor;
    TextView userSchool;

    //================ 教师部分 ====================
    LinearLayout linearUserJob;
    /**
     * Teacher-only rows, assigned only in the teacher branch of inflateViewByRole.
     */
    LinearLayout linearUserJobId;
    LinearLayout linearUserDepart;
    LinearLayout linearUserPlace;
    LinearLayout linearUserMobile;
    LinearLayout linearUserPhone;
    LinearLayout linearUserMail;
    LinearLayout linearTenant;
    /**
     * Each sheet is created on its first tap and then kept, so it is built at most once per
     * fragment instance.
     */
    private ActionSheetDialog phoneSheetDialog;
    private ActionSheetDialog mobileSheetDialog;

    TextView userJob;
    TextView userJobId;
    TextView userDepart;
    TextView userPlace;
    TextView userPageTenant;
    TextView userPageMobile;
    TextView userPagePhone;
    TextView userPageMail;

    HomePageDataPresenter presenter;

    String userId;

    /**
     * Last user passed to showUserInfo; the action sheets read the display name and phone numbers
     * from it.
     */
    UserComplete userComplete;

    /**
     * Puts the user id in the arguments Bundle under the "user_id" key, which onViewCreated reads
     * back, so create the fragment through this factory rather than the bare constructor.
     */
    public static HomePageDataFragment newInstance(String userId) {
        HomePageDataFragment dataFragment = new HomePageDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    @Override
    public void inject() {
        // The same presenter object is kept both in the typed field and in mBasePresenter for the
        // base class.
        presenter = new HomePageDataPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments userId stays null, and that null is still passed to getUserInfo.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // Refresh, load-more and over-scroll are all switched off, so the refresh layout only
        // holds the data rows and never triggers a reload.
        refresh.setAutoLoadMore(false);
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
        refresh.setEnableOverScroll(false);
        refresh.setOverScrollBottomShow(false);
        // One request per view creation; the result comes back through showUserInfo.
        presenter.getUserInfo(userId);
    }

    @Override
    public void showUserInfo(UserComplete userInfo) {
        // A null reply is ignored: no stub is inflated and the page shows no rows.
        if (userInfo != null) {
            userComplete = userInfo;
            inflateViewByRole(userComplete.getUserRole());
        }
    }

    /**
     * Each branch inflates its ViewStub before any lookup, because the row views exist in the
     * hierarchy only after inflation. Both branches assign the shared fields from role-specific
     * ids, so the init methods use them without knowing the role. A role other than "STUDENT" or
     * "TEACHER" inflates nothing and leaves every row field null.
     */
    private void inflateViewByRole(String role) {
        if ("STUDENT".equals(role)) {
            ViewStub studentStub = mBaseRootView.findViewById(R.id.student_info_stub);
            studentStub.inflate();
            userTagsView = mBaseRootView.findViewById(R.id.user_tags);
            userTagsContainer = mBaseRootView.findViewById(R.id.linear_user_tag);
            linearPageName = mBaseRootView.findViewById(R.id.linear_page_name);
            userName = mBaseRootView.findViewById(R.id.user_page_name);
            linearUserSignature = mBaseRootView.findViewById(R.id.linear_page_signature);
            userSignature = mBaseRootView.findViewById(R.id.user_signature);
            linearUserCollege = mBaseRootView.findViewById(R.id.linear_page_college);
            userCollege = mBaseRootView.findViewById(R.id.user_page_college);
            linearUserSchoolId = mBaseRootView.findViewById(R.id.linear_page_school_id);
            userSchoolId = mBaseRootView.findViewById(R.id.user_school_id);
            linearUserMajor = mBaseRootView.findViewById(R.id.linear_page_major);
            userPageMajor = mBaseRootView.findViewById(R.id.user_page_major);
            linearHomeTown = mBaseRootView.findViewById(R.id.linear_home_town_page);
            homeTown = mBaseRootView.findViewById(R.id.home_town_address_page);
            linearBirthday = mBaseRootView.findViewById(R.id.linear_birthday_page);
            birthdayDate = mBaseRootView.findViewById(R.id.birthday_date_page);
            linearGrade = mBaseRootView.findViewById(R.id.linear_grade_page);
            gradePage = mBaseRootView.findViewById(R.id.grade_page);
            linearSchool = mBaseRootView.findViewById(R.id.linear_page_school);
            userSchool = mBaseRootView.findViewById(R.id.user_page_school);
            // Passes the stored userComplete; initStudentData writes the same reference back into
            // the field.
            initStudentData(userComplete);
        } else if ("TEACHER".equals(role)) {
            ViewStub teacherStub = mBaseRootView.findViewById(R.id.teacher_info_stub);
            teacherStub.inflate();
            userTagsView = mBaseRootView.findViewById(R.id.tea_user_tags);
            userTagsContainer = mBaseRootView.findViewById(R.id.tea_linear_user_tag);
            linearPageName = mBaseRootView.findViewById(R.id.tea_linear_page_name);
            userName = mBaseRootView.findViewById(R.id.tea_user_page_name);
            linearUserJob = mBaseRootView.findViewById(R.id.linear_page_job);
            userJob = mBaseRootView.findViewById(R.id.user_page_job);
            linearUserJobId = mBaseRootView.findViewById(R.id.linear_page_jobid);
            userJobId = mBaseRootView.findViewById(R.id.user_page_jobid);
            linearUserDepart = mBaseRootView.findViewById(R.id.linear_page_depart);
            userDepart = mBaseRootView.findViewById(R.id.user_page_depart);
            linearUserPlace = mBaseRootView.findViewById(R.id.linear_page_place);
            userPlace = mBaseRootView.findViewById(R.id.user_place);
            linearUserMobile = mBaseRootView.findViewById(R.id.linear_page_mobile);
            userPageMobile = mBaseRootView.findViewById(R.id.user_mobile);
            // Only the teacher layout registers click listeners, on the mobile and landline texts,
            // and onClick routes those taps to the action sheets.
            userPageMobile.setOnClickListener(this);
            linearUserPhone = mBaseRootView.findViewById(R.id.linear_page_phone);
            userPagePhone = mBaseRootView.findViewById(R.id.user_phone);
            userPagePhone.setOnClickListener(this);
            linearUserMail = mBaseRootView.findViewById(R.id.linear_page_mail);
            userPageMail = mBaseRootView.findViewById(R.id.user_mail);
            linearTenant = mBaseRootView.findViewById(R.id.linear_page_tenant);
            userPageTenant = mBaseRootView.findViewById(R.id.user_page_tenant);
            linearUserSignature = mBaseRootView.findViewById(R.id.tea_linear_page_signature);
            userSignature = mBaseRootView.findViewById(R.id.tea_user_signature);
            initTeacherData(userComplete);
        }
    }

    /**
     * Returns at once until inflateViewByRole has bound the tag container, so nothing is filled
     * before the stub's views exist.
     */
    public void initStudentData(UserComplete userComplete) {
        if (userTagsContainer == null) {
            return;
        }
        this.userComplete = userComplete;
        // Other viewers of a protected user don't see the privacy-protection tag
        if (!SystemManager.getInstance().getUserId().equals(userComplete.getId()) && userComplete.isLeaderProtect()) {
            // Tags are removed through the iterator, which allows deletion during the loop without
            // a ConcurrentModificationException. The removal acts on the list that getTags
            // returns; this method makes no copy of it.
            List<UserTag> userTags = userComplete.getTags();
            if (userTags != null && userTags.size() > 0) {
                Iterator<UserTag> iterator = userTags.iterator();
                while (iterator.hasNext()) {
                    UserTag userTag = iterator.next();
                    if (TextUtils.equals(userTag.name, "隐私保护")) {
                        iterator.remove();
                    }
                }
                // Emptiness is checked again after filtering. Tags [privacy tag, X] leave [X] and
                // the container stays visible; a user whose only tag was the privacy tag ends with
                // an empty list and the container is hidden.
                if (userTags.size() > 0) {
                    userTagsContainer.setVisibility(View.VISIBLE);
                    UserTagsAdapter adapter = new UserTagsAdapter(mActivity, userTags);
                    userTagsView.setAdapter(adapter);
                } else {
                    userTagsContainer.setVisibility(View.GONE);
                }
            } else {
                userTagsContainer.setVisibility(View.GONE);
            }
        } else {
            // The viewer's own profile, or a profile without leader protection, shows every tag
            // unfiltered.
            List<UserTag> userTags = userComplete.getTags();
            if (userTags != null && userTags.size() > 0) {
                userTagsContainer.setVisibility(View.VISIBLE);
                UserTagsAdapter adapter = new UserTagsAdapter(mActivity, userTags);
                userTagsView.setAdapter(adapter);
            } else {
                userTagsContainer.setVisibility(View.GONE);
            }
        }

        // Each remaining field follows one rule: a null or empty value hides the whole row;
        // otherwise the row is made visible and its text is set.
        if (TextUtils.isEmpty(userComplete.getGrade())) {
            linearGrade.setVisibility(View.GONE);
        } else {
            linearGrade.setVisibility(View.VISIBLE);
            gradePage.setText(userComplete.getGrade());
        }

        if (TextUtils.isEmpty(userComplete.getTenant())) {
            linearSchool.setVisibility(View.GONE);
        } else {
            linearSchool.setVisibility(View.VISIBLE);
            userSchool.setText(userComplete.getTenant());
        }

        if (TextUtils.isEmpty(userComplete.getName())) {
            linearPageName.setVisibility(View.GONE);
        } else {
            linearPageName.setVisibility(View.VISIBLE);
            userName.setText(userComplete.getName());
        }

        if (TextUtils.isEmpty(userComplete.getSignature())) {
            linearUserSignature.setVisibility(View.GONE);
        } else {
            linearUserSignature.setVisibility(View.VISIBLE);
            userSignature.setText(userComplete.getSignature());
        }

        if (TextUtils.isEmpty(userComplete.getAcademy())) {
            linearUserCollege.setVisibility(View.GONE);
        } else {
            linearUserCollege.setVisibility(View.VISIBLE);
            userCollege.setText(userComplete.getAcademy());
        }

        if (TextUtils.isEmpty(userComplete.getStudentNo())) {
            linearUserSchoolId.setVisibility(View.GONE);
        } else {
            linearUserSchoolId.setVisibility(View.VISIBLE);
            userSchoolId.setText(userComplete.getStudentNo());
        }

        if (TextUtils.isEmpty(userComplete.getMajor())) {
            linearUserMajor.setVisibility(View.GONE);
        } else {
            linearUserMajor.setVisibility(View.VISIBLE);
            userPageMajor.setText(userComplete.getMajor());
        }

        // The hometown is split on a dash into province and city. "P-C" yields province "P" and
        // city "C"; "P-C-D" uses only the first two parts. "P-", or a value with no dash, gives
        // fewer than two parts, and "-C" gives an empty province. In each of those cases the row
        // is shown but its text is never set.
        String homeTownStr = userComplete.getHometown();
        String defaultProvince = "";
        String defaultCity = "";
        if (TextUtils.isEmpty(homeTownStr)) {
            linearHomeTown.setVisibility(View.GONE);
        } else {
            linearHomeTown.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homeTownStr) && homeTownStr.contains("-")) {
                String[] townArray = homeTownStr.split("-");
                if (townArray != null && townArray.length >= 2) {
                    defaultProvince = townArray[0];
                    defaultCity = townArray[1];
                }
            }
            // When province and city are equal, for example "P-P", only "P" is shown; otherwise
            // they are joined with no separator, so "P-C" shows "PC".
            if (!TextUtils.isEmpty(defaultProvince)) {
                if (defaultProvince.equals(defaultCity)) {
                    homeTown.setText(defaultProvince);
                } else {
                    homeTown.setText(defaultProvince + defaultCity);
                }
            }
        }

        if (TextUtils.isEmpty(userComplete.getBirthday())) {
            linearBirthday.setVisibility(View.GONE);
        } else {
            linearBirthday.setVisibility(View.VISIBLE);
            birthdayDate.setText(userComplete.getBirthday());
        }
    }

    /**
     * Fills the teacher stub the same way initStudentData fills the student stub, with the same
     * early return until the tag container is bound.
     */
    public void initTeacherData(UserComplete userComplete) {
        if (userTagsContainer == null) {
            return;
        }
        this.userComplete = userComplete;
        // Other viewers of a protected user don't see the privacy-protection tag
        if (!SystemManager.getInstance().getUserId().equals(userComplete.getId()) && userComplete.isLeaderProtect()) {
            List<UserTag> userTags = userComplete.getTags();
            // Here the adapter is set on the filtered list before visibility is decided. The
            // ListUtils.isEmpty check below runs after the removal, so a list emptied by the
            // filter hides the container.
            if (!ListUtils.isEmpty(userTags)) {
                Iterator<UserTag> iterator = userTags.iterator();
                while (iterator.hasNext()) {
                    UserTag userTag = iterator.next();
                    if (TextUtils.equals(userTag.name, "隐私保护")) {
                        iterator.remove();
                    }
                }
                UserTagsAdapter adapter = new UserTagsAdapter(mActivity, userTags);
                userTagsView.setAdapter(adapter);
            }
            if (ListUtils.isEmpty(userTags)) {
                userTagsContainer.setVisibility(View.GONE);
            } else {
                userTagsContainer.setVisibility(View.VISIBLE);
            }

        } else {
            // Own profile or no leader protection: every tag is shown unfiltered.
            List<UserTag> userTags = userComplete.getTags();
            if (ListUtils.isEmpty(userTags)) {
                userTagsContainer.setVisibility(View.GONE);
            } else {
                userTagsContainer.setVisibility(View.VISIBLE);
                UserTagsAdapter adapter = new UserTagsAdapter(mActivity, userTags);
                userTagsView.setAdapter(adapter);
            }
        }
        if (TextUtils.isEmpty(userComplete.getName())) {
            linearPageName.setVisibility(View.GONE);
        } else {
            linearPageName.setVisibility(View.VISIBLE);
            userName.setText(userComplete.getName());
        }
        if (TextUtils.isEmpty(userComplete.getTenant())) {
            linearTenant.setVisibility(View.GONE);
        } else {
            linearTenant.setVisibility(View.VISIBLE);
            userPageTenant.setText(userComplete.getTenant());
        }

        // The job-number row shows the value of getStudentNo, the same getter the student layout
        // uses for its school-id row.
        if (TextUtils.isEmpty(userComplete.getStudentNo())) {
            linearUserJobId.setVisibility(View.GONE);
        } else {
            linearUserJobId.setVisibility(View.VISIBLE);
            userJobId.setText(userComplete.getStudentNo());
        }
        if (TextUtils.isEmpty(userComplete.getJob())) {
            linearUserJob.setVisibility(View.GONE);
        } else {
            linearUserJob.setVisibility(View.VISIBLE);
            userJob.setText(userComplete.getJob());
        }
        if (TextUtils.isEmpty(userComplete.getDepart())) {
            linearUserDepart.setVisibility(View.GONE);
        } else {
            linearUserDepart.setVisibility(View.VISIBLE);
            userDepart.setText(userComplete.getDepart());
        }
        if (TextUtils.isEmpty(userComplete.getOfficeAddr())) {
            linearUserPlace.setVisibility(View.GONE);
        } else {
            linearUserPlace.setVisibility(View.VISIBLE);
            userPlace.setText(userComplete.getOfficeAddr());
        }
        // A GONE row cannot be tapped, so the number sheets open only for a number that is
        // actually shown.
        if (TextUtils.isEmpty(userComplete.getTelePhone())) {
            linearUserPhone.setVisibility(View.GONE);
        } else {
            linearUserPhone.setVisibility(View.VISIBLE);
            userPagePhone.setText(userComplete.getTelePhone());
        }
        if (TextUtils.isEmpty(userComplete.getMobilePhone())) {
            linearUserMobile.setVisibility(View.GONE);
        } else {
            linearUserMobile.setVisibility(View.VISIBLE);
            userPageMobile.setText(userComplete.getMobilePhone());
        }
        if (TextUtils.isEmpty(userComplete.getEmail())) {
            linearUserMail.setVisibility(View.GONE);
        } else {
            linearUserMail.setVisibility(View.VISIBLE);
            userPageMail.setText(userComplete.getEmail());
        }
        if (TextUtils.isEmpty(userComplete.getSignature())) {
            linearUserSignature.setVisibility(View.GONE);
        } else {
            linearUserSignature.setVisibility(View.VISIBLE);
            userSignature.setText(userComplete.getSignature());
        }
    }

    /**
     * Only the two number texts register this listener; each tap builds its sheet if needed and
     * then shows it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_phone) {
            initPhoneSheet();
            phoneSheetDialog.showDialog();
        } else if (view.getId() == R.id.user_mobile) {
            initMobileSheet();
            mobileSheetDialog.showDialog();
        }
    }

    /**
     * The title and the dial caption capture the name and number at first build and do not change
     * later, while the item callbacks read userComplete again at click time. setSheetItems is
     * called last, after both items have been added. Copying shows a short confirmation toast;
     * dialing goes through SystemServiceUtil.getActionDial.
     */
    private void initMobileSheet() {
        if (mobileSheetDialog == null) {
            mobileSheetDialog = new ActionSheetDialog(mActivity).builder();
            mobileSheetDialog.setTitle(userComplete.getDisplayName() + "的手机");
            mobileSheetDialog.addSheetItem("复制手机号码", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            SystemServiceUtil.clipBoard(mActivity, userComplete.getMobilePhone());
                            Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    });
            mobileSheetDialog.addSheetItem("拨打" + userComplete.getMobilePhone(),
                    ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            SystemServiceUtil.getActionDial(mActivity, userComplete.getMobilePhone());
                        }
                    });
            mobileSheetDialog.setSheetItems();
        }
    }

    /**
     * Built the same way as the mobile sheet, but for the landline number from getTelePhone.
     */
    private void initPhoneSheet() {
        if (phoneSheetDialog == null) {
            phoneSheetDialog = new ActionSheetDialog(mActivity).builder();
            phoneSheetDialog.setTitle(userComplete.getDisplayName() + "的固话");
            phoneSheetDialog.addSheetItem("复制固话号码", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            SystemServiceUtil.clipBoard(mActivity, userComplete.getTelePhone());
                            Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    });
            phoneSheetDialog.addSheetItem("拨打" + userComplete.getTelePhone(),
                    ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            SystemServiceUtil.getActionDial(mActivity, userComplete.getTelePhone());
                        }
                    });
            phoneSheetDialog.setSheetItems();
        }
    }
}
