/*
 * Shows album covers as square tiles with a caption, or one placeholder row with an error layout
 * when the list is empty. The tile size comes from the screen width cached under screen_width, so
 * that value has to be stored before rows are bound. Taps on a tile other than the placeholder are
 * passed, with that album's entry, to a listener if one is set.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.BaseHomePagePhoto;

import java.util.ArrayList;

class PsHomePagePhotoAdapter extends RecyclerView.Adapter<PsHomePagePhotoAdapter.myViewHolder> {
    private Context context;
    private ArrayList<BaseHomePagePhoto> baseHomePagePhotos;

    public PsHomePagePhotoAdapter(Context context, ArrayList<BaseHomePagePhoto> baseHomePagePhotos) {
        this.context = context;
        this.baseHomePagePhotos = baseHomePagePhotos;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建viewholder时，判断集合是否为空，为空加载异常布局
        View view = baseHomePagePhotos.isEmpty() ? (LayoutInflater.from(parent.getContext())).inflate(R.layout.basis_pshomepage_error, parent, false) : View.inflate(context, R.layout.basis_pshomepage_photo, null);
        myViewHolder myViewHolder = new myViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        if (!baseHomePagePhotos.isEmpty()) {
            final BaseHomePagePhoto basePsHomeTeacher = baseHomePagePhotos.get(position);
            // Read on every bind. Zero is both the default and the value that means no width was
            // cached.
            int width = CacheFactory.loadSpCache("screen_width",int.class,0);
            // With a zero width the tile keeps its layout size, and neither the image nor the
            // caption is set.
            if(width!=0){
                ViewGroup.LayoutParams layoutParams = holder.photoLinearlayout.getLayoutParams();
                // Using half the screen width for both sides gives square tiles, two to a row; for
                // a width of 1080 pixels each tile is 540 by 540.
                layoutParams.width=layoutParams.height=width/2;
                holder.photoLinearlayout.setLayoutParams(layoutParams);
                Glide.with(context).load(basePsHomeTeacher.getPhPhoto()).into(holder.psPhoto);
                holder.psPhotoText.setText(basePsHomeTeacher.getPhText());
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item so that the placeholder row is created.
        return baseHomePagePhotos.isEmpty() ? 1 : baseHomePagePhotos.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        private ImageView psPhoto;
        private TextView psPhotoText;
        private LinearLayout photoLinearlayout;

        public myViewHolder(View itemView) {
            super(itemView);
            psPhoto=(ImageView) itemView.findViewById(R.id.ph_photo);
            psPhotoText=(TextView) itemView.findViewById(R.id.ph_text);
            photoLinearlayout=(LinearLayout)itemView.findViewById(R.id.photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {
                        // The placeholder row is ignored; otherwise the entry at the layout
                        // position is passed on.
                        if (!baseHomePagePhotos.isEmpty()) {
                            onItemClickListener.OnItemClick(view, baseHomePagePhotos.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void OnItemClick(View view, BaseHomePagePhoto basePsHomeTeacher);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
