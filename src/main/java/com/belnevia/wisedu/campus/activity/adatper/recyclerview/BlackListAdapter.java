/*
 * Binds a list of UserComplete entries to a multi-type recycler adapter with one delegate,
 * BlackListDelegate, which claims every row.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.content.Context;

import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class BlackListAdapter extends MultiItemTypeAdapter<UserComplete> {

    private BlackListDelegate blackListDelegate;

    public BlackListAdapter(Context context, List<UserComplete> datas) {
        super(context, datas);

        blackListDelegate = new BlackListDelegate();

        addItemViewDelegate(blackListDelegate);
    }
}
