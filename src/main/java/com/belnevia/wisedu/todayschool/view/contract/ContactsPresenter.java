/*
 * Presenter bound to a plain IBaseView; the constructor only stores the given view in the
 * inherited mBaseView field.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.plus.base.IBaseView;

public class ContactsPresenter extends BasePresente<IBaseView> {


    public ContactsPresenter(IBaseView mBaseView) {
        this.mBaseView = mBaseView;
    }
}
