/*
 * Holds one item with text, price strings, a comma-separated list of image URLs, a nested
 * UserComplete and several counters, and passes all of them through a Parcel. Beside the data, it
 * caches a RecyclerView adapter that shows the images as square thumbnails. initAdapter builds the
 * adapter on demand, getAdapter reads it and clearAdapter drops it. The adapter is never written
 * to the Parcel, so an instance rebuilt from one has no adapter until initAdapter runs again.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.bumptech.glide.Glide;
import com.module.basis.util.ui.UIUtils;

public class TodayTao implements Parcelable {

    private String wid;
    private String itemtype;
    private String title;
    private String descr;
    private String imgUrls;
    private String videoUrl;
    private String oldPrice;
    private String price;
    private String status;
    private UserComplete cUser;
    private String publicTime;
    private long publicTimestamp;
    private int readNum;
    private int likeNum;
    private int commentNum;
    private boolean isLike;
    /**
     * Transient and left out of the Parcel, so it is null after unparceling; it also keeps the
     * Fragment passed to initAdapter for as long as this object lives.
     */
    private transient RecyclerView.Adapter adapter;

    public TodayTao() {
    }

    public String getWid() {
        return wid;
    }

    public String getItemtype() {
        return itemtype;
    }

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public long getPublicTimestamp() {
        return publicTimestamp;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * Does not rebuild the cached adapter; call clearAdapter and then initAdapter so the new URLs
     * are shown.
     */
    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserComplete getCUser() {
        return cUser;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Builds the row of images once; clearAdapter drops it after the images change.
     */
    public void initAdapter(Fragment fragment) {
        // Only the first call builds the adapter; later calls keep the existing one, even when
        // they pass another fragment.
        if (adapter == null) {
            // Splits on commas: "a.jpg,b.jpg" gives two thumbnails, "a.jpg," gives one because
            // split drops trailing empty strings, and a null or empty string gives none instead of
            // one blank entry.
            adapter = new ImgAdapter(fragment, TextUtils.isEmpty(imgUrls) ? new String[0] : imgUrls.split(","));
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void clearAdapter() {
        adapter = null;
    }

    /**
     * Square thumbnails of the comma-separated image URLs, in a horizontal row.
     */
    private static class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Passed to Glide.with, so image loads follow this fragment's lifecycle.
         */
        private final Fragment fragment;
        private final String[] urls;

        ImgAdapter(Fragment fragment, String[] urls) {
            this.fragment = fragment;
            this.urls = urls;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int size = UIUtils.dip2px(100);
            // Every cell is a size-by-size square, and CENTER_CROP fills it and cuts off whatever
            // does not fit.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // ImageView.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always makes the item view an ImageView;
            // each URL goes through ImageLoaderUtil.getSmallImageUrl before Glide loads it.
            Glide.with(fragment).load(ImageLoaderUtil.getSmallImageUrl(urls[position])).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return urls.length;
        }
    }

    /**
     * Reads sixteen values in the same order writeToParcel writes them; the adapter is not among
     * them.
     */
    protected TodayTao(Parcel in) {
        wid = in.readString();
        itemtype = in.readString();
        title = in.readString();
        descr = in.readString();
        imgUrls = in.readString();
        videoUrl = in.readString();
        oldPrice = in.readString();
        price = in.readString();
        status = in.readString();
        // Uses UserComplete's class loader so the nested Parcelable can be found when reading; a
        // null cUser written by writeParcelable reads back as null.
        cUser = in.readParcelable(UserComplete.class.getClassLoader());
        publicTime = in.readString();
        publicTimestamp = in.readLong();
        readNum = in.readInt();
        likeNum = in.readInt();
        commentNum = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false.
        isLike = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wid);
        dest.writeString(itemtype);
        dest.writeString(title);
        dest.writeString(descr);
        dest.writeString(imgUrls);
        dest.writeString(videoUrl);
        dest.writeString(oldPrice);
        dest.writeString(price);
        dest.writeString(status);
        dest.writeParcelable(cUser, flags);
        dest.writeString(publicTime);
        dest.writeLong(publicTimestamp);
        dest.writeInt(readNum);
        dest.writeInt(likeNum);
        dest.writeInt(commentNum);
        dest.writeByte((byte) (isLike ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TodayTao> CREATOR = new Creator<TodayTao>() {
        @Override
        public TodayTao createFromParcel(Parcel in) {
            return new TodayTao(in);
        }

        @Override
        public TodayTao[] newArray(int size) {
            return new TodayTao[size];
        }
    };
}
