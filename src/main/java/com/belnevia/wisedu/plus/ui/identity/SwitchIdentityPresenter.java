/*
 * Presenter for the identity-switching screen: it loads the identity list, school version list,
 * tenant password-change settings and media upgrade results, and passes each one to the view. Each
 * request goes through the inherited makeRequest with a BaseObserver, and every callback checks
 * that mBaseView is still set before calling it. The view, service helper and API fields all come
 * from BasePresenter, and the constructor sets the view first. The identity list returned here is
 * what getChangePwdConfig later takes to find the tenants it asks about.
 */
package com.belnevia.wisedu.plus.ui.identity;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.LoginV5Api;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.LoginV5Result;
import com.belnevia.wisedu.plus.model.SchoolNumBean;

import java.util.ArrayList;
import java.util.List;

public class SwitchIdentityPresenter extends BasePresenter<SwitchIdentityContract.View> implements SwitchIdentityContract.Presenter {


    public SwitchIdentityPresenter(@NonNull SwitchIdentityContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getIdentityList() {
        SystemManager.getInstance();
        // Logged-out users get a null identity list; logged-in users get the served list.
        if (!SystemManager.isLogin()) {

            mBaseView.showIdentities(null);
        } else {
            makeRequest(mBaseServiceHelper.getService(LoginV5Api.class).identityList(), new BaseObserver<List<LoginV5Result>>() {
                @Override
                public void onNextDo(List<LoginV5Result> identities) {
                    if (mBaseView != null) {
                        mBaseView.showIdentities(identities);
                    }
                }
            });
        }
    }

    @Override
    public void getSchoolVersions() {

        // Whether the request succeeds or fails, the view always gets a list; on failure it gets
        // an empty one, so it can still draw the school list.
        makeRequest(mBaseMediaApi.getMySchoolNumVersions(), new BaseObserver<List<SchoolNumBean>>() {
            @Override
            public void onNextDo(List<SchoolNumBean> schoolNumBeans) {

                if (mBaseView != null) {
                    mBaseView.showSchoolListVersion(schoolNumBeans);
                }
            }

            @Override
            public void onError(Throwable t) {

                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.showSchoolListVersion(new ArrayList<SchoolNumBean>());
                }
            }
        });
    }

    @Override
    public void getChangePwdConfig(List<LoginV5Result> loginV5Results) {

        // Builds a comma-separated list of unique tenant ids, such as A, B, A giving "A,B,". A
        // comma is put before the builder so that only whole ids match: with "12," built, checking
        // 2 looks for ",2," in ",12," and does not find it.
        StringBuilder sb = new StringBuilder();
        for (LoginV5Result loginV5Result : loginV5Results) {
            if (!("," + sb).contains("," + loginV5Result.getTenantId() + ","))
                sb.append(loginV5Result.getTenantId()).append(",");
        }
        // Removes the trailing comma, so "A,B," becomes "A,B".
        String tenantIds = sb.substring(0, sb.length() - 1);
        makeRequest(mBaseUserApi.getTenantInfo(tenantIds), new BaseObserver<List<TenantInfo>>() {
            @Override
            public void onNextDo(List<TenantInfo> tenantInfos) {

                if (mBaseView != null) {
                    mBaseView.showChangePwdConfig(tenantInfos);
                }
            }
        });
    }

    @Override
    public void upgradeMedia(final String mediaId) {

        makeRequest(mBaseMediaApi.upgradeMedia(mediaId), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {

                if (mBaseView != null) {
                    // On success the flag is true and the message is empty.
                    mBaseView.showUpgradeResult(mediaId, true, "");
                }
            }

            @Override
            public void onError(Throwable t) {

                super.onError(t);
                if (mBaseView != null) {
                    String error = t.getMessage();
                    // The error message is expected as "code_text", and the part after the first
                    // underscore is shown. For example, "E1_Not allowed" shows "Not allowed". A
                    // message with no underscore, or an empty one, makes no call to the view.
                    if (!TextUtils.isEmpty(error) && error.contains("_")) {

                        String[] errors = error.split("_");
                        if (errors != null && errors.length >= 2) {

                            mBaseView.showUpgradeResult(mediaId, false, errors[1]);
                        }
                    }
                }
            }
        });
    }
}
