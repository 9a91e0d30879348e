/*
 * Lists teacher entries in a RecyclerView, one row each with name, course label, a subject avatar
 * and an optional badge. Rows for teachers other than the current user also show a follow
 * checkbox, a message icon and a phone icon. Taps on these controls are forwarded to the two
 * listeners set through the setters at the end of the class; neither call is null-checked. The
 * current user id is read from the cache once, in the constructor, and compared in every bind.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.ixsalio.http.model.StuTeacherBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherAdapter extends ItemClickAdapter<TeacherAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Backs getItemCount and every bind, so it must not be null; setData swaps the reference.
     */
    private List<StuTeacherBean.DataBean.TeachListBean> teachers;

    /**
     * Must be non-null, since each bind calls equals on it.
     */
    private String userId;

    public List<StuTeacherBean.DataBean.TeachListBean> getTeachers() {
        return teachers;
    }

    /**
     * Replaces the list reference and redraws every row; no diff is computed.
     */
    public void setData(List<StuTeacherBean.DataBean.TeachListBean> teachers) {
        this.teachers = teachers;
        notifyDataSetChanged();
    }

    public TeacherAdapter(Context context, List<StuTeacherBean.DataBean.TeachListBean> teachers) {
        mContext = context;
        this.teachers = teachers;
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        // position is captured by the listeners below, so they report the index from when the row
        // was bound.
        final StuTeacherBean.DataBean.TeachListBean teachListBean = teachers.get(position);
        // A null name is shown as the text "null".
        holder.teacherName.setText(String.valueOf(teachListBean.getTeacherName()));
        // The badge shows only for a value of exactly 1; any other value hides it.
        holder.tvBan.setVisibility(teachListBean.getBzr() == 1 ? View.VISIBLE : View.GONE);
        String type = teachListBean.getCourseName();
        // Label and avatar are cleared first, so a recycled row keeps neither when the course name
        // is null or matches no keyword.
        holder.teacherType.setText("");
        holder.ivAvatar.setImageDrawable(null);
        if (type != null) {
            holder.teacherType.setText(type + "老师");
            // The first keyword found decides the avatar, so for a course name holding two
            // keywords this order picks the icon. For a null name the label and the avatar stay
            // cleared.
            if (type.contains("语文")) {
                holder.ivAvatar.setImageResource(R.drawable.yuwen);
            } else if (type.contains("数学")) {
                holder.ivAvatar.setImageResource(R.drawable.shuxue);
            } else if (type.contains("英语")) {
                holder.ivAvatar.setImageResource(R.drawable.yingyu);
            } else if (type.contains("体育")) {
                holder.ivAvatar.setImageResource(R.drawable.tiyu);
            } else if (type.contains("法语")) {
                holder.ivAvatar.setImageResource(R.drawable.fayu);
            } else if (type.contains("化学")) {
                holder.ivAvatar.setImageResource(R.drawable.huaxue);
            } else if (type.contains("科学")) {
                holder.ivAvatar.setImageResource(R.drawable.kexue);
            } else if (type.contains("历史")) {
                holder.ivAvatar.setImageResource(R.drawable.lishi);
            } else if (type.contains("生物")) {
                holder.ivAvatar.setImageResource(R.drawable.shengwu);
            } else if (type.contains("思品")) {
                holder.ivAvatar.setImageResource(R.drawable.sipin);
            } else if (type.contains("物理")) {
                holder.ivAvatar.setImageResource(R.drawable.wuli);
            } else if (type.contains("西班牙语")) {
                holder.ivAvatar.setImageResource(R.drawable.xibanyayu);
            } else if (type.contains("政治")) {
                holder.ivAvatar.setImageResource(R.drawable.zhengzhi);
            } else if (type.contains("地理")) {
                holder.ivAvatar.setImageResource(R.drawable.dili);
            } else if (type.contains("音乐")) {
                holder.ivAvatar.setImageResource(R.drawable.yinyue);
            } else if (type.contains("心理")) {
                holder.ivAvatar.setImageResource(R.drawable.xinli);
            } else if (type.contains("信息")) {
                holder.ivAvatar.setImageResource(R.drawable.xinxi);
            } else if (type.contains("美术")) {
                holder.ivAvatar.setImageResource(R.drawable.meishu);
            } else if (type.contains("书法")) {
                holder.ivAvatar.setImageResource(R.drawable.shufa);
            }
        }
        // When the row's teacher id equals the current user id, the follow, message and phone
        // controls are hidden.
        if (userId.equals(teachListBean.getTea_ID())) {
            holder.cbFocus.setVisibility(View.GONE);
            holder.ivMsg.setVisibility(View.GONE);
            holder.ivPhone.setVisibility(View.GONE);
        } else {
            holder.cbFocus.setVisibility(View.VISIBLE);
            holder.ivMsg.setVisibility(View.VISIBLE);
            holder.ivPhone.setVisibility(View.VISIBLE);
        }
        // drop the recycled row's listener so setChecked does not report for the previous item
        holder.cbFocus.setOnCheckedChangeListener(null);
        // Any nonzero collect flag shows as checked.
        holder.cbFocus.setChecked(teachListBean.getCollectFlag() != 0);
        holder.cbFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Passes the row position, the new checked state and the teacher id.
                onFocusCheckChangeListener.onCheckChange(position, isChecked, teachListBean.getTea_ID());
            }
        });
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty mobile number shows a toast and nothing is forwarded.
                if (TextUtils.isEmpty(teachListBean.getTeacherMobile())) {
                    ToastUtil.showToast(mContext, "此人未绑定手机号，无法拨打电话！");
                } else {
                    onItemViewClickListener.onCallClick(position, teachListBean.getTeacherMobile());
                }

            }
        });
        holder.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row position with the teacher's id and name for the chat.
                onItemViewClickListener.onChatClick(position, teachListBean.getTea_ID(), teachListBean.getTeacherName());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_teacher_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binding class, which fails if a
     * view id is missing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbFocus)
        CheckBox cbFocus;
        @BindView(R.id.ivAvatar)
        CircleImageView ivAvatar;
        @BindView(R.id.teacher_type)
        TextView teacherType;
        @BindView(R.id.tvBan)
        TextView tvBan;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.ivPhone)
        ImageView ivPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives follow checkbox changes; must be set before any row's checkbox is toggled.
     */
    private OnFocusCheckChangeListener onFocusCheckChangeListener;

    public interface OnFocusCheckChangeListener {
        void onCheckChange(int i, boolean b, String teaId);
    }

    /**
     * Receives phone and chat taps; must be set before those icons are tapped.
     */
    private OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        void onCallClick(int i, String mobile);

        void onChatClick(int i, String userId, String userName);
    }

    public void setOnFocusCheckChangeListener(OnFocusCheckChangeListener onFocusCheckChangeListener) {
        this.onFocusCheckChangeListener = onFocusCheckChangeListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
