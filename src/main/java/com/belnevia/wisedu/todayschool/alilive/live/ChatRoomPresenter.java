package com.belnevia.wisedu.todayschool.alilive.live;

import com.belnevia.wisedu.todayschool.alilive.live.fragment.tab.ChatRoomMvpView;

/**
 * Presenter of the live room; it holds the view between attachView and detachView.
 */
public class ChatRoomPresenter {
    private ChatRoomMvpView view;

    public void attachView(ChatRoomMvpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
