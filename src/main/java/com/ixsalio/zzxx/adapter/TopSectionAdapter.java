/*
 * Shows section names in rows whose text colour comes from each item's choice flag: black when
 * chosen and translucent grey otherwise. The flags are only read here, so whoever sets them must
 * refresh the adapter for changes to show.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.db.bean.SubjectHomeBean;

public class TopSectionAdapter extends BaseQuickAdapter<SubjectHomeBean.SectionBean, BaseViewHolder> {

    public TopSectionAdapter(int layoutResId, @Nullable List<SubjectHomeBean.SectionBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SubjectHomeBean.SectionBean item) {
        helper.setText(R.id.tv_section_name,item.getSectionName());
        // Both branches set the colour, so a recycled row always matches the current item's flag.
        if(item.isSectionChoose()){
            helper.setTextColor(R.id.tv_section_name,Color.parseColor("#FF000000"));
        }else {
            helper.setTextColor(R.id.tv_section_name,Color.parseColor("#B24A4A4A"));
        }
    }
}
