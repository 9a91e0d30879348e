/*
 * Backs a draggable photo wall whose cells are sized for four per row. datas holds image paths,
 * and an empty string in the last slot stands for the add tile. MAX_NUM caps the photos at eight.
 * The list given to setListInfo is held and changed in place by reOrder, and getList returns that
 * same list. getCount, getView and reOrder all treat a list of MAX_NUM + 1 or more entries as full
 * and hide its trailing entry.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.draggridview.view.DragAdapterInterface;

import java.util.List;

public class PhotoWallAdapter extends BaseAdapter implements DragAdapterInterface {
    private List<String> datas;

    private int widthSpace;// width偏移量
    private int iconWidth;// 每一个view的实际宽高
    private int screenWidth;// 屏幕的宽

    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams iconParams;
    /**
     * The photo limit. The list may carry one extra entry for the add tile, which is why the
     * checks compare against MAX_NUM + 1.
     */
    public static int MAX_NUM = 8;

    class ViewHolder {
        public ImageView iconImg = null;
        public LinearLayout endView = null;
        public TextView endViewName = null; // 结束位置的自定义view
    }

    public PhotoWallAdapter(Context c) {
        context = c;
        // Three 5dp gaps plus two 20dp margins. On a 1080 px screen at 3x density that is 45 + 120
        // = 165 px, so each cell is (1080 - 165) / 4 = 228 px.
        widthSpace = UIUtils.dip2px(5) * 3 + UIUtils.dip2px(20) * 2;
        screenWidth = UIUtils.getScreenWidth();
        iconWidth = (screenWidth - widthSpace) / 4;

        iconParams = new RelativeLayout.LayoutParams(iconWidth,
                iconWidth);
        inflater = LayoutInflater.from(c);
    }

    public void setListInfo(List<String> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        if (datas != null) {
            // With MAX_NUM 8, nine entries give eight cells, hiding the trailing one, while five
            // entries give five cells, add tile included.
            if (datas.size() >= MAX_NUM + 1) {
                return datas.size() - 1;
            }
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.background_wall_item, null);
            holder.iconImg = (ImageView) convertView
                    .findViewById(R.id.icon_img);
            holder.endView = (LinearLayout) convertView
                    .findViewById(R.id.endView);
            holder.endViewName = (TextView) convertView.findViewById(R.id.endViewName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iconImg.setLayoutParams(iconParams);
        holder.endView.setLayoutParams(iconParams);
        // The label assumes one trailing add entry, so a list of four entries shows "3 / 8".
        holder.endViewName.setText(datas.size() - 1 + " / " + MAX_NUM);
        String path = datas.get(position);
        // Only a list below MAX_NUM + 1 entries can show the add tile; a full list shows every
        // visible cell as an image.
        if (datas.size() < MAX_NUM + 1) {
            if (position == datas.size() - 1 && TextUtils.isEmpty(path)) { // 最后一个显示添加图标
                holder.endView.setVisibility(View.VISIBLE);
                holder.iconImg.setVisibility(View.GONE);
            } else { // 加载数据
                holder.endView.setVisibility(View.GONE);
                holder.iconImg.setVisibility(View.VISIBLE);
            }
        } else { // 加载数据
            holder.endView.setVisibility(View.GONE);
            holder.iconImg.setVisibility(View.VISIBLE);
        }

        // The load runs for every cell, including the add tile's empty path, whose image view is
        // hidden at that point.
        ImageLoaderUtil.displayRecRoundImg(ImageLoaderUtil.getTSmallImageUrl(path), holder.iconImg);
        return convertView;
    }

    @Override
    public void reOrder(int startPosition, int endPosition) {
        // Drops at or past the end of the list are ignored. Otherwise the item is removed and
        // reinserted: moving 0 to 2 in [a, b, c, ""] gives [b, c, a, ""].
        if (endPosition < datas.size()) {
            // A drop on the add tile lands just before it, so the empty entry stays last.
            if (datas.size() < MAX_NUM + 1 && endPosition == datas.size() - 1 && endPosition > 0
                    && TextUtils.isEmpty(datas.get(endPosition))) {
                endPosition--;
            }
            String obj = datas.remove(startPosition);
            datas.add(endPosition, obj);
            notifyDataSetChanged();
        }

    }
}
