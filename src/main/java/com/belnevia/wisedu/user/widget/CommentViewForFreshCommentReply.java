/*
 * Renders one Comment as a styled text row that is rebuilt from scratch whenever data arrives.
 * setBean stores the comment and the expand flag, then notifyDataSetChanged drops any old child
 * and adds a new row built by getView. getView joins an optional clickable reply-to name, the body
 * with emoji spans, and an image marker, then routes taps and long presses to the listeners. The
 * link and selector colors are read once, in the constructor, through initAttrs. The translate
 * hooks act only on the text view and movement method made by the latest rebuild.
 */
package com.belnevia.wisedu.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.spannable.CircleMovementMethod;
import com.belnevia.wisedu.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.wisedu.spannable.MovementCanTranslateInterface;
import com.belnevia.wisedu.spannable.SpannableClickable;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.SpanStringUtils;

/**
 * Shows one reply comment as a single inflated row.
 */
public class CommentViewForFreshCommentReply extends LinearLayout implements MovementCanTranslateInterface
{
	/**
	 * Replaced on every rebuild, and null until a non-null bean is first bound, which is why the
	 * translate hooks null-check it.
	 */
	private ExpandTextViewForFreshCommentItem mCommentTv;
	private int                    itemColor;
	private int                    itemSelectorColor;
	private CircleMovementMethod   mCircleMovementMethod;
	private LayoutInflater         layoutInflater;

	private Comment bean;

	/**
	 * Read when the name link is tapped, not when it is built, so the most recent setBean value
	 * decides where the link goes.
	 */
	private boolean isExpand;

	private OnItemClickListener     onItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;
	public OnItemClickListener getOnItemClickListener()
	{
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		mOnItemLongClickListener = onItemLongClickListener;
	}

	public CommentViewForFreshCommentReply(Context context)
	{
		super(context);
		initAttrs(null);
	}

	public CommentViewForFreshCommentReply(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
	}

	public CommentViewForFreshCommentReply(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}

	/**
	 * The row is rebuilt at once; a null bean leaves the view with no children.
	 */
	public void setBean(Comment bean, boolean isExpand)
	{
		this.isExpand=isExpand;
		this.bean = bean;
		notifyDataSetChanged();
	}

	protected void initAttrs(AttributeSet attributeSet)
	{
		// Fills itemColor (the name link color) and itemSelectorColor (passed to
		// CircleMovementMethod) from entries 0 and 1 of the styleable, falling back to color
		// resources; the finally block recycles the TypedArray even if a read throws.
		TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.PraiseListView, 0, 0);
		try
		{
			itemColor = typedArray.getColor(0, getResources().getColor(R.color.praise_item_default));
			itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
		}
		finally
		{
			typedArray.recycle();
		}
	}

	public void notifyDataSetChanged()
	{
		// Clearing first keeps repeated binds from stacking rows.
		removeAllViews();
		if (bean != null)
		{
			LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View view = getView();
			if (view == null)
				throw new NullPointerException("listview item layout is null, please check getView()...");
			addView(view, layoutParams);
		}
	}

	private View getView()
	{
		if (layoutInflater == null)
			layoutInflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so the MATCH_PARENT/WRAP_CONTENT params passed to addView are
		// the ones that apply.
		View convertView = layoutInflater.inflate(R.layout.layout_item_comment_for_fresh_comment_reply, null, false);

		mCommentTv = (ExpandTextViewForFreshCommentItem) convertView.findViewById(R.id.comment_asked_today);
		mCircleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

		// Defaults to an empty string when no id is cached; it is compared with the commentee id
		// below.
		String userId = CacheFactory.loadSpCache("user_id", String.class, "");

		if (bean != null)
		{
			String toReplyId     = "";
			String toReplyName   = "";
			String toUserRole    = "";

			// With no commentee, toReplyName stays empty and the prefix is skipped. Example:
			// commentee id "42" and cached id "42" give the prefix 回复 + 我 + ：, followed by the
			// body.
			if(bean.commentee != null) {
				toReplyId = bean.commentee.getId();
				if(userId.equals(toReplyId)){
					toReplyName   = "我";
				} else {
					toReplyName   = bean.commentee.getDisplayName();
				}
				toUserRole    = bean.commentee.userRole;
			}
			SpannableStringBuilder commentSSb = new SpannableStringBuilder();
			if (!TextUtils.isEmpty(toReplyName))
			{
				commentSSb.append("回复");
				commentSSb.append(setClickableSpan(toReplyName,toReplyId,toUserRole)).append("：");
			}

			String contentBodyStr = bean.getContent();
			SpannableString contentStr = SpanStringUtils.getEmotionContent(contentBodyStr);

			// Only a text marker is appended when an image URL is present; the image itself is not
			// shown here.
			String imgStr = "";
			if(!TextUtils.isEmpty(bean.getImgUrl())){
				imgStr = "[图片]";
			}
			commentSSb.append(contentStr).append(imgStr);
			mCommentTv.setText(commentSSb, false);
			TextView contentText = mCommentTv.getContentText();
			if(contentText != null)
			{
				contentText.setMovementMethod(mCircleMovementMethod);
				contentText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Forwards the tap only when the movement method's isPassToTv() returns
						// true.
						if(mCircleMovementMethod.isPassToTv()){
							if(onItemClickListener != null){
								onItemClickListener.onItemClick();
							}
						}
					}
				});
				contentText.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if(mOnItemLongClickListener!=null){
							mOnItemLongClickListener.onItemLongClick();
						}
						// Always consumes the long press, even when no listener is set.
						return true;
					}
				});
			}
		}
		return convertView;
	}

	@NonNull
	private SpannableString setClickableSpan(String textStr, final String id, final String userRole)
	{
		SpannableString subjectSpanText = new SpannableString(textStr);
		// The span covers the whole name and is colored with itemColor.
		subjectSpanText.setSpan(new SpannableClickable(itemColor)
		{
			@Override
			public void onClick(View widget)
			{
				if(isExpand){
					JumpUtils.jump2ExpandHisPage(getContext(), id, 2);
				}else {
					Goto.gotoHomePage(getContext(), id, userRole);
				}
			}
		}, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return subjectSpanText;
	}

	/**
	 * Affects only the current movement method; a later setBean creates a new one, so this must be
	 * called again after rebinding.
	 */
	@Override
	public void setMovementCanTranslate(boolean mCanTranslate)
	{
		if(mCircleMovementMethod != null)
			mCircleMovementMethod.setCanTranslate(mCanTranslate);
	}

	@Override
	public void accordTranslateTvBg()
	{
		// Sets a fully transparent background.
		if(mCommentTv != null)
			mCommentTv.setBackgroundColor(Color.parseColor("#00000000"));
	}

	public interface OnItemLongClickListener {
		void onItemLongClick();
	}

	public interface OnItemClickListener
	{
		void onItemClick();
	}
}
