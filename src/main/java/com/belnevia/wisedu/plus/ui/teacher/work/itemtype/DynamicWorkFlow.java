/*
 * Renders one step of a task's flow timeline: connector lines above and below, the step title, the
 * comma-joined handler names, an optional opinion, and a state badge with an icon and a split date
 * and time. The two-argument constructor stores the list whose size is read on each bind to find
 * the last step, so that list must match the one the adapter shows. Handler names or opinions
 * longer than eight characters get a detail link that opens a dialog with the full text.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.itemtype;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TaskDetailBean;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class DynamicWorkFlow implements ItemViewDelegate<TaskDetailBean.FlowRecord> {

    private Context context;
    private List<TaskDetailBean.FlowRecord> datalist;

    public DynamicWorkFlow(Context context) {
        this.context = context;

    }

    public DynamicWorkFlow(Context context, List<TaskDetailBean.FlowRecord> list) {
        this.context = context;
        this.datalist = list;

    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_teacher_work_flow;
    }

    @Override
    public boolean isForViewType(TaskDetailBean.FlowRecord item, int position) {
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TaskDetailBean.FlowRecord flowRecord, int position) {
        // 0 在第一条，size-1为最后一条
        holder.getView(R.id.iv_top_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // Hiding the lines at both ends keeps the timeline from trailing past the first or last
        // step.
        holder.getView(R.id.iv_bottom_line).setVisibility(position == datalist.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        holder.setText(R.id.tv_flow_title, flowRecord.getFlowTitle());

        StringBuilder dealer = new StringBuilder();
        // Names are joined with commas and no spaces, so three people give A,B,C; the comma is
        // added only once the builder already holds text.
        for (TaskDetailBean.FlowRecord.DealPerson item : flowRecord.getDealPerson()) {
            if (dealer.length() > 0) {
                dealer.append("," + item.getUserName());
            } else {
                dealer.append(item.getUserName());
            }
        }
        holder.setText(R.id.tv_dealPerson,dealer.toString());
        // More than eight characters shows the detail link; names abc, def and ghi join to 11
        // characters, so the link appears.
        if (dealer.toString().length()>8){
            holder.setVisible(R.id.tv_person_detail,true);
        }
        else {
            holder.setVisible(R.id.tv_person_detail,false);
        }
        holder.setOnClickListener(R.id.tv_person_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text from the view at click time, which is the joined names this bind
                // put there.
                DialogUtils.notificationDialogWithColor(context,"经办人",((TextView)holder.getView(R.id.tv_dealPerson)).getText().toString(),"确定",null, Color.parseColor("#52C7CA"));
            }
        });

        if (TextUtils.isEmpty(flowRecord.getOpinion())) {
            // INVISIBLE rather than GONE keeps the opinion block's space in the layout.
            holder.getView(R.id.ll_opinion).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.ll_opinion).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_opinion, flowRecord.getOpinion());
            // The opinion follows the same eight-character rule as the handler names.
            if (flowRecord.getOpinion().length()>8){
                holder.setVisible(R.id.tv_yj_detail,true);
            }
            else {
                holder.setVisible(R.id.tv_yj_detail,false);
            }
            holder.setOnClickListener(R.id.tv_yj_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.notificationDialogWithColor(context,"办理意见",((TextView)holder.getView(R.id.tv_opinion)).getText().toString(),"确定",null, Color.parseColor("#52C7CA"));
                }
            });
        }
        // Both fields are cleared first because the row is recycled, and only COMPLETE or ACTIVE
        // steps with a time fill them again.
        holder.setText(R.id.tv_time, "");
        holder.setText(R.id.tv_date, "");
        if (TextUtils.equals("COMPLETE", flowRecord.getStatus())) {
            holder.setText(R.id.tv_state, "已办理");
            holder.setBackground(R.id.tv_state,context.getResources().getDrawable(R.drawable.flow_states_green));
            holder.setImageResource(R.id.iv_state,R.drawable.ic_task_flow_complete);
            if (!TextUtils.isEmpty(flowRecord.getSubmitTime())) {
                // Expects a date and a time separated by a space; the part after it goes to
                // tv_time, and the part before goes to tv_date with its dashes turned into
                // slashes.
                String[] split_time = flowRecord.getSubmitTime().split(" ");
                holder.setText(R.id.tv_time, split_time[1]);
                holder.setText(R.id.tv_date, split_time[0].replace("-", "/"));
            }
        }else if (TextUtils.equals("ACTIVE",flowRecord.getStatus())){
            holder.setText(R.id.tv_state,"待办理");
            holder.setBackground(R.id.tv_state,context.getResources().getDrawable(R.drawable.flow_states_orange));
            holder.setImageResource(R.id.iv_state,R.drawable.ic_task_flow_active);
            if (!TextUtils.isEmpty(flowRecord.getReceiveTime())) {
                // ACTIVE steps show their receive time, split the same way, while COMPLETE steps
                // show the submit time.
                String[] split_time = flowRecord.getReceiveTime().split(" ");
                holder.setText(R.id.tv_time, split_time[1]);
                holder.setText(R.id.tv_date, split_time[0].replace("-", "/"));
            }
        }

    }

}
