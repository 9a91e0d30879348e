/*
 * Adds no requests of its own. It only binds the conversation view passed to the constructor into
 * the mBaseView field inherited from BasePresente.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.contract.contract.LCIMConversationTwoContract;

public class LCIMConversationTwoPresenter  extends BasePresente<LCIMConversationTwoContract.View> implements LCIMConversationTwoContract.Presenter {

    public LCIMConversationTwoPresenter(LCIMConversationTwoContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }
}
