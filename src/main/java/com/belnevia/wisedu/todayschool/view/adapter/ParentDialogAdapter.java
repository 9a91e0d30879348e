/*
 * Renders the family members linked to one student. Each row has a nickname, an avatar chosen from
 * keywords in that nickname, and phone, message and focus controls. The current user's id is read
 * once from the shared-preference cache when the adapter is built. Every bind compares it with the
 * row's user id to hide those controls on the user's own row. Phone and message taps and checkbox
 * changes are not handled here; they are forwarded to the listeners registered through the two
 * setters.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.StuTeacherBean;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class ParentDialogAdapter extends BaseQuickAdapter<StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean, BaseViewHolder> {
    /**
     * Loaded in the constructor from the cache key user_id, or null if nothing is cached under
     * that key.
     */
    private String userId;
    private OnFocusCheckChangeListener onFocusCheckChangeListener;
    private OnItemViewClickListener onItemViewClickListener;

    public ParentDialogAdapter(int layoutResId, @Nullable List<StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean> data) {
        super(layoutResId, data);
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean item) {
        helper.setText(R.id.tvParent, item.getNickName());
        helper.getView(R.id.ivPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里设置进行电话拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.getPhone());
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });
        // The keywords are tested in this order and the first match wins; two pairs of keywords
        // share a drawable. When none matches, the image view keeps whatever the layout or an
        // earlier bind left in it.
        String nickName = item.getNickName();

        if (nickName.contains("爷爷")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.yeye);

        } else if (nickName.contains("奶奶")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.nainai);

        } else if (nickName.contains("外公")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.yeye);

        } else if (nickName.contains("外婆")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.nainai);

        } else if (nickName.contains("爸爸")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.baba);

        } else if (nickName.contains("妈妈")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.mama);
        } else if (nickName.contains("其他")) {
            helper.setImageResource(R.id.ivAvatar, R.drawable.qitanan);
        }

        // A row whose user id equals the cached one hides its focus checkbox and its phone and
        // message buttons. Every other row shows them again, which is needed because row views are
        // recycled.
        if (userId.equals(item.getUserId())) {
            helper.setVisible(R.id.cbFocus, false);
            helper.setVisible(R.id.ivPhone, false);
            helper.setVisible(R.id.iv_msg, false);
        } else {
            helper.setVisible(R.id.cbFocus, true);
            helper.setVisible(R.id.ivPhone, true);
            helper.setVisible(R.id.iv_msg, true);
        }

        helper.getView(R.id.ivPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemViewClickListener.onCall(item.getPhone());
            }
        });

        helper.getView(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemViewClickListener.onChat(item.getUserId(), item.getNickName());
            }
        });

        final CheckBox checkBox = helper.getView(R.id.cbFocus);
        // Detach the old listener before restoring the checked state, so that setChecked on a
        // recycled view does not report a change for the item it showed before.
        checkBox.setOnCheckedChangeListener(null);
        // Any nonzero collect flag counts as focused.
        checkBox.setChecked(item.getCollectFlag() != 0);

        // The listener is attached after the state is set, so it fires only for later toggles and
        // passes the new state with the member's id and nickname.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onFocusCheckChangeListener.onCheckChange(isChecked, item.getUserId(), item.getNickName());
            }
        });
    }

    public interface OnFocusCheckChangeListener {
        void onCheckChange(boolean checkChanged, String userId, String name);
    }

    public void setOnFocusCheckChangeListener(OnFocusCheckChangeListener onFocusCheckChangeListener) {
        this.onFocusCheckChangeListener = onFocusCheckChangeListener;
    }

    public interface OnItemViewClickListener {
        void onCall(String phone);

        void onChat(String userId, String name);
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
