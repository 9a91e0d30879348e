package com.belnevia.wisedu.plus.ui.identity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.model.LoginV5Result;
import com.belnevia.wisedu.user.utils.Goto;

import java.util.List;

/**
 * 切换身份列表：点击行切换，编辑状态下每行右侧滑入“删除”；学校给了改密码链接时显示其说明
 */
public class ChangeIdentityAdapter extends RecyclerView.Adapter<ChangeIdentityAdapter.ViewHolder> {

    private Fragment fragment;
    private List<LoginV5Result> identities;
    private OnOptionClickListener optionClickListener;
    private boolean editing;
    private long animationTime;

    public interface OnOptionClickListener {
        void onClickItem(View view, int position);

        void onClickDel(View view, int position);
    }

    public ChangeIdentityAdapter(Fragment fragment, List<LoginV5Result> identities) {
        this.fragment = fragment;
        this.identities = identities;
    }

    public void setOptionClickListener(OnOptionClickListener listener) {
        optionClickListener = listener;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * 删除按钮出现/消失的动画时长（毫秒），0 为无动画
     */
    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LoginV5Result identity = identities.get(position);
        holder.ivIcon.setVisibility(View.GONE);
        boolean current = TextUtils.equals(identity.getUserId(), SystemManager.getInstance().getUserId());
        holder.tvName.setText(current ? identity.getName() + "（当前）" : identity.getName());
        holder.tvPwd.setText(identity.getModifyPassDescr());
        holder.tvPwd.setVisibility(TextUtils.isEmpty(identity.getModifyPassDescr()) ? View.GONE : View.VISIBLE);
        holder.tvPwd.setOnClickListener(TextUtils.isEmpty(identity.getModifyPassUrl()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goto.gotoAppServiceTwo(v.getContext(), identity.getModifyPassUrl());
            }
        });
        holder.tvDel.setText("删除");
        holder.tvDel.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing && animationTime > 0) {
            holder.tvDel.setTranslationX(holder.tvDel.getResources().getDisplayMetrics().widthPixels / 4f);
            holder.tvDel.animate().translationX(0).setDuration(animationTime).start();
        } else {
            holder.tvDel.setTranslationX(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionClickListener != null) {
                    optionClickListener.onClickItem(v, holder.getAdapterPosition());
                }
            }
        });
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionClickListener != null) {
                    optionClickListener.onClickDel(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return identities == null ? 0 : identities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        TextView tvPwd;
        TextView tvDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvPwd = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvDel = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
