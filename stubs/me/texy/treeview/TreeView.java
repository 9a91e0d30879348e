// Stand-in for the TreeView library's me.texy.treeview.TreeView (not served): a RecyclerView of
// the tree's open rows. Tapping a row with children opens or closes it; a row's check box selects
// the node with everything under it, and a parent is selected when all its children are.
package me.texy.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {
    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private RecyclerView recyclerView;
    private final List<TreeNode> rows = new ArrayList<>();

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new Adapter());
        }
        refresh();
        return recyclerView;
    }

    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode node, List<TreeNode> selected) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                selected.add(child);
            }
            collectSelected(child, selected);
        }
    }

    private void refresh() {
        rows.clear();
        addOpenRows(root);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Each toggle or check redraws every row, where the library inserts or removes only
            // the rows under the toggled node, with animation.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void addOpenRows(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            rows.add(child);
            if (child.isExpanded()) {
                addOpenRows(child);
            }
        }
    }

    private static void selectNode(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) {
            selectNode(child, selected);
        }
        for (TreeNode parent = node.getParent(); parent != null && parent.getParent() != null; parent = parent.getParent()) {
            boolean all = true;
            for (TreeNode sibling : parent.getChildren()) {
                all &= sibling.isSelected();
            }
            parent.setSelected(all);
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getLevel();
        }

        @NonNull
        @Override
        public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
            View view = LayoutInflater.from(context).inflate(factory.getNodeLayoutId(level), parent, false);
            return factory.getNodeViewBinder(view, level);
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseNodeViewBinder holder, int position) {
            final TreeNode node = rows.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node.hasChild()) {
                        node.setExpanded(!node.isExpanded());
                        holder.onNodeToggled(node, node.isExpanded());
                        refresh();
                    }
                }
            });
            if (holder instanceof CheckableNodeViewBinder) {
                View checkable = holder.itemView.findViewById(((CheckableNodeViewBinder) holder).getCheckableViewId());
                if (checkable instanceof Checkable) {
                    ((Checkable) checkable).setChecked(node.isSelected());
                    checkable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the library, the binder's onNodeSelectedChanged is never
                            // called when a box is checked; only the nodes' selected flags change
                            // before the redraw.
                            selectNode(node, ((Checkable) v).isChecked());
                            refresh();
                        }
                    });
                }
            }
            holder.bindView(node);
            holder.onNodeToggled(node, node.isExpanded());
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
