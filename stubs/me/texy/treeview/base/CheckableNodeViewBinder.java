// Stand-in for the TreeView library's me.texy.treeview.base.CheckableNodeViewBinder (not
// served): a row with a check box that selects the node and everything under it.
package me.texy.treeview.base;

import android.view.View;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** Id of the row's Checkable view (a CheckBox). */
    public abstract int getCheckableViewId();
}
