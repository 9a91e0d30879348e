/*
 * Lets the user pick local images, videos or both from the media store in a grid, and returns
 * their file paths. onCreate reads the mode extras and fills mediaList from the content provider.
 * It then wires the done button and grid taps, which change selectList; after each tap,
 * refreshDone and the adapter redraw from that list. A selection is returned only through
 * finishWithResult, which puts selectList into the result with RESULT_OK.
 */
package com.belnevia.wisedu.user.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnevia.wisedu.R;
import com.bumptech.glide.Glide;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择。extras：select_count_mode（0 单选，1 多选）、max_select_count、needvideo（选视频）、
 * needvideoandimg（图片与视频都可选）。结果 "select_result" 为所选文件的路径
 */
public class PictureSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT = "select_result";

    private final List<String> mediaList = new ArrayList<>();
    /**
     * Paths in tap order; this same list object is placed in the result intent.
     */
    private final ArrayList<String> selectList = new ArrayList<>();
    private boolean isMulti;
    private int maxCount;
    private Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_picture_selector);
        Intent intent = getIntent();
        // Only the value 1 means multi-select, and it is also the default; any other value gives
        // single-select.
        isMulti = intent.getIntExtra("select_count_mode", 1) == 1;
        // Upper bound on how many items multi-select allows; the default is 9.
        maxCount = intent.getIntExtra("max_select_count", 9);
        boolean needVideo = intent.getBooleanExtra("needvideo", false);
        boolean needVideoAndImg = intent.getBooleanExtra("needvideoandimg", false);
        // With needvideo false, only images load. With needvideo true, only videos load unless
        // needvideoandimg is also true, in which case images come first and videos after.
        // needvideoandimg alone still gives images only.
        if (!needVideo || needVideoAndImg) {
            loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (needVideo) {
            loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        doneBtn = findViewById(R.id.picture_done);
        // In single mode the done button is hidden, since a tap finishes at once.
        doneBtn.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Sets the first label, the done text followed by (0/9) with the default limit, and
        // disables the button.
        refreshDone();

        GridView grid = findViewById(R.id.picture_grid);
        final BaseAdapter adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mediaList.get(position);
                // Single mode returns the tapped path as the only item and closes.
                if (!isMulti) {
                    selectList.add(path);
                    finishWithResult();
                } else if (selectList.contains(path)) {
                    selectList.remove(path);
                } else if (selectList.size() >= maxCount) {
                    Toast.makeText(PictureSelectorActivity.this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                } else {
                    selectList.add(path);
                }
                refreshDone();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends paths from the DATA column to mediaList, newest first by date added; when both kinds
     * load, all images come before all videos.
     */
    private void loadMedia(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file no longer exists, are skipped.
            if (path != null && new File(path).exists()) {
                mediaList.add(path);
            }
        }
        cursor.close();
    }

    private void refreshDone() {
        doneBtn.setText(getString(R.string.user_picture_done) + "(" + selectList.size() + "/" + maxCount + ")");
        // Enabled only when at least one item is selected, so the button never returns an empty
        // list.
        doneBtn.setEnabled(!selectList.isEmpty());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selectList);
        // Leaving with back instead keeps the activity's default canceled result.
        setResult(RESULT_OK, data);
        finish();
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public String getItem(int position) {
            return mediaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when it is an ImageView.
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Tiles are square at a third of the screen width, for example 360 px each on a 1080
            // px screen.
            int size = UIUtils.getScreenWidth() / 3;
            iv.setLayoutParams(new GridView.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = getItem(position);
            Glide.with(PictureSelectorActivity.this).load(new File(path)).into(iv);
            // Selected tiles are drawn at half opacity, which is the only selection marker.
            iv.setAlpha(selectList.contains(path) ? 0.5f : 1f);
            return iv;
        }
    }
}
