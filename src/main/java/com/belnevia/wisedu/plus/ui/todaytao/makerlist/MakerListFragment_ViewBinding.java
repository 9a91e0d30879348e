/*
 * Binds the fragment's RecyclerView and refresh layout fields from the inflated view by id, and
 * clears them again on unbind. Binding throws if either view is missing or of the wrong type;
 * unbind works once, since a second call finds target null and throws.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerlist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;

public class MakerListFragment_ViewBinding implements Unbinder {
    private MakerListFragment target;

    @UiThread
    public MakerListFragment_ViewBinding(MakerListFragment target, View source) {
        this.target = target;

        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MakerListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as released.
        this.target = null;

        target.rvItems = null;
        target.twinkRefresh = null;
    }
}
