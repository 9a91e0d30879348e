/*
 * Shows one group of service apps as a grid of icons and names, and lets the user add an app to
 * the favourites kept in a shared FavAppAdapter or open it. The host fills the grid through
 * setListInfo and switches add mode with showEditingView; each call redraws the grid. In add mode,
 * tapping a row's badge appends the app to favAdapter.favApps and refreshes both adapters.
 * Removals in FavAppAdapter post RefreshServiceAppEvent, which onRefreshServiceApp turns into a
 * redraw so the added/not-added badges stay in step. Drag reordering goes through reOrder, which
 * reports the new id order to the DragAdapterListener.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.AbViewHolder;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.event.RefreshServiceAppEvent;
import com.belnevia.wisedu.todayschool.view.fragment.ServiceFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.OnClickListenerWrapper;
import com.belnevia.wisedu.widget.draggridview.view.DragAdapterInterface;
import com.ixsalio.http.model.ApplicationListBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppGridViewAdapter extends BaseAdapter implements DragAdapterInterface {

    private Context context;
    private FavAppAdapter.DragAdapterListener dragAdapterListener;
    private List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list;
    private List<ApplicationListBean.DatasBean.AppsBean.AppListBean> favAppServiceList;
    private ServiceFragment appServiceFragment;
    private String highlightStr;
    private boolean isEditing;
    private GridView serviceLabelAppGridView;
    /**
     * Icons are centre-cropped first and then given rounded corners of 12 pixels, since Glide
     * applies the transforms in the order given.
     */
    private RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12));
    private OnStoreAppListener onStoreAppListener;
    /**
     * Group index chosen by the creator. It is handed back unchanged in onReorder so the listener
     * knows which grid was reordered. It is separate from the position parameter of getView.
     */
    private final int position;
    private RelativeLayout tipView;
    private final FavAppAdapter favAdapter;
    private ImageView deleteImg, iconImg;
    private TextView nameTv;
    private View recommendView;
    private int groupId;
    private boolean isThreeApp;
    /**
     * Read once from the shared-preference cache when the adapter is built, defaulting to false.
     * The click handler uses it to hold back apps that are not open to tourists.
     */
    private boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);

    /**
     * isThreeApp is unboxed on assignment, so passing null throws NullPointerException.
     */
    public AppGridViewAdapter(Context context, ServiceFragment appServiceFragment, GridView serviceLabelAppGridView, int position, FavAppAdapter favAdapter, Boolean isThreeApp) {
        this.context = context;
        this.appServiceFragment = appServiceFragment;
        this.serviceLabelAppGridView = serviceLabelAppGridView;
        this.position = position;
        this.favAdapter = favAdapter;
        this.isThreeApp = isThreeApp;
    }


    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public RelativeLayout getTipView() {
        return tipView;
    }

    /**
     * Keeps the caller's list reference rather than a copy. highlightStr is left as set by any
     * earlier call, so an earlier highlight stays in effect.
     */
    public void setListInfo(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> appServices) {
        this.list = appServices;
        notifyDataSetChanged();
    }

    public void setListInfo(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> appServices,
                            String highlightStr) {
        this.list = appServices;
        this.highlightStr = highlightStr;
        notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for each RefreshServiceAppEvent, which FavAppAdapter posts after a
     * removal. It takes effect only while this adapter is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshServiceApp(RefreshServiceAppEvent event) {
        notifyDataSetChanged();
    }

    public List<ApplicationListBean.DatasBean.AppsBean.AppListBean> getList() {
        return list;
    }

    /**
     * favAppService is stored, but getView decides the badges from favAdapter.favApps.
     */
    public void showEditingView(boolean isEditing, List<ApplicationListBean.DatasBean.AppsBean.AppListBean> favAppService) {
        this.isEditing = isEditing;
        this.favAppServiceList = favAppService;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    /**
     * Returns the position boxed as an Integer, not the app bean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_service_item, null);
        }

        RelativeLayout itemContainer = AbViewHolder.get(convertView, R.id.item_container);
        deleteImg = AbViewHolder.get(convertView, R.id.delete_img);
        iconImg = AbViewHolder.get(convertView, R.id.icon_img);
        nameTv = AbViewHolder.get(convertView, R.id.name_tv);
        recommendView = AbViewHolder.get(convertView, R.id.recommend_icon);
        // getView is only reached when getCount is above zero, so list is non-null here.
        ApplicationListBean.DatasBean.AppsBean.AppListBean appService = list.get(position);
        // Three-app grids use a different placeholder and error image, but the same rounding.
        if (isThreeApp) {
            Glide.with(context).load(appService.getIconMobileurl())
                    .placeholder(R.drawable.service_button_default)
                    .error(R.drawable.service_button_default).apply(requestOptions)
                    .into(iconImg);
        } else {
            Glide.with(context).load(appService.getIconMobileurl())
                    .placeholder(R.drawable.default_app)
                    .error(R.drawable.default_app).apply(requestOptions)
                    .into(iconImg);
        }


        String nameApp = appService.getNameApp();
        // Names longer than five characters are cut to their first five; for example, a
        // seven-character name shows only its first five characters.
        if (!TextUtils.isEmpty(nameApp) && nameApp.length() > 5) {
            nameApp = nameApp.substring(0, 5);
        }
        nameTv.setText(nameApp);
        // A non-empty highlight replaces the cut name with the full name, wrapping each match in a
        // coloured font tag. For example, name "Library" with highlight "Lib" renders "<font
        // color=#52C7CA>Lib</font>rary".
        if (!TextUtils.isEmpty(highlightStr)) {
            nameTv.setText(Html.fromHtml(appService.getNameApp().replace(highlightStr, "<font color=#52C7CA>" + highlightStr + "</font>")));

        }


        if (isEditing) {


            recommendView.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
            // The badge shows "added" when List.contains, using the bean's equals, finds the app
            // among the shared favourites.
            if (favAdapter.favApps != null && favAdapter.favApps.contains(appService)) {
                deleteImg.setImageResource(R.drawable.app_isadd);

            } else {
                deleteImg.setImageResource(R.drawable.app_add);

            }
        } else {

            recommendView.setVisibility(View.GONE);

            deleteImg.setVisibility(View.GONE);

        }

        deleteImg.setOnClickListener(new OnClickListenerWrapper() {
            @Override
            protected void onSingleClick(View view) {

                // A user who is not logged in can only act on apps whose tourist flag is 1. The
                // context must be a HomeActivity, or this cast throws ClassCastException.
                if (!isLogin && (appService.getIsTouristVisit() != 1)) {
                    ((HomeActivity) context).isPublicFloatBtnVisible();
                    return;
                }
                if (appServiceFragment == null) {
                    return;
                }

                // In favourite-edit mode the app is appended once, because duplicates are skipped.
                // Both adapters are redrawn so the grid badge and the new favourites row appear
                // together.
                if (appServiceFragment.isFavEditing()) {
                    if (!favAdapter.favApps.contains(appService)) {
                        favAdapter.favApps.add(appService);
                        deleteImg.setImageResource(R.drawable.app_isadd);

                        AppGridViewAdapter.this.notifyDataSetChanged();

                        favAdapter.notifyDataSetChanged();


                    }

                } else {
                    // An open URL containing the school web-view page goes through the overview
                    // route; any other URL goes through the generic app route.
                    if (!appService.getOpenUrl().contains("school-webview/index.html")) {
                        Goto.gotoAppService(context, appService.getOpenUrl());
                    } else {
                        Goto.gotoOverviewService(context, appService.getOpenUrl());
                    }
                }
            }
        });


        return convertView;
    }

    private void favouriteAppService(ApplicationListBean.DatasBean.AppsBean.AppListBean appService) {
        if (onStoreAppListener != null) {
            onStoreAppListener.onFavourite(this, appService);
        }
    }

    public void setOnStoreAppListener(OnStoreAppListener favAppListener) {
        this.onStoreAppListener = favAppListener;
    }


    @Override
    public void reOrder(int dropPosition, int oldPosition) {

        // Removes the item at dropPosition and inserts it at oldPosition. For example, [A,B,C,D]
        // with dropPosition 0 and oldPosition 2 becomes [B,C,A,D].
        if (oldPosition < list.size()) {
            // move the dragged item to its new position
            list.add(oldPosition, list.remove(dropPosition));
            notifyDataSetChanged();
            // Joins the ids in the new order with commas and trims the trailing comma, for example
            // "b,c,a,d". An empty list yields "" and no callback.
            StringBuilder order = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                order.append(list.get(i).getId());
                order.append(",");
            }
            String orderStr = "";
            if (order.length() > 0) {
                orderStr = order.substring(0, order.length() - 1);

            }
            if (!TextUtils.isEmpty(orderStr) && dragAdapterListener != null) {
                dragAdapterListener.onReorder(orderStr, list, position);
            }


        }
    }


    public void setDragAdapterListener(FavAppAdapter.DragAdapterListener dragAdapterListener) {
        this.dragAdapterListener = dragAdapterListener;
    }

    public interface OnStoreAppListener {
        void onFavourite(AppGridViewAdapter appServiceLabelAdapter, ApplicationListBean.DatasBean.AppsBean.AppListBean appService);
    }

    public interface DragAdapterListener {
        void onReorder(String order);
        void onCancelFavourite(FavAppAdapter favAppServiceAdapter, ApplicationListBean.DatasBean.AppsBean.AppListBean appService);
    }


}
