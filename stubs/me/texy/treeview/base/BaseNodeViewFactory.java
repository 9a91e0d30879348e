// Stand-in for the TreeView library's me.texy.treeview.base.BaseNodeViewFactory (not served):
// makes the row layout and its binder for each level.
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);

    public abstract int getNodeLayoutId(int level);
}
