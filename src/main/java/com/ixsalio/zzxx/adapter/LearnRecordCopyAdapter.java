/*
 * Binds learning records into one layout with cover, title, subject tint and a study-progress bar.
 * It keeps the same checked-flag bookkeeping as the grouped record list: one Boolean per item,
 * cleared by setCheckBoxVisible, flipped by setPositionCheck, set by checkAll, and read by
 * updateCheckStatus and getCheckedIds, all skipping items with title content. convert itself does
 * not touch the flags.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zzxx.bean.LearnRecordBean;

public class LearnRecordCopyAdapter extends BaseQuickAdapter<LearnRecordBean.ListBean, BaseViewHolder> {

    private List<LearnRecordBean.ListBean> recordList;
    private List<Boolean> mCheckStatusList;
    private boolean showCheckbox;


    public LearnRecordCopyAdapter(int layoutResId, @Nullable List<LearnRecordBean.ListBean> data) {
        super(layoutResId, data);
        // getData is the adapter's own list after super, so recordList and the adapter share one
        // list; one false flag is added per item present now.
        recordList = getData();
        mCheckStatusList = new ArrayList<>();
        for (int i = 0; i < recordList.size(); i++) {
            mCheckStatusList.add(false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnRecordBean.ListBean item) {
        //绑定数据
        String coverUrl = item.getCoverUrl();
        if(!TextUtils.isEmpty(coverUrl)){
            Glide.with(mContext)
                    .load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .placeholder(R.drawable.example2)
                    .error(R.drawable.example2) //加载失败的
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }else{
            ImageView ivCover = helper.getView(R.id.iv_cover);
            // Cancels a pending load on the recycled view so an older cover cannot appear.
            Glide.with(mContext).clear(ivCover);
            ivCover.setImageDrawable(null);
        }
        String videoTitle = item.getVideoTitle();
        if(!TextUtils.isEmpty(videoTitle)){
            helper.setText(R.id.tv_title,videoTitle);
        }else{
            helper.setText(R.id.tv_title,"无数据");
        }

        RelativeLayout iv_course = helper.itemView.findViewById(R.id.iv_course);

        String bgcColor = item.getBgcColor();
        if(!TextUtils.isEmpty(bgcColor)){
            // mutate keeps the recolour local to this view's background.
            GradientDrawable myGrad = (GradientDrawable)iv_course.getBackground().mutate();
            myGrad.setColor(Color.parseColor(bgcColor));
        }
        String subName = item.getSubjectName();
        helper.setText(R.id.tv_sub_name,subName);

        ProgressBar progress = (ProgressBar)helper.getView(R.id.progress);
        TextView tv_progress = (TextView) helper.getView(R.id.tv_progress);

        boolean study = item.isStudy();
        if(study){
            progress.setVisibility(View.VISIBLE);
            //已经学习了
            double myProgress = item.getMyProgress();
            // A negative progress is treated as none.
            if(myProgress<0){
                myProgress = 0;
            }
            // The fraction becomes a percentage: 0.456 gives 45.6, and the bar gets 45 because the
            // cast truncates. The text shows 46 because DecimalFormat rounds, giving 已经学习46%.
            myProgress = myProgress*100;

            progress.setProgress((int)myProgress);

            DecimalFormat df = new DecimalFormat("0");
            tv_progress.setText("已经学习"+df.format(myProgress)+"%");
        }else{
            // Unstudied rows hide the bar, so only the 未学习 label remains.
            progress.setVisibility(View.GONE);
            tv_progress.setText("未学习");
        }


    }

    public void setCheckBoxVisible(boolean visible) {
        showCheckbox = visible;
        // Flags are reset before the full refresh, so the new mode starts with nothing selected.
        setBoxUnChecked();
        notifyDataSetChanged();
    }

    /**
     * @Description 处理勾选的item
     */
    public String getCheckedIds() {
        String checkedIds = "";
        // Iterates from the last item, so ids come out in reverse order, each followed by a dash,
        // as in "9-7-".
        for (int i = mCheckStatusList.size()-1; i >=0; i--) {

            if(!TextUtils.isEmpty(recordList.get(i).getTitleContent())) //不算标题
                continue;

            if (mCheckStatusList.get(i)) {
                String id = String.valueOf(recordList.get(i).getId());
                checkedIds = checkedIds +id + "-";
            }
        }
        return checkedIds;
    }

    public void setPositionCheck(int position) {
        boolean check = mCheckStatusList.get(position);
        mCheckStatusList.set(position, !check);
        // Only the toggled row is redrawn.
        notifyItemChanged(position);
    }

    private void setBoxUnChecked(){
        for (int i = 0; i < mCheckStatusList.size(); i++) {
            if(!TextUtils.isEmpty(recordList.get(i).getTitleContent())) //不算标题
                continue;
            mCheckStatusList.set(i,false);
        }
    }

    public void checkAll(boolean isAllChecked) {
        for (int i = 0; i < mCheckStatusList.size(); i++) {
            if(!TextUtils.isEmpty(recordList.get(i).getTitleContent())) //不算标题
                continue;
            mCheckStatusList.set(i,isAllChecked);

        }
        // Every row is rebound after the bulk change.
        notifyDataSetChanged();
    }
    //更新Check的状态
    public int updateCheckStatus() {
        // Counts checked items that are not headings; nothing is redrawn.
        int size = 0;
        for (int i = 0; i < mCheckStatusList.size(); i++) {

            if(!TextUtils.isEmpty(recordList.get(i).getTitleContent())) //不算标题
                continue;

            if(mCheckStatusList.get(i))
                size++;
        }
        return size;
    }
}
