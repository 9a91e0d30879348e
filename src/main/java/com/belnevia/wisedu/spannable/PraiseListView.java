/*
 * Renders a list of users who liked a post as one styled text: a heart icon, then each user's name
 * as a clickable span, comma-separated. setDatas stores the list and the total like count, and
 * notifyDataSetChanged rebuilds the whole text from them. The label for each user is chosen per
 * entry. Clicks report the entry's list index to the listener that is set when the click happens.
 * Colours come from XML attributes read once in the constructor.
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
import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;
import com.belnevia.wisedu.user.utils.UserUtil;

import java.util.List;

/**
 * TextView showing the users who liked a post as an icon, then comma-separated clickable names.
 */
public class PraiseListView extends AppCompatTextView {

    /**
     * Entries to show; null entries are skipped but still count for indexes and separators.
     */
    private List<LikeUser> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Colour of each name span, from praise_item_color; the default applies when the attribute is
     * absent.
     */
    private int itemColor;
    /**
     * Selector colour, from praise_item_selector, handed to the movement method on every rebuild.
     */
    private int itemSelectorColor;
    /**
     * Total like count from the server; it can exceed datas.size() when only some likers are sent.
     */
    private int likeNum;

    public PraiseListView(Context context) {
        super(context);
        initAttrs(null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // A null attrs (the one-argument constructor) still yields a TypedArray, so the colour
        // defaults apply.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = styledAttributes.getColor(R.styleable.PraiseListView_praise_item_color,
                    ResourcesCompat.getColor(getResources(), R.color.c383838, null));
            itemSelectorColor = styledAttributes.getColor(R.styleable.PraiseListView_praise_item_selector,
                    ResourcesCompat.getColor(getResources(), R.color.cdddddd, null));
        } finally {
            // The TypedArray must be recycled once both colours are read; the finally block does
            // this even if a lookup throws.
            styledAttributes.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and count and redraws at once; there is no separate refresh step for
     * callers.
     */
    public void setDatas(List<LikeUser> datas, int likeNum) {
        this.datas = datas;
        this.likeNum = likeNum;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder names = new SpannableStringBuilder();
        // A null or empty list sets empty text, so no icon and no count suffix are shown.
        if (datas != null && datas.size() > 0) {
            names.append(setImageSpan());
            String userId = CacheFactory.loadSpCache("user_id", String.class, "");
            for (int i = 0; i < datas.size(); i++) {
                LikeUser user = datas.get(i);
                if (user == null) {
                    continue;
                }
                // The signed-in user's own entry gets the fixed label instead of a name. Otherwise
                // the alias is used when aliases are enabled and one is set, else the name.
                if (userId.equals(user.id)) {
                    names.append(setClickableSpan("我", i));
                } else if (UserUtil.isShowAlias() && !TextUtils.isEmpty(user.alias)) {
                    names.append(setClickableSpan(user.alias, i));
                } else {
                    names.append(setClickableSpan(user.name, i));
                }
                // Only the last index gets the count suffix, and only when more people liked than
                // are listed. For example, 3 entries with likeNum 10 give "icon A, B, C" plus the
                // suffix carrying 10. With likeNum 3 there is no suffix.
                if (i != datas.size() - 1) {
                    names.append(", ");
                } else if (likeNum > datas.size()) {
                    names.append(" 等" + likeNum + "人觉得很赞");
                }
            }
        }
        setText(names);
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    private SpannableString setImageSpan() {
        // Two spaces: the image span covers only the first, and the second separates the icon from
        // the first name.
        SpannableString imageSpan = new SpannableString("  ");
        Drawable drawable = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.consult_red_praised);
        // The drawable needs bounds before it can be drawn in a span; here it is a 15dp square.
        drawable.setBounds(0, 0, UIUtils.dip2px(15), UIUtils.dip2px(15));
        imageSpan.setSpan(new CenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imageSpan;
    }

    @NonNull
    private SpannableString setClickableSpan(String name, final int pos) {
        // A null or empty name becomes a zero-length string, so its span is empty and cannot be
        // clicked.
        SpannableString nameSpannable = new SpannableString(TextUtils.isEmpty(name) ? "" : name);
        nameSpannable.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                // The listener is read at click time, so it may be set after the data.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(pos);
                }
            }
        }, 0, nameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameSpannable;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
