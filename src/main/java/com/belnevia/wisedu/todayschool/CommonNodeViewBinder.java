/*
 * Binds one row of a tree list: shows the expand icon only when the node has children, indents the
 * row by node depth, and swaps the icon when the node expands or collapses. It also tells a
 * listener whenever a finger lifts from the row's checkbox. The listener comes from the
 * constructor or the setter and must be non-null before the first touch.
 */
package com.belnevia.wisedu.todayschool;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belnevia.wisedu.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class CommonNodeViewBinder extends CheckableNodeViewBinder {

    private CheckChangedListener checkChangedListener;

    public interface CheckChangedListener {
        void onChecked();
    }

    View itemView;
    ImageView imageView;
    CheckBox checkBox;

    public CommonNodeViewBinder(View itemView, int level, CheckChangedListener checkChangedListener) {
        super(itemView);
        this.itemView = itemView;
        imageView = (ImageView) itemView.findViewById(R.id.treeViewExpandButton);
        checkBox = (CheckBox) itemView.findViewById(R.id.treeViewItemCheckBox);

        this.checkChangedListener = checkChangedListener;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // INVISIBLE rather than GONE keeps the icon's space, so leaf rows line up with siblings
        // that have children.
        imageView.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.INVISIBLE);
        int level = treeNode.getLevel() + 1;
        // A node at level 0 gets 80px left padding; level 2 gets 240. Other paddings are reset to
        // zero.
        itemView.setPadding(level * 80, 0, 0, 0);
        // Notify on release but don't consume the event, so the checkbox still toggles itself
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The touch listener runs before the checkbox handles the event, so the
                    // checked state may not have changed yet when this fires.
                    checkChangedListener.onChecked();
                }
                return false;
            }
        });
    }



    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // An expanded node shows the collect icon; a collapsed node shows the expand icon.
        imageView.setImageResource(expand ? R.drawable.treeview_collect_icon :R.drawable.treeview_expand_icon );

    }

    public void setCheckChangedListener(CheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    @Override
    public int getCheckableViewId() {
        // This id must match the checkbox found in the constructor, so the base class toggles that
        // same view.
        return com.belnevia.wisedu.R.id.treeViewItemCheckBox;
    }


}
