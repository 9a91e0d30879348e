/*
 * Collects a teacher's school, name, staff number, job and mobile phone, checks them, and submits
 * an open-account application through UserApi. onViewCreated runs initData before initView, so the
 * API service exists and the phone field is prefilled from the logged-in user before the submit
 * listener is attached. The submit handler validates with isCanCommit and sends the form as a
 * string map. It posts an ApplyOpenEvent carrying true on success or false on error, and finishes
 * the host activity on completion.
 */
package com.belnevia.wisedu.plus.ui.apply;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.utils.RegexUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.event.ApplyOpenEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TeacherApplyOpenFragment extends MvpFragment {
    @BindView(R.id.school_name_et)
    EditText school_name_et;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.work_number_et)
    EditText work_number_et;
    @BindView(R.id.work_name_et)
    EditText work_name_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.commit_btn)
    Button commit_btn;
    private UserApi mUserApi;

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_apply_open;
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
                    // academy, major and grade are sent as empty strings and userType is fixed to
                    // TEACHER, because this form has no fields for those values.
                    HashMap<String, String> params = new HashMap<>(9);
                    params.put("schoolName", school_name_et.getText().toString());
                    params.put("userName", name_et.getText().toString());
                    params.put("userNo", work_number_et.getText().toString());
                    params.put("job", work_name_et.getText().toString());
                    params.put("mobilePhone", phone_et.getText().toString());
                    params.put("academy", "");
                    params.put("major", "");
                    params.put("grade", "");
                    params.put("userType", "TEACHER");
                    ServiceHelper.getInstance().makeRequest(mUserApi.apply(params), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object results) {
                            // Listeners for ApplyOpenEvent learn the outcome through the event bus
                            // rather than from this fragment.
                            EventBus.getDefault().post(new ApplyOpenEvent(true));
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // Failure is reported on the same bus after BaseObserver's own error
                            // handling has run.
                            EventBus.getDefault().post(new ApplyOpenEvent(false));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            mActivity.finish();
                        }
                    });
                }
            }
        });
    }

    private void initData() {
        mUserApi = ServiceHelper.getInstance().getService(UserApi.class);
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // The field is prefilled only when a user is logged in and a non-empty phone is stored.
        // The cursor then goes to the end, so an 11-digit number puts the selection at 11.
        if (SystemManager.isLogin() && loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.mobilePhone)) {
            phone_et.setText(loginUserInfo.mobilePhone);
            phone_et.setSelection(loginUserInfo.mobilePhone.length());
        }
    }

    /**
     * Checks the fields in form order and stops at the first problem, showing one warning for it.
     * Returns true only when all five fields are non-empty and the phone passes
     * RegexUtils.isMobileSimple. Text made only of spaces counts as non-empty, since
     * TextUtils.isEmpty does not trim.
     */
    private boolean isCanCommit() {
        boolean result = false;
        if (TextUtils.isEmpty(school_name_et.getText().toString())) {
            alertWarn("请输入学校名称");
        } else if (TextUtils.isEmpty(name_et.getText().toString())) {
            alertWarn("请输入姓名");
        } else if (TextUtils.isEmpty(work_number_et.getText().toString())) {
            alertWarn("请输入工号");
        } else if (TextUtils.isEmpty(work_name_et.getText().toString())) {
            alertWarn("请输入职务");
        } else if (TextUtils.isEmpty(phone_et.getText().toString())) {
            alertWarn("请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone_et.getText().toString())) {
            alertWarn("手机号格式不正确");
        } else {
            result = true;
        }
        return result;
    }
}
