package com.belnevia.wisedu.plus.ui.expand.publish;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

/**
 * Publishing a note: its pictures are uploaded, then the note is sent with their addresses.
 */
interface ExpandPublishContract {

    interface View extends IBaseView {
        void showPublishResult(boolean success);
    }

    interface Presenter extends IBasePresenter<View> {
        void publish(String content, List<String> imagePaths);
    }
}
