/*
 * Holds one process-wide IModuleComm, stored by setIModuleComm and returned by getInstance, which
 * gives null until it is set.
 */
package com.module.basis.comm;

/**
 * describe 底座提供的方法
 */
public class ModuleCommImpl {
    private static IModuleComm mModuleComm;

    /**
     * 校内 h5 移动端 server url
     */
    public static String mOldPublicJsServerUrl;

    public static IModuleComm getInstance() {
        return mModuleComm;
    }

    public static void setIModuleComm(IModuleComm mModuleComm) {
        ModuleCommImpl.mModuleComm = mModuleComm;
    }
}
