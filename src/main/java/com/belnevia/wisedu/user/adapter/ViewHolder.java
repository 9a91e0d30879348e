/*
 * Caches the child views of one inflated list row, so an adapter's getView looks each child up by
 * id once and then sets text and images through chained calls. get builds a new holder and row
 * when no recycled view is offered. Otherwise it takes the holder from the recycled view's tag and
 * updates its position.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> mViews;
    private Context mContext;
    private int mPosition;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Passing the parent with attachToRoot false keeps the layout's own size parameters but
        // leaves adding the row to the list view.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must carry a holder of this class as its tag, since the tag is cast to
        // ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;

        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过一个控件的id获取对应的控件，如果没有则加入mViews，并且返回当前的view
     *
     * @param viewId
     * 控件的Id
     * @return 对应的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup of an id walks the row with findViewById and stores the result, and
        // later calls read it from the SparseArray.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for a type the view does not have fails with
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    /**
     * 为convertView中的TextView设置指定的string
     *
     * @param viewId
     * 控件的Id
     * @param text
     * 需要设置的内容
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为convertView中的ImageView设置资源文件
     *
     * @param viewId
     * 控件的Id
     * @param resourceId
     * 需要设置的资源文件
     */
    public ViewHolder setImageResource(int viewId, int resourceId) {
        ImageView view = getView(viewId);
        view.setImageResource(resourceId);
        return this;
    }

    /**
     * 为convertView中的ImageView设置位图
     *
     * @param viewId
     * 控件的Id
     * @param bitmap
     * 需要设置的位图
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        // 不加载网络图片
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

}
