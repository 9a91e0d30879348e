/*
 * A page holder that inflates the empty-item layout and keeps the GoodChoiceHolder passed to its
 * constructor. Its refreshView and initAfterInflate hooks do nothing, so the page stays static.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.R;

public class OrgDefaultPageHolder extends BaseHolder {
    private GoodChoiceHolder goodChoiceHolder;

    public OrgDefaultPageHolder(Activity hostActivity, GoodChoiceHolder goodChoiceHolder) {
        super(hostActivity);
        this.goodChoiceHolder = goodChoiceHolder;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.ry_empty_item;
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void initAfterInflate() {

    }
}
