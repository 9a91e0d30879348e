/*
 * Feeds a grid of liked users, where each UserComplete becomes a square cell. An entry with type 1
 * shows a "more" tile carrying the total like count; any other entry shows the user's avatar.
 * setList stores the list and refreshes the grid, but setLikeTotalNum only stores the number
 * without refreshing. The total must therefore be set before setList, or followed by a refresh,
 * before it appears. Cell size is computed once in the constructor from the screen width.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

public class LikeUserAdapter extends BaseAdapter {
    private List<UserComplete> list;
    private int widthSpace;// width偏移量
    private int iconWidth;// 每一个view的实际宽高
    private int screenWidth;// 屏幕的宽
    private Context context;
    private LayoutInflater inflater;
    private int likeNum;
    private RelativeLayout.LayoutParams iconParams;

    class ViewHolder {
        public ImageView likeUseIcon;

        public TextView likeUserMore;

        public RelativeLayout more;
    }

    public LikeUserAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
        // Screen width minus 135dp, split into eight squares. For example, a 1080 px screen at 3x
        // density gives 135dp = 405 px, so (1080 - 405) / 8 = 84 px per cell after integer
        // division.
        widthSpace = UIUtils.dip2px(135);
        screenWidth = UIUtils.getScreenWidth();
        iconWidth = (screenWidth - widthSpace) / 8;
        // One LayoutParams instance is shared by the icon and more views of every cell.
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
    }

    public void setList(List<UserComplete> l) {
        list = l;
        notifyDataSetChanged();
    }

    public void setLikeTotalNum(int totalNum) {
        this.likeNum = totalNum;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells, so getView is not asked for any position.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_like_user_grid_item, null);
            holder.likeUseIcon = (ImageView) convertView.findViewById(R.id.like_user_icon);
            holder.likeUserMore = (TextView) convertView.findViewById(R.id.like_user_more);
            holder.more = (RelativeLayout) convertView.findViewById(R.id.relative_like_user_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, so recycled cells also get the computed size.
        holder.likeUseIcon.setLayoutParams(iconParams);
        holder.more.setLayoutParams(iconParams);
        UserComplete complete = list.get(position);
        // A null entry changes nothing, so the cell keeps whatever a recycled view last showed.
        if (complete != null) {
            if (complete.type == 1) {
                holder.more.setVisibility(View.VISIBLE);
                holder.likeUseIcon.setVisibility(View.GONE);
                // Prefixing "" turns the count into a String, so the text overload of setText is
                // used.
                holder.likeUserMore.setText("" + likeNum);
            } else {
                holder.more.setVisibility(View.GONE);
                holder.likeUseIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayAvatar(complete.getImg(), holder.likeUseIcon, complete.getUserRole());
            }
        }
        return convertView;
    }
}
