/*
 * Pairs a presenter and a view for an app's message list. The presenter loads message pages and
 * checks their handled status. The view shows each loaded page and redraws once status updates are
 * stored.
 */
package com.belnevia.wisedu.plus.ui.appmsglist;

import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MsgStatus;

import java.util.List;

interface AppMessageListContract {
	interface Presenter extends IBasePresenter<View> {
		void getMessage(String appId,int currentPage);

		void getMessageStatus(List<String> msgIdList);

		void getMessageStatus(String... msgIds);

		void refreshMessageStatus(List<MsgStatus> msgStatusList);

		void refreshMessageListStatus(List<AppMessage> msgStatusList);

	}

	interface View extends IBaseView {
		void showMessage(List<AppMessage> messageList);


		void updateStatusFinished();
	}
}
