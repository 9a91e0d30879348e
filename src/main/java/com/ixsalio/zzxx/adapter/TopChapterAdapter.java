/*
 * Shows chapter names in rows styled from each item's choice flag. A chosen chapter gets black
 * text, a white background and a visible left marker, and an unchosen one gets translucent grey
 * text and background with the marker hidden. The flags are read as they are on the items; nothing
 * here changes them.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.db.bean.SubjectHomeBean;

public class TopChapterAdapter extends BaseQuickAdapter<SubjectHomeBean.NavBean, BaseViewHolder> {



    public TopChapterAdapter(int layoutResId, @Nullable List<SubjectHomeBean.NavBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectHomeBean.NavBean item) {
        helper.setText(R.id.tv_chapter_name,item.getChapterName());
        // Every branch writes the text colour, the background and the marker, so a recycled row
        // cannot keep the previous chapter's styling.
        if(item.isChapterChoose()){
            helper.setTextColor(R.id.tv_chapter_name,Color.parseColor("#FF000000"));
            helper.setBackgroundColor(R.id.ll_root,Color.parseColor("#FFFFFFFF"));
            helper.setVisible(R.id.iv_left,true);
        }else {
            helper.setTextColor(R.id.tv_chapter_name,Color.parseColor("#B24A4A4A"));
            helper.setBackgroundColor(R.id.ll_root,Color.parseColor("#66F2F2F2"));
            helper.setVisible(R.id.iv_left,false);
        }
    }
}
