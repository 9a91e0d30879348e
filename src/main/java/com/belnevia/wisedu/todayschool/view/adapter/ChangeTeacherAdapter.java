/*
 * Lists the identities the user can switch to as cards, showing each name, a selected background
 * for the focused entry, and a badge for school leaders. Row taps go to the single
 * OnItemClickListener registered through setOnItemClickListener.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.ChangeTeacherBean;

import java.util.ArrayList;

public class ChangeTeacherAdapter extends RecyclerView.Adapter<ChangeTeacherAdapter.myViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<ChangeTeacherBean> baseHomePages;

    public ChangeTeacherAdapter(Context context, ArrayList<ChangeTeacherBean> baseHomePages) {
        this.context = context;
        this.baseHomePages = baseHomePages;
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_identity_two, parent, false);
        myViewHolder myViewHolder = new myViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        ChangeTeacherBean baseHomePage = baseHomePages.get(position);
        holder.tvNickName.setText(baseHomePage.getName());
        // Each bind sets both background states explicitly, so a recycled card never keeps the
        // highlight of a previous item.
        if (baseHomePage.isFocus()) {
            holder.cardView.setBackgroundResource(R.drawable.change_child_select_bg);
        } else {
            holder.cardView.setBackgroundResource(R.drawable.white);
        }

        // Visibility is reset in both branches for the same recycling reason.
        if (baseHomePage.isShcoolLeader()) {
            holder.xueKe.setVisibility(View.VISIBLE);
        } else {
            holder.xueKe.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; it is read directly, not copied.
        return baseHomePages.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvNickName;
        CardView cardView;
        RelativeLayout xueKe;

        /**
         * The holder registers itself as the click handler for the whole row once, when the row
         * view is created.
         */
        public myViewHolder(View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.tv_nickname);
            xueKe = itemView.findViewById(R.id.xue_ke);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position together with the bean found at the layout position.
            // Taps are ignored when no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(getAdapterPosition(), baseHomePages.get(getLayoutPosition()));
            }
        }
    }

    /**
     * 点击监听事件接口
     */
    public interface OnItemClickListener {
        void OnItemClick(int position, ChangeTeacherBean baseHomePage);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
