/*
 * Feeds a grid of picked media thumbnails, up to MAX_NUM items, from a list whose last entry may
 * have an empty url and then draws as an add cell showing a count. The list passed to setListInfo
 * is kept by reference and returned by getList, so reOrder's moves change the caller's own list.
 * getCount and getView both treat that last entry specially: once the list holds MAX_NUM + 1 or
 * more entries, its last entry is not shown. Delete taps go out by position to the OnDelListener,
 * and drag moves arrive through reOrder.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.MediaBean;
import com.belnevia.wisedu.user.listener.OnDelListener;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.draggridview.view.DragAdapterInterface;
import com.belnevia.wisedu.widget.glide.GlideRoundTransform;

import java.util.List;

public class PublishGridAdapter extends BaseAdapter implements DragAdapterInterface {

    private OnDelListener listener;
    private List<MediaBean> datas;
    private LayoutInflater inflater;
    private Context context = null;
    private int widthSpace;
    private int screenWidth;
    private int iconWidth;
    private RelativeLayout.LayoutParams iconParams;
    /**
     * Upper limit on picked items; it is public and static, so a change affects every adapter
     * instance and the count text in the add cell.
     */
    public static int MAX_NUM = 9;

    public PublishGridAdapter(Context context, OnDelListener listener) {
        this.context = context;
        // Horizontal space not given to icons is two 20dp outer margins plus three 5dp gaps
        // between four columns, and the rest is split four ways. For example, if dip2px(20) is 60
        // and dip2px(5) is 15 on a 1080px screen, widthSpace is 165 and each icon is (1080 - 165)
        // / 4 = 228px square, with integer division dropping the fraction.
        widthSpace = UIUtils.dip2px(20) * 2
                + UIUtils.dip2px(5) * 3;
        screenWidth = UIUtils.getScreenWidth();
        iconWidth = (screenWidth - widthSpace) / 4;
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setListInfo(List<MediaBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<MediaBean> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        if (datas != null) {
            // With MAX_NUM at 9, a list of 10 entries (nine items plus the trailing one) reports 9
            // cells, so the add cell disappears once the limit is reached. Smaller lists report
            // every entry, including the trailing one.
            if (datas.size() >= MAX_NUM + 1) {
                return datas.size() - 1;
            }
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_publish_grid_item, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img_icon);
            holder.endView = (RelativeLayout) convertView.findViewById(R.id.endView);
            holder.endViewName = (TextView) convertView.findViewById(R.id.endViewName);
            holder.videoMark = convertView.findViewById(R.id.video_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iconImg.setLayoutParams(iconParams);
        holder.endView.setLayoutParams(iconParams);
        // The count is the list size less the trailing entry, so four entries give "3 / 9".
        String name = datas.size() - 1 + " / " + MAX_NUM;
        holder.endViewName.setText(name);
        MediaBean media = datas.get(position);
        String path = media.url;
        // A position draws as the add cell only when it is the last one, its url is empty and the
        // list has fewer than MAX_NUM + 1 entries. Every other position shows the image and its
        // delete button, plus the mark when the entry is a video.
        if (datas.size() < MAX_NUM + 1 && position == datas.size() - 1 && TextUtils.isEmpty(path)) {
            holder.endView.setVisibility(View.VISIBLE);
            holder.iconImg.setVisibility(View.GONE);
            holder.videoMark.setVisibility(View.GONE);
            holder.deleteImg.setVisibility(View.GONE);
        } else {
            holder.endView.setVisibility(View.GONE);
            holder.iconImg.setVisibility(View.VISIBLE);
            holder.deleteImg.setVisibility(View.VISIBLE);
            if (media.isVideo) {
                holder.videoMark.setVisibility(View.VISIBLE);
            } else {
                holder.videoMark.setVisibility(View.GONE);
            }
        }
        // An empty path loads nothing. A path containing "http" is fetched as the smaller
        // thumbnail url, anything else is read as a local file path, and both get corners rounded
        // by 12.
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("http") || path.contains("https")) {
                //网络地址  加载缩略图
                Glide.with(context).load(ImageLoaderUtil.getSmallImageUrl(path)).transform(new GlideRoundTransform(12)).into(holder.iconImg);
            } else {
                //本地加载
                Glide.with(context).load("file://"+path).transform(new GlideRoundTransform(12)).into(holder.iconImg);
            }
        }
        // A new listener is set on every bind, so a recycled view reports the position it shows
        // now rather than the one it was first built for.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delImg(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void reOrder(int formPosition, int nowPosition) {
        // Moves by removing and then inserting: moving 0 to 2 in [A, B, C] gives [B, C] and then
        // [B, C, A]. A target at or past the list size is ignored.
        if (nowPosition < datas.size()) {
            MediaBean get = datas.remove(formPosition);
            datas.add(nowPosition, get);
            notifyDataSetChanged();//数据交换之后刷新
        }
    }

    class ViewHolder {
        public ImageView iconImg = null;
        public ImageView deleteImg = null;
        public RelativeLayout endView = null;
        public TextView endViewName = null;
        public ImageView videoMark;
    }
}
