/*
 * Chat list adapter that picks a layout for each session through delegates matched on the robot
 * flag and the answer code. It also holds the timestamp rule every robot delegate applies.
 */
package com.belnevia.wisedu.plus.ui.irobot.adapter;

import android.content.Context;

import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 智能问答适配器 {@link RobotAdapter}
 */
public class RobotAdapter extends MultiItemTypeAdapter<RobotSession> {


    public RobotAdapter(Context context, List<RobotSession> list) {
        // 要注意添加的顺序，这会影响优先级判断
        super(context, list);
        // This delegate's isForViewType accepts every robot item and so overlaps the three
        // specific delegates. It is given view type 0 explicitly, while the others are added
        // without one.
        addItemViewDelegate(0, new RobotComingUnknownMsgDelegate(list));
        addItemViewDelegate(new RobotComingImgMsgDelegate(list));
        addItemViewDelegate(new RobotComingCardMsgDelegate(list));
        addItemViewDelegate(new RobotComingTextMsgDelegate(list));
        addItemViewDelegate(new RobotSendMsgDelegate(list));
    }

    /**
     * 根据与上一条消息的时间间隔决定是否显示时间
     */
    public static void checkTimeShow(int position, ViewHolder viewHolder, RobotSession data, List<RobotSession> datas) {
        if (position == 0) { // 第一条必显示
            viewHolder.setVisible(R.id.tv_time, true);
            viewHolder.setText(R.id.tv_time, DateUtil.toSimpleTime(data.getTime()));
        } else { // 大于2分钟隔自动显示
            // Whether the time shows depends on the gap to the previous item in the same list.
            int prePosition = position - 1;
            // If the previous index is outside the list, visibility is left untouched and a reused
            // view keeps its earlier state.
            if (prePosition >= 0 && prePosition < datas.size()) {
                // Only a gap strictly over 120000 ms shows the time: 100000 ms hides it, 130000 ms
                // shows it.
                if (data.getTime() - datas.get(prePosition).getTime() > 2 * 60 * 1000) {
                    viewHolder.setVisible(R.id.tv_time, true);
                    viewHolder.setText(R.id.tv_time, DateUtil.toSimpleTime(data.getTime()));
                } else { // 小于等于2分钟间隔的消息不显示时间
                    viewHolder.setVisible(R.id.tv_time, false);
                }
            }
        }
    }
}
