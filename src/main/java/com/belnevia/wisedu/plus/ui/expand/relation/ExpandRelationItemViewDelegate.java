/*
 * Binds one ExpandUser to the relation row layout: avatar, alias, gender icon, charm value and
 * introduction. isForViewType accepts every item, so this delegate serves all rows of the adapter.
 */
package com.belnevia.wisedu.plus.ui.expand.relation;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class ExpandRelationItemViewDelegate implements ItemViewDelegate<ExpandUser> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_expand_relation_item;
    }

    @Override
    public boolean isForViewType(ExpandUser item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, ExpandUser user, int position) {
        holder.loadRoundImage(user.getAvatar(), R.id.user_avatar, "", user.getGender());
        holder.setText(R.id.user_name, user.getAlias());
        // Only the exact string FEMALE selects the female icon; any other gender, including null,
        // shows the male icon.
        if (TextUtils.equals(user.getGender(), "FEMALE")) {
            holder.setImageResource(R.id.user_gender_icon, R.drawable.red_female);
        } else {
            holder.setImageResource(R.id.user_gender_icon, R.drawable.blue_male);
        }
        // Charm is shown after the fixed label, so a charm of 12 reads 魅力值 12.
        holder.setText(R.id.user_charm, "魅力值 " + user.getCharm());
        // A null introduction shows as empty text.
        holder.setText(R.id.user_signature, user.getIntroduction() == null ? "" : user.getIntroduction() + "");
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
