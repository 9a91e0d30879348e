/*
 * Loads and saves the user's message notification settings through the user API and passes the
 * outcome to the notice view. getMsgNoticeState queries by the cached user id, and
 * setMsgNoticeState submits a whole MsgNoticeState; both call back only while a view is still set.
 */
package com.belnevia.wisedu.plus.ui.newmsgnotice;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.plus.model.MsgNoticeState;

public class NewMsgNoticePresenter extends BasePresenter<NewMsgNoticeContract.View>
        implements NewMsgNoticeContract.Presenter {

	/**
	 * 默认构造函数
	 * @param baseView Baseview对接
	 */
	public NewMsgNoticePresenter(@NonNull NewMsgNoticeContract.View baseView) {
		this.mBaseView = baseView;
	}

	@Override
	public void getMsgNoticeState(){
		// The id comes from the "user_id" cache entry; when none is stored, an empty string is
		// sent.
		makeRequest(mBaseUserApi.getMsgNoticeState(CacheFactory.loadSpCache("user_id", String.class, "")), new BaseObserver<MsgNoticeState>() {
			@Override
			public void onNextDo(MsgNoticeState state) {
				if (mBaseView != null) {
					mBaseView.showMsgNoticeState(state);
				}
			}
		});
	}

	@Override
	public void setMsgNoticeState(MsgNoticeState state) {
		makeRequest(mBaseUserApi.setMsgNoticeState(state), new BaseObserver<Object>() {
			@Override
			public void onNextDo(Object o) {
				if (mBaseView != null) {
					mBaseView.setMsgNoticeStateSuccess();
				}
			}
		});
	}

}
