/*
 * Shows the user's favourite apps in a grid backed by the public favApps list, which
 * AppGridViewAdapter reads and appends to directly. In edit mode, tapping a row's delete badge
 * removes that app, redraws this grid and posts RefreshServiceAppEvent so subscribed grids update
 * their added badges. Outside edit mode a row tap opens the app. The nested TeachClassAdapter
 * binds a separate list of the classes a teacher is linked to.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.AbViewHolder;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;
import com.belnevia.wisedu.todayschool.event.RefreshServiceAppEvent;
import com.belnevia.wisedu.todayschool.view.fragment.ServiceFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.ApplicationListBean;
import com.ixsalio.http.model.AssociateClassBean;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavAppAdapter extends BaseAdapter  {

    /**
     * A shared mutable list: other adapters add to it and then call notifyDataSetChanged here, so
     * it must be changed on the main thread only.
     */
    public ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean> favApps = new ArrayList<>();
    private Context context;
    private ServiceFragment appServiceFragment;

    private ThirdPartyAppAdapter thirdPartyAppAdapter;
    private DragAdapterListener dragAdapterListener;

    private RelativeLayout tipView;
    private boolean isEditing;
    private RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12));
    private final TextView tvNoApp;


    public FavAppAdapter(Context context, ServiceFragment appServiceFragment, ThirdPartyAppAdapter thirdPartyAppAdapter, TextView tvNoApp) {
        this.context = context;
        this.appServiceFragment = appServiceFragment;
        this.thirdPartyAppAdapter = thirdPartyAppAdapter;
        this.tvNoApp = tvNoApp;

    }


    public RelativeLayout getTipView() {
        return tipView;
    }

    public List<ApplicationListBean.DatasBean.AppsBean.AppListBean> getList() {
        return favApps;
    }

    public void showEditingView(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return favApps == null?0:favApps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers must read favApps themselves.
        return null;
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
        ImageView deleteImg = AbViewHolder.get(convertView, R.id.delete_img);
        ImageView iconImg = AbViewHolder.get(convertView, R.id.icon_img);
        TextView nameTv = AbViewHolder.get(convertView, R.id.name_tv);
        View recommendView = AbViewHolder.get(convertView, R.id.recommend_icon);
        ApplicationListBean.DatasBean.AppsBean.AppListBean appService = favApps.get(position);
        // An app with no icon URL shows the default service button directly. Otherwise the URL is
        // loaded with the default app image as placeholder and error fallback.
        if (appService.getIconMobileurl() == null) {
            Glide.with(context).load(R.drawable.service_button_default)
                    .apply(requestOptions)
                    .into(iconImg);
        } else {
            Glide.with(context).load(appService.getIconMobileurl())
                    .placeholder(R.drawable.default_app)
                    .error(R.drawable.default_app).apply(requestOptions)
                    .into(iconImg);
        }

        nameTv.setText(appService.getNameApp());

        // The delete badge is only visible in edit mode; the recommend view is hidden in both
        // modes.
        if (isEditing) {

            recommendView.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
        } else {

            recommendView.setVisibility(View.GONE);
            deleteImg.setVisibility(View.GONE);
        }

        deleteImg.setOnClickListener(v -> {

            // Removes the first element equal to this app, then redraws so the row disappears.
            favApps.remove(appService);
            notifyDataSetChanged();
            // Tells subscribed grids to redraw so the removed app shows as not added again.
            EventBus.getDefault().post(new RefreshServiceAppEvent());

        });
        // Row taps are ignored while editing, so a delete tap is not also treated as opening the
        // app.
        convertView.setOnClickListener(view -> {
            if (isEditing) {
                return;
            }

            // requireContext throws IllegalStateException if the fragment is not attached when the
            // row is tapped.
            Goto.gotoAppService(appServiceFragment.requireContext(),appService.getOpenUrl());
        });
        return convertView;
    }

    private void cancelStoreFavAppService(ApplicationListBean.DatasBean.AppsBean.AppListBean appService) {
        if (dragAdapterListener != null) {
            dragAdapterListener.onCancelFavourite(this, appService);
        }
    }

    public void setDragAdapterListener(DragAdapterListener dragAdapterListener) {
        this.dragAdapterListener = dragAdapterListener;

    }


    /**
     * AppGridViewAdapter.reOrder calls onReorder with the comma-joined id order, the reordered
     * list and its group index.
     */
    public interface DragAdapterListener {
        void onReorder(String order, List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list,int pos);
        void onCancelFavourite(FavAppAdapter favAppServiceAdapter, ApplicationListBean.DatasBean.AppsBean.AppListBean appService);
    }


    /**
     * Binds the classes a teacher is linked to. Rows where the head-teacher flag bzr is 1 get the
     * verify and invite buttons and a role label.
     */
    public static class TeachClassAdapter extends BaseQuickAdapter<AssociateClassBean.DataBean, BaseViewHolder> {
        public TeachClassAdapter(int layoutResId, @Nullable List<AssociateClassBean.DataBean> data) {
            super(layoutResId, data);


        }

        @Override
        protected void convert(BaseViewHolder helper, AssociateClassBean.DataBean item) {
            // The label is grade name, then class name, then the literal suffix.
            helper.setText(R.id.tv_class, item.getGradeName() + item.getClassName() + "班");
            // A null course name is replaced by a fixed placeholder text.
            helper.setText(R.id.tvKemu, item.getCourseName() == null ? "无数据" : item.getCourseName());
            Button btVerify = helper.getView(R.id.bt_verify);
            Button btInvite = helper.getView(R.id.bt_invite);
            RelativeLayout rlRoot = helper.getView(R.id.rl_root);
            // The cast requires rl_root's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
            if (item.getBzr() == 1) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                btVerify.setVisibility(View.VISIBLE);
                btInvite.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvZhiZe, "班主任");
                helper.setVisible(R.id.tvZhiZe, true);
            } else {
                // Other rows are fixed at 90 dp, converted to pixels, with the buttons and role
                // label hidden. Head-teacher rows wrap their content instead.
                layoutParams.height = ScreenUtil.dip2px(90f);
                btVerify.setVisibility(View.GONE);
                btInvite.setVisibility(View.GONE);
                helper.setVisible(R.id.tvZhiZe, false);
            }
            rlRoot.setLayoutParams(layoutParams);
            // Registers both buttons for the adapter's child-click listener on every bind.
            helper.addOnClickListener(R.id.bt_verify);
            helper.addOnClickListener(R.id.bt_invite);
        }
    }


}
