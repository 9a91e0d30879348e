/*
 * Supplies do-nothing versions of every MediaInnerInfoContract.View callback on top of
 * BaseViewAdapter, so a subclass overrides only the callbacks it uses.
 */
package com.belnevia.wisedu.plus.ui.mediainnerinfo;

import com.belnevia.wisedu.plus.base.BaseViewAdapter;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.MediaBasicInfo;

import java.util.List;

/**
 * Each of the three callbacks ignores its argument.
 */
public class MediaInnerInfoContactViewAdapter extends BaseViewAdapter implements MediaInnerInfoContract.View {
    @Override
    public void showMediaInnerInfo(List<InnerInfo> innerInfoList) {

    }

    @Override
    public void showMediaInnerInfoAll(List<InnerInfo> innerInfoList) {

    }

    @Override
    public void showMediaBasicInfo(MediaBasicInfo mediaBasicInfo) {

    }

}
