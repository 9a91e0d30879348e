/*
 * Supplies grid tiles for a draggable wall of up to six background images. The list holds image
 * paths; while it has fewer than seven entries, an empty last entry is drawn as an "add" tile with
 * an "n/6" counter. Tile size is worked out once in the constructor, and reOrder moves entries on
 * a drag while keeping the add tile at the end.
 */
package com.belnevia.wisedu.campus.activity.adatper;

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

public class BackGroundWallAdapter extends BaseAdapter implements DragAdapterInterface {

    private List<String> datas;
    private Context context;
    private int iconWidth;
    private RelativeLayout.LayoutParams iconParams;
    private int widthSpace;
    private int screenWidth;

    public BackGroundWallAdapter(Context context) {
        this.context = context;

        // Three 13dp gaps plus two 20dp margins. If these convert to 39 px and 60 px on a 1080 px
        // screen, the total is 237 and iconWidth = (1080 - 237) / 4 = 210 after truncation.
        widthSpace = UIUtils.dip2px( 13) * 3 + UIUtils.dip2px(20) * 2;
        screenWidth = UIUtils.getScreenWidth();
        iconWidth = (screenWidth - widthSpace)/4;
        // One LayoutParams instance is shared by every image tile and add tile.
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
    }

    public void setListInfo(List<String> list){
        // The caller's list is stored as given, so getList and reOrder work on that same list.
        datas = list;
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return datas;
    }


    @Override
    public int getCount() {
        if (datas != null) {
            // With seven entries the last one is not shown, leaving six visible tiles.
            if (datas.size() >= 7) {
                return datas.size() - 1;
            } else {
                return datas.size();
            }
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.background_wall_item, null);
        }

        ImageView iconImg = AbViewHolder.get(convertView, R.id.icon_img);
        iconImg.setLayoutParams(iconParams);
        LinearLayout endView = AbViewHolder.get(convertView, R.id.endView);

        endView.setLayoutParams(iconParams);
        TextView endViewName = AbViewHolder.get(convertView, R.id.endViewName);
        // The counter excludes the trailing slot; for example, 4 entries show "3/6".
        endViewName.setText(datas.size() - 1 + "/6");
        String path = datas.get(position);
        // Only an empty path in the last slot of a list shorter than seven becomes the add tile.
        if (datas.size() < 7 && position == datas.size() - 1 && TextUtils.isEmpty(path)) {
            endView.setVisibility(View.VISIBLE);
            iconImg.setVisibility(View.GONE);

        } else {
            endView.setVisibility(View.GONE);
            iconImg.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(path)) {
            if (path.contains("http") || path.contains("https")) {
                ImageLoaderUtil.displayOriginImg(path, iconImg, 0);
            } else {
                ImageLoaderUtil.displayOriginImg("file://" + path, iconImg, 0);
            }
        }

        return convertView;
    }

    @Override
    public void reOrder(int dragPosition, int dropPosition) {
        // Drops at or past the end are ignored. Example: [a, b, ""] with a drag from 0 to 2
        // becomes a drop at 1, giving [b, a, ""].
        if (dropPosition < datas.size()) {
            // A drop on the add tile lands just before it, so the empty entry stays last.
            if (datas.size() < 7 && dropPosition == datas.size() - 1 && dropPosition > 0
                    && TextUtils.isEmpty(datas.get(dropPosition))) {
                dropPosition--;
            }
            String moved = datas.remove(dragPosition);
            datas.add(dropPosition, moved);
            notifyDataSetChanged();
        }
    }

}
