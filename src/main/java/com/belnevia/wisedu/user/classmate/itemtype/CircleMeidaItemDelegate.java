/*
 * Draws the fixed leading tile of the circle strip. It claims the synthetic Circle tagged "media"
 * and shows a bundled drawable with 12dp rounded corners. On tap it opens ContainerActivity
 * hosting SchoolFragment through the stored context. None of the item's own fields are read, since
 * the entry exists only to carry that tag.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.contact.school.SchoolFragment;
import com.belnevia.wisedu.widget.glide.GlideRoundTransform;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * Circle media
 */

public class CircleMeidaItemDelegate implements ItemViewDelegate<Circle> {

    private Context context;

    public CircleMeidaItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_circle_media_item;
    }

    @Override
    public boolean isForViewType(Circle item, int position) {
        // The "media" tag comes from the placeholder entry that CircleItemDelegate inserts at
        // index 0 of the circle list.
        return item != null && TextUtils.equals(item.getItemType(), "media");
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Circle item, int position) {
        if (item != null) {
            ImageView meidaV= holder.getView(R.id.media_v);
            // Image loading is skipped when the layout has no media_v view, but the click handler
            // is still set.
            if (meidaV != null) {
                GlideApp.with(UIUtils.getContext())
                        .load(R.drawable.meida_v)
                        .transform(new GlideRoundTransform(UIUtils.dip2px(12)))
                        .into(meidaV);
            }

            holder.setOnClickListener(R.id.circle_media_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(ContainerActivity.getIntent(context, SchoolFragment.class));
                }
            });
        }
    }
}
