/*
 * Shows learning records grouped under date headings: an item with non-empty title content is a
 * heading row (type 2), any other item a record row (type 1) with cover, counts, subject and a
 * checkbox. A parallel list of Boolean flags, indexed like the data list, holds each row's checked
 * state. setCheckBoxVisible enters or leaves selection mode and clears the flags, setPositionCheck
 * and checkAll change them, and updateCheckStatus and getCheckedIds read them back while skipping
 * heading rows. All of these index recordList and the flag list with the same positions, so both
 * must keep the same length.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ixsalio.zzxx.R;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.LearnRecordBean;

public class LearnRecordAdapter extends BaseQuickAdapter<LearnRecordBean.ListBean, BaseViewHolder> {

    private List<LearnRecordBean.ListBean> recordList;
    private List<Boolean> mCheckStatusList;
    /**
     * Read only when binding, to decide whether record rows show their checkbox.
     */
    private boolean showCheckbox;

    public LearnRecordAdapter(@Nullable List<LearnRecordBean.ListBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<LearnRecordBean.ListBean>() {
            @Override
            protected int getItemType(LearnRecordBean.ListBean listBean) {
                //根据返回的type值去找到相应的layout
                String timeTitle = listBean.getTitleContent();
                if(!TextUtils.isEmpty(timeTitle)){
                    return 2;
                }
                return 1;
            }
        });
        //给type多布局注册item布局
        getMultiTypeDelegate()
                .registerItemType(1,R.layout.layout_learn_record_item)  //内容
                .registerItemType(2,R.layout.layout_learn_record_title_item); //时间

        // recordList is the very list given to the constructor, so data must be non-null here;
        // flags are created once, all false, one per item present at this point.
        recordList = data;
        mCheckStatusList = new ArrayList<>(recordList.size());
        if(recordList.size() > 0){
            for(int i = 0;i<recordList.size();i++){
                mCheckStatusList.add(i,false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnRecordBean.ListBean item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 1: //内容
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
                    Glide.with(mContext).clear(ivCover);
                    ivCover.setImageDrawable(null);
                }
                //播放次数
                int clickCount = item.getClickCount();

                String playCount = String.valueOf(clickCount);
                if(!TextUtils.isEmpty(playCount)){
                    helper.setText(R.id.tv_play_count,playCount);
                }else{
                    helper.setText(R.id.tv_play_count,"0");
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
                    GradientDrawable myGrad = (GradientDrawable)iv_course.getBackground().mutate();
                    myGrad.setColor(Color.parseColor(bgcColor));
                }

                String subName = item.getSubjectName();
                helper.setText(R.id.tv_sub_name,subName);

                CheckBox cb_record = helper.getView(R.id.cb_record);
                // The listener is dropped before setChecked, so restoring a recycled checkbox's
                // state cannot fire a handler left from an earlier row.
                cb_record.setOnCheckedChangeListener(null);

                // The layout position doubles as the index into the flag list.
                int position = helper.getLayoutPosition();
                boolean checkStatus = mCheckStatusList.get(position);
                cb_record.setChecked(checkStatus);

                if(showCheckbox) {//根据状态设置checkbox的可见性
                    cb_record.setVisibility(View.VISIBLE);
                }else{
                    cb_record.setVisibility(View.GONE);
                }
                break;
            case 2: //标题
                helper.setText(R.id.tv_title,item.getTitleContent());
                break;
        }
    }

    public void setCheckBoxVisible(boolean visible) {
        showCheckbox = visible;
        // Flags are cleared on every mode switch, and the full refresh makes every bound row pick
        // up the new visibility.
        setBoxUnChecked();
        notifyDataSetChanged();
    }
    /**
     * @Description 处理勾选的item
     */
    public String getCheckedIds() {
        String checkedIds = "";
        // Walks from the end, so with ids 7 at index 1 and 9 at index 3 checked the result is
        // "9-7-"; each id is followed by a dash, and nothing checked gives an empty string.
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
        // Only this row is redrawn; a flag flipped on a heading row is ignored by the counting and
        // id methods.
        mCheckStatusList.set(position, !check);
        notifyItemChanged(position);
    }

    private void setBoxUnChecked(){
        for (int i = 0; i < mCheckStatusList.size(); i++) {
            if(!TextUtils.isEmpty(recordList.get(i).getTitleContent())) //不算标题
                continue;
            // Heading rows keep their flags; only record rows are reset.
            mCheckStatusList.set(i,false);
        }
    }

    public void checkAll(boolean isAllChecked) {
        for (int i = 0; i < mCheckStatusList.size(); i++) {
            if(!TextUtils.isEmpty(recordList.get(i).getTitleContent())) //不算标题
                continue;

            // Record rows all take the same value, then every row is rebound.
            mCheckStatusList.set(i,isAllChecked);

        }
        notifyDataSetChanged();
    }
    //更新Check的状态
    public int updateCheckStatus() {
        // Counts checked record rows without redrawing anything, so three ticked records give 3
        // whatever the heading flags hold.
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
