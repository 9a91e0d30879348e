/*
 * Renders robot answers with code 10021 as a single image. Tapping the image opens the full-screen
 * photo viewer on that one URL.
 */
package com.belnevia.wisedu.plus.ui.irobot.adapter;

import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人回答图片消息适配器
 */
public class RobotComingImgMsgDelegate implements ItemViewDelegate<RobotSession> {
    /**
     * The same list the adapter holds, passed to the shared timestamp check.
     */
    private List<RobotSession> datas;


    public RobotComingImgMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_coming_img_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {
        // Accepts only robot answers with code 10021.
        return item.isRobot() && item.getCode() == 10021;
    }

    @Override
    public void convert(ViewHolder holder, final RobotSession robotSession, int position) {
        // A null holder or item leaves the view unbound.
        if (holder == null || robotSession == null) {
            return;
        }
        // 检查要不要显示时间
        RobotAdapter.checkTimeShow(position, holder, robotSession, datas);
        // 显示图片
        holder.loadImage(robotSession.getImgUrl(), R.id.iv_img);
        holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the foreground activity because the delegate holds no context. The viewer
                // gets a one-entry list and starts at index 0.
                PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(),
                        new ArrayList<String>() {{
                            // Reads the URL from the captured session when the tap happens, not
                            // when the view is bound.
                            add(robotSession.getImgUrl());
                        }},
                        null, 0);
            }
        });

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
