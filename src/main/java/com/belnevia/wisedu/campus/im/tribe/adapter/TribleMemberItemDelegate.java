/*
 * Binds one cell of the tribe member grid and switches its behavior by edit mode, which notifyItem
 * sets before the adapter rebinds. Cells are square and sized so that five fit across the screen.
 * In normal mode, tapping an avatar opens that member's home page. In edit mode, members who are
 * not managers get a checkbox that tapping the avatar toggles; the choice is recorded on the item
 * and reported through OnTribeDel. Manager cells show the host label and cannot be selected. The
 * logged-in user's own cell is labeled "我".
 */
package com.belnevia.wisedu.campus.im.tribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class TribleMemberItemDelegate implements ItemViewDelegate<TribeUserVo> {
    private Context context;
    private ArrayList<String> managerList;
    private int margin;
    private int padding;
    private int itemWidth;
    private boolean isEditMode;
    private OnTribeDel onTribeDel;

    public TribleMemberItemDelegate(Context context, ArrayList<String> managerList, OnTribeDel onTribeDel) {
        this.context = context;
        this.managerList = managerList;
        this.margin = UIUtils.dip2px(15);
        this.padding = UIUtils.dip2px(20);
        // Five cells and six margin gaps fill the screen width. For example, on a 1080 px screen
        // where 15 dp is 45 px: (1080 - 6 × 45) / 5 = 162 px per cell.
        this.itemWidth = (UIUtils.getScreenWidth() - margin * 6) / 5;
        this.onTribeDel = onTribeDel;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_tribe_members_item_simple;
    }

    @Override
    public boolean isForViewType(TribeUserVo item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final TribeUserVo tribeUserVo, int position) {
        RelativeLayout item = holder.getView(R.id.relative_item);
        final CheckBox checkBox = holder.getView(R.id.cb_check);
        final ImageView headImg = holder.getView(R.id.head);
        // The cast requires the cell's parent layout params to be LinearLayout ones. Setting both
        // width and height to itemWidth makes the cell square, and topMargin spaces the rows
        // apart.
        LinearLayout.LayoutParams paramsLinearLayout =
                (LinearLayout.LayoutParams) item.getLayoutParams();
        paramsLinearLayout.width = itemWidth;
        paramsLinearLayout.height = itemWidth;
        paramsLinearLayout.topMargin = margin;
        item.setLayoutParams(paramsLinearLayout);
        ImageLoaderUtil.displayAvatar(tribeUserVo.img, headImg, tribeUserVo.userRole);
        if (isEditMode) {
            if (TextUtils.equals(tribeUserVo.tribeRole, "manager")) {
                checkBox.setVisibility(View.GONE);
                // The listener is cleared because holders are recycled and may still carry one
                // from an earlier non-manager binding.
                headImg.setOnClickListener(null);
                holder.setVisible(R.id.tv_tribe_host, true);
            } else {
                holder.setVisible(R.id.tv_tribe_host, false);
                checkBox.setVisibility(View.VISIBLE);
                // The checked state comes from the item, not the view, so a recycled checkbox
                // shows this member's own selection.
                if (tribeUserVo.isCheck) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isCheck is set to the opposite of the box before the box flips, so item
                        // and box end up equal. For example, an unchecked box leads to isCheck
                        // true, the box turns checked, and onDel(member, true) is called.
                        tribeUserVo.isCheck = !checkBox.isChecked();
                        checkBox.setChecked(!checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            onTribeDel.onDel(tribeUserVo, true);
                        } else {
                            onTribeDel.onDel(tribeUserVo, false);
                        }
                    }
                });
            }

        } else {
            if (TextUtils.equals(tribeUserVo.tribeRole, "manager")) {
                holder.setVisible(R.id.tv_tribe_host, true);
            } else {
                holder.setVisible(R.id.tv_tribe_host, false);
            }
            // Outside edit mode the checkbox is hidden, but each item's isCheck keeps its last
            // value.
            checkBox.setVisibility(View.GONE);
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goto.gotoHomePage(context, tribeUserVo.id, tribeUserVo.userRole);
                }
            });
        }
        final TextView nickItem = holder.getView(R.id.nick);
        LinearLayout.LayoutParams nickParamsLinearLayout =
                (LinearLayout.LayoutParams) nickItem.getLayoutParams();
        // The right margin is applied on every bind, so a recycled nick view always carries the
        // same spacing.
        nickParamsLinearLayout.rightMargin = margin;
        nickItem.setLayoutParams(nickParamsLinearLayout);
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        // Matching is by id string. TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(userInfo.id, tribeUserVo.id)) {
            nickItem.setText("我");
        } else {
            nickItem.setText(tribeUserVo.getDisplayName());
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Only stores the flag; cells change on their next convert. This is why
     * TribleMemberAdapter.notifyData calls notifyDataSetChanged right after it.
     */
    public void notifyItem(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    /**
     * Reports selection changes in edit mode. isCheck is the member's new checked state.
     */
    public interface OnTribeDel {
        void onDel(TribeUserVo tribeUserVo, boolean isCheck);
    }
}
