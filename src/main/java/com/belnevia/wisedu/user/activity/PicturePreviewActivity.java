/*
 * Shows a swipeable gallery of images given by path or URL, with a page counter and a check box.
 * The check box appears only when a selection map is passed and shows whether the current image is
 * selected. The pager adapter creates one ImageView per page and loads it with Glide, and
 * showIndex keeps the counter and check box in step with the page shown.
 */
package com.belnevia.wisedu.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片预览。extras：preview_list（路径或网址）、position（起始页）、preview_map（各图是否已选，可为空）
 */
public class PicturePreviewActivity extends AppCompatActivity {

    private List<String> previewList;
    private Map<String, Boolean> previewMap;
    private TextView indexText;
    private CheckBox checkBox;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_picture_preview);
        previewList = getIntent().getStringArrayListExtra("preview_list");
        // A missing list becomes empty, so the pager shows no pages instead of failing on size.
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
        // Null when the caller passes no map; this hides the check box and skips the check update.
        previewMap = (Map<String, Boolean>) getIntent().getSerializableExtra("preview_map");
        int position = getIntent().getIntExtra("position", 0);

        indexText = findViewById(R.id.preview_index);
        checkBox = findViewById(R.id.preview_check);
        checkBox.setVisibility(previewMap == null ? View.GONE : View.VISIBLE);

        ViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return previewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the ImageView itself, as returned from instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide.with on this activity ties the load to the activity's lifecycle.
                Glide.with(PicturePreviewActivity.this).load(previewList.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes a page's view when the pager releases that page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        // Set directly because the listener may not fire for the starting page, for example
        // position 0 when 0 is already current.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The counter is one-based: page index 2 of 5 shows 3/5.
        indexText.setText((position + 1) + "/" + previewList.size());
        if (previewMap != null && position < previewList.size()) {
            // Boolean.TRUE.equals treats a missing or null entry as unchecked.
            checkBox.setChecked(Boolean.TRUE.equals(previewMap.get(previewList.get(position))));
        }
    }
}
