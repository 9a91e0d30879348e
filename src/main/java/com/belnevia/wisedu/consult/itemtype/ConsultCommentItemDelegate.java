/*
 * Binds a top-level comment (one with a commenter and no commentee) into
 * layout_consult_comment_item. isForViewType selects these comments, and convert fills in the
 * avatar, name, medal, tags, time, role and content text, plus the like state. It also sets click
 * handlers that send a user who is not logged in to the login page. A tap on the content goes to
 * the listener as a delete for the user's own comment and as a reply otherwise. A tap on the
 * praise area uses the inherited like(), only for comments not yet liked. The constructor supplies
 * the context and presenter the base class needs, and isReply stays false so the comment row ids
 * are used.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.user.like.LikePresenter;
import com.belnevia.wisedu.user.listener.OnConsultCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.utils.UserTagUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 评论条目（有评论人且无被回复人）
 *
 */
public class ConsultCommentItemDelegate extends ConsultBaseItemDelegate implements ItemViewDelegate<Comment> {
    /**
     * May be null, in which case a logged-in tap on the content does nothing.
     */
    private OnConsultCommentListener listener;

    public ConsultCommentItemDelegate(Activity context, OnConsultCommentListener listener) {
        this.context = context;
        this.listener = listener;
        this.likePresenter = new LikePresenter(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_consult_comment_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Accepts only non-null comments with a commenter and without a commentee; a comment with a
     * commentee is left for another delegate.
     */
    @Override
    public boolean isForViewType(Comment item, int position) {
        if (item != null) {

            UserSimple commenter = item.commenter;
            UserSimple commentee = item.commentee;

            if (commenter == null) {
                return false;
            }

            if (commentee != null) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final Comment comment, int position) {
        if (comment == null) {
            return;
        }
        // Without a commenter only the praise click handler below is bound.
        final UserSimple commenter = comment.commenter;
        if (commenter != null) {
            holder.loadRoundImage(commenter.img, R.id.consult_comment_user_icon, commenter.userRole, commenter.gender);
            // Avatar and name taps behave the same: login page when logged out, the commenter's
            // home page otherwise.
            holder.setOnClickListener(R.id.consult_comment_user_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SystemManager.getInstance().isLogin()) {
                        PageHelper.openLoginPage();
                    } else {
                        Goto.gotoHomePage(context, commenter.getId(), commenter.userRole);
                    }
                }
            });

            // The mark over the avatar is shown only for the MEDIA role.
            if ("MEDIA".equals(commenter.userRole)) {
                holder.setVisible(R.id.consult_comment_user_icon_mark, true);
            } else {
                holder.setVisible(R.id.consult_comment_user_icon_mark, false);
            }

            holder.setText(R.id.consult_detail_comment_name, commenter.getDisplayName());
            holder.setConsultMedal(R.id.consult_common_medal_on, commenter.isGetNewbieTaskBadge);
            // Hidden first, then UserTagUtil.setRedUserTag is given the same view and the
            // commenter's tags.
            ImageView redIconImg = holder.getView(R.id.consult_red_icon_mark);
            redIconImg.setVisibility(View.GONE);

            List<UserTag> userTags = commenter.getTags();
            UserTagUtil.setRedUserTag(redIconImg, userTags);
            holder.setUserTags(R.id.user_tags_container, userTags);
            holder.setOnClickListener(R.id.consult_detail_comment_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SystemManager.getInstance().isLogin()) {
                        PageHelper.openLoginPage();
                    } else {
                        Goto.gotoHomePage(context, commenter.getId(), commenter.userRole);
                    }
                }
            });

            // Publish time and role info separated by three spaces.
            holder.setText(R.id.consult_detail_comment_info, comment.publishTime + "   " + commenter.getDisplayRoleInfo());
            TextView commentTv = (TextView) holder.getView(R.id.consult_detail_comment_content);
            if (null != commentTv) {
                commentTv.setText(SpanStringUtils.getEmotionContent(context, commentTv, comment.content + ""));
            }
            holder.setOnClickListener(R.id.consult_detail_comment_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a login, a listener, a login user id and a commenter; the user's own
                    // comment goes to onDel and anyone else's to onReply, and if any of these is
                    // missing the tap is ignored.
                    if (!SystemManager.getInstance().isLogin()) {
                        PageHelper.openLoginPage();
                    } else if (listener != null) {
                        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                        UserSimple userSimple = comment.commenter;
                        if (loginUserInfo != null && loginUserInfo.id != null && userSimple != null) {
                            if (loginUserInfo.id.equals(userSimple.getId())) {
                                listener.onDel(comment);
                            } else {
                                listener.onReply(comment);
                            }
                        }
                    }
                }
            });

            // Uses the same icon, count text and colours as showLikeState sets for a comment row.
            if (comment.isLiked) {
                holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_red_praised);
            } else {
                holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_grey_praise);
            }
            if (comment.likeNum > 0) {
                holder.setText(R.id.consult_detail_comment_praise_num, "" + comment.likeNum);
            } else {
                holder.setText(R.id.consult_detail_comment_praise_num, " ");
            }

            if (comment.isLiked) {
                holder.setTextColor(R.id.consult_detail_comment_praise_num, Color.RED);
            } else {
                // 0x99 is 153, the same grey the base class restores after an unlike.
                holder.setTextColor(R.id.consult_detail_comment_praise_num, Color.argb(255, 0x99, 0x99, 0x99));
            }

            // Example with a 1080 px screen at density 3: 1080 − 432 = 648, the newbie badge takes
            // 63 more (585), and a tag in the 职务 category takes 210 more (375); the break means
            // only one such tag is subtracted.
            int nameTvMaxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(144);
            if (commenter.isGetNewbieTaskBadge) {
                nameTvMaxWidth = nameTvMaxWidth - UIUtils.dip2px(21);
            }
            if (!ListUtils.isEmpty(userTags)) {
                for (UserTag userTag : userTags) {
                    if (TextUtils.equals("职务", userTag.tagCategoryName)) {
                        nameTvMaxWidth = nameTvMaxWidth - UIUtils.dip2px(70);
                        break;
                    }
                }

            }
            TextView nameView = (TextView) holder.getView(R.id.consult_detail_comment_name);
            nameView.setMaxWidth(nameTvMaxWidth);
        }

        // Liked comments ignore the tap, so this row can add a like but not undo one.
        holder.setOnClickListener(R.id.relative_consult_comment_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                } else {
                    if (!comment.isLiked) {
                        like(holder, comment);
                    }
                }
            }
        });
    }
}
