/*
 * Declares the contract between the switch-identity view and its presenter. Each presenter request
 * (school versions, identity list, media upgrade, password-change configuration) has a matching
 * view callback that receives its result.
 */
package com.belnevia.wisedu.plus.ui.identity;

import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.LoginV5Result;
import com.belnevia.wisedu.plus.model.SchoolNumBean;

import java.util.List;

interface SwitchIdentityContract {
    interface View extends IBaseView {
        void showSchoolListVersion(List<SchoolNumBean> list);
        void showIdentities(List<LoginV5Result> identity);
        /**
         * Receives the requested media type along with the upgradeable flag and the URL.
         */
        void showUpgradeResult(String mediaType, boolean upgradeable, String upgradeUrl);
        void showChangePwdConfig(List<TenantInfo> tenantInfoList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getSchoolVersions();
        void getIdentityList();
        void upgradeMedia(String mediaType);
        /**
         * Takes the identities already loaded; the answer comes back as tenant info through
         * showChangePwdConfig.
         */
        void getChangePwdConfig(List<LoginV5Result> identityList);
    }
}
