/*
 * Binds one followed media account into a list row. It makes the avatar URL absolute, fills in the
 * name and an optional description, and shows a message button only for accounts whose version is
 * "OLD". Tapping that button opens a private chat through IMHelper.
 */
package com.belnevia.wisedu.user.homepage.focusmedia;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class FocusMediaItemViewDelegate implements ItemViewDelegate<FocusMedia> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_focus_media_item;
    }

    @Override
    public boolean isForViewType(FocusMedia item, int position) {
        // Accepts every item at any position, so each FocusMedia bound through an adapter holding
        // this delegate uses this layout.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final FocusMedia focusMedia, int position) {
        String icon = focusMedia.icon;
        // A relative icon path gets a fixed image host prefixed. A value already starting with
        // "http" (which includes "https") is used unchanged.
        if (!icon.startsWith("http")) {
            icon = "http://img.media.example" + icon;
        }
        holder.loadRoundImage(icon, R.id.media_avatar,"MEDIA","");
        holder.setText(R.id.media_name, focusMedia.name);
        // A null or empty description hides the intro view, so the row leaves no blank line.
        if (TextUtils.isEmpty(focusMedia.description)) {
            holder.setVisible(R.id.media_intro, false);
        } else {
            holder.setVisible(R.id.media_intro, true);
            holder.setText(R.id.media_intro, focusMedia.description);
        }
        // TextUtils.equals tolerates null, so a missing version hides the button just like any
        // value other than exactly "OLD".
        if (TextUtils.equals(focusMedia.version,"OLD")) {
            holder.setVisible(R.id.media_msg, true);
        } else {
            holder.setVisible(R.id.media_msg, false);
        }
        // Opens a private chat with the media account
        holder.setOnClickListener(R.id.media_msg,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The account's wid identifies the chat partner.
                IMHelper.openP2pChattingPage(focusMedia.wid,null);
            }
        });
    }


    @Override
    public boolean isDefault() {
        return false;
    }
}
