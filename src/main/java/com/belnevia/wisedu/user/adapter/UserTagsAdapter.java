/*
 * Builds each tag in code as a white, centred, rounded TextView. Its background colour comes from
 * the tag's tagTone, with a fixed blue when tagTone is empty or cannot be parsed.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 主页的用户标签，底色取 tagTone
 */
public class UserTagsAdapter extends BaseAdapter {

    private Context context;
    private List<UserTag> tags;

    public UserTagsAdapter(Context context, List<UserTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tags.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public UserTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled TextViews are reused, and all styling is applied again on each call.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        UserTag tag = getItem(position);
        tv.setText(tag.name);
        tv.setTextSize(12);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // Padding and corner radius are given in dp and converted with UIUtils.dip2px; the text
        // size of 12 is in sp.
        tv.setPadding(UIUtils.dip2px(8), UIUtils.dip2px(2), UIUtils.dip2px(8), UIUtils.dip2px(2));
        // A new drawable per call keeps recycled views from sharing one background.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(UIUtils.dip2px(10));
        int color = Color.parseColor("#3E7CF5");
        if (!TextUtils.isEmpty(tag.tagTone)) {
            try {
                // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
                // a misspelt hex string, and the default blue then stays.
                color = Color.parseColor(tag.tagTone);
            } catch (IllegalArgumentException ignored) {
            }
        }
        bg.setColor(color);
        tv.setBackground(bg);
        return tv;
    }
}
