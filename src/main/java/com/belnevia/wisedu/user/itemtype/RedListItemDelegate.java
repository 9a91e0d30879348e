/*
 * Binds a ranking list of users with hot counts into rows showing rank, avatar with optional
 * headwear, name, hot count, like count and a praise button. isForViewType accepts every item, so
 * this delegate takes all rows of the list it is registered with. Tapping the avatar records a
 * tracking event and opens that user's home page through the stored context. Tapping praise on an
 * unliked row passes the like to the listener and plays a local animation. The listener and
 * context come from the constructor and are shared by every row.
 */
package com.belnevia.wisedu.user.itemtype;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickViewRedsHomePageEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.user.listener.OnRedListListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class RedListItemDelegate implements ItemViewDelegate<UserHotVo> {
/**
 * May be null; the praise handler checks it before each call.
 */
private OnRedListListener onRedListListener;
/**
 * Used only to open a user's home page from the avatar tap.
 */
private Context mContext;
public RedListItemDelegate(OnRedListListener onRedListListener,Context context){
    this.onRedListListener = onRedListListener;
    this.mContext = context;
}
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_red_list_item;
    }

    @Override
    public boolean isForViewType(UserHotVo item, int position) {
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final UserHotVo userHotVo, final int position) {
        // A null item or a null user returns early, leaving the row's views as an earlier bind set
        // them and attaching no click handlers.
        if (null == userHotVo){
            return;
        }
        final UserComplete user = userHotVo.getUser();
        if (null == user){
            return;
        }

        // The rank shown comes from the item's own position value, not the adapter position.
        // Appending "" turns the numbers here and below into text.
        holder.setText(R.id.rank_num, userHotVo.getPosition() + "");

        holder.loadRoundImage(user.getImg(), R.id.rank_avatar,user.getUserRole(),"");
        ImageView imgSwearHead = (ImageView) holder.getView(R.id.rank_avatar_head_swear);
        TopknotVo topknot = user.getTopknot();
        // Headwear appears only when a topknot is present. Otherwise it is GONE, so it takes no
        // space.
        if (topknot != null){
            imgSwearHead.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayHeadSwear(topknot.getIcon(), imgSwearHead);
        }else {
            imgSwearHead.setVisibility(View.GONE);
        }
        holder.setText(R.id.rank_name, user.getDisplayName());
        holder.setText(R.id.rank_visite_time, userHotVo.getHotNum() + "");
        holder.setText(R.id.rank_praise_time, userHotVo.getLikeNum() + "");

        // A liked row gets the red icon and red count. Otherwise it gets the grey icon and an
        // opaque grey of 153,153,153.
        if (userHotVo.getIsLike()) {
            holder.setImageResource(R.id.red_list_praise_img, R.drawable.consult_red_praised);
            holder.setTextColor(R.id.rank_praise_time, Color.RED);
        } else {
            holder.setImageResource(R.id.red_list_praise_img, R.drawable.consult_grey_praise);
            holder.setTextColor(R.id.rank_praise_time, Color.argb(255, 153, 153, 153));
        }
        holder.setOnClickListener(R.id.rank_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries position + 4, so the row at adapter position 0 reports 4. The
                // position is the one captured at bind time.
                ShenCeHelper.track(ShenCeEvent.CLICK_VIEW_REDS_HOME_PAGE.getActionName(),
                        new ClickViewRedsHomePageEventProperty(position + 4).toJsonObject());
                Goto.gotoHomePage(mContext, user.getId());
            }
        });
        holder.setOnClickListener(R.id.linear_red_list_praise, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unliked item reacts; taps on a liked one do nothing. This handler does
                // not change getIsLike() itself, so the icon drawn on the next bind follows
                // whatever that flag then returns.
                if (!userHotVo.getIsLike()) {
                    if (null != onRedListListener){
                        onRedListListener.doLike(position, "");
                    }
                    // The icon swap and both animations run on the main thread right after the
                    // request, without waiting for its outcome. The animated icon red_list_praised
                    // differs from consult_red_praised, which binding uses for an already-liked
                    // row.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.setImageResource(R.id.red_list_praise_img, R.drawable.red_list_praised);
                            holder.animation(R.id.red_list_praise_img, R.animator.praise);
                            holder.animation(R.id.red_list_praise_plusone, R.animator.plus_one);
                        }
                    });
                }
            }
        });
    }

}
