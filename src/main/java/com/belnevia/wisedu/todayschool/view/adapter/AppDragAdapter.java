/*
 * Backs a draggable grid of favourite application entries. setListInfo supplies the list and
 * showEditingView switches edit mode, both redrawing. getView shows each entry with a rounded
 * icon, its name and, while editing, a delete overlay. reOrder, from DragAdapterInterface, moves
 * an entry, redraws and reports the new id order through DragAdapterListener. A tap on the overlay
 * asks the listener to drop the favourite, but only while the owning ServiceFragment reports
 * editing. A nested adapter renders class entries for a teacher.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.AbViewHolder;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.todayschool.view.fragment.ServiceFragment;
import com.belnevia.wisedu.widget.draggridview.view.DragAdapterInterface;
import com.ixsalio.http.model.ApplicationListBean;
import com.ixsalio.http.model.AssociateClassBean;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class AppDragAdapter extends BaseAdapter implements DragAdapterInterface {

    private Context context;
    private ServiceFragment appServiceFragment;
    private List<ApplicationListBean.DatasBean.AppsBean.AppListBean> favAppServiceList;
    /**
     * Read by every getView call; it is set only through showEditingView, which also redraws.
     */
    private boolean isEditing;
    private RelativeLayout tipView;
    private DragAdapterListener dragAdapterListener;

    /**
     * Shared by every icon load: the icon is cropped to fill its view, then its corners are
     * rounded by 12 pixels.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(12)));


    public AppDragAdapter(Context context, ServiceFragment appServiceFragment) {
        this.context = context;
        this.appServiceFragment = appServiceFragment;
    }

    public RelativeLayout getTipView() {
        return tipView;
    }

    /**
     * Keeps the caller's list object itself, so reorders done here also change the caller's list.
     * A null list shows an empty grid, because getCount counts it as zero.
     */
    public void setListInfo(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> favAppServiceList) {
        this.favAppServiceList = favAppServiceList;
        this.notifyDataSetChanged();
    }

    public List<ApplicationListBean.DatasBean.AppsBean.AppListBean> getList() {
        return this.favAppServiceList;
    }

    public void showEditingView(boolean isEditing) {
        this.isEditing = isEditing;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return favAppServiceList == null ? 0 : favAppServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return favAppServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item, null);
        }
        RelativeLayout itemContainer = (RelativeLayout) AbViewHolder.get(convertView, R.id.item_container);
        ImageView deleteImg = (ImageView) AbViewHolder.get(convertView, R.id.delete_img);
        ImageView iconImg = (ImageView) AbViewHolder.get(convertView, R.id.icon_img);
        TextView nameTv = (TextView) AbViewHolder.get(convertView, R.id.name_tv);
        View recommendIcon = AbViewHolder.get(convertView, R.id.recommend_icon);
        View viewHoverDelete = AbViewHolder.get(convertView, R.id.view_hover_delete);

        ApplicationListBean.DatasBean.AppsBean.AppListBean appListBean = favAppServiceList.get(position);

        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(appListBean.getIconMobileurl())
                .placeholder(R.drawable.default_app))
                .error(R.drawable.default_app))//错误图片
                .apply(requestOptions)
                .into(iconImg);

        nameTv.setText(appListBean.getNameApp());

        // Both branches hide the recommend icon. Each branch sets every visibility, because a
        // recycled view may still show the other mode.
        if (isEditing) {
            recommendIcon.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
            viewHoverDelete.setVisibility(View.VISIBLE);
        } else {
            recommendIcon.setVisibility(View.GONE);
            deleteImg.setVisibility(View.GONE);
            viewHoverDelete.setVisibility(View.GONE);
        }

        // Returning isEditing consumes touches on the item in edit mode. Outside edit mode the
        // touch is passed on.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("AppDragAdapter", "convertView OnTouchListener");
                return isEditing;
            }
        });

        viewHoverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("AppDragAdapter", "viewHoverDelete OnClickListener");

                // Uses the fragment's editing state, not this adapter's field. The position is
                // checked against the current size because the list may have shrunk since this
                // view was bound.
                if (appServiceFragment.isFavEditing()) {
                    if (position >= favAppServiceList.size()) {
                        return;
                    }

                    ApplicationListBean.DatasBean.AppsBean.AppListBean appBean = favAppServiceList.get(position);
                    cancelStoreFavAppService(appBean);
                }
            }
        });

        return convertView;
    }

    @Override
    public void reOrder(int oldPosition, int newPosition) {
        // The item is removed before it is inserted. For example, moving 0 to 2 in [A,B,C,D] gives
        // [B,C,A,D].
        if (newPosition < favAppServiceList.size()) {
            ApplicationListBean.DatasBean.AppsBean.AppListBean item = favAppServiceList.remove(oldPosition);
            favAppServiceList.add(newPosition, item);
            notifyDataSetChanged();

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < favAppServiceList.size(); i++) {
                builder.append(favAppServiceList.get(i).getId()).append(",");
            }
            // Joins the ids in their new order and drops the trailing comma; ids 7, 3, 9 give
            // "7,3,9".
            String orderIds = "";
            if (builder.length() > 0) {
                orderIds = builder.substring(0, builder.length() - 1);
            }

            // An empty list produces an empty string, and then the listener is not called.
            if (!TextUtils.isEmpty(orderIds)) {
                if (dragAdapterListener != null) {
                    dragAdapterListener.onReorder(orderIds);
                }
            }
        }
    }

    /**
     * The list is not changed here; the listener receives this adapter together with the entry.
     */
    private void cancelStoreFavAppService(ApplicationListBean.DatasBean.AppsBean.AppListBean appBean) {
        if (dragAdapterListener != null) {
            dragAdapterListener.onCancelFavourite(this, appBean);
        }
    }

    public void setDragAdapterListener(DragAdapterListener dragAdapterListener) {
        this.dragAdapterListener = dragAdapterListener;
    }

    public interface DragAdapterListener {
        void onReorder(String orderIds);

        void onCancelFavourite(AppDragAdapter appDragAdapter, ApplicationListBean.DatasBean.AppsBean.AppListBean appBean);
    }

    /**
     * The class label joins the grade name, the class name and a fixed suffix. A null course name
     * shows fixed placeholder text.
     */
    public static class TeachClassAdapter extends BaseQuickAdapter<AssociateClassBean.DataBean, BaseViewHolder> {

        public TeachClassAdapter(int layoutResId, @Nullable List<AssociateClassBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssociateClassBean.DataBean item) {
            helper.setText(R.id.tv_class, item.getGradeName() + item.getClassName() + "班");
            helper.setText(R.id.tvKemu, item.getCourseName() == null ? "无数据" : item.getCourseName());
            helper.setBackgroundRes(R.id.card_view, R.drawable.change_child_select_bg);

            // For any other value the label is hidden, which also clears a label left visible on a
            // recycled holder.
            if (item.getBzr() == 1) {
                helper.setText(R.id.tvZhiZe, "班主任");
                helper.setVisible(R.id.tvZhiZe, true);
            } else {
                helper.setVisible(R.id.tvZhiZe, false);
            }
        }
    }
}
