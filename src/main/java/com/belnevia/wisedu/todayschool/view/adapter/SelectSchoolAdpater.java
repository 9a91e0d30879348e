/*
 * Lists schools by name and icon, or shows one error row from its own layout when the list is
 * empty. The layout is chosen by whether the list is empty when each holder is created, not by
 * view type. A tap passes the tapped view and the bean at the row's layout position to the
 * listener. Taps on the placeholder row or with no listener are dropped.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.SchoolItemBean;

import java.util.ArrayList;

class SelectSchoolAdpater extends RecyclerView.Adapter<SelectSchoolAdpater.myViewHolder> {


    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<SchoolItemBean> baseHomePages;

    public interface OnItemClickListener {


        void OnItemClick(View view, SchoolItemBean baseHomePage);
    }

    public SelectSchoolAdpater(Context context, ArrayList<SchoolItemBean> data) {
        this.context = context;
        this.baseHomePages = data;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        myViewHolder viewHolder = null;
        // The error layout is inflated against the parent to get RecyclerView layout params; the
        // item layout is inflated with no parent.
        if (baseHomePages.isEmpty()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_school_error, parent, false);
            viewHolder = new myViewHolder(view);
        } else {
            view = View.inflate(context, R.layout.choose_school_item, null);
            viewHolder = new myViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {

        // The placeholder row has no bean, so binding is skipped for it.
        if (!baseHomePages.isEmpty()) {
            SchoolItemBean base = baseHomePages.get(position);
            holder.ShName.setText(base.getName());
            // Glide falls back to the default school icon when the logo cannot be loaded.
            Glide.with(context).load(base.getIconUrl()).error(R.drawable.default_school_icon).into(holder.iconUrl);

        }


    }

    @Override
    public int getItemCount() {
        // A count of one for an empty list is what makes the single error row appear.
        if (baseHomePages.isEmpty()) {
            return 1;
        } else {
            return baseHomePages.size();
        }
    }

    class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView ShName;
        private ImageView iconUrl;

        public myViewHolder(View itemView) {
            super(itemView);
            iconUrl = (ImageView) itemView.findViewById(R.id.iv_sch_cover);
            ShName = (TextView) itemView.findViewById(R.id.tv_sch_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                if (!baseHomePages.isEmpty()) {
                    // The bean comes from the adapter's shared list at the current layout
                    // position, so it matches the row the user tapped.
                    onItemClickListener.OnItemClick(v, baseHomePages.get(getLayoutPosition()));
                }
            }
        }
    }


    public void setOnItemClickListener(SelectSchoolAdpater.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
