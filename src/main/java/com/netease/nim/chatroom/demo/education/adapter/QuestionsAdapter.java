/*
 * Lists exercise results: each row numbers its question from 1, shows at most one question
 * picture, and hosts a nested list of the question's options. The correct answer, the user's
 * answer, the options and the whole picture list are handed to an ExceriseAdapter. That adapter is
 * created anew on every bind, together with a fresh LinearLayoutManager.
 */
package com.netease.nim.chatroom.demo.education.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.chatroom.demo.R;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.ExceriseAdapter;
import com.belnevia.widget.gallery.PhotoActivity;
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveExercises.DataBean dataBean = liveExercisesList.get(position);
        // The numeric addition happens before string concatenation, so position 0 shows "1. "
        // followed by the subject.
        holder.tvTitle.setText(position + 1 + ". " + dataBean.getSubject());
        String correctAnswer = dataBean.getCorrectAnswer();
        String userAnswer = dataBean.getUserAnswer();
        List<LiveExercises.DataBean.PicturesBean> pictures = dataBean.getPictures();
        //初始化题型图片
        if (pictures != null && pictures.size() > 0) {
            // Hidden first so that a row whose pictures include none located at "project" shows no
            // image.
            holder.ivQuestion.setVisibility(View.GONE);
            for (LiveExercises.DataBean.PicturesBean picture : pictures) {
                if (picture.getLocation().equals("project")) {
                    final String url = picture.getUrl();
                    if (url != null) {
                        holder.ivQuestion.setVisibility(View.VISIBLE);
                        Glide.with(mContext).asBitmap().load(url).into(holder.ivQuestion);
                        holder.ivQuestion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the captured URL as the only image of the album, starting
                                // at index 0.
                                PhotoActivity.openPhotoAlbum(mContext,new String[]{url},null,0);
                            }
                        });
                    }
                    // Only the first "project" picture is used. The loop stops there even when its
                    // URL is null, which leaves the view hidden.
                    break;
                }
            }
        } else {
            holder.ivQuestion.setVisibility(View.GONE);
        }
        List<LiveExercises.DataBean.OptionVOListBean> optionVOList = dataBean.getOptionVOList();
        // The full picture list is passed here, not just the project picture.
        ExceriseAdapter exceriseAdapter = new ExceriseAdapter(mContext, correctAnswer, userAnswer, optionVOList,pictures);
        holder.rvExcerise.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvExcerise.setAdapter(exceriseAdapter);
    }

    @Override
    public int getItemCount() {
        return liveExercisesList.size();
    }

    /**
     * Holds the title, the question picture and the nested RecyclerView for that question's
     * options.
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
