/*
 * Builds one row per LeaveMsg, each row a TextView holding the commenter's name, an optional reply
 * target's name, then the message with emotion content and links, and swaps all rows whenever the
 * data changes. setDatas stores the list and calls notifyDataSetChanged, which removes every child
 * and calls getView for each position. One CircleMovementMethod, recreated on each rebuild, is
 * shared by all rows. Row click and long click reach the listeners only when that shared movement
 * method reports isPassToTv, so tapping a name span opens a home page instead of firing the item
 * listener.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.klinker.android.link_builder.LinkBuilder;
import com.belnevia.wisedu.R;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.LinkAbleUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveMsgListView extends LinearLayout implements
        MovementCanTranslateInterface {

    /**
     * Created lazily on the first getView call and reused for every later row.
     */
    private LayoutInflater inflater;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos, View convertView, LeaveMsgListView parent);
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemLongClickListener onItemLongClickListener;

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Null until setDatas is first called; afterwards never null. The caller's list is kept by
     * reference, so later edits to it show only after notifyDataSetChanged.
     */
    private List<LeaveMsg> mDatas;

    public List<LeaveMsg> getDatas() {
        return mDatas;
    }

    public void setDatas(List<LeaveMsg> mDatas) {
        // A null argument becomes an empty list, which makes the rebuild below clear all rows and
        // add none.
        this.mDatas = mDatas == null ? new ArrayList<LeaveMsg>() : mDatas;
        notifyDataSetChanged();
    }

    /**
     * Both colors come from initAttrs, which the single-argument constructor does not call, so on
     * that path they keep the int default of 0.
     */
    private int itemColor;
    private int itemSelectorColor;

    public LeaveMsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public LeaveMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public LeaveMsgListView(Context context) {
        super(context);
    }

    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseListView, 0, 0);
        try {
            // Index 0 of the obtained attribute array is the name color passed to each
            // SpannableClickable; index 1 is the selector color handed to CircleMovementMethod for
            // both of its color arguments.
            itemColor = a.getColor(
                    0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = a.getColor(
                    1,
                    getResources().getColor(
                            R.color.praise_item_selector_default));
        } finally {
            a.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Rows are rebuilt from scratch each time, so views are never reused and listeners from
        // earlier rows are dropped along with them.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new instance replaces the old one on every non-empty rebuild, so a flag set through
        // setMovementCanTranslate before this point applied only to the replaced instance.
        mCircleMovementMethod = new CircleMovementMethod(
                itemSelectorColor, itemSelectorColor);
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            final View view = getView(position);
            if (view == null) {
                throw new NullPointerException(
                        "listview item layout is null, please check getView()...");
            }
            // The position index keeps rows in list order; each row fills the width and wraps its
            // height.
            addView(view, position, layoutParams);
        }
    }

    private View getView(final int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent, so the layout params given in notifyDataSetChanged decide the
        // row's size.
        View convertView = inflater.inflate(R.layout.item_comment, null, false);
        final TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        // The stored current user id, with an empty default, is compared below with both
        // participants so either one can be shown with the fixed first-person label.
        String userId =CacheFactory.loadSpCache("user_id", String.class, "");
        LeaveMsg bean =   mDatas.get(position);
        // A null entry still gets a row: the inflated layout comes back with no text and no
        // listeners.
        if (bean != null ) {
            String commentFromId = "";
            String commentFromName = "";
            String commentEndId = "";
            String commentEndName = "";
            String userRole="";
            String endUserRole="";
            if(bean.commenter != null ){
                commentFromId = bean.commenter.getId();
                if(userId.equals(commentFromId)){
                    commentFromName = "我";
                }else{
                    commentFromName = bean.commenter.getDisplayName();
                }
                userRole = bean.commenter.userRole;

            }
            // The reply target is skipped when there is no commentee or it has the same id as the
            // commenter. For example, commenter id 7 with commentee id 7 renders as just the
            // commenter's name, a colon and the content.
            if(bean.commentee!= null&&!TextUtils.equals(commentFromId,bean.commentee.getId())){
                commentEndId = bean.commentee.getId();
                if(userId.equals(commentEndId)){
                    commentEndName = "我";
                }else{
                    commentEndName = bean.commentee.getDisplayName();
                }
                endUserRole = bean.commentee.userRole;
            }
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // getDisplayName may yield null; SpannableString would fail on it, so null becomes an
            // empty, zero-length span.
            if(commentFromName == null){
                commentFromName = "";
            }
            sb.append(setClickableSpan(commentFromName,commentFromId,userRole));
            // An empty or null reply name drops both the separator and the second span. With
            // commenter A, commentee B and content hi, the text is A, the reply separator, B, a
            // colon and hi.
            if (!TextUtils.isEmpty(commentEndName)) {
                sb.append(" 回复 ");
                sb.append(setClickableSpan(commentEndName,commentEndId,endUserRole));
            }
            sb.append(": ");
            String contentBodyStr = bean.content;
            SpannableString content = SpanStringUtils.getEmotionContent(contentBodyStr);
            sb.append(content);
            commentTv.setText(sb);
            // Runs after setText so the link patterns are found within the text just built,
            // alongside the name spans.
            LinkBuilder.on(commentTv)
                    .addLinks(LinkAbleUtils.getLinks(getContext(),true))
                    .build();
            // Set after the spans and links so touches on them go through the shared movement
            // method, whose isPassToTv result the listeners below read.
            commentTv.setMovementMethod(mCircleMovementMethod);
            commentTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCircleMovementMethod.isPassToTv()
                            && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            commentTv
                    .setOnLongClickListener(new OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            boolean passToTv = mCircleMovementMethod
                                    .isPassToTv();
                            if (passToTv) {
                                if (onItemLongClickListener != null) {
                                    onItemLongClickListener
                                            .onItemLongClick(position,
                                                    commentTv, LeaveMsgListView.this);
                                }
                                // Returning true consumes the long press; returning false when the
                                // touch belongs to a span lets the default long-click handling go
                                // on.
                                return true;
                            }
                            return false;
                        }
                    });
        }
        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(String commentFromName,final String fromUserId,final String role) {
        SpannableString subjectSpanText = new SpannableString(commentFromName);
        ClickableSpan clickableSpan  = new SpannableClickable(itemColor){
            @Override
            public void onClick(View widget) {
                Goto.gotoHomePage(getContext(),fromUserId,role);
            }
        };
        // Exclusive at both ends, so the separator and content appended after the name do not
        // become part of the clickable range.
        subjectSpanText.setSpan(
                clickableSpan, 0,
                subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    private CircleMovementMethod mCircleMovementMethod;

    @Override
    public void setMovementCanTranslate(boolean flag) {
        // Before the first non-empty rebuild there is no movement method, and the flag is dropped.
        if (mCircleMovementMethod != null) {
            mCircleMovementMethod.setCanTranslate(flag);
        }
    }

    @Override
    public void accordTranslateTvBg() {
    }

}
