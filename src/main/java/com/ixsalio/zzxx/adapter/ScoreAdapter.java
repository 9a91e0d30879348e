/*
 * Shows each points record as a row with its name, its creation time and its score prefixed with
 * "+". convert turns the millisecond creation time into seconds, and timeStamp2Date turns those
 * seconds into formatted text.
 */
package com.ixsalio.zzxx.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zzxx.bean.IntegralListDataBean;

public class ScoreAdapter extends BaseQuickAdapter<IntegralListDataBean, BaseViewHolder> {



    public ScoreAdapter(int layoutResId, @Nullable List<IntegralListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralListDataBean data) {
        holder.setText(R.id.tv_title,data.getRecordName()+"");
        // createTime is in milliseconds, and dividing by 1000 gives the whole seconds that
        // timeStamp2Date expects, e.g. 5123 becomes "5".
        holder.setText(R.id.tv_time, timeStamp2Date(String.valueOf(data.getCreateTime()/1000), "yyyy-MM-dd HH:mm:ss")+"");
        holder.setText(R.id.tv_add_data,"+"+data.getRecordScore());
    }



    /**
     * 将时间戳转换为时间
     */
    public String timeStamp2Date(String s, String format) {
        // Null, empty or literal "null" input gives an empty string instead of a parse attempt.
        if (s == null || s.isEmpty() || s.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds back into milliseconds for Date, e.g. "5" becomes 5000.
        // Output uses the device's default time zone and locale, and non-numeric input makes
        // Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(s+"000")));
    }
}
