/*
 * Backs a draggable grid of favourite app services, showing each one's icon, name and recommend
 * badge, or a delete overlay while editing. Data arrives through setListInfo and edit mode through
 * showEditingView, and both redraw the grid. The drag grid calls reOrder, which moves the item
 * inside the very list passed to setListInfo and then reports the new order to DragAdapterListener
 * as comma-joined appIds. Tapping the delete overlay reports onCancelFavourite, but only while the
 * fragment says it is editing; removing the item is left to the listener.
 */
package com.belnevia.wisedu.plus.ui.appservice.adapter;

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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.AbViewHolder;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.ui.appservice.AppServiceFragment;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.widget.draggridview.view.DragAdapterInterface;

import java.util.List;

public class AppDragAdapter extends BaseAdapter implements DragAdapterInterface{

    private AppServiceFragment appServiceFragment;

    private  Context context;
    private  List<AppService> favAppServiceList;
    private  boolean isEditing;

    /**
     * Shared Glide options for every icon: center-crop, then round the corners with a 12 px
     * radius.
     */
    private RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12));

    /**
     * Container of the last bound item whose tipViewId is nonzero. It stays null until such an
     * item is drawn, keeps the latest one when several qualify, and can point at a recycled view
     * that now shows another item.
     */
    private RelativeLayout tipView;

    public AppDragAdapter(Context context,AppServiceFragment appServiceFragment){
        this.context = context;
        this.appServiceFragment = appServiceFragment;
    }

    public RelativeLayout getTipView() {
        return tipView;
    }

    /**
     * 设置数据
     * @param list
     */
    public  void setListInfo(List<AppService> list){
        // The list is kept by reference, so reOrder rearranges the caller's own list.
        this.favAppServiceList = list;
        notifyDataSetChanged();
    }

    public List<AppService> getList(){
        return this.favAppServiceList;
    }

    /**
     * 切换编辑状态
     */
    public void showEditingView(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return favAppServiceList == null? 0: favAppServiceList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_item,null);
        }
        RelativeLayout itemContainerLLayout = AbViewHolder.get(convertView,R.id.item_container);
        ImageView iconDeleteImg = AbViewHolder.get(convertView,R.id.delete_img);
        ImageView iconImg = AbViewHolder.get(convertView,R.id.icon_img);
        TextView nameTxt = AbViewHolder.get(convertView,R.id.name_tv);
        View recommendIcon = AbViewHolder.get(convertView,R.id.recommend_icon);
        View viewHoverDelete = AbViewHolder.get(convertView,R.id.view_hover_delete);

        AppService appService = favAppServiceList.get(position);
        GlideApp.with(context).load(appService.iconUrl).placeholder(R.drawable.default_app_3x).error(R.drawable.default_app_3x).apply(requestOptions).into(iconImg);

        nameTxt.setText(appService.name);

        // Never reset, so a tip view found earlier stays in place even if no current item has a
        // tipViewId.
        if(appService.tipViewId != 0){
            tipView = itemContainerLLayout;
        }

        // In edit mode the recommend badge is always hidden so the delete controls can take its
        // place.
        if(isEditing){
            recommendIcon.setVisibility(View.GONE);
            iconDeleteImg.setVisibility(View.VISIBLE);
            viewHoverDelete.setVisibility(View.VISIBLE);

        }else{
            if(appService.isRecommendAppFlag){
                recommendIcon.setVisibility(View.VISIBLE);
            }else{
                recommendIcon.setVisibility(View.GONE);
            }
            iconDeleteImg.setVisibility(View.GONE);
            viewHoverDelete.setVisibility(View.GONE);
        }

        // Returning true consumes the touch, so while editing the row's own touch handling is
        // skipped; outside edit mode the event goes on as usual.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("AppDragAdapter", "convertView OnTouchListener");
                return isEditing;
            }
        });

        // The edit check reads the fragment's state, not this adapter's isEditing. The position
        // was captured at bind time, so the size check ignores taps on a row whose index no longer
        // exists after the list shrank.
        viewHoverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("AppDragAdapter", "viewHoverDelete OnClickListener");
                if(appServiceFragment.isAppEditing() && position < favAppServiceList.size()) {
                    AppService appService = favAppServiceList.get(position);
                    cancelStoreFavAppService(appService);
                }
            }
        });

        return convertView;
    }

    @Override
    public void reOrder(int startPosition, int endPosition) {
        // Only endPosition is bounds-checked. The move removes the item and then inserts it; for
        // example [A,B,C] with reOrder(0,2) becomes [B,C] and then [B,C,A].
        if(endPosition < favAppServiceList.size()){
            AppService object = favAppServiceList.remove(startPosition);
            favAppServiceList.add(endPosition,object);
            notifyDataSetChanged();

            // Builds "idB,idC,idA" with the trailing comma cut off. An empty list leaves appIds
            // empty, so the listener is not called.
            String appIds = "";
            StringBuilder appSb = new StringBuilder();
            for(int i = 0; i < favAppServiceList.size(); i++){
                appSb.append(favAppServiceList.get(i).appId).append(",");
            }

            if(appSb.length() > 0){
                appIds = appSb.substring(0,appSb.length() - 1);
            }

            if(!TextUtils.isEmpty(appIds) && dragAdapterListener != null){
                dragAdapterListener.onReorder(appIds);
            }
        }

    }

    /**
     * Does nothing when no listener is set.
     */
    private void cancelStoreFavAppService(AppService appService){
        if(dragAdapterListener != null){
            dragAdapterListener.onCancelFavourite(this, appService);
        }
    }

    private AppDragAdapter.DragAdapterListener dragAdapterListener;

    public  void setDragAdapterListener(AppDragAdapter.DragAdapterListener dragAdapterListener){
        this.dragAdapterListener = dragAdapterListener;
    }

    /**
     * Receives the adapter's user actions: the new order as comma-separated appIds, and the
     * favourite the user asked to remove.
     */
    public interface DragAdapterListener {

        void onReorder(String appIds);

        void onCancelFavourite(AppDragAdapter appDragAdapter, AppService appService);
    }

}
