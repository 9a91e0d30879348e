/*
 * Image view whose picture is shown wrapped in a SelectedStateListDrawable built with a background
 * color; the color comes from the aciivColor attribute, opaque red by default, and can be changed
 * later through setIconBGColor.
 */
package com.module.basis.ui.view.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.module.basis.R;

public class AutoColorIconImageView extends ImageView {

    private int mIconBGColor;
    private SelectedStateListDrawable mIconDrawable;
    private Drawable mIconSource;

    public AutoColorIconImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoColorIconImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context, attrs);
    }

    public AutoColorIconImageView(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoColorIconImageView);
        mIconBGColor = array.getColor(R.styleable.AutoColorIconImageView_aciivColor, 0xffff0000);

        array.recycle();
    }

    /**
     * The color read from attributes is not applied until this is called with a different color.
     * If the current drawable is the wrapper set here earlier, the stored source is wrapped again,
     * so wrappers never nest; any other drawable becomes the new source.
     */
    public void setIconBGColor(int color) {
        if (color != mIconBGColor) {
            mIconBGColor = color;

            // 用新的颜色包装当前的图片
            Drawable current = getDrawable();
            if (current != mIconDrawable) {
                mIconSource = current;
            }
            mIconDrawable = new SelectedStateListDrawable(mIconSource, mIconBGColor);
            setImageDrawable(mIconDrawable);
        }
    }
}
