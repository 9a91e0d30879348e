/*
 * Renders robot answers with code 10020, whose result is a JSON array of picture items. The first
 * item fills the main image and summary. Each further item is inflated as a row with title and
 * image in a secondary container, which is rebuilt on every bind.
 */
package com.belnevia.wisedu.plus.ui.irobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.model.RobotAnswerPicItem;
import com.belnevia.wisedu.plus.model.RobotSession;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 机器人回答卡片消息适配器
 */
public class RobotComingCardMsgDelegate implements ItemViewDelegate<RobotSession> {
    /**
     * The same list the adapter holds, used only to compare a message's time with the previous
     * one.
     */
    private List<RobotSession> datas;

    public RobotComingCardMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.robot_coming_card_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {
        // Accepts only robot answers with code 10020.
        return item.isRobot() && item.getCode() == 10020;
    }

    @Override
    public void convert(ViewHolder holder, final RobotSession robotSession, int position) {
        if (holder == null || robotSession == null) {
            return;
        }
        // 检查要不要显示时间
        RobotAdapter.checkTimeShow(position, holder, robotSession, datas);

        // 解析结果
        List<RobotAnswerPicItem> robotAnswerPicItems = new Gson().fromJson(robotSession.getResult(), new TypeToken<List<RobotAnswerPicItem>>() {
        }.getType());
        // With an empty array nothing in the main card is bound.
        if (robotAnswerPicItems.size() > 0) {
            RobotAnswerPicItem robotAnswerPicItem = robotAnswerPicItems.get(0);
            // 绑定第一个图片和点击事件
            holder.loadImage(robotAnswerPicItem.getPicurl(), R.id.iv_img);
            holder.setText(R.id.tv_summary, robotAnswerPicItem.getTitle());
            holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // 展示多余的图片信息
        LinearLayout ll_other_pic_item = holder.getView(R.id.ll_other_pic_item);
        // Cleared on every bind because holders are reused, so rows from a previously bound
        // message do not pile up.
        ll_other_pic_item.removeAllViews();
        if (robotAnswerPicItems.size() > 1) {
            // 显示其他内容
            ll_other_pic_item.setVisibility(View.VISIBLE);

            // Starts at 1 because item 0 is already in the main card, e.g. three items produce two
            // extra rows.
            for (int itemIndex = 1; itemIndex < robotAnswerPicItems.size(); itemIndex++) {
                final RobotAnswerPicItem robotAnswerPicItem = robotAnswerPicItems.get(itemIndex);
                // Inflated without a parent and attached afterwards through addView.
                LinearLayout ll_attachment = (LinearLayout) View.inflate(holder.getConvertView().getContext(), R.layout.robort_answer_pic_item, null);
                TextView tv_name = ll_attachment.findViewById(R.id.tv_name);
                tv_name.setText(robotAnswerPicItem.getTitle());
                ImageView iv_img = ll_attachment.findViewById(R.id.iv_img);
                // Each extra image loads through the app's Glide entry point with the row's own
                // context.
                GlideApp.with(ll_attachment.getContext())
                        .load(robotAnswerPicItem.getPicurl())
                        .into(iv_img);
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ll_other_pic_item.addView(ll_attachment);
            }
        } else {
            // With one item or none, the extra container is hidden.
            ll_other_pic_item.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
