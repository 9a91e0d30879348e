/*
 * Minimal presenter that only stores the given view in the inherited mBaseView field.
 */
package com.belnevia.wisedu.plus.ui.template;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class TemplatePresenter extends BasePresenter<TemplateContract.View> implements TemplateContract.Presenter {

    TemplatePresenter(@NonNull TemplateContract.View view) {
        mBaseView = view;
    }

}
