/*
 * Binds a list of AppService entries to grid cells. Each cell shows the service icon loaded
 * through Glide with a rounded centre-crop, the service name and a recommend marker. Tapping a
 * cell hands that entry and the fragment's activity to ApplicationOpenHelper.verifyThenOpenApp.
 * setListInfo replaces the whole list and triggers a redraw. groupId is only stored and returned
 * here.
 */
package com.belnevia.wisedu.plus.ui.teacher.service.adapter;

import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.AbViewHolder;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.GlideApp;

import java.util.List;

public class TeacherAppGridViewAdapter extends BaseAdapter {

    private Fragment fragment;
    private List<AppService> list;
    private String groupId;
    /**
     * One options object is shared by every icon load: crop to fill the view first, then round the
     * corners with a radius of 12 pixels.
     */
    private RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12));

    public TeacherAppGridViewAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list appear on the next redraw. A
     * null list is accepted and shows an empty grid.
     */
    public void setListInfo(List<AppService> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public List<AppService> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is not asked for rows before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, so every per-item field below is set again for
        // the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_app_item, null);
        }
        ImageView deleteImg = AbViewHolder.get(convertView, R.id.delete_img);
        ImageView iconImg = AbViewHolder.get(convertView, R.id.icon_img);
        TextView nameTv = AbViewHolder.get(convertView, R.id.name_tv);
        View recommendV = AbViewHolder.get(convertView, R.id.recommend_icon);
        View viewHoverDelete = AbViewHolder.get(convertView, R.id.view_hover_delete);


        AppService appService = list.get(position);
        GlideApp.with(fragment).load(appService.iconUrl).placeholder(R.drawable.default_app_3x).error(R.drawable.default_app_3x).apply(requestOptions).into(iconImg);
        nameTv.setText(appService.name);
        recommendV.setVisibility(appService.isRecommendAppFlag ? View.VISIBLE : View.GONE);
        // Delete controls are always hidden in this grid, whatever state a recycled cell had
        // before.
        deleteImg.setVisibility(View.GONE);
        viewHoverDelete.setVisibility(View.GONE);
        // A fresh listener replaces the one on a recycled view. It rereads list at click time, so
        // it opens whatever entry sits at this position when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppService appService = list.get(position);
                ApplicationOpenHelper.verifyThenOpenApp(appService,fragment.getActivity());

            }
        });

        return convertView;
    }




}
