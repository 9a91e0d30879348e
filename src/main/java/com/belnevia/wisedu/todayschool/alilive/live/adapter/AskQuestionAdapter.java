/*
 * Lists questions, and each row hosts a nested RecyclerView that AskItemAdapter fills with that
 * question and its answers. The list is held by reference, so changes made to it show only after
 * the caller notifies this adapter.
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.ixsalio.http.model.QueryQuestionBean;

import java.util.List;

public class AskQuestionAdapter extends RecyclerView.Adapter<AskQuestionAdapter.ViewHolder> {

    private final List<QueryQuestionBean.DataBean> questionList;
    private final Context mContext;

    public AskQuestionAdapter(Context context, List<QueryQuestionBean.DataBean> dataBeanList) {
        mContext = context;
        questionList = dataBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_ask_question_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new inner adapter and layout manager are set on every bind, so a recycled row drops
        // the thread it showed before.
        AskItemAdapter adapter = new AskItemAdapter(mContext, questionList.get(position));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.rvItemAsk.setLayoutManager(linearLayoutManager);
        holder.rvItemAsk.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }


    /**
     * Holder that only carries the nested list for one question thread.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvItemAsk;

        public ViewHolder(View itemView) {
            super(itemView);
            rvItemAsk = itemView.findViewById(R.id.rv_item_ask);
        }
    }
}
