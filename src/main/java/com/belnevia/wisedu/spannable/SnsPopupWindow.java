/*
 * Popup action menu shown beside an anchor view for a feed item. The two-argument constructor
 * builds the like, coin-reward and comment layout with three ActionItems at indices 0 to 2. The
 * three-argument constructor builds a layout without reward, holding two items, like and comment.
 * The show methods record the anchor's screen position, set titles from mActionItems, and toggle:
 * a call while the popup is showing dismisses it instead. Clicks dismiss first, then forward the
 * matching ActionItem and its index to the listener, so the listener has to be set before any
 * button is tapped.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

import java.util.ArrayList;

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView digBtn;
    private LinearLayout redigBtn;
    private LinearLayout reward_btn;
    private LinearLayout recommentBtn;
    private RelativeLayout relativeRedigBtn;
    private RelativeLayout relaRecommentBtn;
    private View rewardLine;
    private TextView commentBtn;
    private TextView reward_tv; // 打赏按钮

    /**
     * Holds the anchor's screen bounds from the last show call.
     */
    private Rect mRect = new Rect();
    /**
     * Reused buffer for getLocationOnScreen: x at index 0, y at index 1.
     */
    private final int[] mLocation = new int[2];
    private OnItemClickListener mItemClickListener;

    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    /**
     * Set only by the three-argument constructor. onClick uses it to map the comment button to
     * index 1 of the two-item list instead of index 2.
     */
    private boolean isExpand; // 是否是在展开中调用的

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param isSmallSize 是否是小尺寸计算
     */
    public SnsPopupWindow(Context context, boolean isSmallSize) {
        // Inflated with no parent. The popup's size is then set explicitly in dp rather than taken
        // from the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow, null);
        digBtn = (TextView) view.findViewById(R.id.digBtn);
        reward_tv = (TextView) view.findViewById(R.id.reward_tv);
        redigBtn = (LinearLayout) view.findViewById(R.id.redigBtn);
        reward_btn = (LinearLayout) view.findViewById(R.id.reward_btn);
        rewardLine = view.findViewById(R.id.reward_line);
        commentBtn = (TextView) view.findViewById(R.id.commentBtn);
        recommentBtn = (LinearLayout) view.findViewById(R.id.recommentBtn);

        redigBtn.setOnClickListener(this);
        reward_btn.setOnClickListener(this);
        recommentBtn.setOnClickListener(this);
        setContentView(view);
        //宽
        if (isSmallSize)
            setWidth(UIUtils.dip2px(200));
        else
            setWidth(UIUtils.dip2px(220));
        //高
        setHeight(UIUtils.dip2px(32));
        // Focusable plus outside-touchable, together with a background, lets outside touches and
        // the back key dismiss the popup. The transparent ColorDrawable supplies that background
        // with no visible fill.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        //设置SnsPopupWindow动画
        setAnimationStyle(R.style.social_pop_anim);
        initItemData(context);
    }

    /**
     * 构造函数
     */
    public SnsPopupWindow(Context context, boolean isExpand, int type) {
        this.isExpand = isExpand;
        // This layout reuses the redigBtn and recommentBtn ids as RelativeLayouts, so the same
        // onClick cases serve both layouts.
        View view = LayoutInflater.from(context).inflate(R.layout.expand_sns_popupwindow, null);
        digBtn = (TextView) view.findViewById(R.id.digBtn);
        relativeRedigBtn = (RelativeLayout) view.findViewById(R.id.redigBtn);
        commentBtn = (TextView) view.findViewById(R.id.commentBtn);
        relaRecommentBtn = (RelativeLayout) view.findViewById(R.id.recommentBtn);
        relativeRedigBtn.setOnClickListener(this);
        relaRecommentBtn.setOnClickListener(this);
        setContentView(view);
        //宽
        setWidth(UIUtils.dip2px(160));
        //高
        setHeight(UIUtils.dip2px(32));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        //设置SnsPopupWindow动画
        setAnimationStyle(R.style.social_pop_anim);
        // With two items, the comment action sits at index 1 here.
        initItemNoRewardData(context);
    }

    /**
     * 设置菜单项点击监听器
     */
    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmActionItems(ArrayList<ActionItem> itemLists) {
        mActionItems = itemLists;
    }

    private void initItemData(Context context) {
        // This order fixes the indices onClick uses: 0 like, 1 reward, 2 comment.
        addAction(new ActionItem(context, "赞", R.drawable.praise_white));
        addAction(new ActionItem(context, "今币打赏", R.drawable.reward_white));
        addAction(new ActionItem(context, "评论", R.drawable.comment_white));
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0]
                + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        // Titles are refreshed from mActionItems on every show, so a list swapped in through
        // setmActionItems must hold at least two items.
        digBtn.setText(mActionItems.get(0).mTitle);
        reward_tv.setText(mActionItems.get(1).mTitle);
        // Calling again while visible hides the popup, so repeated taps on the anchor toggle it.
        if (!isShowing()) {
            // x puts the popup's right edge 17dp past the anchor's left edge, and y centres it
            // vertically on the anchor. For example, an anchor at y 500 that is 20px tall, with a
            // 96px popup, gives y = 500 - (96 - 20) / 2 = 462.
            this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    (mLocation[0] - getWidth() + UIUtils.dip2px(17)),
                    mLocation[1] - (this.getHeight() - anchor.getHeight()) / 2);
        } else {
            this.dismiss();
        }
    }

    /**
     * 没有打赏功能初始化数据
     */
    private void initItemNoRewardData(Context context) {
        addAction(new ActionItem(context, "赞", R.drawable.praise_white));
        addAction(new ActionItem(context, "评论", R.drawable.comment_white));
    }

    /**
     * 显示没有打赏功能的弹出
     */
    public void showExpandPopupWindow(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0]
                + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        // Only the like title is refreshed here. The comment label comes from the layout as
        // inflated.
        digBtn.setText(mActionItems.get(0).mTitle);
        if (!isShowing()) {
            this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    (mLocation[0] - getWidth() + UIUtils.dip2px(17)),
                    mLocation[1] - (this.getHeight() - anchor.getHeight()) / 2);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Dismissed before dispatch, so the listener always finds the popup closed.
        dismiss();
        switch (v.getId()) {
            case R.id.redigBtn:
                mItemClickListener.onItemClick(mActionItems.get(0), 0);
                break;
            case R.id.reward_btn:
                mItemClickListener.onItemClick(mActionItems.get(1), 1);
                break;
            case R.id.recommentBtn:
                if (isExpand) {
                    mItemClickListener.onItemClick(mActionItems.get(1), 1);
                } else {
                    mItemClickListener.onItemClick(mActionItems.get(2), 2);
                }
                break;
            default:
                break;
        }
    }

    public void addAction(ActionItem action) {
        // Null items are dropped, so positions stay contiguous.
        if (action != null) {
            mActionItems.add(action);
        }
    }

    /**
     * 菜单项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the index of item within mActionItems.
         */
        public void onItemClick(ActionItem item, int position);
    }

}
