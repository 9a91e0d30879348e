package com.belnevia.wisedu;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;

/** The login page's password tab, filled in and sent as a user does. */
public final class LoginPage {

    private LoginPage() {
    }

    public static void submit(LoginActivity login, String loginName, String password) {
        View tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if ("password".equals(f.getArguments().getString("login_type"))) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.ed_userPhoneNumber)).setText(loginName);
        ((EditText) tab.findViewById(R.id.ed_userPassword)).setText(password);
        tab.findViewById(R.id.btn_login).performClick();
    }
}
