package com.belnevia.wisedu.plus.ui.rongcloud.rongcustom;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 自定义的聊天输入面板拓展栏，替换默认的那个注册
 */
public class CustomExtensionModule extends DefaultExtensionModule {
}
