/*
 * Presenter for the settings screen; it only keeps the view passed in and adds no requests.
 */
package com.belnevia.wisedu.plus.ui.settings;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class SettingsPresenter extends BasePresenter<SettingsContract.View>
        implements SettingsContract.Presenter {

	/**
	 * 默认构造函数
	 * @param baseView Baseview对接
	 */
	SettingsPresenter(@NonNull SettingsContract.View baseView) {
		this.mBaseView = baseView;
	}

}
