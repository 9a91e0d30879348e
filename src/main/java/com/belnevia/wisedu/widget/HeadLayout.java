/*
 * Shows a horizontally scrollable row of overlapping circular avatars that opens the sticker list
 * screen when tapped. The constructors read count, overlap and size from styled attributes, then
 * init builds the avatar views inside one RelativeLayout and keeps them in imageViewList. Callers
 * either hand that list to a ShowAvatarListener after everything is hidden, or pass URLs, which
 * rebuilds the row with exactly one avatar per URL.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.AddFriendsClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandStickerFragmnet;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description：HeadLayout <br/>
 */
public class HeadLayout extends HorizontalScrollView {
    private Context context;
    private int imageSize = Math.round(UIUtils.dip2px(30));
    private int imageMaxCount = 5;
    /**
     * Fraction of each avatar covered by its right-hand neighbour: 0 places avatars side by side,
     * and 1 stacks them exactly.
     */
    private float imageOffset = 0.3f;

    private List<ImageView> imageViewList;

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SDAvatarListLayout);

        // Attributes are read by index within the SDAvatarListLayout styleable, falling back to
        // the field defaults above when unset.
        imageMaxCount = typedArray.getInt(0, imageMaxCount);
        imageSize = (int) typedArray.getDimension(2, imageSize);
        imageOffset = typedArray.getFloat(1, imageOffset);
        // Only the upper bound is clamped, so the step computed in init is never negative for
        // large values.
        imageOffset = imageOffset > 1 ? 1 : imageOffset;

        init();
        typedArray.recycle();

    }

    private void init() {
        removeAllViews();
        this.setHorizontalScrollBarEnabled(false);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // horizontal step between overlapping avatars
        int offset = imageSize - (int) (imageSize * imageOffset);

        imageViewList = new ArrayList<>(imageMaxCount);

        // Counting down makes list index 0 the leftmost view at margin 0, with each later index
        // one step further right; five views with a 70 px step get margins 0, 70, 140, 210 and
        // 280. Views added later are drawn above earlier ones, so each avatar overlaps its left
        // neighbour.
        for (int i = imageMaxCount - 1; i >= 0; i--) {
            ImageView view = new CircleImageView(context);
            view.setId(view.hashCode() + i);
            ((CircleImageView) view).setBorderColor(UIUtils.getColor(R.color.white));
            ((CircleImageView) view).setBorderWidth(UIUtils.dip2px(1));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins((imageMaxCount - 1 - i) * offset, 0, 0, 0);
            relativeLayout.addView(view, layoutParams);
            imageViewList.add(view);
        }
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(relativeLayout);

        // Tapping the row sends the tracking event first, then opens the sticker list fragment
        // inside ContainerActivity.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenCeHelper.track(ShenCeEvent.ADD_FRIENDS.getActionName(), new AddFriendsClickEventProperty("进入扒墙").toJsonObject());

                getContext().startActivity(ContainerActivity.getIntent(getContext(), ExpandStickerFragmnet.class));
            }
        });
    }

    public void setAvatarListListener(ShowAvatarListener listener) {
        // Every avatar is hidden first, so the listener decides which ones to show and fill.
        hideAllImageView();
        listener.showImageView(imageViewList);
    }

    public void setAvatarListListener(List<String> paths) {
        if (paths != null) {
            // An empty list rebuilds the row with no avatars; a null list leaves the current row
            // untouched.
            imageMaxCount = paths.size();
            init();
            for (int i = 0; i < imageMaxCount; i++) {
                String url = paths.get(i);
                // URL i goes to list index count-1-i, so the first URL lands on the rightmost,
                // topmost avatar; with three URLs, URL 0 fills index 2. The visibility call on
                // index i still reaches every view by the end of the loop.
                ImageLoaderUtil.displayAvatar(url, imageViewList.get(imageMaxCount - i - 1), "");
                imageViewList.get(i).setVisibility(VISIBLE);
            }

        }

    }

    private void hideAllImageView() {
        for (ImageView img : imageViewList) {
            img.setVisibility(GONE);
        }
    }

    public interface ShowAvatarListener {
        void showImageView(List<ImageView> list);
    }
}
