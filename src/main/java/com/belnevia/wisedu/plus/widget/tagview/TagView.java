/*
 * A single rounded grey tag label that reports clicks and long clicks, with its position and text,
 * to an optional listener.
 */
package com.belnevia.wisedu.plus.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单个标签
 */
public class TagView extends AppCompatTextView {

    /**
     * The container passes this through to each tag; onTagCrossClick is part of the interface, but
     * a tag here calls only the first two methods.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, final int position, final String text, final OnTagClickListener listener) {
        super(context);
        setText(text);
        setTextColor(Color.DKGRAY);
        // 8dp; the vertical padding is half of it.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        // A corner radius of twice the padding, 16dp, gives a pill shape on tags of normal height.
        bg.setCornerRadius(pad * 2);
        setBackground(bg);
        // With a null listener the tag gets no click handlers at all.
        if (listener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTagClick(position, text);
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onTagLongClick(position, text);
                    // Returning true consumes the long press, so a click does not fire after it.
                    return true;
                }
            });
        }
    }
}
