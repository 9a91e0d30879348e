/*
 * Item delegate for one row of the tribe list. The row shows the tribe name, its icon and its
 * notice. A message button on the row opens a Rong IM group conversation for that tribe.
 */
package com.belnevia.wisedu.campus.im.tribe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TribeInfo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class TribleItemDelegate implements ItemViewDelegate<TribeInfo> {
    public TribleItemDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_tribe_item;
    }

    @Override
    public boolean isForViewType(TribeInfo item, int position) {
        // Matches every item, so it is the sole row type in TribleListAdapter.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final TribeInfo tribleInfo, final int position) {
        holder.setText(R.id.select_name, tribleInfo.tribeName);
        ImageView head = holder.getView(R.id.head);
        // The stored icon value is first turned into a middle-size image URL.
        // R.drawable.icon_tribe is passed to the loader as its drawable argument.
        String url = ImageLoaderUtil.getMiddleImageUrl(tribleInfo.icon);
        ImageLoaderUtil.displayAppAvatar(url, head, R.drawable.icon_tribe);
        // A null notice is shown as empty text.
        holder.setText(R.id.tv_notice, tribleInfo.notice != null ? "" + tribleInfo.notice : "");
        final ImageView msg = (ImageView) holder.getView(R.id.iv_msg);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tribeId serves as the group target id. Concatenating with "" turns a null
                // tribeName into the text "null" instead of passing null.
                RongIM
                        .getInstance()
                        .startConversation(msg.getContext(),
                                Conversation.ConversationType.GROUP,
                                tribleInfo.tribeId, "" + tribleInfo.tribeName);

            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
