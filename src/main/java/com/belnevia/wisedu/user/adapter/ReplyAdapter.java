/*
 * Adapts ReplyBean items through four delegates. Each delegate receives the adapter's Context at
 * construction, unlike the no-argument delegates in the other adapters.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;

import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.user.itemtype.DynamicReplyCommentImg;
import com.belnevia.wisedu.user.itemtype.DynamicReplyCommentText;
import com.belnevia.wisedu.user.itemtype.DynamicReplyPraiseImg;
import com.belnevia.wisedu.user.itemtype.DynamicReplyPraiseText;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ReplyAdapter extends MultiItemTypeAdapter<ReplyBean> {

    /**
     * The same context passed to the base class is also handed to every delegate.
     */
    public ReplyAdapter(Context context, List<ReplyBean> datas) {
        super(context, datas);
        addItemViewDelegate(new DynamicReplyCommentImg(context));
        addItemViewDelegate(new DynamicReplyCommentText(context));
        addItemViewDelegate(new DynamicReplyPraiseImg(context));
        addItemViewDelegate(new DynamicReplyPraiseText(context));
    }
}
