package com.netease.nim.chatroom.demo.education.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.chatroom.demo.R;
import com.netease.nim.chatroom.demo.base.util.StringUtil;
import com.belnevia.widget.gallery.PhotoActivity;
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
    private OnOptionCheckListener onOptionCheckListener;
    /**
     * Entries are adapter positions, so they stay valid only while the option list keeps its order
     * and size.
     */
    private final Set<Integer> mCheckedPositions = new HashSet<>();

    public OptionsAdapter(Context mContext, List<AnsweringBean.DataBean.OptionVOListBean> optionVOList, List<AnsweringBean.DataBean.PicturesBean> pictures) {
        this.mContext = mContext;
        this.optionVOList = optionVOList;
        mPictures = pictures;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_options_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnsweringBean.DataBean.OptionVOListBean option = optionVOList.get(position);
        holder.tvTag.setText(option.getTag() + ".　" + option.getOption());
        // The listener is detached before setChecked so that restoring a recycled row's state does
        // not fire the previous binding's listener and change mCheckedPositions.
        holder.cbOption.setOnCheckedChangeListener(null);
        holder.cbOption.setChecked(mCheckedPositions.contains(position));
        holder.cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckedPositions.add(position);
                } else {
                    mCheckedPositions.remove(position);
                }
                // Called without a null check, so a listener must be registered before any box is
                // toggled.
                onOptionCheckListener.onOptionCheck(isChecked, position);
            }
        });
        if (mPictures != null) {
            // The tag-to-URL map is rebuilt on every bind from pictures whose location is
            // "option". When two pictures share a tag, the later one wins: pictures [(option, A,
            // u1), (option, A, u2)] map A to u2.
            Map<String, String> mOptionMap = new HashMap<>();
            for (AnsweringBean.DataBean.PicturesBean picturesBean : mPictures) {
                if (picturesBean.getLocation().equals("option")) {
                    mOptionMap.put(picturesBean.getOptionTag(), picturesBean.getUrl());
                }
            }
            String url = mOptionMap.get(option.getTag());
            if (!StringUtil.isEmpty(url)) {
                holder.ivAnswer.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(url).into(holder.ivAnswer);
                holder.ivAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoActivity.openPhotoAlbum(mContext, new String[]{url}, null, 0);
                    }
                });
            } else {
                // Clearing the Glide request and the click listener keeps a recycled row from
                // showing or opening the previous option's picture.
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

    /**
     * Holds the label, the optional picture and the check box, looked up once per inflated row.
     */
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

    public interface OnOptionCheckListener{
        void onOptionCheck(boolean isChecked,int position);
    }

    public void setOnOptionCheckListener(OnOptionCheckListener onOptionCheckListener){
        this.onOptionCheckListener =onOptionCheckListener;
    }
}
