/*
 * Binds one card inside a topic's horizontal list. It claims any item with a reference and pads
 * the first card so the row starts indented. It loads the first cover URL from the comma-separated
 * consultImg, with a default topic image as fallback, and shows the title. A tap opens the consult
 * detail page, with the local URL preferred over the source URL.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 *
 * 专题子item
 */

public class TopicsChildItemDelegate implements ItemViewDelegate<FreshItem> {

    /**
     * Used only to open the consult detail page on tap.
     */
    private Context context;

    public TopicsChildItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_topics_child_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return null != item && null != item.reference;
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem freshItem, final int position) {

        if(freshItem == null) return;
        LinearLayout topicChildItem = holder.getView(R.id.topic_child_item);
        if(topicChildItem != null){
            //1、第一项左侧多留间距，其余项只留右侧间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) topicChildItem.getLayoutParams();
            // Position 0 gets 20dp on the left and 7dp on the right, and every other card gets
            // only 7dp on the right, so cards sit 7dp apart and the row starts 20dp in; dip2px
            // turns these values into pixels.
            if(position == 0){
                topicChildItem.setPadding(UIUtils.dip2px(20),0,UIUtils.dip2px(7),0);
            }else {
                topicChildItem.setPadding(0,0,UIUtils.dip2px(7),0);
            }
            topicChildItem.setLayoutParams(layoutParams);
        }
        final FreshResource reference = freshItem.reference;

        //2、加载封面图 读取consultImg,采用","隔开,默认用第一张
        ImageView topicsCover = holder.getView(R.id.topics_cover);
        // isForViewType already requires a reference, so this branch runs for every item this
        // delegate receives.
        if(reference != null){
            String pageUrl = "";
            // Only the first entry is used, so "a.jpg,b.jpg" gives a.jpg. split drops trailing
            // empty entries, so a lone "," gives no entries, and the length check then leaves
            // pageUrl empty.
            if(!TextUtils.isEmpty(reference.consultImg)){
                String[] strings = reference.consultImg.split(",");
                if(strings != null && strings.length >= 1){
                    pageUrl = strings[0];
                }
            }
            ImageLoaderUtil.displayIrregularImg(pageUrl, topicsCover, R.drawable.default_topic);

            holder.setText(R.id.topics_child_title, ""+reference.title);
            //3、点击事件
            holder.setOnClickListener(R.id.topic_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When both URLs are empty the tap does nothing; otherwise the detail page
                    // gets the chosen URL and the item's freshId.
                    if (!TextUtils.isEmpty(reference.localUrl)) {
                        //跳转资讯详情页
                        Goto.gotoConsultDetailActivity(context, reference.localUrl, freshItem.freshId);
                    }else if (!TextUtils.isEmpty(reference.srcUrl)) {
                        Goto.gotoConsultDetailActivity(context, reference.srcUrl, freshItem.freshId);
                    }
                }
            });
        }

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
