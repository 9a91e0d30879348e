// Stand-in for the TreeView library's me.texy.treeview.base.BaseNodeViewBinder (not served): the
// holder of one tree row's views.
package me.texy.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.texy.treeview.TreeNode;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract void bindView(TreeNode treeNode);

    /** Called when a row with children is opened or closed by a tap. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
