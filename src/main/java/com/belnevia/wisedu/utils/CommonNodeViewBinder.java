/*
 * Binds one tree-view row. It shows the name of the AddMemberTeacherParam held as the node value,
 * shows the expand icon only for nodes with children, indents the row by depth, and swaps the icon
 * when the node is toggled. A touch released on the checkbox notifies the CheckChangedListener.
 */
package com.belnevia.wisedu.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.view.activity.AddMemberTeacherParam;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class CommonNodeViewBinder extends CheckableNodeViewBinder {

    TextView textView;

    ImageView imageView;

    CheckBox checkBox;

    View itemView;

    public CommonNodeViewBinder(View itemView, int padding, CheckChangedListener checkChangedListener) {
        super(itemView);
        this.itemView = itemView;
        textView = (TextView) itemView.findViewById(R.id.titleText);
        imageView = (ImageView) itemView.findViewById(R.id.treeViewExpandButton);
        checkBox = (CheckBox) itemView.findViewById(R.id.treeViewItemCheckBox);

        this.checkChangedListener = checkChangedListener;

    }

    public interface CheckChangedListener {

        void onChecked();
    }

    @Override
    public void bindView(TreeNode treeNode) {
        String title;
        // Every node value must be an AddMemberTeacherParam; any other type throws
        // ClassCastException here.
        AddMemberTeacherParam s = (AddMemberTeacherParam) treeNode.getValue();
        title = s.getName();

        textView.setText(title);
        // INVISIBLE rather than GONE keeps the icon's space, so titles line up across leaf rows
        // and parent rows.
        imageView.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.INVISIBLE);


        // Raw pixels, 80 per level starting from one: level 0 gives 80 and level 2 gives 240.
        int padding = (treeNode.getLevel() + 1) * 80;
        this.itemView.setPadding(padding, 0, 0, 0);
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires on release only. Returning false leaves the event unconsumed, so the
                // checkbox still toggles itself. The listener field is read at touch time, so a
                // later setCheckChangedListener call takes effect.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    checkChangedListener.onChecked();
                }
                return false;
            }
        });
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        imageView.setImageResource(
                expand ? R.drawable.treeview_collect_icon : R.drawable.treeview_expand_icon
        );
    }


    private CheckChangedListener checkChangedListener;


    public void setCheckChangedListener(CheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }


    @Override
    public int getCheckableViewId() {
        // Tells the base binder which view is the checkbox; this is the same id that the
        // constructor looks up.
        return R.id.treeViewItemCheckBox;
    }
}
