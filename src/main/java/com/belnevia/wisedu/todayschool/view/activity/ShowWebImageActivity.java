/*
 * Full-screen pager of image URLs passed in the "images" extra, opening at the "index" extra; each
 * page shows the image zoomable, a position counter, and a back button that closes the activity.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.kf5.sdk.system.photoview.PhotoView;
import com.belnevia.wisedu.R;

import java.util.ArrayList;

public class ShowWebImageActivity extends AppCompatActivity {

    private ArrayList<String> images;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_webimage);
        HackyViewPager viewPager = findViewById(R.id.view_pager);
        images = getIntent().getStringArrayListExtra("images");
        // Defaults to the first image when no index is given.
        int index = getIntent().getIntExtra("index",0);

        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setCurrentItem(index);

    }
    class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // The images extra must be present, since its size is read directly.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated fresh and added full-size; destroyItem removes it, and
            // isViewFromObject matches because the page view itself is returned as the key.
            View inflate = View.inflate(ShowWebImageActivity.this, R.layout.view_pager_item, null);
            PhotoView photoView = inflate.findViewById(R.id.photoview);
            TextView textView = inflate.findViewById(R.id.indicator);
            ImageView imageView = inflate.findViewById(R.id.back);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ShowWebImageActivity.this).load(images.get(position)).into(photoView);
            // The counter is one-based: position 2 of 5 images shows "3/5".
            textView.setText((position+1)+"/"+images.size());
            container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }

}
