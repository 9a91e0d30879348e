package com.module.basis.ui.mvp;

import androidx.fragment.app.FragmentActivity;

/**
 * MVP 的 View 层
 */
public interface IBaseCommView {
    /**
     * 初始化界面配置
     */
    void initViewConfig();

    FragmentActivity getPageActivity();
}
