/*
 * Binds one UserComplete to a follow-list row: avatar, display name with a badge drawn to its
 * right, class info text and a follow button. Clicking the button sends a focus toggle through
 * UserApi. When the request's observer receives a result, the captured item's focused flag is
 * flipped, and the button is reconfigured only if the row still shows that same item. refreshView
 * reads data, so it must run after the holder's data is set.
 */
package com.belnevia.wisedu.campus.android.holder.follow;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.view.widget.RoundImageView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.ui.FollowBtn;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

public class FollowItemHolder extends BaseViewHolder<UserComplete> {

    private RoundImageView mPhoto;
    private TextView mTvNike;
    private TextView mTvClass;
    private FollowBtn mFollow;

    private Drawable female_icon;
    private Drawable male_icon;
    private Drawable school_number_icon;

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_follow_item;
    }

    @Override
    protected void initAfterInflate() {
        mPhoto = (RoundImageView) findViewById(R.id.civ_photo);
        mTvNike = (TextView) findViewById(R.id.tv_nike);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mFollow = (FollowBtn) findViewById(R.id.follow);
        mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus();
            }
        });

        // The badge drawables are loaded once per holder and given bounds from their minimum size,
        // because setCompoundDrawables draws a drawable only within bounds already set on it.
        female_icon = UIUtils.getDrawable(R.drawable.female_icon_3x);
        female_icon.setBounds(0, 0, female_icon.getMinimumWidth(), female_icon.getMinimumHeight());
        male_icon = UIUtils.getDrawable(R.drawable.male_icon_3x);
        male_icon.setBounds(0, 0, male_icon.getMinimumWidth(), male_icon.getMinimumHeight());
        school_number_icon = UIUtils.getDrawable(R.drawable.school_number_icon_3x);
        school_number_icon.setBounds(0, 0, school_number_icon.getMinimumWidth(), school_number_icon.getMinimumHeight());
    }

    @Override
    public void refreshView() {
        ImageLoaderUtil.displayAppAvatar(ImageLoaderUtil.getSmallImageUrl(data.getImg()), mPhoto, R.drawable.default_app_3x);
        mTvNike.setText(data.getDisplayName());

        // Any gender value other than FEMALE, compared ignoring case, gets the male badge.
        if (data.getGender().equalsIgnoreCase("FEMALE")) {
            mTvNike.setCompoundDrawables(null, null, female_icon, null);
        } else {
            mTvNike.setCompoundDrawables(null, null, male_icon, null);
        }
        // A MEDIA role replaces the gender badge just set, since both calls fill the same
        // right-hand slot.
        if (data.getUserRole().equalsIgnoreCase("MEDIA")) {
            mTvNike.setCompoundDrawables(null, null, school_number_icon, null);
        }
        mFollow.config(data.getId(), data.isFocused());
        mTvClass.setText(SystemManager.getUserClassInfo(data));
    }

    private void focus() {
        // Item and toggle are captured at click time so the response updates the user that was
        // clicked, even if the row has since been rebound to other data.
        final UserComplete item = data;
        final String userId = item.getId();
        // The toggle asks for the opposite of the current state: a followed user sends UNDO, any
        // other sends DO.
        final String focusType = data.isFocused() ? "UNDO" : "DO";
        // An empty or null id sends no request and leaves the button unchanged.
        if (!TextUtils.isEmpty(userId)) {
            Map<String, String> para = new HashMap<>(2);
            para.put("userId", userId);
            para.put("toggle", focusType);

            UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
            ServiceHelper.getInstance().makeRequest(userApi.focus(para), new BaseObserver<Object>() {
                @Override
                public void onNextDo(Object result) {
                    if ("UNDO".equals(focusType)) {
                        item.setFocused(false);
                    } else if ("DO".equals(focusType)) {
                        item.setFocused(true);
                    }
                    // Rows are reused, so the button is redrawn only while this holder is still
                    // bound to the same object; the item's flag is updated either way.
                    if (FollowItemHolder.this.data == item) {
                        mFollow.config(item.getId(), item.isFocused());
                    }
                }
            });
        }
    }
}
