package com.module.basis.ui.fragment;

/**
 * 宿主 Activity 记录当前处理返回键的 Fragment
 */
public interface BackHandledInterface {
    void setSelectedFragment(BaseFragment selectedFragment);
}
