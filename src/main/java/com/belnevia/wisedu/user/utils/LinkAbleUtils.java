/*
 * Builds the link rules for the link builder library: one rule that finds web addresses in text,
 * draws them in a fixed color without underline, and opens the tapped address through JumpUtils.
 * The one-argument overload gives the non-comment variant.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Patterns;

import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.klinker.android.link_builder.Link;

import java.util.ArrayList;
import java.util.List;

public class LinkAbleUtils {

    public static List<Link> getLinks(Context context) {
        return getLinks(context, false);
    }

    /**
     * 文本中网址的链接，点击打开网页
     *
     * @param isComment 评论中的链接：按下时不变暗，行的按下效果由评论自己处理
     */
    public static List<Link> getLinks(final Context context, boolean isComment) {
        Link webLink = new Link(Patterns.WEB_URL)
                .setTextColor(Color.parseColor("#3E7CF5"))
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        String url = clickedText.startsWith("http") ? clickedText : "http://" + clickedText;
                        JumpUtils.jumpByUrl(context, url);
                    }
                });
        if (isComment) {
            webLink.setHighlightAlpha(0f);
        }
        List<Link> links = new ArrayList<>();
        links.add(webLink);
        return links;
    }
}
