/*
 * Binds a list of Circle beans into equal-sized grid cells, each showing a rounded icon, a
 * joined-user count, the circle name and a count badge. The constructor computes one LayoutParams
 * from the screen width, and getView applies it to every cell's relative_circle container. getView
 * reuses convertView through a ViewHolder kept in the view's tag, then rebinds the image, texts
 * and click handler for that position. Tapping a cell opens the circle home from the foreground
 * activity, except for circles flagged as H5 URLs.
 */
package com.belnevia.wisedu.user.classmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

public class PhysicHeadGridAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater = null;

    private List<Circle> list = null;

    private LinearLayout.LayoutParams params;
    /**
     * Usable width in pixels: the screen width, minus the blank_space margin on both sides, minus
     * a further 10dp.
     */
    private int width;

    public PhysicHeadGridAdapter(Context context, List<Circle> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
        width = UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.blank_space) * 2 - UIUtils.dip2px(10);
        // The list must be non-null here. The cell size is chosen once, from the list size at
        // construction. With two or fewer circles a cell fills the parent's width; otherwise it
        // takes half the usable width. The height is a quarter of the usable width either way,
        // using integer division. For example, a 1080px screen with 30px blank_space and 10dp =
        // 30px gives width 990, so three or more circles give 495 x 247 cells.
        if(list.size() <= 2) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 4);
        }else {
            params = new LinearLayout.LayoutParams(width / 2, width / 4);
        }
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the child views of one inflated cell, so a recycled cell skips the findViewById
     * lookups.
     */
    class ViewHolder {

        public ImageView circle_cover_icon = null;
        public TextView circle_info = null;
        public TextView circle_title = null;
        public TextView circle_num = null;
        public RelativeLayout relative_circle = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Circle circle;
        ViewHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new ViewHolder();
            // The layout is inflated with no parent, so its root layout attributes are not
            // applied; the cell is sized by the params set below.
            rowView = inflater.inflate(R.layout.circle_grid_view_item, null);
            holder.relative_circle = (RelativeLayout) rowView.findViewById(R.id.relative_circle);
            holder.circle_cover_icon = (ImageView) rowView.findViewById(R.id.circle_cover_icon);
            holder.circle_info = (TextView) rowView.findViewById(R.id.circle_info);
            holder.circle_title = (TextView) rowView.findViewById(R.id.circle_title);
            holder.circle_num = (TextView) rowView.findViewById(R.id.circle_num);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // This runs on every bind, recycled views included, so each cell carries the size fixed in
        // the constructor.
        holder.relative_circle.setLayoutParams(params);
        circle = list.get(position);
        if (circle != null) {
            int status;
            // A new listener replaces any left on a recycled view. It captures this position's
            // circle, and H5-flagged circles ignore the tap.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!circle.isH5Url()) {
                        Goto.gotoCircleHome(BaseActivity.getForegroundActivity(), circle);
                    }
                }
            });
            ImageLoaderUtil.displayRecRoundImg(ImageLoaderUtil.getSmallImageUrl(circle.icon), holder.circle_cover_icon);
            holder.circle_info.setText(circle.userCount + "人已加入");
            holder.circle_title.setText(circle.name);

            status = circle.dynamic == 0 ? 0 : circle.dynamic;
            // A zero count hides the badge. Above 99 it is capped, so 150 shows "99+" while 42
            // shows "42".
            if (status == 0) {
                holder.circle_num.setVisibility(View.GONE);
            } else {
                holder.circle_num.setVisibility(View.VISIBLE);
                if (status > 99) {
                    holder.circle_num.setText("99+");
                } else {
                    holder.circle_num.setText(String.valueOf(status));
                }
            }
        }
        return rowView;
    }
}
