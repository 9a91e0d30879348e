/*
 * Reads the tenant info held by SystemManager to decide two display switches: whether aliases are
 * shown and whether the campus circle is available.
 */
package com.belnevia.wisedu.user.utils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;

public class UserUtil {

    public static boolean isShowAlias() {
        TenantInfo info = SystemManager.getInstance().getTenantInfo();
        if (info == null) {
            return true; //默认显示
        }

        // Once tenant info exists, only the exact, case-sensitive value "YES" enables aliases;
        // null or any other value turns them off.
        return "YES".equals(info.isNeedAlias);

    }

    /**
     * 校园圈属于学校：没有学校信息时不可查看
     */
    public static boolean isShowCircle() {
        return SystemManager.getInstance().getTenantInfo() != null;
    }
}
