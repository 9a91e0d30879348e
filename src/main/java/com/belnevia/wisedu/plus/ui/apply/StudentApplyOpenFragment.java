/*
 * Collects a student's application (school, name, student number, faculty, major, entry year and
 * phone), then submits it. onViewCreated runs initData before initView, so the API service, a
 * prefilled phone and the year picker exist before any click handler can use them. Tapping the
 * year row opens the picker, whose choice fills grade_tv. Tapping commit runs isCanCommit and,
 * only if it passes, sends the fields as a form map. The outcome is broadcast over EventBus as an
 * ApplyOpenEvent, true on success and false on error, and the host activity is finished when the
 * request completes.
 */
package com.belnevia.wisedu.plus.ui.apply;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.utils.RegexUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.CirclePickBean;
import com.belnevia.wisedu.user.bean.event.ApplyOpenEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StudentApplyOpenFragment extends MvpFragment {

    @BindView(R.id.school_name_et)
    EditText school_name_et;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.school_number_et)
    EditText school_number_et;
    @BindView(R.id.academy_et)
    EditText academy_et;
    @BindView(R.id.major_et)
    EditText major_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.grade_tv)
    TextView grade_tv;
    @BindView(R.id.grade_ll)
    LinearLayout grade_ll;
    @BindView(R.id.commit_btn)
    Button commit_btn;

    private OptionsPickerView pvOptions;
    /**
     * Year choices for the picker, filled by convertPickData; a picker index is a direct index
     * into this list.
     */
    private ArrayList<CirclePickBean> pickData = new ArrayList<CirclePickBean>();

    private UserApi mUserApi;

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_apply_open;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    private void initView() {

        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanCommit()) {
                    // Sends nine keys; job is always empty for a student, and userType is fixed to
                    // STUDENT.
                    HashMap<String, String> params = new HashMap<>(9);
                    params.put("schoolName", school_name_et.getText().toString());
                    params.put("userName", name_et.getText().toString());
                    params.put("userNo", school_number_et.getText().toString());
                    params.put("job", "");
                    params.put("mobilePhone", phone_et.getText().toString());
                    params.put("academy", academy_et.getText().toString());
                    params.put("major", major_et.getText().toString());
                    params.put("grade", grade_tv.getText().toString());
                    params.put("userType", "STUDENT");

                    // Success and failure are reported to other screens through EventBus instead
                    // of being handled here.
                    ServiceHelper.getInstance().makeRequest(mUserApi.apply(params), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object results) {
                            EventBus.getDefault().post(new ApplyOpenEvent(true));
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            EventBus.getDefault().post(new ApplyOpenEvent(false));
                        }

                        // Closing the host activity happens in onComplete, not onNextDo, so the
                        // screen stays open until the request stream finishes.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            mActivity.finish();
                        }
                    });

                }
            }
        });

        grade_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The showing check keeps a second tap from calling show again while the picker is
                // already open.
                if (pvOptions != null && !pvOptions.isShowing()) {
                    pvOptions.show();
                }
            }
        });

    }

    private void initData() {
        mUserApi = ServiceHelper.getInstance().getService(UserApi.class);
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        // The phone field is prefilled only for a logged-in user with a non-empty mobile number,
        // and the cursor is moved to the end of it.
        if (SystemManager.getInstance().isLogin() && userInfo != null && !TextUtils.isEmpty(userInfo.mobilePhone)) {
            phone_et.setText(userInfo.mobilePhone);
            phone_et.setSelection(userInfo.mobilePhone.length());
        }

        convertPickData();
        initOptionsPickerView();
    }

    /**
     * Checks the fields in form order and stops at the first empty one with its own warning, so
     * only one message shows per tap; the phone is checked for emptiness before its format. Text
     * is not trimmed, so a field holding only spaces counts as filled.
     */
    private boolean isCanCommit() {
        boolean isCanCommit = false;
        if (TextUtils.isEmpty(school_name_et.getText().toString())) {
            alertWarn("请输入学校名称");
        } else if (TextUtils.isEmpty(name_et.getText().toString())) {
            alertWarn("请输入姓名");
        } else if (TextUtils.isEmpty(school_number_et.getText().toString())) {
            alertWarn("请输入学号");
        } else if (TextUtils.isEmpty(academy_et.getText().toString())) {
            alertWarn("请输入院系");
        } else if (TextUtils.isEmpty(major_et.getText().toString())) {
            alertWarn("请输入专业");
        } else if (TextUtils.isEmpty(grade_tv.getText().toString())) {
            alertWarn("请输入入学年份");
        } else if (TextUtils.isEmpty(phone_et.getText().toString())) {
            alertWarn("请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone_et.getText().toString())) {
            alertWarn("手机号格式不正确");
        } else {
            isCanCommit = true;
        }
        return isCanCommit;
    }

    private void initOptionsPickerView() {
        pvOptions = new OptionsPickerView(mActivity);
        pvOptions.setPicker(pickData, null, null, true);
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, false, false);
        // Index 2 preselects the third year in pickData, which is 2018 given the list starts at
        // 2020.
        pvOptions.setSelectOptions(2, 0, 0);//设置默认选中项
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The bounds check guards against an index past the end of pickData before it is
                // read.
                if (options1 < pickData.size()) {
                    CirclePickBean choosePickBean = pickData.get(options1);
                    grade_tv.setText(choosePickBean.getName() + "");
                }

            }
        });
    }


    private void convertPickData() {
        pickData.clear();
        // Counts down from 2020 and stops before 1990, giving 30 years with 2020 first and 1991
        // last; each bean gets the year string for both constructor arguments.
        for (int i = 2020; i > 1990; i--) {
            CirclePickBean pickBean = new CirclePickBean(i + "", i + "");
            pickData.add(pickBean);
        }
    }

}
