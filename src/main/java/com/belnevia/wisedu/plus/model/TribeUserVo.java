/*
 * Describes one tribe member and chooses the name to show. Both getDisplayName versions return
 * alias only when it is non-empty and alias display is on, and otherwise return name. The
 * no-argument version asks UserUtil for that setting.
 */
package com.belnevia.wisedu.plus.model;

import com.module.basis.util.string.StringUtil;
import com.belnevia.wisedu.user.utils.UserUtil;

public class TribeUserVo {


    public String id;
    public String tenantId;
    public String imId;
    public String name;
    public String img;
    public String gender;
    public String userRole;// 用户角色
    public boolean isCheck;
    public String tribeRole;
    public String academy;
    public String academyId;
    public String grade;
    public String alias;


    public String getDisplayName() {
        return StringUtil.isNotEmpty(alias) && UserUtil.isShowAlias() ? alias : name;
    }


    public String getDisplayName(boolean showAlias) {
        return StringUtil.isNotEmpty(alias) && showAlias ? alias : name;
    }

}
