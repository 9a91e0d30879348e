package com.belnevia.wisedu.campus.mvp.model.bean;

import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;

/**
 * The current school (tenant) and its switches; "YES"/"NO" flags stay strings as the server sends
 * them.
 */
public class TenantInfo {
    public String id;
    public String name;
    public String tenantCode;
    public String joinType;
    public String circleName;
    public String isNeedAlias;
    public String isShowHotList;
    public String isOpenFission;
    public String likeBtnSpace;
    public String ybSwitch;
    public String zgAppKey;
    public String taskUrl;
    public String taoBannerId;
    public String amp3Url;
    public String ampRobotUrl;
    public String modifyPassUrl;
    public String modifyPassDescr;
    public String appStyleResUrl;
    public String appStyleVersionId;

    /**
     * The current school's name for its circle, or 校园圈 when it has none.
     */
    public static String getCircleName() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null && !TextUtils.isEmpty(tenantInfo.circleName)) {
            return tenantInfo.circleName;
        }
        return "校园圈";
    }
}
