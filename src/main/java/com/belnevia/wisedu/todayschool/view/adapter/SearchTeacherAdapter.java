/*
 * Binds teacher search results into the contact row layout, each row showing name, phone number,
 * avatar and a follow checkbox. Follow toggles, phone taps and message taps all go to one
 * listener, which has to be set before the user can interact with any row. A row counts as
 * followed when its collect status is non-zero, and message taps pass the teacher id and name.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.bumptech.glide.Glide;
import com.ixsalio.http.model.TeacherSearchBean;

import java.util.List;

/**
 * 教师搜索结果：与通讯录联系人同一行布局（staff_contact_item），可关注、拨号、发消息
 */
public class SearchTeacherAdapter extends RecyclerView.Adapter<SearchTeacherAdapter.ViewHolder> {
    private final Context mContext;
    private final List<TeacherSearchBean.DatasBean.DepartmentpeoplesBean> mPeoples;
    private OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        void onCallClick(int position, String telephoneNumber);

        void onAddFocus(boolean flag, String userId);

        void onChatClick(int position, String teacherId, String userName);
    }

    public SearchTeacherAdapter(Context context, List<TeacherSearchBean.DatasBean.DepartmentpeoplesBean> peoples) {
        mContext = context;
        mPeoples = peoples;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        onItemViewClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.staff_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final TeacherSearchBean.DatasBean.DepartmentpeoplesBean people = mPeoples.get(position);
        holder.teacherName.setText(people.getXM());
        // The second text line shows the phone number, the same value handed to onCallClick.
        holder.teacherType.setText(people.getSJHM());
        if (people.getHead_url() != null) {
            Glide.with(mContext).load(people.getHead_url()).into(holder.ivAvatar);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's avatar cannot land after the default image is set.
            Glide.with(mContext).clear(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.default_man);
        }
        // 清除复用视图上的旧监听, 避免设置选中状态时触发
        holder.cbFocus.setOnCheckedChangeListener(null);
        holder.cbFocus.setChecked(people.getCollentStatus() != 0);
        holder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every later checked change, including the user's taps, and passes the
                // new state with the teacher id.
                onItemViewClickListener.onAddFocus(isChecked, people.getTeachId());
            }
        });
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so it reflects the row's current place in the
                // list.
                onItemViewClickListener.onCallClick(holder.getAdapterPosition(), people.getSJHM());
            }
        });
        holder.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClickListener.onChatClick(holder.getAdapterPosition(), people.getTeachId(), people.getXM());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPeoples.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView teacherName;
        final TextView teacherType;
        final CheckBox cbFocus;
        final ImageView ivPhone;
        final ImageView ivMsg;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            teacherName = itemView.findViewById(R.id.teacher_name);
            teacherType = itemView.findViewById(R.id.teacher_type);
            cbFocus = itemView.findViewById(R.id.cbFocus);
            ivPhone = itemView.findViewById(R.id.iv_phone);
            ivMsg = itemView.findViewById(R.id.iv_msg);
        }
    }
}
