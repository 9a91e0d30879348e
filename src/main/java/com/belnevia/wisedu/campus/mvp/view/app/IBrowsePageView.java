/*
 * View side of a browse page whose only call of its own is show.
 */
package com.belnevia.wisedu.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

public interface IBrowsePageView extends IBaseCommView {
    void show();
}
