/*
 * Shows the choices of a question being answered as checkboxes and reports each toggle to an
 * OnOptionCheckListener. Checked positions are kept in mCheckedPositions rather than in the views,
 * so the state survives row recycling. An option whose tag matches a picture located at "option"
 * shows that picture, and tapping it opens the photo viewer.
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.AnsweringBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<AnsweringBean.DataBean.OptionVOListBean> optionVOList;
    private List<AnsweringBean.DataBean.PicturesBean> mPictures;
    /**
     * Holds positions rather than tags, so it stays correct only while the order of optionVOList
     * does not change.
     */
    private final Set<Integer> mCheckedPositions = new HashSet<>();

    public OptionsAdapter(Context context, List<AnsweringBean.DataBean.OptionVOListBean> optionVOListList, List<AnsweringBean.DataBean.PicturesBean> pictures) {
        mContext = context;
        optionVOList = optionVOListList;
        mPictures = pictures;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_options_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnsweringBean.DataBean.OptionVOListBean optionVOListBean = optionVOList.get(position);
        holder.tvTag.setText(optionVOListBean.getTag() + ".　" + optionVOListBean.getOption());
        // Detaching the listener first stops setChecked, which restores this row's saved state,
        // from firing the previous binding's callback and changing the set for the wrong position.
        holder.cbOption.setOnCheckedChangeListener(null);
        holder.cbOption.setChecked(mCheckedPositions.contains(position));
        holder.cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The position is the one captured when this row was bound, and a row is rebound
                // before it shows another option, so it matches the option on screen.
                if (isChecked) {
                    mCheckedPositions.add(position);
                } else {
                    mCheckedPositions.remove(position);
                }
                // The callback is invoked without a null check, so a listener must be set before
                // any checkbox can be toggled.
                onOptionCheckListener.onOptionCheck(isChecked, position);
            }
        });
        if (mPictures != null) {
            Map<String, String> picturesMap = new HashMap<>();
            for (AnsweringBean.DataBean.PicturesBean picturesBean : mPictures) {
                if (picturesBean.getLocation().equals("option")) { // 选项image
                    picturesMap.put(picturesBean.getOptionTag(), picturesBean.getUrl());
                }
            }
            // A missing tag, a null URL and an empty URL all take the else branch, which clears
            // the image, its load and its listener left over from a recycled row.
            String url = picturesMap.get(optionVOListBean.getTag());
            if (!TextUtils.isEmpty(url)) {
                holder.ivAnswer.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(url).into(holder.ivAnswer);
                holder.ivAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoActivity.openPhotoAlbum(mContext, new String[]{url}, null, 0);
                    }
                });
            } else {
                Glide.with(mContext).clear(holder.ivAnswer);
                holder.ivAnswer.setVisibility(View.GONE);
                holder.ivAnswer.setOnClickListener(null);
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
        CheckBox cbOption;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvTag);
            ivAnswer = itemView.findViewById(R.id.ivAnswer);
            cbOption = itemView.findViewById(R.id.cbOption);
        }
    }

    /**
     * Receives every checkbox toggle; it is set through setOnOptionCheckListener.
     */
    private OnOptionCheckListener onOptionCheckListener;

    public void setOnOptionCheckListener(OnOptionCheckListener onOptionCheckListener) {
        this.onOptionCheckListener = onOptionCheckListener;
    }

    /**
     * isChecked is the new state, and position is the option's index in the list given to the
     * adapter.
     */
    public interface OnOptionCheckListener {
        void onOptionCheck(boolean isChecked, int position);
    }
}
