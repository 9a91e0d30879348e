/*
 * Renders a list of UserTag into views: an icon for tags of one category, and an outlined text
 * badge, coloured from the tag's tone, for another. Tags are matched by exact equality of
 * tagCategoryName with fixed category literals.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;

import java.util.List;

public class UserTagUtil {


    /**
     * Shows the small icon of the first tag whose category matches, then stops. When nothing
     * matches or the list is empty, the view's visibility is left as it was, never set to GONE.
     */
    public static void setRedUserTag(ImageView userTagImageView, List<UserTag> userTags) {
        if (!ListUtils.isEmpty(userTags)) {
            for (UserTag userTag : userTags) {
                if (TextUtils.equals("红人", userTag.tagCategoryName)) {
                    userTagImageView.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayHeadSwear(userTag.smallIcon, userTagImageView);
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds linearLayout's children. An empty or null list hides the layout; otherwise the
     * layout is shown and cleared before a badge is added for a matching tag. If no tag matches,
     * the layout stays visible with no children.
     */
    public static void setUserTags(Context mContext, LinearLayout linearLayout, List<UserTag> userTags) {
        if (ListUtils.isEmpty(userTags)) {
            linearLayout.setVisibility(View.GONE);
            return;
        }

        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();

        int count = 0;
        for (UserTag userTag : userTags) {

            if (TextUtils.equals("职务", userTag.tagCategoryName)) {

                View tagView = LayoutInflater.from(mContext).inflate(R.layout.user_tag_item_for_circle, null);
                LinearLayout tag_frame = (LinearLayout) tagView.findViewById(R.id.tag_frame);
                TextView tag_name = (TextView) tagView.findViewById(R.id.tag_name);

                // tagTone is taken as hex digits without the leading '#'. An empty value, or one
                // that Color.parseColor rejects, falls back to black.
                int color = 0;
                try {
                    if (TextUtils.isEmpty(userTag.tagTone)) {
                        color = Color.parseColor("#000000");
                    } else {
                        color = Color.parseColor("#" + userTag.tagTone);
                    }
                } catch (IllegalArgumentException exception) {
                    color = Color.parseColor("#000000");
                }

                String name = userTag.name;
                // Names longer than 6 characters are cut to their first 6 characters plus "...",
                // so a 9-character name shows 6 characters and then the dots. An empty name leaves
                // the layout's own text.
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() <= 6) {
                        tag_name.setText(name);
                    } else {
                        tag_name.setText(name.substring(0, 6) + "...");
                    }
                }

                tag_name.setTextColor(color);
                // The badge text and its outline share the same colour.
                tag_frame.setBackgroundDrawable(getBackgroundDrawable(color));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(UIUtils.dip2px(5), 0, 0, 0);
                linearLayout.addView(tagView, lp);
                count ++;
            }

            // Checked after every tag, so the loop ends as soon as one badge has been added and at
            // most one badge is ever shown.
            if (count == 1) {
                return;
            }
        }
    }

    /**
     * Builds an outline-only rounded rectangle: a 1dp stroke in the given colour and a 6dp corner
     * radius, with no fill colour set.
     */
    public static GradientDrawable getBackgroundDrawable(int color) {

        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(UIUtils.dip2px(1), color);
        shape.setCornerRadius(UIUtils.dip2px(6));

        return shape;
    }
}
