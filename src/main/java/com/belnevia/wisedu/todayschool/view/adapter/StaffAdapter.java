/*
 * Shows one list in which department rows come first and contact rows follow, reading both from
 * two caller-supplied lists. getItemViewType splits positions by the department count,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder turns an adapter position
 * back into an index in the right list. Row clicks, check changes and phone or message taps all go
 * to the one OnItemViewClickListener given through setOnItemViewClickListener, which must be set
 * before the user touches a row.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.DepartmentPeopleBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so the caller's later changes to either list show up after a
     * notify call.
     */
    private final List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.DepartmentBean> mDepartments;
    private final List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.PeopleAndCollectBean> mpeopleAndCollects;
    private OnItemViewClickListener onItemViewClickListener;

    /**
     * View type codes; getItemViewType returns only these two values, so onCreateViewHolder never
     * returns null.
     */
    private int DEPARTMENT_TYPE = 1;
    private int PEOPLE_TYPE = 2;

    public StaffAdapter(Context context, List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.DepartmentBean> departments, List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.PeopleAndCollectBean> peopleAndCollects) {
        this.mContext = context;
        mDepartments = departments;
        mpeopleAndCollects = peopleAndCollects;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == DEPARTMENT_TYPE) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.staff_item, parent, false);
            holder = new DepartmentViewHolder(convertView);

        } else if (viewType == PEOPLE_TYPE) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.staff_contact_item, parent, false);
            holder = new PeopleViewHolder(convertView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Example with 3 departments and 2 contacts: positions 0 to 2 are departments, and
        // position 4 maps to mpeopleAndCollects index 4 - 3 = 1.
        int type = getItemViewType(position);
        if (type == DEPARTMENT_TYPE) {
            // 部门信息
            DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.DepartmentBean department = mDepartments.get(position);
            DepartmentViewHolder viewHolder = (DepartmentViewHolder) holder;
            viewHolder.tvBumen.setText(department.getName());
            // 部门条目的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and department are captured at bind time, so the click reports the
                    // row as it was last bound.
                    onItemViewClickListener.onDepartmentItemClick(position, department.getID(), department.getName());
                }
            });
        } else if (type == PEOPLE_TYPE) {
            // 联系人信息
            DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.PeopleAndCollectBean people = mpeopleAndCollects.get(position - mDepartments.size());
            PeopleViewHolder peopleViewHolder = (PeopleViewHolder) holder;
            // 老师或联系人的 名称
            peopleViewHolder.teacherName.setText(people.getXM());
            // 加载头像
            if (people.getHead_url() != null) {
                Glide.with(mContext).load(people.getHead_url()).into(peopleViewHolder.ivAvatar);
            } else {
                // Cancelling any pending load keeps an earlier row's avatar from landing on this
                // recycled view after the default image is set.
                Glide.with(mContext).clear(peopleViewHolder.ivAvatar);
                peopleViewHolder.ivAvatar.setImageResource(R.drawable.default_man);
            }
            // 老师或联系人的 手机号
            peopleViewHolder.teacherType.setText(people.getSJHM());
            // 清除复用视图上的旧监听, 避免设置选中状态时触发
            peopleViewHolder.cbFocus.setOnCheckedChangeListener(null);
            // 是否已经收藏
            if (people.getCollentStatus() == 0) {
                // Any nonzero status counts as collected; no listener is attached yet, so this
                // does not call addFocus.
                peopleViewHolder.cbFocus.setChecked(false);
            } else {
                peopleViewHolder.cbFocus.setChecked(true);
            }
            // 加入收藏的点击事件
            peopleViewHolder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Passes the new checked state with the contact's teachId; the bean's status
                    // is not changed here, so a rebind shows the old state until the data changes.
                    onItemViewClickListener.addFocus(isChecked, people.getTeachId());
                }
            });
            // 拨打老师或联系人电话
            peopleViewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same SJHM value shown in teacherType is passed as the number to call.
                    onItemViewClickListener.callPhone(people.getSJHM());
                }
            });

            // 给老师或联系人发消息
            peopleViewHolder.ivMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemViewClickListener.startChat(people.getTeachId(), people.getXM());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the department count are departments; every later one is a contact.
        if (position < mDepartments.size()) {
            return DEPARTMENT_TYPE;
        } else {
            return PEOPLE_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // Sum of both lists; it must agree with the index math in onBindViewHolder.
        return mDepartments.size() + mpeopleAndCollects.size();
    }

    public class DepartmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvBumen)
        TextView tvBumen;

        public DepartmentViewHolder(View convertView) {
            super(convertView);
            // Fills the @BindView field through StaffAdapter$DepartmentViewHolder_ViewBinding.
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * Holder for a contact row; StaffAdapter$PeopleViewHolder_ViewBinding fills its fields when
     * ButterKnife.bind runs.
     */
    public class PeopleViewHolder extends RecyclerView.ViewHolder {

        // Views
        @BindView(R.id.ivAvatar)
        CircleImageView ivAvatar;

        @BindView(R.id.teacher_name)
        TextView teacherName;

        @BindView(R.id.teacher_type)
        TextView teacherType;

        @BindView(R.id.cbFocus)
        CheckBox cbFocus;

        @BindView(R.id.iv_phone)
        ImageView ivPhone;

        @BindView(R.id.iv_msg)
        ImageView ivMsg;


        public PeopleViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        // Replaces any earlier listener; bound rows read this field at click time, so they use the
        // new one too.
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Row callbacks: addFocus gets the new checked state, callPhone the SJHM value, startChat the
     * teachId and XM, onDepartmentItemClick the position, ID and name.
     */
    public interface OnItemViewClickListener {
        void addFocus(boolean isChecked, String teachId);

        void callPhone(String phoneNum);

        void startChat(String teachId, String xm);

        void onDepartmentItemClick(int position, int id, String name);
    }

}
