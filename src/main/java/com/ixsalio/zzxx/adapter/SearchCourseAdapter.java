/*
 * Binds search results into rows through a multi-type delegate, filling in the cover, play count,
 * title and subject name. The course area's background is first optionally tinted from the entry's
 * colour string, then replaced by a drawable resource from the application's subject-to-colour
 * map. That final setBackgroundRes decides what the row shows.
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

import zzxx.bean.SearchBean;

public class SearchCourseAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    public SearchCourseAdapter() {
        // Starts with no data; the caller supplies items later.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<SearchBean>() {
            @Override
            protected int getItemType(SearchBean entity) {
                // Every result maps to type 2, so every row uses the layout registered under 2,
                // never the one under 1.
                return 2;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(1,R.layout.layout_popular_course_haslearn_item)
                .registerItemType(2,R.layout.layout_popular_course_unlearn_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        if(!TextUtils.isEmpty(item.getCoverUrl())){
            Glide.with(mContext)
                    .load(item.getCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .placeholder(R.drawable.example2)
                    .error(R.drawable.example2)
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }else{
            // Without a URL, the view's pending Glide request is cancelled and its image cleared,
            // so a recycled row shows no stale cover.
            ImageView ivCover = helper.getView(R.id.iv_cover);
            Glide.with(mContext).clear(ivCover);
            ivCover.setImageDrawable(null);
        }
        String playcount = String.valueOf(item.getClickCount());
        if(!TextUtils.isEmpty(playcount)){
            helper.setText(R.id.tv_play_count,playcount);
        }else {
            helper.setText(R.id.tv_play_count,"0");
        }

        String title = item.getVideoTitle();
        if(!TextUtils.isEmpty(title)){
            helper.setText(R.id.tv_title,title);
        }else {
            helper.setText(R.id.tv_title,"无数据");
        }
        helper.setText(R.id.tv_sub_name,item.getSubjectName());
        RelativeLayout cover = helper.itemView.findViewById(R.id.iv_course);
        if(!TextUtils.isEmpty(item.getBgcColor())){
            // Mutating first stops the new colour from spreading to other views that share this
            // background drawable. parseColor rejects strings it cannot read by throwing
            // IllegalArgumentException.
            GradientDrawable myGrad = (GradientDrawable)cover.getBackground().mutate();
            myGrad.setColor(Color.parseColor(item.getBgcColor()));
        }
        HashMap<String,Integer> colorMap =  BaseApplication.getColorMap();
        // A known subject name maps straight to its background resource.
        if(colorMap.containsKey(item.getSubjectName())){
            int res = colorMap.get(item.getSubjectName());
            helper.setBackgroundRes(R.id.iv_course,res);
        }else {
            // An unknown subject gets a key picked by a random position from 1 to 9 in the key
            // set's iteration order. For example, Math.random() of 0.05 gives (int) 1.45 = 1, the
            // second key. The map must hold at least ten keys, and each rebind can pick a
            // different one.
            int index = (int) (Math.random()*9 + 1);
            int res = colorMap.get(colorMap.keySet().toArray()[index]);
            helper.setBackgroundRes(R.id.iv_course,res);
        }
    }

}
