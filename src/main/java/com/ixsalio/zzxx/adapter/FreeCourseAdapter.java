/*
 * Binds free-course items into one card layout: each row gets a rounded cover loaded by Glide, the
 * click count, a title with the fallback 无数据, and the subject name. The course area is first
 * tinted from the item's colour string. It is then given a background resource looked up by
 * subject in the application-wide colour map, with a randomly drawn entry when the subject is not
 * a key.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ixsalio.zzxx.BaseApplication;
import com.ixsalio.zzxx.R;

import java.util.HashMap;

import zzxx.bean.FreeVideoListBean;

public class FreeCourseAdapter extends BaseQuickAdapter<FreeVideoListBean.ListBean, BaseViewHolder> {

    //给type多布局注册item布局
    public FreeCourseAdapter() {
        super(null);
        // Every item reports type 1, so all rows inflate the single layout registered below;
        // registerItemType works on the delegate set here, so this call must come first.
        setMultiTypeDelegate(new MultiTypeDelegate<FreeVideoListBean.ListBean>() {

            @Override
            protected int getItemType(FreeVideoListBean.ListBean o) {
                return 1;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1,R.layout.layout_popular_course_unlearn_item); //未学习的
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeVideoListBean.ListBean item) {

        String coverUrl = item.getCoverUrl();

        if(!TextUtils.isEmpty(coverUrl)){
            Glide.with(mContext)
                    .load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .placeholder(R.drawable.example2)
                    .error(R.drawable.example2) //加载失败的
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }else{
            // With no URL, any load still pending on this recycled view is cancelled and the image
            // emptied, so the previous row's cover neither stays nor lands late.
            ImageView ivCover = helper.getView(R.id.iv_cover);
            Glide.with(mContext).clear(ivCover);
            ivCover.setImageDrawable(null);
        }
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
            // mutate gives this view its own drawable state, so the recolour does not spread to
            // other views sharing the background; parseColor throws on a string it cannot read.
            GradientDrawable myGrad = (GradientDrawable)iv_course.getBackground().mutate();
            myGrad.setColor(Color.parseColor(bgcColor));
        }

        String subjectName = item.getSubjectName();
        HashMap<String, Integer> colorMaps = BaseApplication.getColorMap();
        if(!colorMaps.containsKey(subjectName)){ //防止出现没有的
            //直接随机出一个
            int  random = (int) (Math.random() * (10-1)+1);
            // The index drawn just above runs from 1 to 9, since Math.random() is in [0, 1): 0.5
            // gives 5.5 and index 5. The key at that position in the map's iteration order picks
            // the background.
            String next = (String)colorMaps.keySet().toArray()[random];
            int colorTitle = colorMaps.get(next);
            helper.setBackgroundRes(R.id.iv_course,colorTitle);
        }else{ //设置对应的背景图片
            int colorTitle = colorMaps.get(subjectName);
            helper.setBackgroundRes(R.id.iv_course,colorTitle);
        }

        String subName = item.getSubjectName();
        helper.setText(R.id.tv_sub_name,subName);

    }
}
