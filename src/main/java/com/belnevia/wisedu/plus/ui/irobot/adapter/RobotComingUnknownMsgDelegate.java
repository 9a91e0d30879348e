/*
 * Renders any robot answer as plain text and offers the same long-press copy popup as the text
 * delegate. Because it matches on the robot flag alone, it covers robot codes the image, card and
 * text delegates do not claim, and it overlaps them.
 */
package com.belnevia.wisedu.plus.ui.irobot.adapter;

import android.text.TextUtils;
import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 未知消息适配器
 */
public class RobotComingUnknownMsgDelegate implements ItemViewDelegate<RobotSession> {
    /**
     * The same list the adapter holds, used for the shared timestamp check.
     */
    List<RobotSession> datas;


    public RobotComingUnknownMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_coming_unknown_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {
        // Matches on the robot flag alone, whatever the code, e.g. codes 10000, 10020 and 10021
        // all pass here too.
        return item.isRobot();
    }

    @Override
    public void convert(final ViewHolder holder, final RobotSession robotSession, int position) {
        // A null holder or item leaves the view unbound.
        if (holder == null || robotSession == null) {
            return;
        }
        // 检查要不要显示时间
        RobotAdapter.checkTimeShow(position, holder, robotSession, datas);
        // 有文字时显示
        if (!TextUtils.isEmpty(robotSession.getResult())) {
            holder.setText(R.id.tv_come_msg, robotSession.getResult());
        } else {
            // With an empty result the text is cleared, so a reused view shows nothing stale.
            holder.setText(R.id.tv_come_msg, "");
        }
        // The listener is set again on each bind so it captures the currently bound session.
        holder.setOnLongClickListener(R.id.tv_come_msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup copies the raw result, which may be empty or null.
                ShowCopyPopUtils.showCopyPopWindowWithNothing(BaseActivity.getForegroundActivity(), holder.getView(R.id.tv_come_msg), 0, null, robotSession.getResult());
                return true;
            }
        });

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
