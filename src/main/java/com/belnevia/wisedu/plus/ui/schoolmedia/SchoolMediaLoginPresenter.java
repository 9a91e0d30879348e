/*
 * Validates login input. An empty account is reported before an empty password, and either case
 * shows a single warning through the view and then returns early.
 */
package com.belnevia.wisedu.plus.ui.schoolmedia;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.wisedu.plus.base.BasePresenter;

class SchoolMediaLoginPresenter extends BasePresenter<SchoolMediaLoginContract.View>
        implements SchoolMediaLoginContract.Presenter {

    SchoolMediaLoginPresenter(@NonNull SchoolMediaLoginContract.View view) {
        mBaseView = view;
    }


    @Override
    public void login(String account, String password) {

        String tips = null;
        // A null string also counts as empty here, because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(account)) {
            tips = "请输入邮箱账号";
        } else if (TextUtils.isEmpty(password)) {
            tips = "请输入密码";
        }

        if (!TextUtils.isEmpty(tips)) {
            mBaseView.alertWarn(tips);
            return;
        }

    }
}
