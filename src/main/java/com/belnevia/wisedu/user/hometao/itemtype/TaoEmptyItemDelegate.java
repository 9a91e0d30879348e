/*
 * Binds the placeholder entry for a TodayTao tagged EMPTY_TAO. Its only behaviour is a button that
 * opens the publish screen.
 */
package com.belnevia.wisedu.user.hometao.itemtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 *  功能描述:  空发布提示信息<br>
 */

public class TaoEmptyItemDelegate implements ItemViewDelegate<TodayTao> {

    /**
     * Item-type tag matched in isForViewType.
     */
    public static final String EMPTY_TAO = "empty_tao";
    private Context context;

    public TaoEmptyItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tao_empty_item;
    }

    @Override
    public boolean isForViewType(TodayTao item, int position) {
        return item != null && TextUtils.equals(item.getItemtype(),EMPTY_TAO);
    }

    @Override
    public void convert(ViewHolder holder, TodayTao o, int position) {
        // The item itself is not read; the layout is static and only the click target needs
        // wiring.
        holder.setOnClickListener(R.id.go_to_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publish is opened with a null second argument, the same call the single
                // placeholder card makes.
                JumpUtils.jump2TaoPublish(context,null);
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
