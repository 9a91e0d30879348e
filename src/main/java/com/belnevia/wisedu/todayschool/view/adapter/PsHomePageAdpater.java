/*
 * Lists home-page entries as rows of title, content and date, and shows a single placeholder row
 * with an error layout when the list is empty. The list is held by reference, so the emptiness
 * checks in item count, view creation, binding and click handling all see the owner's current
 * contents. Row taps are passed, with the clicked entry, to a listener if one is set.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.BaseHomePage;

import java.util.ArrayList;

class PsHomePageAdpater extends RecyclerView.Adapter<PsHomePageAdpater.myViewHolder> {
    private Context context;
    private ArrayList<BaseHomePage> baseHomePages;

    public PsHomePageAdpater(Context context, ArrayList<BaseHomePage> baseHomePages) {
        this.context = context;
        this.baseHomePages = baseHomePages;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建viewholder时，判断集合是否为空，为空加载异常布局
        View view = baseHomePages.isEmpty() ? (LayoutInflater.from(parent.getContext())).inflate(R.layout.basis_pshomestudy_error, parent, false) : View.inflate(context, R.layout.basis_pshomepage_item, null);
        myViewHolder myViewHolder = new myViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        if (!baseHomePages.isEmpty()) {
            final BaseHomePage baseHomePage = baseHomePages.get(position);
            holder.psHomeTitle.setText(baseHomePage.phTitle);
            holder.psHomeContent.setText(baseHomePage.phContent);
            holder.psHomeData.setText(baseHomePage.phData);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that the placeholder row exists; for example, 0 entries
        // give 1 row and 3 entries give 3 rows.
        return baseHomePages.isEmpty() ? 1 : baseHomePages.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        private TextView psHomeTitle;
        private TextView psHomeContent;
        private TextView psHomeData;

        public myViewHolder(View itemView) {
            super(itemView);
            psHomeTitle = (TextView) itemView.findViewById(R.id.ph_title);
            psHomeContent = (TextView) itemView.findViewById(R.id.ph_content);
            psHomeData = (TextView) itemView.findViewById(R.id.ph_data);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Nothing happens when no listener is set or on the placeholder row. Otherwise
                    // the entry at the holder's layout position is passed on.
                    if (onItemClickListener != null) {
                        if (!baseHomePages.isEmpty()) {
                            onItemClickListener.OnItemClick(view, baseHomePages.get(getLayoutPosition()));
                        }

                    }
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void OnItemClick(View view, BaseHomePage baseHomePage);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
