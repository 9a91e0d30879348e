/*
 * Renders one question and its answers as a vertical thread inside a nested list, using the single
 * DataBean given at construction. Position 0 is the question, and each later position p shows
 * answer p-1. The view type decides both the layout that onCreateViewHolder inflates and the
 * holder cast that onBindViewHolder makes, so the two methods must agree on it. The last answer
 * uses its own bottom layout, and the answers before it use the middle layout.
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.ixsalio.http.model.QueryQuestionBean;

public class AskItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final QueryQuestionBean.DataBean data;
    private final Context mContext;


    /**
     * View type codes returned by getItemViewType and compared in both onCreateViewHolder and
     * onBindViewHolder, so the three values must stay distinct.
     */
    private int TOP = 0;
    private int MIDDLE = 1;
    private int BOTTOM = 2;

    public AskItemAdapter(Context context, QueryQuestionBean.DataBean dataBean) {
        mContext = context;
        data = dataBean;
    }

    private void getAnswerAndQuestionList(QueryQuestionBean.DataBean dataBeans) {

        dataBeans.getQuestion();

        for (QueryQuestionBean.DataBean.AnswerBean answerBean : dataBeans.getAnswer()) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TOP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ask_item_top, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == MIDDLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ask_item_middle, parent, false);
            return new MiddleViewHolder(view);
        } else {
            // Any type other than TOP or MIDDLE falls through to the bottom layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ask_item_bottom, parent, false);
            return new BottomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so the cast below matches the holder
        // that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == TOP) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.tvContent.setText(data.getQuestion());
            topViewHolder.tvName.setText(data.getUserName());
            topViewHolder.tvTime.setText(data.getCreateTime());
            int status = data.getStatus();//判断是否私密 0 私密 1 公开
            // Only status 1 hides the lock icon; 0 or any other value shows it.
            topViewHolder.ivPrivate.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
            // The background follows the icon's visibility. A hidden icon gets the rounded
            // drawable, and a shown icon gets a fixed parsed colour.
            if (topViewHolder.ivPrivate.getVisibility() != View.VISIBLE) {
                topViewHolder.rlTop.setBackground(ContextCompat.getDrawable(mContext , R.drawable.shape_drag_bg_top_left));
            } else {
                topViewHolder.rlTop.setBackgroundColor(Color.parseColor("#80FF8C7D"));
            }
        } else if (viewType == MIDDLE) {
            // Position 1 maps to answer index 0. With three answers, positions 1 and 2 are middle
            // rows and position 3, which is answer index 2, is the bottom row.
            QueryQuestionBean.DataBean.AnswerBean answerBean = data.getAnswer().get(position - 1);
            MiddleViewHolder middleViewHolder = (MiddleViewHolder) holder;
            middleViewHolder.tvContent.setText(answerBean.getAsk());
            middleViewHolder.tvName.setText(answerBean.getTeachName());
            middleViewHolder.tvTime.setText(answerBean.getCreateTime());
        } else {
            QueryQuestionBean.DataBean.AnswerBean answerBean = data.getAnswer().get(position - 1);
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.tvContent.setText(answerBean.getAsk());
            bottomViewHolder.tvName.setText(answerBean.getTeachName());
            bottomViewHolder.tvTime.setText(answerBean.getCreateTime());

        }
    }

    @Override
    public int getItemCount() {
        // A null answer list gives a count of 1, so only position 0 is requested and
        // getItemViewType never calls size on the null list.
        if (data.getAnswer() == null) {
            return 1;
        } else {
            return data.getAnswer().size() + 1;
        }
    }

    /**
     * 第一项为提问，最后一项为末尾回答，其余为中间回答
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With n answers, positions run from 0 to n, so position n is the last answer. With an
        // empty list the count is 1 and only position 0 is asked for.
        if (position == 0) {
            viewType = TOP;
        } else if (position == data.getAnswer().size()) {
            viewType = BOTTOM;
        } else {
            viewType = MIDDLE;
        }
        return viewType;
    }


    /**
     * Holder for the question row. It adds the lock icon and the container whose background is
     * switched on bind.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPrivate;
        RelativeLayout rlTop;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;


        public TopViewHolder(View itemView) {
            super(itemView);
            ivPrivate = itemView.findViewById(R.id.ivPrivate);
            rlTop = itemView.findViewById(R.id.rlTop);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

    public class MiddleViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvTime;
        TextView tvContent;


        public MiddleViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvTime;
        TextView tvContent;


        public BottomViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }
}
