/*
 * Renders robot text answers with code 10000 or 10001 and offers a copy popup on long press. The
 * daily greeting uses code 10000 and so lands here.
 */
package com.belnevia.wisedu.plus.ui.irobot.adapter;

import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 机器人回复文本的消息
 */
public class RobotComingTextMsgDelegate implements ItemViewDelegate<RobotSession> {
    /**
     * The same list the adapter holds, used for the shared timestamp check.
     */
    private List<RobotSession> datas;


    public RobotComingTextMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_coming_text_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {
        // Accepts robot items whose code is 10000 or 10001.
        return item.isRobot() && (item.getCode() == 10001 || item.getCode() == 10000);
    }

    @Override
    public void convert(final ViewHolder holder, final RobotSession robotSession, int position) {
        // A null holder or item leaves the view unbound.
        if (holder == null || robotSession == null) {
            return;
        }
        // 检查要不要显示时间
        RobotAdapter.checkTimeShow(position, holder, robotSession, datas);
        // 设置文字内容
        holder.setText(R.id.tv_come_msg, robotSession.getResult());
        // 长按复制事件
        holder.setOnLongClickListener(R.id.tv_come_msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is anchored on the message view and given the raw result text to copy.
                ShowCopyPopUtils.showCopyPopWindowWithNothing(BaseActivity.getForegroundActivity(), holder.getView(R.id.tv_come_msg), 0, null, robotSession.getResult());
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
