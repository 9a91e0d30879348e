/*
 * Pairs one permission name and its description with a result callback. Whoever checks the
 * permission sets auth, then calls doCallBack to report it.
 */
package com.module.basis.system.permission;

/**
 * 一项需要申请的权限：权限名、说明，检查结束后回调
 */
public class PermissionItem {
    public String permission;
    public String desc;
    /**
     * Starts false; doCallBack passes whatever value it holds at the moment of the call.
     */
    public boolean auth;
    private final PermissionCallBack mCallBack;

    public PermissionItem(String permission, String desc, PermissionCallBack callBack) {
        this.permission = permission;
        this.desc = desc;
        this.mCallBack = callBack;
    }

    public void doCallBack() {
        if (mCallBack != null) {
            mCallBack.onResult(auth);
        }
    }

    public interface PermissionCallBack {
        void onResult(boolean auth);
    }
}
