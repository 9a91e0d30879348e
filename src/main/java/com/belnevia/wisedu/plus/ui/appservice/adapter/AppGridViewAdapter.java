/*
 * Backs a grid of app services that can show a search term highlighted in each name. While
 * editing, each item is marked as either already favourited or addable by checking it against the
 * favourite list given to showEditingView. Tapping an item or its corner icon while the fragment
 * reports editing asks OnStoreAppListener to favourite it, if it is not yet a favourite. Outside
 * editing, the tap opens the app through ApplicationOpenHelper. The display follows this adapter's
 * isEditing, but click handling follows the fragment's isAppEditing.
 */
package com.belnevia.wisedu.plus.ui.appservice.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.ui.appservice.AppServiceFragment;

import java.util.List;

public class AppGridViewAdapter extends BaseAdapter {

    private AppServiceFragment appServiceFragment;

    private Context context;
    /**
     * Items shown in the grid; they are indexed by position in getView and in the click handler.
     */
    private List<AppService> list;
    private boolean isEditing;
    /**
     * Favourites used only for membership tests. contains relies on AppService equality.
     */
    private  List<AppService> favAppServiceList;
    /**
     * A null or empty term turns highlighting off.
     */
    private String highlightStr;
    private RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12));

    /**
     * Kept only for callers; nothing in this adapter reads it.
     */
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private RelativeLayout tipView;

    public AppGridViewAdapter(Context context, AppServiceFragment appServiceFragment){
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
        // Leaves any earlier highlightStr in place; use the two-argument overload to change or
        // clear it.
        this.list = list;
        notifyDataSetChanged();
    }

    public  void setListInfo(List<AppService> list, String highlightStr){
        this.list = list;
        this.highlightStr = highlightStr;
        notifyDataSetChanged();
    }

    public List<AppService> getList(){
        return this.list;
    }

    /**
     * 切换编辑状态并设置已收藏的应用列表
     */
    public void showEditingView(boolean isEditing,List<AppService> list) {
        this.isEditing = isEditing;
        this.favAppServiceList  = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null? 0: list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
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
        ImageView iconDeleteImg =  AbViewHolder.get(convertView,R.id.delete_img);
        ImageView iconImg = AbViewHolder.get(convertView,R.id.icon_img);
        TextView nameTxt = AbViewHolder.get(convertView,R.id.name_tv);
        View recommendIcon  = AbViewHolder.get(convertView,R.id.recommend_icon);
        View viewHoverDelete = AbViewHolder.get(convertView,R.id.view_hover_delete);

        AppService appService = list.get(position);
        GlideApp.with(context).load(appService.iconUrl).placeholder(R.drawable.default_app_3x).error(R.drawable.default_app_3x).apply(requestOptions).into(iconImg);
        nameTxt.setText(appService.name);

        // Wraps every case-sensitive match in a coloured font tag, which Html.fromHtml then
        // renders. For example, "Library Card" with the term "Card" becomes "Library <font
        // color=#52C7CA>Card</font>".
        if(!TextUtils.isEmpty(highlightStr)){
            nameTxt.setText(Html.fromHtml(appService.name.replace(highlightStr,"<font color=#52C7CA>"+highlightStr+"</font>")));
        }

        // Unlike the drag adapter, this also gives the container the tipViewId as its view id, so
        // a lookup by that id finds it.
        if(appService.tipViewId != 0){
            tipView = itemContainerLLayout;
            tipView.setId(appService.tipViewId);
        }

        if(isEditing){
            recommendIcon.setVisibility(View.GONE);
            iconDeleteImg.setVisibility(View.VISIBLE);
            viewHoverDelete.setVisibility(View.VISIBLE);

            // The corner icon shows an already-added state for favourites and an add state for the
            // rest.
            if(favAppServiceList != null && favAppServiceList.contains(appService)){

                iconDeleteImg.setImageResource(R.drawable.app_isadd);
            }else{
               //add
                iconDeleteImg.setImageResource(R.drawable.app_add);
            }
        }else{
            if(appService.isRecommendAppFlag){
                recommendIcon.setVisibility(View.VISIBLE);
            }else{
                recommendIcon.setVisibility(View.GONE);
            }
            iconDeleteImg.setVisibility(View.GONE);

            viewHoverDelete.setVisibility(View.GONE);
        }

        // One listener serves both the whole item and the corner icon, so tapping either behaves
        // the same. Clicks are ignored when there is no fragment. While editing, a tap does
        // nothing if the item is already a favourite or if no favourite list was supplied.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(appServiceFragment != null){
                    if(appServiceFragment.isAppEditing()){
                        if(favAppServiceList != null && !favAppServiceList.contains(list.get(position))){
                            final AppService appService = list.get(position);
                            favouriteAppService(appService);
                        }
                    }else{
                        AppService appService = list.get(position);
                        //验证并打开应用
                        ApplicationOpenHelper.verifyThenOpenApp(appService,context);
                    }
                }
            }
        };

        // The same listener is attached to both views.
        convertView.setOnClickListener(onClickListener);
        iconDeleteImg.setOnClickListener(onClickListener);

        return convertView;
    }

    /**
     * Does nothing without a listener. The adapter does not add the item to favAppServiceList
     * itself, so the marks change only after showEditingView is called again.
     */
    private void favouriteAppService(AppService appService){
        if(onStoreAppListener != null){
            onStoreAppListener.onFavourite(this, appService);
        }
    }

    private AppGridViewAdapter.OnStoreAppListener onStoreAppListener;

    public void setOnStoreAppListener(AppGridViewAdapter.OnStoreAppListener onStoreAppListener){
        this.onStoreAppListener = onStoreAppListener;
    }

    /**
     * Called when the user picks an app to add to favourites; the adapter is passed along with the
     * app.
     */
    public interface OnStoreAppListener{
        void onFavourite(AppGridViewAdapter adapter, AppService appService);
    }


}
