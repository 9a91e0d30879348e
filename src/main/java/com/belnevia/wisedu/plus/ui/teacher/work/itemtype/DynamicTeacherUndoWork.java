/*
 * Renders a pending-task row: urgent and quick-handle badges driven by flags, an optional nested
 * list of key/value details, the highlighted task name styled by the read flag, and a line with
 * the source and receive time. The nested list is a RecyclerView inside the row that gets a fresh
 * TaskDetailAdapter on each bind, and SpacesDecoration spaces its items evenly. keyWord is set
 * through setkeyWord and used on every bind.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.itemtype;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TasksPagerDatas;
import com.belnevia.wisedu.plus.ui.teacher.work.adapter.TaskDetailAdapter;
import com.belnevia.wisedu.plus.utils.HighlightUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class DynamicTeacherUndoWork implements ItemViewDelegate<TasksPagerDatas.TaskBean> {

    private Context context;
    private String keyWord = "";

    public DynamicTeacherUndoWork(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_teacher_work_item;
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
            RecyclerView rl_detail = holder.getView(R.id.rl_detail);

            // Only a value of exactly 1 shows a badge; any other value hides it, and both cases
            // are set because the row is recycled.
            if (taskBean.getIsUrgent() == 1) {
                holder.setVisible(R.id.tv_emergency, true);
            } else {
                holder.setVisible(R.id.tv_emergency, false);
            }
            if (taskBean.getCanQuickDeal() == 1) {
                holder.setVisible(R.id.tv_quick_handle, true);
            } else {
                holder.setVisible(R.id.tv_quick_handle, false);
            }
            // An empty detail list hides the whole block rather than leaving an empty nested list
            // on screen.
            if (!ListUtils.isEmpty(taskBean.getKeyValueInfo())) {
                holder.setVisible(R.id.ll_detail, true);
                // A new adapter and layout manager replace whatever the recycled row held, so the
                // nested list always shows this bean's pairs.
                TaskDetailAdapter taskDetailAdapter = new TaskDetailAdapter(context, taskBean.getKeyValueInfo());
                rl_detail.setLayoutManager(new LinearLayoutManager(context));
                rl_detail.setAdapter(taskDetailAdapter);
                // The decoration stays on the nested list across recycling, so it is added only
                // once; adding it on every bind would stack offsets and widen the gaps each time
                // the row is reused.
                if (rl_detail.getItemDecorationCount() == 0) {
                    rl_detail.addItemDecoration(new SpacesDecoration(20));
                }
            } else {
                holder.setVisible(R.id.ll_detail, false);
            }
            SpannableString title_text = HighlightUtil.highlight(context, taskBean.getTaskName(), keyWord, "#52C7CA", 0, 0);
            holder.setText(R.id.tv_title, title_text);
            TextView title = holder.getView(R.id.tv_title);
            if (taskBean.getRead() == 0) { // 0未读，1:已读
                title.setTextColor(context.getResources().getColor(R.color.colorTextG4));
                title.getPaint().setFakeBoldText(true);
            } else {
                title.getPaint().setFakeBoldText(false);
                title.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
            if (!TextUtils.isEmpty(taskBean.getOriginName())) {
                holder.setText(R.id.tv_source_date, "来自于 " + taskBean.getOriginName() + " · " + taskBean.getReceiveTime());
            } else {
                holder.setText(R.id.tv_source_date, taskBean.getReceiveTime());
            }

        }

    }

    public void setkeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Adds space pixels below every item and above the first only; with space 20 the first item
     * has 20 above and 20 below, and each later item sits 20 below the one before.
     */
    public static class SpacesDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }

        }
    }

}
