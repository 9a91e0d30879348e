package com.module.basis.ui.fragment.impl;

/**
 * 页面配置（BaseMVPFragment 持有）
 */
public class FragmentPageConfig {
}
