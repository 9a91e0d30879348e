/*
 * Shows a grid of photo cells from a caller-supplied list, making each cell a square one third of
 * the cached screen width and loading its cropped photo with Glide. The adapter keeps the caller's
 * list object itself, so later changes to that list are what the rows read. A tap on a row passes
 * the tapped view and the bean at that row's layout position to the listener from
 * setOnItemClickListener, which must be set before any row can be tapped.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.BaseHomePagePhotoList;

import java.util.ArrayList;

public class PsHomePagePhotoListAdpater extends RecyclerView.Adapter<PsHomePagePhotoListAdpater.myViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<BaseHomePagePhotoList> baseHomePages;

    public interface OnItemClickListener {


        void OnItemClick(View view, BaseHomePagePhotoList baseHomePagePhotoList);
    }

    public PsHomePagePhotoListAdpater(Context context, ArrayList<BaseHomePagePhotoList> data) {
        this.context = context;
        this.baseHomePages = data;
    }

    @Override
    public PsHomePagePhotoListAdpater.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is inflated without a parent, so it gets no layout params from the
        // RecyclerView at this point.
        View view = View.inflate(context, R.layout.ps_home_page_photo_list, null);
        myViewHolder viewHolder = new myViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PsHomePagePhotoListAdpater.myViewHolder holder, int position) {
        BaseHomePagePhotoList base = baseHomePages.get(position);
        // The width comes from the shared-preference cache and defaults to 0; while it is 0 the
        // cell keeps its layout size and no photo is loaded.
        int widthi = CacheFactory.loadSpCache("screen_width", int.class, 0);
        ViewGroup.LayoutParams layoutParams;
        // Integer division makes a square side, e.g. a cached width of 1080 gives 360 for both
        // height and width, and 1081 also gives 360.
        if (widthi != 0) {
            layoutParams = holder.kuanDu.getLayoutParams();
            layoutParams.height = layoutParams.width = (widthi / 3);//设置当前控件布局的高度
            holder.kuanDu.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中
            Glide.with(context).load(base.getCutPhotoUrl()).into(holder.iconUrl);
        }


    }

    @Override
    public int getItemCount() {
        return baseHomePages.size();
    }

    /**
     * Looks up the sizing container and the image view once, and makes the whole row clickable.
     */
    class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout kuanDu;
        private ImageView iconUrl;

        public myViewHolder(View itemView) {
            super(itemView);
            iconUrl = (ImageView) itemView.findViewById(R.id.tu_pian);
            kuanDu = (LinearLayout) itemView.findViewById(R.id.kuan_du);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The bean is taken from the shared list at the row's current layout position, so it
            // matches what the user saw on screen.
            onItemClickListener.OnItemClick(v, baseHomePages.get(getLayoutPosition()));
        }
    }


    public void setOnItemClickListener(PsHomePagePhotoListAdpater.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
