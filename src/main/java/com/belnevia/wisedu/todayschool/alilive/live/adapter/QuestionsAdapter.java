/*
 * Lists reviewed exercises. Each row is numbered from 1 and shows the exercise's subject, an
 * optional stem picture and a nested list of options built by ExceriseAdapter from the question's
 * correct and user answers. Pictures are used in two places: this adapter takes the first one
 * located at "project" as the stem image, and the full list goes to ExceriseAdapter, which uses
 * the ones located at "option".
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.LiveExercises;

import java.util.List;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    private final List<LiveExercises.DataBean> liveExercisesList;
    private final Context mContext;

    public QuestionsAdapter(List<LiveExercises.DataBean> liveExercisesList, Context context) {
        this.liveExercisesList = liveExercisesList;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_question_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveExercises.DataBean dataBean = liveExercisesList.get(position);
        // position + 1 is evaluated as integer addition before the string is joined, so position 0
        // is titled "1. " followed by the subject, not "01. ".
        holder.tvTitle.setText(position + 1 + ". " + dataBean.getSubject());

        String correctAnswer = dataBean.getCorrectAnswer();
        String userAnswer = dataBean.getUserAnswer();
        List<LiveExercises.DataBean.PicturesBean> pictures = dataBean.getPictures();
        String url = null;
        // Only the first picture located at "project" is used. If there is none, or the list is
        // null or empty, the stem image is hidden.
        if (pictures != null && pictures.size() > 0) {
            for (LiveExercises.DataBean.PicturesBean picturesBean : pictures) {
                if (picturesBean.getLocation().equals("project")) { // 题干image
                    url = picturesBean.getUrl();
                    break;
                }
            }
            if (url != null) {
                holder.ivQuestion.setVisibility(View.VISIBLE);
                // url is reassigned inside the loop and so is not effectively final; this copy
                // lets the click listener capture it.
                String finalUrl = url;
                Glide.with(mContext).asBitmap().load(url).into(holder.ivQuestion);
                holder.ivQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoActivity.openPhotoAlbum(mContext, new String[]{finalUrl}, null, 0);
                    }
                });
            } else {
                holder.ivQuestion.setVisibility(View.GONE);
            }
        } else {
            holder.ivQuestion.setVisibility(View.GONE);
        }
        List<LiveExercises.DataBean.OptionVOListBean> optionVOListBeanList = dataBean.getOptionVOList();
        // A fresh inner adapter and layout manager on every bind stop a recycled row from showing
        // the previous question's options. pictures is passed even when null, and ExceriseAdapter
        // checks for that.
        ExceriseAdapter exceriseAdapter = new ExceriseAdapter(mContext, correctAnswer, userAnswer, optionVOListBeanList, pictures);
        holder.rvExcerise.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvExcerise.setAdapter(exceriseAdapter);
    }

    @Override
    public int getItemCount() {
        return liveExercisesList.size();
    }

    /**
     * Holder for one exercise row: the stem image, the numbered title and the nested options list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivQuestion;
        TextView tvTitle;
        RecyclerView rvExcerise;

        public ViewHolder(View itemView) {
            super(itemView);
            ivQuestion = itemView.findViewById(R.id.ivQuestion);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rvExcerise = itemView.findViewById(R.id.rv_excerise);
        }
    }
}
