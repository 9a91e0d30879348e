/*
 * List holder that shows one selected image path as an 80dp thumbnail with a delete button.
 * refreshView shows the root and loads the image when the path is non-empty. Tapping delete hides
 * the root and clears the path.
 */
package com.belnevia.wisedu.campus.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

public class InputAddImageHolder extends BaseHolder<String> implements View.OnClickListener {
    private View mImageRoot;
    private ImageView mImage;

    @Override
    protected void initAfterInflate() {
        mImageRoot = findViewById(R.id.rl_image_root);
        mImage = (ImageView) findViewById(R.id.iv_image);
        mImage.setOnClickListener(this);
        findViewById(R.id.iv_delete_image).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        // An empty path leaves the view as it is, so a holder hidden by remove stays hidden until
        // it gets a new path.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (mImageRoot.getVisibility() != View.VISIBLE) {
            mImageRoot.setVisibility(View.VISIBLE);
        }

        // override makes Glide decode at the 80dp thumbnail size converted to pixels, not at the
        // full image size.
        Glide.with(getRootView().getContext())
                .load(data)
                .override(UIUtils.dip2px(80), UIUtils.dip2px(80))
                .into(mImage);
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon is handled; the image also routes clicks here but has no case, so
        // tapping it does nothing.
        switch (v.getId()) {
            case R.id.iv_delete_image:
                remove();
                break;
        }
    }

    /**
     * Clears only this holder's own data field and visibility.
     */
    public void remove() {
        mImageRoot.setVisibility(View.GONE);
        data = null;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_input_add_image;
    }

}
