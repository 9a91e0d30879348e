/*
 * Renders the user's own (non-robot) messages in a multi-type chat list. isForViewType claims
 * every item whose isRobot() is false, and convert fills the send-text layout with the message
 * text, the logged-in user's avatar and a long-press copy popup. The list given to the constructor
 * is passed to RobotAdapter.checkTimeShow with the position to decide how the time row shows.
 */
package com.belnevia.wisedu.plus.ui.irobot.adapter;

import android.view.View;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class RobotSendMsgDelegate implements ItemViewDelegate<RobotSession> {
    private List<RobotSession> datas;
    /**
     * Read once in the constructor, so a later login change is not seen by this delegate; when
     * null, no avatar is loaded.
     */
    private LoginUserInfo loginUserInfo ;
    public RobotSendMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
        loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_send_text_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {
        return !item.isRobot();
    }

    @Override
    public void convert(final ViewHolder holder, final RobotSession robotSession, final int position) {
        // Null holder or item leaves the row unbound rather than throwing.
        if(null == holder || null == robotSession){
            return ;
        }
        RobotAdapter.checkTimeShow(position, holder, robotSession,datas);
        holder.setText(R.id.tv_send_msg,robotSession.getResult());
        if(null != loginUserInfo) {
            holder.loadImage(loginUserInfo.img, R.id.iv_avatar);
        }
        holder.setOnLongClickListener(R.id.tv_send_msg, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ShowCopyPopUtils.showCopyPopWindowWithNothing(BaseActivity.getForegroundActivity(),holder.getView(R.id.tv_send_msg),0,null,robotSession.getResult());
                // Returning true consumes the long press so no other long-click handling runs.
                return true;
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
