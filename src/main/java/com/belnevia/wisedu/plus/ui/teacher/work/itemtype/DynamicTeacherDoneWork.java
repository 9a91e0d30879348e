/*
 * Renders a finished-task row from a TaskBean: the task name with the search word highlighted, a
 * title style that follows the read flag, a line with the source and receive time, and a coloured
 * flow-state label. The search word lives in keyWord, which callers change through setkeyWord and
 * which every convert call reads, so only rows bound after a change show the new word.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.itemtype;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TasksPagerDatas;
import com.belnevia.wisedu.plus.utils.HighlightUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class DynamicTeacherDoneWork implements ItemViewDelegate<TasksPagerDatas.TaskBean> {

    private Context context;
    /**
     * Starts empty so a bind before any search still hands the highlighter a non-null word.
     */
    private String keyWord = "";

    public DynamicTeacherDoneWork(Context context) {
        this.context = context;
    }
    public void setkeyWord(String keyWord){
        this.keyWord = keyWord;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_teacher_work_done_item;
    }

    @Override
    public boolean isForViewType(TasksPagerDatas.TaskBean item, int position) {
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TasksPagerDatas.TaskBean taskBean, int position) {

        if (taskBean != null) {

            // The task name and keyWord go to HighlightUtil.highlight with colour #52C7CA, and the
            // returned span becomes the title text.
            SpannableString title_text = HighlightUtil.highlight(context,taskBean.getTaskName(),keyWord,"#52C7CA",0,0);
            holder.setText(R.id.tv_title, title_text);
            TextView title = holder.getView(R.id.tv_title);
            // Both branches set colour and bold, because the row view is reused and would
            // otherwise keep the previous item's style.
            if (taskBean.getRead() == 0) { // 0未读，1:已读
                title.setTextColor(context.getResources().getColor(R.color.colorTextG4));
                title.getPaint().setFakeBoldText(true);
            } else {
                title.getPaint().setFakeBoldText(false);
                title.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
            if (!TextUtils.isEmpty(taskBean.getOriginName())) {
                // With an origin name the line joins the label, the origin, a middle dot and the
                // receive time; without one only the receive time is shown.
                holder.setText(R.id.tv_source_date, "来自于 " + taskBean.getOriginName() + " · " + taskBean.getReceiveTime());
            } else {
                holder.setText(R.id.tv_source_date, taskBean.getReceiveTime());
            }
            // COMPLETE gets a grey completed label and ACTIVE an orange pending label; any other
            // state leaves the label as it was.
            if (TextUtils.equals("COMPLETE",taskBean.getFlowState())){
                holder.setTextColor(R.id.tv_states, Color.parseColor("#999999"));
                holder.setText(R.id.tv_states,"已办结");
            }else if (TextUtils.equals("ACTIVE",taskBean.getFlowState())){
                holder.setText(R.id.tv_states,"未办结");
                holder.setTextColor(R.id.tv_states, Color.parseColor("#FF8C00"));
            }

        }

    }
}
