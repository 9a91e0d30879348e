/*
 * Shows images in a full-screen pager. A caller starts it through openPhotoAlbum, which copies the
 * urls, the optional thumbnails, the start position and the save-button flag into Intent extras.
 * onCreate reads these back and gives them to a PhotoAdapter, which builds one Glide-loaded
 * ImageView per url. The activity keeps an "n/total" label in step with the selected page. The
 * save button hands the url of the page on screen to SaveBitmapAsync as an image.
 */
package com.belnevia.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belnevia.widget.R;
import com.belnevia.widget.utils.SaveBitmapAsync;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen pictures (urls or local paths), swiped left and right, starting at a position.
 * Tapping a picture closes the screen; the save button stores the shown picture.
 */
public class PhotoActivity extends AppCompatActivity {
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_THUMBS = "thumbs";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SHOW_SAVE = "showSave";

    /**
     * Never null after onCreate: a missing extra becomes an empty list, so getCount and the save
     * button can read it directly.
     */
    private ArrayList<String> mUrls;
    /**
     * May stay null when no thumbnails were passed; the adapter checks it and its size before use.
     */
    private ArrayList<String> mThumbs;
    private TextView mIndexText;

    public static void openPhotoAlbum(Context context, String[] urls, String[] thumbs, int position) {
        // A null thumbs array is passed on as null, so no thumbnail extra is written.
        openPhotoAlbum(context, Arrays.asList(urls), thumbs == null ? null : Arrays.asList(thumbs), position, true);
    }

    public static void openPhotoAlbum(Context context, List<String> urls, List<String> thumbs, int position) {
        openPhotoAlbum(context, urls, thumbs, position, true);
    }

    public static void openPhotoAlbum(Context context, List<String> urls, List<String> thumbs, int position,
                                      boolean showSave) {
        Intent intent = new Intent(context, PhotoActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra needs that type, whatever List
        // the caller passed.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        if (thumbs != null) {
            intent.putStringArrayListExtra(EXTRA_THUMBS, new ArrayList<>(thumbs));
        }
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_SAVE, showSave);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_activity_photo);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mThumbs = getIntent().getStringArrayListExtra(EXTRA_THUMBS);
        final ViewPager viewPager = findViewById(R.id.widget_photo_pager);
        mIndexText = findViewById(R.id.widget_photo_index);
        View saveButton = findViewById(R.id.widget_photo_save);
        // The save button is visible when the extra is absent.
        saveButton.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_SAVE, true) ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUrls.isEmpty()) {
                    // Saves the url of the page now on screen, not the one at the start position;
                    // false marks it as an image, so it is stored as .jpg.
                    new SaveBitmapAsync(PhotoActivity.this, false).execute(mUrls.get(viewPager.getCurrentItem()));
                }
            }
        });
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The listener is registered before this call, but ViewPager reports onPageSelected only
        // when the item changes, so opening at 0 fires nothing; the label is therefore set
        // directly below.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so the third page of 10 shows "3/10"; with no urls the label
        // is blank.
        mIndexText.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            RequestBuilder<Drawable> request = Glide.with(PhotoActivity.this).load(mUrls.get(position));
            // A thumbnail is used only when the thumbnail list has an entry at this index; a
            // shorter list leaves the later pages without one.
            if (mThumbs != null && position < mThumbs.size()) {
                request = request.thumbnail(Glide.with(PhotoActivity.this).load(mThumbs.get(position)));
            }
            request.into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Called for pages that ViewPager drops from its cache; the key is the ImageView added
            // in instantiateItem.
            container.removeView((View) object);
        }
    }
}
