/*
 * Backs a list of identities in which a tap on a row or on its delete label goes to one listener,
 * together with the row's current adapter position. Rows are built in code: a weighted name text
 * followed by a delete label. The delete label appears only while editing is on, and with a
 * positive animation time it slides in from the right on every bind. setEditing and
 * setAnimationTime only store values, so callers must notify the adapter to redraw rows.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalio.http.model.IdentityBean;

import java.util.List;

/**
 * 切换身份列表：点击行切换；编辑状态下每行右侧滑入“删除”
 */
public class ChangeIdAdapter extends RecyclerView.Adapter<ChangeIdAdapter.ViewHolder> {
    private final Fragment fragment;
    private final List<IdentityBean.DatasBean.ListBean> identities;
    private OnOptionClickListener optionClickListener;
    private boolean editing;
    private long animationTime;

    public interface OnOptionClickListener {
        void onClickItem(View view, int position);

        void onClickDel(View view, int position);
    }

    public ChangeIdAdapter(Fragment fragment, List<IdentityBean.DatasBean.ListBean> identities) {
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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // requireContext throws if the fragment is not attached, so rows can only be created while
        // it is.
        LinearLayout row = new LinearLayout(fragment.requireContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, not dp.
        row.setPadding(40, 36, 40, 36);
        TextView name = new TextView(row.getContext());
        name.setTextColor(Color.BLACK);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView del = new TextView(row.getContext());
        del.setText("删除");
        del.setTextColor(Color.WHITE);
        del.setBackgroundColor(Color.parseColor("#E65434"));
        del.setPadding(30, 12, 30, 12);
        row.addView(del);
        return new ViewHolder(row, name, del);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(identities.get(position).getNickName());
        holder.tvDel.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing && animationTime > 0) {
            // The label starts a quarter of the screen width to the right, e.g. 270 px on a 1080
            // px wide screen, and animates back to 0; since this runs on every bind while editing,
            // scrolling or notifying replays the slide.
            holder.tvDel.setTranslationX(holder.tvDel.getResources().getDisplayMetrics().widthPixels / 4f);
            holder.tvDel.animate().translationX(0).setDuration(animationTime).start();
        } else {
            // Clears any offset an earlier bind left on a recycled row.
            holder.tvDel.setTranslationX(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionClickListener != null) {
                    // The position is read at click time, not bind time, so it follows later
                    // inserts and removals; it is RecyclerView.NO_POSITION (-1) while the item is
                    // being removed.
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
        return identities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDel;

        ViewHolder(View itemView, TextView tvName, TextView tvDel) {
            super(itemView);
            this.tvName = tvName;
            this.tvDel = tvDel;
        }
    }
}
