/*
 * Renders a flow-instance row in the same layout as finished tasks: the subject with the search
 * word highlighted, a line with the origin and create time, and a coloured state label. The bean
 * has no read flag here, so every title gets the same bold colorTextG4 style. keyWord is set
 * through setkeyWord and read on each bind.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.itemtype;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.FlowInstancesPagerDatas;
import com.belnevia.wisedu.plus.utils.HighlightUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class DynamicTeacherFromMeWork implements ItemViewDelegate<FlowInstancesPagerDatas.FlowInstanceBean> {

    private Context context;
    private String keyWord = "";

    public DynamicTeacherFromMeWork(Context context) {
        this.context = context;
    }

    public void setkeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_teacher_work_done_item;
    }

    @Override
    public boolean isForViewType(FlowInstancesPagerDatas.FlowInstanceBean item, int position) {
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FlowInstancesPagerDatas.FlowInstanceBean taskBean, int position) {

        if (taskBean != null) {
            // Styled on every bind with no condition, so all rows share one title look.
            TextView title = holder.getView(R.id.tv_title);
            title.setTextColor(context.getResources().getColor(R.color.colorTextG4));
            title.getPaint().setFakeBoldText(true);

            // The subject, rather than a task name, is what gets highlighted; an empty keyWord is
            // passed through as is.
            SpannableString title_text = HighlightUtil.highlight(context, taskBean.getSubject(), keyWord, "#52C7CA", 0, 0);
            holder.setText(R.id.tv_title, title_text);
            if (!TextUtils.isEmpty(taskBean.getOriginName())) {
                // Same layout as the task rows, but the line ends with the instance's create time
                // instead of a receive time.
                holder.setText(R.id.tv_source_date, "来自于 " + taskBean.getOriginName() + " · " + taskBean.getCreateTime());
            } else {
                holder.setText(R.id.tv_source_date, taskBean.getCreateTime());
            }
            // Reads getFlowInstanceState; only COMPLETE and ACTIVE change the label's text and
            // colour.
            if (TextUtils.equals("COMPLETE", taskBean.getFlowInstanceState())) {
                holder.setTextColor(R.id.tv_states, Color.parseColor("#999999"));
                holder.setText(R.id.tv_states, "已办结");
            } else if (TextUtils.equals("ACTIVE", taskBean.getFlowInstanceState())) {
                holder.setText(R.id.tv_states, "未办结");
                holder.setTextColor(R.id.tv_states, Color.parseColor("#FF8C00"));
            }

        }

    }
}
