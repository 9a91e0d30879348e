/*
 * Renders one row of the user's own maker listings. It fills the cover, title and price, then uses
 * the item's status string to choose which of three status views and the bottom bar are shown.
 * MakerMyListAdapter registers only this delegate, and isForViewType accepts every item, so it
 * renders every row of that list. The delete button posts the bound bean itself on the default
 * EventBus, so a subscriber receives the whole item rather than an id.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.MakerMyListBean;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class MakerMyItemDelegate implements ItemViewDelegate<MakerMyListBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_mymaker_item;
    }

    @Override
    public boolean isForViewType(MakerMyListBean item, int position) {
        // Always true, so this delegate claims every position and the list needs no other
        // delegate.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final MakerMyListBean item, int position) {

        // A null item binds nothing, so no text, visibility or click listener is set for that row.
        if (item != null) {
            ImageView imageView = holder.getView(R.id.maker_cover);
            if(imageView != null){
                ImageLoaderUtil.displayMakerImg(item.getImgUrl(), imageView, 8);
            }

            holder.setText(R.id.maker_title, item.getTitle());
            holder.setText(R.id.maker_price, item.getPrice());


            // The statuses are compared with TextUtils.equals, so a null status matches no branch
            // and none of the visibility flags are set.
            if(TextUtils.equals(item.getStaus(), "PASS")) {
                holder.setVisible(R.id.maker_info, true);
                holder.setVisible(R.id.maker_pending_status, false);
                holder.setVisible(R.id.maker_refused_status, false);

                holder.setVisible(R.id.maker_bottom, true);
                String comment_num;
                // Counts above 9999 are capped for display: 12000 comments and 35 reads produce
                // "9999+人留言 35人浏览" (messages left, views).
                if (item.getCommentNum() > 9999) {
                    comment_num = "9999+";
                } else {
                    comment_num = item.getCommentNum() + "";
                }
                String read_num;
                if(item.getReadNum() > 9999){
                    read_num = "9999+";
                }else{
                    read_num = item.getReadNum() + "";
                }

                holder.setText(R.id.maker_info,  comment_num + "人留言 "+read_num+"人浏览");
            }else if(TextUtils.equals(item.getStaus(), "PEND")){
                holder.setVisible(R.id.maker_info, false);
                holder.setVisible(R.id.maker_pending_status, true);
                holder.setVisible(R.id.maker_refused_status, false);

                // Pending listings hide the bottom bar, which PASS and REJECT listings both show.
                holder.setVisible(R.id.maker_bottom, false);

                holder.setText(R.id.maker_pending_status, item.getStatusDescr());
            }else if(TextUtils.equals(item.getStaus(), "REJECT")){
                holder.setVisible(R.id.maker_info, false);
                holder.setVisible(R.id.maker_pending_status, false);
                holder.setVisible(R.id.maker_refused_status, true);

                holder.setVisible(R.id.maker_bottom, true);

                holder.setText(R.id.maker_refused_status, item.getStatusDescr());
            }


            // the delete request is handled by whoever subscribes to this item on the bus
            holder.setOnClickListener(R.id.relative_maker_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(item);
                }
            });
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }

}
