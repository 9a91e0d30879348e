/*
 * Shows one RecyclerView list built from four separate lists of followed contacts: groups first,
 * then teachers, then families, then students. getItemCount sums the four sizes. getItemViewType
 * maps a flat position to one of four row types using cumulative size boundaries, and
 * onBindViewHolder subtracts the sizes of the earlier sections to index into the right list. Each
 * bound row shows its contact as followed and forwards unfollow, chat and call actions to the
 * OnItemViewClickListener. That listener is called without a null check, so
 * setOnItemViewClickListener must run before a row is tapped. The four lists are kept by reference
 * as passed in.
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
import com.ixsalio.http.model.MyFocusListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and as the Glide context for avatar loading.
     */
    private final Context mContext;
    /**
     * The sizes of these lists fix the section boundaries. Changing a list without notifying the
     * adapter shifts the index math in getItemViewType and onBindViewHolder.
     */
    private final List<MyFocusListBean.DatasBean.ChatCollectBean.FamilysBean> mFamilys;
    private final List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> mGroups;
    private final List<MyFocusListBean.DatasBean.ChatCollectBean.TeachersBean> mTeachers;
    private final List<MyFocusListBean.DatasBean.ChatCollectBean.StudentsBean> mStudents;
    /**
     * onCreateViewHolder and getItemViewType must agree on these codes.
     */
    private static final int GROUP_TYPE = 1;
    private static final int TEACHER_TYPE = 2;
    private static final int PATENT_TYPE = 3;
    private static final int STUDENT_TYPE = 4;

    /**
     * Parameter order is families, groups, teachers, students, which differs from the display
     * order: groups, teachers, families, students.
     */
    public FocusAdapter(Context context, List<MyFocusListBean.DatasBean.ChatCollectBean.FamilysBean> parents,
                        List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> groups,
                        List<MyFocusListBean.DatasBean.ChatCollectBean.TeachersBean> teachers,
                        List<MyFocusListBean.DatasBean.ChatCollectBean.StudentsBean> students) {
        this.mContext = context;
        this.mFamilys = parents;
        this.mGroups = groups;
        this.mTeachers = teachers;
        this.mStudents = students;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only if viewType matches none of the four codes.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case GROUP_TYPE:
                // Inflating with attachToRoot false lets RecyclerView add the row itself while
                // still applying the parent's layout params.
                view = LayoutInflater.from(mContext).inflate(R.layout.group_chat_item, parent, false);
                viewHolder = new GroupViewHolder(view);
                break;
            case TEACHER_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_teacher_item, parent, false);
                viewHolder = new TeacherViewHolder(view);
                break;
            case PATENT_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.parent_item, parent, false);
                viewHolder = new ParentViewHolder(view);
                break;
            case STUDENT_TYPE:
                // Students reuse the teacher row layout. onBindViewHolder hides the parts of that
                // layout students do not use.
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_teacher_item, parent, false);
                viewHolder = new StudentViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from position rather than read from the holder, so position must
        // fall below getItemCount.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case TEACHER_TYPE:
                // Teachers follow the groups, so the teacher index is position minus the group
                // count. With 2 groups, position 2 maps to mTeachers index 0.
                final MyFocusListBean.DatasBean.ChatCollectBean.TeachersBean teachersBean = mTeachers.get(position - mGroups.size());
                TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;

                // Checked is set before the listener is replaced. A listener left from an earlier
                // bind of this recycled holder therefore sees isChecked true and makes no
                // deleteFocus call.
                teacherViewHolder.cbFocus.setChecked(true);
                // A fixed suffix is appended to the teacher's full name.
                teacherViewHolder.teacherName.setText(teachersBean.getFull_name() + "老师");
                teacherViewHolder.tvBan.setVisibility(View.GONE);
                // Without a head URL, a fixed default image URL is loaded instead.
                if (teachersBean.getHead_url() != null) {
                    Glide.with(mContext).load(teachersBean.getHead_url()).into(teacherViewHolder.ivAvatar);
                } else {
                    Glide.with(mContext).load("http://images.example/20190103162211.png").into(teacherViewHolder.ivAvatar);
                }

                teacherViewHolder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only unchecking reports deleteFocus. It passes the position captured at
                        // bind time, a type tag and the collected user id.
                        if (!isChecked) {
                            onItemViewClickListener.deleteFocus(position, "T", teachersBean.getCollect_user_id());
                        }
                    }
                });

                teacherViewHolder.ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemViewClickListener.openChat("T", teachersBean.getCollect_user_id(), teachersBean.getFull_name());
                    }
                });


                teacherViewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemViewClickListener.callPhone(teachersBean.getMobile());
                    }
                });
                break;
            case GROUP_TYPE:
                // Groups come first, so position indexes mGroups directly.
                final MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean groupsBean = mGroups.get(position);
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

                groupViewHolder.tvGroupName.setText(groupsBean.getName_group());
                groupViewHolder.cbFocus.setChecked(true);
                // The subtitle joins the grade name, the class value and a fixed suffix.
                groupViewHolder.tvGroupSubTitle.setText(groupsBean.getGradeName() + groupsBean.getBJ() + "班");

                groupViewHolder.ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Group chat opens by session id, not by group id.
                        onItemViewClickListener.openChat("G", groupsBean.getSession_id(), groupsBean.getName_group());
                    }
                });

                groupViewHolder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            // Groups report their group id as a string, while the other row types
                            // report a collected user id.
                            onItemViewClickListener.deleteFocus(position, "G", String.valueOf(groupsBean.getGroup_id()));
                        }
                    }
                });
                break;
            case PATENT_TYPE:
                // Families follow groups and teachers. With 2 groups and 3 teachers, position 5
                // maps to mFamilys index 0.
                final MyFocusListBean.DatasBean.ChatCollectBean.FamilysBean familysBean =
                        mFamilys.get(position - mGroups.size() - mTeachers.size());
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                parentViewHolder.cbFocus.setChecked(true);
                String parentName = familysBean.getCollect_family_name();
                parentViewHolder.tvName.setText(parentName);
                String headUrl = familysBean.getHead_url();
                // Without a head URL, the avatar drawable is picked by the first listed substring
                // found in the name, checked in order. If none matches, the avatar is not set
                // here.
                if (headUrl != null) {
                    Glide.with(mContext).load(headUrl).into(parentViewHolder.ivAvatar);
                } else {
                    if (parentName.contains("爷爷")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.yeye);
                    } else if (parentName.contains("奶奶")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.nainai);
                    } else if (parentName.contains("外公")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.yeye);
                    } else if (parentName.contains("外婆")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.nainai);
                    } else if (parentName.contains("爸爸")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.baba);
                    } else if (parentName.contains("妈妈")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.mama);
                    } else if (parentName.contains("其他")) {
                        parentViewHolder.ivAvatar.setImageResource(R.drawable.mama);
                    }
                }
                parentViewHolder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            onItemViewClickListener.deleteFocus(position, "P", familysBean.getCollect_user_id());
                        }
                    }
                });
                parentViewHolder.ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemViewClickListener.openChat("P", familysBean.getCollect_user_id(), familysBean.getCollect_family_name());
                    }
                });
                parentViewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemViewClickListener.callPhone(familysBean.getMobile());
                    }
                });
                break;
            case STUDENT_TYPE:
                // Students come last. With 2 groups, 3 teachers and 1 family, position 7 maps to
                // mStudents index 1.
                final MyFocusListBean.DatasBean.ChatCollectBean.StudentsBean studentsBean =
                        mStudents.get(position - mGroups.size() - mTeachers.size() - mFamilys.size());
                StudentViewHolder studentViewHolder = (StudentViewHolder) holder;

                studentViewHolder.cbFocus.setChecked(true);
                // Unlike teacher rows, the student name gets no suffix.
                studentViewHolder.teacherName.setText(studentsBean.getFull_name());
                studentViewHolder.tvBan.setVisibility(View.GONE);
                if (studentsBean.getHead_url() != null) {
                    Glide.with(mContext).load(studentsBean.getHead_url()).into(studentViewHolder.ivAvatar);
                } else {
                    Glide.with(mContext).load("http://images.example/20190103162211.png").into(studentViewHolder.ivAvatar);
                }

                studentViewHolder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            onItemViewClickListener.deleteFocus(position, "S", studentsBean.getCollect_user_id());
                        }
                    }
                });

                studentViewHolder.ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemViewClickListener.openChat("S", studentsBean.getCollect_user_id(), studentsBean.getFull_name());
                    }
                });

                // Student rows have no call action: the phone icon is hidden and gets no click
                // listener.
                studentViewHolder.ivPhone.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Total row count. With 2 groups, 3 teachers, 1 family and 4 students this is 10.
        return mFamilys.size() + mGroups.size() + mTeachers.size() + mStudents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Boundaries are cumulative sizes in display order. With the counts above, positions 0 to
        // 1 are groups, 2 to 4 teachers, 5 is the family and 6 to 9 are students.
        if (position < mGroups.size()) {
            return GROUP_TYPE;
        } else if (mTeachers.size() + mGroups.size() > position && position >= mGroups.size()) {
            return TEACHER_TYPE;
        } else if (position >= mTeachers.size() + mGroups.size() && position < mTeachers.size() + mGroups.size() + mFamilys.size()) {
            return PATENT_TYPE;
        } else if (position >= mTeachers.size() + mGroups.size() + mFamilys.size()) {
            return STUDENT_TYPE;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    private OnItemViewClickListener onItemViewClickListener;

    /**
     * Callbacks for row actions. The rows pass the tags "T", "G", "P" and "S" from the teacher,
     * group, family and student cases.
     */
    public interface OnItemViewClickListener {

        /**
         * position is the adapter position at bind time. objectId is a collected user id, or the
         * group id for group rows.
         */
        void deleteFocus(int position, String type, String objectId);

        void openChat(String chatType, String chatId, String chatName);

        void callPhone(String phoneNum);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.cbFocus)
        CheckBox cbFocus;
        @BindView(R.id.tvGroupSubTitle)
        TextView tvGroupSubTitle;
        @BindView(R.id.tvGroupName)
        TextView tvGroupName;
        @BindView(R.id.ivAvatar)
        CircleImageView ivAvatar;

        public GroupViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view through the matching _ViewBinding class. That
            // class assigns the fields directly, so they must not be private.
            ButterKnife.bind(this, view);
        }


    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.cbFocus)
        CheckBox cbFocus;
        @BindView(R.id.ivPhone)
        ImageView ivPhone;
        @BindView(R.id.teacher_type)
        TextView teacherType;
        @BindView(R.id.tvBan)
        TextView tvBan;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.ivAvatar)
        CircleImageView ivAvatar;

        public TeacherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.cbFocus)
        CheckBox cbFocus;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivAvatar)
        CircleImageView ivAvatar;
        @BindView(R.id.ivPhone)
        ImageView ivPhone;

        public ParentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_type)
        TextView teacherType;
        @BindView(R.id.tvBan)
        TextView tvBan;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.cbFocus)
        CheckBox cbFocus;
        @BindView(R.id.ivAvatar)
        CircleImageView ivAvatar;
        @BindView(R.id.ivPhone)
        ImageView ivPhone;

        public StudentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
