/*
 * Implements the RongConListContract view with an empty initDiscover body, so a subclass that does
 * not override it ignores discover results.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongconlist;

import com.belnevia.wisedu.plus.base.BaseViewAdapter;
import com.belnevia.wisedu.plus.model.Discover;

public class RongConListContactViewAdapter extends BaseViewAdapter implements RongConListContract.View {

    @Override
    public void initDiscover(Discover discover) {

    }

}
