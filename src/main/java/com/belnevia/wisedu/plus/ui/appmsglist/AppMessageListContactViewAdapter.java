/*
 * Implements the message list view contract with empty callbacks, so messages and status updates
 * sent to it are dropped.
 */
package com.belnevia.wisedu.plus.ui.appmsglist;

import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.plus.base.BaseViewAdapter;

import java.util.List;

public class AppMessageListContactViewAdapter extends BaseViewAdapter implements AppMessageListContract.View {

	@Override
	public void showMessage(List<AppMessage> appMessages) {

	}

	@Override
	public void updateStatusFinished() {

	}
}
