/*
 * Text view that renders one line of reward givers: a leading icon, then each user's name as a
 * clickable span, comma-separated, with a trailing "等N人打赏" suffix when the total exceeds 10.
 * setDatas stores the list and total and rebuilds through notifyDataSetChanged. For each user,
 * that method compares the id with the cached current user id to show "我"; otherwise it picks the
 * alias or the name depending on UserUtil.isShowAlias. Tapping a name reports that user's list
 * index to the OnItemClickListener. The CircleMovementMethod installed after setText handles span
 * touches with the pressed color read from attributes.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.RewardUser;
import com.belnevia.wisedu.user.utils.UserUtil;

import java.util.List;

public class RewardListView extends AppCompatTextView {

    private List<RewardUser> datas; // 名字列表

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    private int itemColor;
    private int itemSelectorColor;

    /**
     * Total reward count used in the suffix. It can exceed the list size, since only this number
     * is compared against 10.
     */
    private int rewardNum;

    public RewardListView(Context context) {
        super(context);
        // With null attributes the color fallbacks in initAttrs apply unless the theme supplies
        // values.
        initAttrs(null);
    }


    public RewardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RewardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Index 0 gives the name text color and index 1 the pressed color handed to
            // CircleMovementMethod. Each falls back to a color resource when unset.
            itemColor = styledAttributes.getColor(0, ResourcesCompat.getColor(getResources(), R.color.c383838, null));
            itemSelectorColor = styledAttributes.getColor(1, ResourcesCompat.getColor(getResources(), R.color.cdddddd, null));
        } finally {
            styledAttributes.recycle();
        }
    }


    public List<RewardUser> getDatas() {
        return datas;
    }

    /**
     * 设置数据
     *
     * @param datas 名字列表
     */
    public void setDatas(List<RewardUser> datas, int rewardNum) {
        this.rewardNum = rewardNum;
        this.datas = datas;
        // Rebuilds immediately, so the list and total must be set together through this call.
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        SpannableStringBuilder names = new SpannableStringBuilder();
        // A null or empty list leaves names empty, so setText clears the view and no icon is
        // shown.
        if (datas != null && datas.size() > 0) {
            names.append(setImageSpan());
            for (int i = 0; i < datas.size(); i++) {
                RewardUser user = datas.get(i);
                // The current user id is read from the cache once per entry. It decides whether
                // that entry renders as "我".
                String userId = CacheFactory.loadSpCache("user_id", String.class, "");
                // Null entries add neither a name nor a separator. The index i given to each span
                // still matches the entry's position in datas.
                if (user != null) {
                    if (userId.equals(user.getId())) {
                        names.append(setClickableSpan("我", i));
                    } else {
                        String name;
                        if (UserUtil.isShowAlias()) {
                            name = !TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : user.getName();
                        } else {
                            name = user.getName();
                        }
                        names.append(setClickableSpan(name, i));
                    }
                    // A separator follows every entry except the last, which may instead get the
                    // suffix. For example, three names with rewardNum 12 give "A, B, C 等12人打赏",
                    // and with 8 just "A, B, C".
                    if (i != datas.size() - 1) {
                        names.append(", ");
                    } else {
                        if (rewardNum > 10) {
                            names.append(" " + "等" + this.rewardNum + "人打赏");
                        }
                    }
                }
            }
        }

        setText(names);
        // The movement method is set again on each rebuild, so spans in the new text receive taps.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }


    /**
     * 设置图片
     */
    private SpannableString setImageSpan() {
        // Two spaces: the first carries the icon and the second separates it from the first name.
        String imageDesc = "  ";
        SpannableString imageSpan = new SpannableString(imageDesc);
        //对SpannableString的第一个字符设置ImageSpan
        Drawable drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.circle_rewarded);
        // ImageSpan draws with the drawable's bounds, fixed here at 15dp square.
        drawable.setBounds(0, 0, UIUtils.dip2px(15), UIUtils.dip2px(15));
        CenterImageSpan imageSpan1 = new CenterImageSpan(drawable);
        imageSpan.setSpan(imageSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imageSpan;
    }

    /**
     * 设置被点击的文字
     *
     * @param name 名字
     * @param pos  位置
     */
    @NonNull
    private SpannableString setClickableSpan(String name, final int pos) {
        // A null or empty name becomes an empty span that shows nothing. The separator after it is
        // still appended.
        String des = TextUtils.isEmpty(name) ? "" : name;
        final SpannableString godNameSpannable = new SpannableString(des);
        // pos is captured per span, so each name reports its own index in datas.
        SpannableClickable span = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(pos);
                }
            }
        };
        godNameSpannable.setSpan(span, 0, godNameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return godNameSpannable;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
