/*
 * Reads the layout's private mChildView through reflection, returning null when it cannot be read.
 */
package com.belnevia.wisedu.utils;

import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.log.LogUtil;

import java.lang.reflect.Field;

public class TwinklingRefreshLayoutUtils {
    public static View obtainChildView(TwinklingRefreshLayout refreshLayout) {
        View mChildView = null;
        try {
            // getDeclaredFields lists only fields declared on the runtime class itself, so a
            // subclass of TwinklingRefreshLayout yields null. Exceptions are logged; other
            // Throwables are dropped silently.
            Field[] declaredFields = refreshLayout.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                if ("mChildView".equals(field.getName())) {
                    field.setAccessible(true);
                    mChildView = (View) field.get(refreshLayout);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e.getMessage());
        } catch (Throwable e) {
        }
        return mChildView;
    }
}
