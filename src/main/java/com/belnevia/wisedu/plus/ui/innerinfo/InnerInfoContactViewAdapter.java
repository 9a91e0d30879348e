/*
 * View for inner info that does nothing: showInnerInfo ignores the list it gets, so a presenter
 * wired to it shows nothing.
 */
package com.belnevia.wisedu.plus.ui.innerinfo;

import com.belnevia.wisedu.plus.base.BaseViewAdapter;
import com.belnevia.wisedu.plus.model.InnerInfo;

import java.util.List;

public class InnerInfoContactViewAdapter extends BaseViewAdapter implements InnerInfoContract.View {

    @Override
    public void showInnerInfo(List<InnerInfo> innerInfoList) {
    }
}
