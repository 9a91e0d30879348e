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
import com.belnevia.wisedu.plus.ui.kf5.faq.FAQFragment;
import com.belnevia.wisedu.plus.ui.job.record.RecordFragment;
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

@Route(path = "/ContainerActivity/Fragment")
public class ContainerActivity extends MvpActivity {

    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";

    private Fragment fragment;

    public static Intent getIntent(Context context, Class clz) {
        return new Intent(context, ContainerActivity.class).putExtra(FRAGMENT_NAME, clz.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            String fragmentName = getIntent().getStringExtra(FRAGMENT_NAME);
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
                return;
            }

            if (fragmentName.equals(BindPhoneFragment.class.getName())) {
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
                fragment = FeedBackFragment.newInstance(getIntent().getStringExtra("feed_type"),
                        getIntent().getStringExtra("appId"),
                        getIntent().getStringExtra("appName"),
                        getIntent().getStringExtra("appVersion"));
            } else if (fragmentName.equalsIgnoreCase(FAQFragment.class.getName())) {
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
                boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
                boolean hasNoClass = getIntent().getBooleanExtra("hasNoClass", false);
                fragment = EditClassFragment.newInstance(isEdit, (AssociateClassBean.DataBean) getIntent().getSerializableExtra("classBean"), hasNoClass);
            } else if (fragmentName.equals(WrokTimeSettingFragment.class.getName())) {
                fragment = WrokTimeSettingFragment.newInstance();
            } else if (fragmentName.equals(GroupChatFragment.class.getName())) {
                fragment = GroupChatFragment.newInstance();
            } else if (fragmentName.equals(StaffFragment.class.getName())) {
                fragment = StaffFragment.newInstance(getIntent().getIntExtra("parentId", 0), getIntent().getStringExtra("titleName"));
            } else if (fragmentName.equals(ContactStaffFragment.class.getName())) {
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
                int byType = getIntent().getIntExtra("id", 0);
                fragment = GroupNameSetFragment.getInstance(groupName, groupId, getIntent().getStringExtra("groupHead"), byType);
            } else if (fragmentName.equals(GroupHeadSetFragment.class.getName())) {
                String headUrl = getIntent().getStringExtra("headUrl");
                String name = getIntent().getStringExtra("groupName");
                fragment = GroupHeadSetFragment.getInstance(headUrl, getIntent().getStringExtra("groupId"), name);
            } else if (fragmentName.equals(MySearchFragment.class.getName())) {
                fragment = MySearchFragment.newInstance();
            } else if (fragmentName.equals(ChangePasswordFragment.class.getName())) {
                fragment = ChangePasswordFragment.newInstance();
            } else if (fragmentName.equals(GroupMembersFragment.class.getName())) {
                fragment = GroupMembersFragment.newInstance(getIntent().getParcelableArrayListExtra("groupMembers"));
            } else if (fragmentName.equals(FindePasswordFragment.class.getName())) {
                fragment = FindePasswordFragment.newInstance();
            } else if (fragmentName.equals(RecordFragment.class.getName())) {
                fragment = RecordFragment.newInstance();
            }

            if (fragment == null) {
                finish();
                return;
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment instanceof AccountBindFragment) {
                finish();
                return true;
            } else if (fragment instanceof BindPhoneFragment) {
                if (!((BindPhoneFragment) fragment).getIsShowBack()) {
                    return true;
                }
            } else if (fragment instanceof FeedBackFragment) {
                ((FeedBackFragment) fragment).editAlertDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
