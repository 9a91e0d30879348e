/*
 * Binds one tribe-member row: avatar, one or two name lines, a gender icon, and a role-dependent
 * info line or badge. It also wires a message button that opens a one-to-one chat. The constructor
 * reads tenant and login-user info once, and every later row reuses them. isForViewType returns
 * true for every item, so this delegate renders all rows of its adapter.
 */
package com.belnevia.wisedu.plus.ui.welcomenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * The type More member item delegate.
 */
public class MoreMemberItemDelegate implements ItemViewDelegate<TribeUserVo> {

    private Context activity;
    /**
     * The logged-in user, compared with each member to hide the message button on the viewer's own
     * row. convert reads its id without a null check.
     */
    private LoginUserInfo userInfo;
    /**
     * Tenant settings that decide whether aliases are shown. When null, the name views are not set
     * at all.
     */
    private TenantInfo tenantInfo;

    /**
     * Instantiates a new More member item delegate.
     *
     * @param activity the activity
     */
    public MoreMemberItemDelegate(Context activity) {
        this.activity = activity;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        userInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_more_member_item;
    }

    @Override
    public boolean isForViewType(TribeUserVo item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final TribeUserVo member, int position) {
        if (member != null) {
            holder.loadRoundImage(member.img, R.id.iv_avatar, member.userRole, member.gender);
            if (tenantInfo != null) {
                // When aliases are required, there are three cases. With no alias, only the name
                // shows. An alias equal to the name shows once. Otherwise the alias goes on the
                // first line and the real name on the second.
                if (TextUtils.equals(tenantInfo.isNeedAlias, "YES")) {
                    if (TextUtils.isEmpty(member.alias)) {
                        // Concatenating with "" turns a null name into the text "null" instead of
                        // passing null.
                        holder.setText(R.id.tv_name1,"" + member.name);
                        holder.setVisible(R.id.tv_name2, false);
                    } else {
                        if (TextUtils.equals(member.alias, member.name)) {
                            holder.setText(R.id.tv_name1, member.alias);
                            holder.setVisible(R.id.tv_name2, false);
                        } else {
                            holder.setText(R.id.tv_name1, member.alias);
                            holder.setText(R.id.tv_name2, member.name);
                            holder.setVisible(R.id.tv_name2, true);
                        }
                    }
                } else {
                    holder.setText(R.id.tv_name1, "" + member.name);
                    holder.setVisible(R.id.tv_name2, false);
                }
            }


            if ("FEMALE".equals(member.gender)) {
                holder.setImageResource(R.id.iv_gender, R.drawable.woman_logo);
            } else if (TextUtils.equals("MALE", member.gender)) {
                holder.setImageResource(R.id.iv_gender, R.drawable.man_logo);
            } else {
                // Resource 0 clears the icon, so a recycled row does not keep the previous
                // member's gender.
                holder.setImageResource(R.id.iv_gender, 0);
            }

            // Students get the grade/academy line, teachers get neither the line nor the badge,
            // and any other role gets the media badge.
            if (TextUtils.equals(member.userRole, "STUDENT")) {
                holder.setVisible(R.id.tv_info, true);
                holder.setVisible(R.id.iv_media_v, false);
                String grade = member.grade;
                // Grades of three or more characters lose their first two: "2019" becomes "19", so
                // the line reads "19级" followed by the academy. Shorter grades are kept as they
                // are, and a null grade prints as "null".
                if (!TextUtils.isEmpty(grade) && grade.length() >= 3) {
                    grade = grade.substring(2, grade.length());
                }
                holder.setText(R.id.tv_info, grade +"级"  + " " + member.academy);
            } else if (TextUtils.equals(member.userRole, "TEACHER")) {
                holder.setVisible(R.id.tv_info, false);
                holder.setVisible(R.id.iv_media_v, false);
            } else {
                holder.setVisible(R.id.tv_info, false);
                holder.setVisible(R.id.iv_media_v, true);
            }
            // Hides the message button on the viewer's own row.
            if (TextUtils.equals(userInfo.id, member.id)) {
                holder.setVisible(R.id.iv_msg, false);
            } else {
                holder.setVisible(R.id.iv_msg, true);
            }

            // The listener is set again on each bind, replacing the one a recycled view held;
            // member is final so the click opens a chat with this row's member.
            holder.setOnClickListener(R.id.iv_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMHelper.openP2pChattingPage(member.id, null);
                }
            });

        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
