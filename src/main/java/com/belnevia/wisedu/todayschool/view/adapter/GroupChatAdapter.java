/*
 * Lists chat groups with a follow checkbox per row, matching each group against the followed
 * groups by its id. A tap on the checkbox reports the full set of followed ids as it would be
 * after the change, built fresh from the followed list. A tap on the row reports the group for
 * opening a chat. The followed list itself is never changed here, so the caller has to update it
 * and rebind for the checkboxes to follow.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.ixsalio.http.model.GourpListBean;
import com.ixsalio.http.model.MyFocusListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表：勾选框表示是否关注该群，点击行进入群聊。
 * getItemViewType 返回行号，GroupChatFragment 的侧滑菜单按它取行
 */
public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {
    private final Context context;
    private List<GourpListBean.RowsBean> groups;
    private final List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> focusGroups;
    private OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        /**
         * groupIds：变更后所有关注群的 id
         */
        void onFocusCheckListener(int position, boolean isCheck, List<Integer> groupIds);

        void onStartChatClickListener(int position, String title, String type, String id);
    }

    public GroupChatAdapter(Context context, List<GourpListBean.RowsBean> groups,
                            List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> focusGroups) {
        this.context = context;
        this.groups = groups;
        this.focusGroups = focusGroups;
    }

    public List<GourpListBean.RowsBean> getGroups() {
        return groups;
    }

    /**
     * Only swaps the list reference; a notify call is still needed for the view to show it.
     */
    public void setGroups(List<GourpListBean.RowsBean> groups) {
        this.groups = groups;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        onItemViewClickListener = listener;
    }

    /**
     * Builds a new list on every call, so callers may change the result without touching
     * focusGroups.
     */
    private List<Integer> getFocusIds() {
        List<Integer> ids = new ArrayList<>();
        for (MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean focus : focusGroups) {
            ids.add(focus.getGroup_id());
        }
        return ids;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same row and
        // a new one is created for every distinct position.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GourpListBean.RowsBean bean = groups.get(position);
        // The position is fixed at bind time and captured by both listeners.
        final int pos = holder.getAdapterPosition();
        holder.tvName.setText(bean.getNameGroup());
        holder.cbFocus.setOnCheckedChangeListener(null);
        holder.cbFocus.setChecked(getFocusIds().contains(bean.getId()));
        // An OnClickListener fires only for user taps, so setChecked during binding never calls
        // back; when it runs, the box already shows the new state.
        holder.cbFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = ((CheckBox) v).isChecked();
                List<Integer> ids = getFocusIds();
                if (isCheck) {
                    ids.add(bean.getId());
                } else {
                    // Removing by Integer.valueOf removes the id value rather than the element at
                    // that index; e.g. ids [3, 7] with group 7 unchecked become [3], and checking
                    // group 5 gives [3, 7, 5].
                    ids.remove(Integer.valueOf(bean.getId()));
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onFocusCheckListener(pos, isCheck, ids);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    // Following is keyed by getId, while the chat callback is given getGroupId.
                    onItemViewClickListener.onStartChatClickListener(pos, bean.getNameGroup(), bean.getNameGroup(), bean.getGroupId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final CheckBox cbFocus;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_group_name);
            cbFocus = itemView.findViewById(R.id.cb_focus);
        }
    }
}
