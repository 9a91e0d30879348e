/*
 * Renders each user row: name, round avatar, and a role-dependent media badge or gender icon. It
 * also fills a subtitle with grade and academy for students or department for teachers, plus the
 * signature. It claims every item and is not the default delegate.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.widget.TextView;

import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class BlackListDelegate implements ItemViewDelegate<UserComplete> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.blacklist_item;
    }

    @Override
    public boolean isForViewType(UserComplete item, int position) {
        return true;
    }



    @Override
    public void convert(ViewHolder holder, UserComplete userComplete, int position) {
        // A null item leaves the recycled row showing whatever it held before.
        if (userComplete != null) {
            holder.setText(R.id.name_tv, userComplete.getDisplayName());
            holder.loadRoundImage(userComplete.getImg(), R.id.user_head_icon, userComplete.getUserRole(), userComplete.getGender());
            // MEDIA accounts show the media flag in place of the gender icon.
            if ("MEDIA".equals(userComplete.getUserRole())) {
                holder.setVisible(R.id.media_flag, true);
                holder.setVisible(R.id.user_gender_icon, false);
            } else {
                holder.setVisible(R.id.media_flag, false);
                holder.setVisible(R.id.user_gender_icon, true);
                // gender icon drawables
                if ("FEMALE".equals(userComplete.getGender())) {
                    holder.loadImage("drawable://2131234563", R.id.user_gender_icon);
                } else {
                    holder.loadImage("drawable://2131233591", R.id.user_gender_icon);
                }
            }

            if ("STUDENT".equals(userComplete.getUserRole())) {
                if (StringUtil.isNotEmpty(userComplete.getGrade())) {
                    // A four-character grade keeps its last two characters, so "2019" shows as
                    // "19级 " followed by the academy. The shortened value is written back to the
                    // model, so later binds of the same item skip this step.
                    if (userComplete.getGrade().length() == 4) {
                        userComplete.setGrade(userComplete.getGrade().substring(2));
                    }
                    holder.setVisible(R.id.grade_tv, true);

                    holder.setText(R.id.grade_tv, userComplete.getGrade() + "级 " + userComplete.getAcademy());
                } else {
                    holder.setVisible(R.id.grade_tv, false);
                }
            } else if ("TEACHER".equals(userComplete.getUserRole())) {
                if (StringUtil.isNotEmpty(userComplete.getDepart())) {
                    holder.setVisible(R.id.grade_tv, true);

                    holder.setText(R.id.grade_tv, userComplete.getDepart());
                } else {
                    holder.setVisible(R.id.grade_tv, false);
                }
            } else {
                holder.setVisible(R.id.grade_tv, false);

            }
            // The signature line is shown only when the signature is non-empty.
            if (StringUtil.isNotEmpty(userComplete.getSignature())) {
                holder.setVisible(R.id.signature_tv, true);
                holder.setText(R.id.signature_tv, userComplete.getSignature());
            } else {
                holder.setVisible(R.id.signature_tv, false);
            }

            TextView nameTv = (TextView) holder.getView(R.id.name_tv);
            // Caps the name width at the screen width minus 115dp so it leaves room for the rest
            // of the row.
            nameTv.setMaxWidth(UIUtils.getScreenWidth() - UIUtils.dip2px(115));
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
