/*
 * Binds one user row: the name, an avatar with an optional head decoration, a role badge or gender
 * icon, a subtitle that depends on the role, an optional real name, a follow toggle and a chat
 * button. Tapping follow calls focus, which sends a DO or UNDO request. When that request reports
 * a result, focus sets the model's focused flag and redraws the button through the same holder.
 * The chat button calls IMHelper.openP2pChattingPage with the user's id and name.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class FocusItemDelegate implements ItemViewDelegate<UserComplete> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.focus_item;
    }

    @Override
    public boolean isForViewType(UserComplete item, int position) {
        // Accepts every item regardless of its position.
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final UserComplete userComplete, int position) {
        if (userComplete != null) {
            holder.setText(R.id.name_tv, userComplete.getDisplayName());
            holder.loadRoundImage(userComplete.getImg(), R.id.user_head_icon, userComplete.getUserRole(), userComplete.getGender());
            ImageView imageView = (ImageView) holder.getView(R.id.user_head_icon_head_swear);
            TopknotVo topknotVo = userComplete.getTopknot();
            // The decoration view is hidden explicitly when there is no topknot, so a recycled
            // holder does not keep the previous row's decoration.
            if (topknotVo != null) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayHeadSwear(topknotVo.getIcon(), imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // MEDIA users get the media badge instead of a gender icon. For other users, FEMALE
            // selects one fixed drawable string, and any other gender value, null included,
            // selects the other.
            if ("MEDIA".equals(userComplete.getUserRole())) {
                holder.setVisible(R.id.media_flag, true);
                holder.setVisible(R.id.user_gender_icon, false);
            } else {
                holder.setVisible(R.id.media_flag, false);
                holder.setVisible(R.id.user_gender_icon, true);
                if ("FEMALE".equals(userComplete.getGender())) {
                    holder.loadImage("drawable://2131234808", R.id.user_gender_icon);
                } else {
                    holder.loadImage("drawable://2131233494", R.id.user_gender_icon);
                }
            }
            if ("STUDENT".equals(userComplete.getUserRole())) {
                if (StringUtil.isNotEmpty(userComplete.getGrade())) {
                    // Cuts a four-character grade to its last two characters and stores that back
                    // on the model. For example, "2021" becomes "21" and renders as "21级 " plus
                    // the academy. Because the model now holds two characters, a rebind leaves it
                    // alone.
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
                if (TextUtils.isEmpty(userComplete.getSignature())) {
                    holder.setVisible(R.id.grade_tv, false);
                } else {
                    holder.setVisible(R.id.grade_tv, true);
                    holder.setText(R.id.grade_tv, userComplete.getSignature());
                }
            }

            // 显示真实姓名
            if (UserUtil.isShowAlias()) {
                // The real-name view is shown only when alias display is on and the real name
                // differs from the nickname.
                if (userComplete.isRealNameEqualNickName()) {
                    holder.setVisible(R.id.focus_real_name_tv, false);
                } else {
                    holder.setVisible(R.id.focus_real_name_tv, true);
                    holder.setText(R.id.focus_real_name_tv, userComplete.getName());
                }
            } else {
                holder.setVisible(R.id.focus_real_name_tv, false);
            }

            holder.setFollowVisible(R.id.follow, userComplete.isFocused(), userComplete.getId());
            // The listener is re-set on each bind, so a recycled holder acts on the item it
            // currently shows.
            holder.setOnClickListener(R.id.follow, v -> focus(userComplete, holder));
            TextView nameTv = (TextView) holder.getView(R.id.name_tv);
            // There is no new-follower adjustment here; the cap is screen width minus 145dp. For
            // example, it is 1080 - 435 = 645px when dip2px(145) returns 435.
            int maxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(145);
            nameTv.setMaxWidth(maxWidth);
            holder.setOnClickListener(R.id.im_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes getName, the value used by the real-name view, rather than the
                    // display name shown at the top of the row.
                    IMHelper.openP2pChattingPage(userComplete.getId(), userComplete.getName());
                }
            });
        }
    }

    /**
     * A focused user is sent UNDO and an unfocused one DO, and no request goes out for an empty
     * id. The local state and the button change only when onNextDo runs, not at tap time.
     */
    protected void focus(final UserComplete userComplete, final ViewHolder holder) {
        if (userComplete != null) {
            final String userId = userComplete.getId();
            boolean isfocus = userComplete.isFocused();// 当前关注用户 true：表示已经关注过，点击后变为false，再点击变为true
            final String toggleType = isfocus ? "UNDO" : "DO";
            if (!TextUtils.isEmpty(userId)) {
                Map<String, String> map = new HashMap<>(2);
                map.put("userId", userId);
                map.put("toggle", toggleType);
                UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
                ServiceHelper.getInstance().makeRequest(userApi.focus(map), new BaseObserver<Object>() {
                    @Override
                    public void onNextDo(Object o) {
                        // The sent toggle decides the new flag: UNDO clears it and DO sets it. The
                        // button is then redrawn from that flag with the same id.
                        if ("UNDO".equals(toggleType)) {
                            userComplete.setFocused(false);
                        } else if ("DO".equals(toggleType)) {
                            userComplete.setFocused(true);
                        }
                        holder.setFollowVisible(R.id.follow, userComplete.isFocused(), userId);
                    }
                });
            }
        }
    }
}
