/*
 * Shows the options of one answered exercise with correctness marks. Each row gets the option's
 * tag and text, coloured red if the tag appears in the user's answer and green if it appears in
 * the correct answer. A row also shows a picture when one is tied to its tag. QuestionsAdapter
 * builds one of these per question and passes the question's whole picture list, of which only
 * entries located at "option" are used here.
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.LiveExercises;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceriseAdapter extends RecyclerView.Adapter<ExceriseAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LiveExercises.DataBean.OptionVOListBean> optionVOList;
    /**
     * Answers are strings of tags matched by substring, so an answer of "AC" marks both option A
     * and option C.
     */
    private final String correctAnswer;
    private final String userAnswer;
    private List<LiveExercises.DataBean.PicturesBean> pictures;

    public ExceriseAdapter(Context context, String ca, String ua, List<LiveExercises.DataBean.OptionVOListBean> optionVOListBeanList, List<LiveExercises.DataBean.PicturesBean> picturesBeanList) {
        mContext = context;
        correctAnswer = ca;
        userAnswer = ua;
        optionVOList = optionVOListBeanList;
        pictures = picturesBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_excerse_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveExercises.DataBean.OptionVOListBean optionVOListBean = optionVOList.get(position);
        holder.tvTag.setText(optionVOListBean.getTag() + ".　");
        holder.tvOption.setText(optionVOListBean.getOption());
        // Colours are reset to those captured when the holder was built, so a recycled row does
        // not keep the red or green of an earlier option.
        holder.tvTag.setTextColor(holder.defaultTagColors);
        holder.tvOption.setTextColor(holder.defaultOptionColors);
        if (!TextUtils.isEmpty(userAnswer) && userAnswer.contains(optionVOListBean.getTag())) {
            // 红色
            holder.tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
        // This runs after the red check, so an option that is both picked and correct ends up
        // green, while one that is picked but wrong stays red.
        if (!TextUtils.isEmpty(correctAnswer) && correctAnswer.contains(optionVOListBean.getTag())) {
            // 绿色
            holder.tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        }
        // The image, any pending load and the click listener are cleared first, so a row without a
        // picture never shows or opens another option's picture.
        holder.ivAnswer.setVisibility(View.GONE);
        Glide.with(mContext).clear(holder.ivAnswer);
        holder.ivAnswer.setOnClickListener(null);
        if (pictures != null) {
            // The tag-to-URL map is rebuilt on every bind from the pictures located at "option".
            // When two pictures share a tag, the later URL wins.
            Map<String, String> picturesMap = new HashMap<>();
            for (LiveExercises.DataBean.PicturesBean picturesBean : pictures) {
                if (picturesBean.getLocation().equals("option")) { // 选项image
                    picturesMap.put(picturesBean.getOptionTag(), picturesBean.getUrl());
                }
            }
            String url = picturesMap.get(optionVOListBean.getTag());
            if (!TextUtils.isEmpty(url)) {
                holder.ivAnswer.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(url).into(holder.ivAnswer);
                holder.ivAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the photo viewer on a one-image album starting at index 0.
                        PhotoActivity.openPhotoAlbum(mContext, new String[]{url}, null, 0);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return optionVOList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        ImageView ivAnswer;
        TextView tvOption;
        /**
         * Captured once from the inflated layout and used as the baseline colours for every bind.
         */
        ColorStateList defaultTagColors;
        ColorStateList defaultOptionColors;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvTag);
            ivAnswer = itemView.findViewById(R.id.ivAnswer);
            tvOption = itemView.findViewById(R.id.tvOption);
            defaultTagColors = tvTag.getTextColors();
            defaultOptionColors = tvOption.getTextColors();
        }
    }
}
