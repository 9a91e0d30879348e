/*
 * View side of a browse page that can show itself and load a given URL.
 */
package com.belnevia.wisedu.campus.mvp.view.app;

import com.module.basis.ui.mvp.IBaseCommView;

public interface IBrowseNormalPageView extends IBaseCommView {
    void show();

    void loadUrl(String url);
}
