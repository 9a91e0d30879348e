/*
 * Shows group members as single-line, centered name cells built in code, one TextView per item. A
 * tap reports the member's user id together with the holder's adapter position read at click time.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalio.http.model.GroupDetailBean;

import java.util.List;

/**
 * 群成员宫格：每格显示成员名，点击回调其 userId
 */
public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GroupDetailBean.DatasBean.MembersBean> members;
    private OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        void onItemClick(int position, String userId);
    }

    public GroupMembersAdapter(Context context, List<GroupDetailBean.DatasBean.MembersBean> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        onItemViewClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        // Padding is in raw pixels.
        tv.setPadding(8, 24, 8, 24);
        tv.setTextColor(Color.BLACK);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView;
        // the item view is itself the name cell.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The member is captured at bind time, so the user id belongs to the row as it was bound,
        // while the position is looked up only when tapped.
        final GroupDetailBean.DatasBean.MembersBean member = members.get(position);
        ((TextView) holder.itemView).setText(member.getNameUser());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemClick(holder.getAdapterPosition(), member.getUserId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is used as passed in and must not be null.
        return members.size();
    }
}
