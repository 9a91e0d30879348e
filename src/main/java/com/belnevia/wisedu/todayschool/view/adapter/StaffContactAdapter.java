/*
 * Supplies one staff_contact_item row per entry of the list it is given, creating ViewHolders
 * whose six views ButterKnife fills in. The constructor reads the cached teacher_id string once,
 * so a value stored later is not seen by an existing adapter.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.ixsalio.http.model.DepartmentPeopleBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StaffContactAdapter extends ItemClickAdapter<StaffContactAdapter.ViewHolder> {


    private final Context mContext;

    private final String teacherId;
    private OnItemViewClickListener onItemViewClickListener;

    private final List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean> mDepartmentpeoples;

    public StaffContactAdapter(Context context, List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean> departmentpeoples) {
        this.mContext = context;
        mDepartmentpeoples = departmentpeoples;
        // null is the default returned when no teacher_id is cached.
        teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this layout whatever viewType is, the same one StaffAdapter uses for its
        // contact rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.staff_contact_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onAdapterBindViewHolder(ViewHolder viewHolder, int position) {
    }

    @Override
    public int getItemCount() {
        // Counts the DepartmentpeoplesBean entries held by reference, so it follows changes to the
        // caller's list.
        return mDepartmentpeoples.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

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


        /**
         * ButterKnife.bind fills the fields via StaffContactAdapter$ViewHolder_ViewBinding; a
         * layout lacking one of the ids throws here.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Same contact callbacks as in StaffAdapter, without the department click.
     */
    public interface OnItemViewClickListener {
        void addFocus(boolean isChecked, String teachId);

        void callPhone(String phoneNum);

        void startChat(String teachId, String xm);
    }
}
