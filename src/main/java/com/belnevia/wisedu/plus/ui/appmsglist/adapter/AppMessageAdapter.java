/*
 * ListView adapter that renders AppMessage rows into the item_icon_row layout and recycles views
 * through a ViewHolder kept in the view tag. The owner supplies the list with setListInfo and may
 * set a titleName that is shown before each time. After a row with a mobile URL is tapped, the
 * owner can read that message's id from getClickedMsgId.
 */
package com.belnevia.wisedu.plus.ui.appmsglist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.user.utils.Goto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用消息列表：标题（或类型加内容）、发送时间和处理状态；点击带链接的消息打开它，并记下被点的消息
 */
public class AppMessageAdapter extends BaseAdapter {

    private Context context;
    private List<AppMessage> appMessageList;
    private String titleName;
    /**
     * Id of the last tapped message, as a string. It is null until a linked row is tapped and is
     * kept across setListInfo calls.
     */
    private String clickedMsgId;

    public AppMessageAdapter(Context context) {
        this.context = context;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setListInfo(List<AppMessage> appMessageList) {
        // The list is kept by reference and not copied, so later changes to it need another
        // notify.
        this.appMessageList = appMessageList;
        notifyDataSetChanged();
    }

    public String getClickedMsgId() {
        return clickedMsgId;
    }

    @Override
    public int getCount() {
        return appMessageList == null ? 0 : appMessageList.size();
    }

    @Override
    public AppMessage getItem(int position) {
        // Has no null check. ListView only asks for positions below getCount, which is 0 while the
        // list is null.
        return appMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no view to recycle. A reused view brings its ViewHolder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppMessage appMessage = getItem(position);
        // The icon is hidden on every bind, including recycled rows.
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvTitle.setText(appMessage.getSubjectThenTypeWithContent());
        // Example: a null sendTime gives an empty string. Otherwise the millisecond value is
        // formatted as yyyy-MM-dd HH:mm in the device's time zone.
        String time = appMessage.getSendTime() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(appMessage.getSendTime()));
        // Example: titleName "T" with time "t" reads "T  t" with two spaces. An empty titleName
        // leaves only the time.
        holder.tvSub.setText(TextUtils.isEmpty(titleName) ? time : titleName + "  " + time);
        // Visibility is set on every bind so a recycled row does not keep a label from an earlier
        // message.
        holder.tvStatus.setVisibility(TextUtils.isEmpty(appMessage.getIsHandledDesc()) ? View.GONE : View.VISIBLE);
        holder.tvStatus.setText(appMessage.getIsHandledDesc());
        // A row without a mobile URL gets a null listener. This clears any listener a recycled
        // view carried over, so the row does nothing on tap.
        convertView.setOnClickListener(TextUtils.isEmpty(appMessage.getMobileUrl()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before navigating, so getClickedMsgId already reports it once this call
                // returns.
                clickedMsgId = String.valueOf(appMessage.getMsgId());
                Goto.gotoAppServiceTwo(context, appMessage.getMobileUrl());
            }
        });
        return convertView;
    }

    /**
     * Caches the four row views, found once per inflated layout. tv_row_action serves as the
     * status label.
     */
    static class ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSub;
        TextView tvStatus;

        ViewHolder(View itemView) {
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvSub = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
