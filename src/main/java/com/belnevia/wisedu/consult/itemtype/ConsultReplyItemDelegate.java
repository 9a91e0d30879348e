/*
 * Binds a reply Comment (one that has both a commenter and a commentee) into a list row, using the
 * inherited context, likePresenter and isReply fields that the constructor sets. convert fills the
 * avatar, name, badge, tags, time and role, the reply text, the quoted original and the like
 * state, then caps the name width. Clicks on the avatar, name, content and praise area first check
 * login through SystemManager and open the login page when logged out. A content click calls
 * listener.onDel for the user's own reply and listener.onReply otherwise. A praise click goes to
 * the inherited like(holder, comment).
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
 * 自讯详细页回复 item
 */
public class ConsultReplyItemDelegate extends ConsultBaseItemDelegate implements ItemViewDelegate<Comment> {

    /**
     * May be null; content clicks then do nothing even when logged in.
     */
    private OnConsultCommentListener listener;

    public ConsultReplyItemDelegate(Activity context,OnConsultCommentListener listener) {
        this.context = context;
        this.listener = listener;
        // One presenter per delegate, built with this delegate passed in, so it is ready before
        // any row is bound.
        likePresenter = new LikePresenter(this);
        isReply = true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_consult_reply_item;
    }

    @Override
    public boolean isForViewType(Comment item, int position) {

        // Only comments with both commenter and commentee qualify; a null item or either side
        // missing returns false.
        if (item != null) {
            final UserSimple commenter = item.commenter;
            final UserSimple commentee = item.commentee;
            if (null != commenter && null != commentee) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final Comment comment, int position) {

        if (comment != null) {
            final UserSimple commenter = comment.commenter;
            final UserSimple commentee = comment.commentee;
            // commentee is dereferenced below without a check, relying on isForViewType having
            // accepted only comments that have one.
            if (null != commenter) {

                //加载头像
                holder.loadRoundImage(commenter.img, R.id.consult_reply_user_icon,commenter.userRole,commenter.gender);
                holder.setOnClickListener(R.id.consult_reply_user_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SystemManager.getInstance().isLogin()) {
                            PageHelper.openLoginPage();

                        }else{
                            Goto.gotoHomePage(context, commenter.getId(), commenter.userRole);
                        }

                    }
                });

                //媒体角色标记
                if ("MEDIA".equals(commenter.userRole)) {
                    holder.setVisible(R.id.consult_reply_user_icon_mark, true);
                } else {
                    holder.setVisible(R.id.consult_reply_user_icon_mark, false);
                }
                //名称
                holder.setText(R.id.consult_detail_reply_name, commenter.getDisplayName());
                //徽章
                holder.setConsultMedal(R.id.consult_reply_medal_on,commenter.isGetNewbieTaskBadge);

                //特殊标签
                ImageView imageViewIcon = holder.getView(R.id.consult_reply_red_icon_mark);
                // Hidden first so a recycled row does not keep an earlier user's mark;
                // setRedUserTag then works from this user's tags.
                imageViewIcon.setVisibility(View.GONE);

                final List<UserTag> userTags = commenter.getTags();

                //红色标签
                UserTagUtil.setRedUserTag(imageViewIcon, userTags);

                //用户标签
                holder.setUserTags(R.id.user_tags_container, userTags);

                holder.setOnClickListener(R.id.consult_detail_reply_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SystemManager.getInstance().isLogin()) {
                            PageHelper.openLoginPage();
                        }else{
                            Goto.gotoHomePage(context, commenter.getId(), commenter.userRole);
                        }
                    }
                });
                //评论时间,角色
                holder.setText(R.id.consult_detail_reply_info, comment.publishTime + "   " + commenter.getDisplayRoleInfo());
                //被评论名称
                String commentedName = commentee.getDisplayName();
                //评论内容
                TextView contentText = holder.getView(R.id.consult_detail_reply_content);
                if (contentText != null) {
                    // Text is "回复" + commentee name + ":  " + content, passed through the emotion
                    // conversion; commentee "A" with content "ok" gives "回复A:  ok".
                    contentText.setText(
                            SpanStringUtils.getEmotionContent(context, contentText, "回复" + commentedName + ":  " + comment.content));
                }
                holder.setOnClickListener(R.id.consult_detail_reply_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SystemManager.getInstance().isLogin()) {
                            PageHelper.openLoginPage();
                        }else{
                            if(listener!=null) {
                                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                                UserSimple commenter = comment.commenter;
                                // Nothing happens if login info, its id or the commenter is null.
                                if (loginUserInfo != null && loginUserInfo.id != null && commenter != null) {
                                    // Own reply (ids equal) offers deletion; anyone else's offers
                                    // a reply.
                                    if (loginUserInfo.id.equals(commenter.getId())) {
                                        listener.onDel(comment);
                                    } else {
                                        listener.onReply(comment);
                                    }
                                }
                            }
                        }
                    }
                });
                //被评论内容
                TextView commentedText = holder.getView(R.id.consult_detail_commented_content);
                // A deleted flag replaces the quoted replyContent with a fixed notice.
                if (comment.isDeleted) {
                    commentedText.setText("#该用户评论已被删除");
                } else {
                    commentedText.setText(
                            SpanStringUtils.getEmotionContent(context, commentedText, commentedName + ":  " + comment.replyContent));
                }
                //是否点赞
                if (comment.isLiked) {
                    holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_red_praised);
                } else {
                    holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_grey_praise);
                }

                //点赞个数
                if (comment.likeNum > 0) {
                    // Counts above zero show the number; zero or negative shows a single space.
                    holder.setText(R.id.consult_detail_reply_praise_num, comment.likeNum + "");
                } else {
                    holder.setText(R.id.consult_detail_reply_praise_num, " ");
                }
                if (comment.isLiked) {
                    holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.RED);
                } else {
                    // Opaque grey, RGB 153,153,153 (#999999), for the not-liked state.
                    holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.argb(255, 153, 153, 153));
                }

                //名称最大宽度,扣除徽章和职务标签所占宽度
                int width = UIUtils.getScreenWidth() - UIUtils.dip2px(144);
                if (commenter.isGetNewbieTaskBadge) {
                    width = width - UIUtils.dip2px(21);
                }
                if (!ListUtils.isEmpty(userTags)) {
                    for (UserTag tag : userTags) {
                        // The break subtracts at most once, however many "职务" tags exist.
                        if (TextUtils.equals("职务", tag.tagCategoryName)) {
                            width = width - UIUtils.dip2px(70);
                            break;
                        }
                    }
                }
                TextView consult_detail_reply_name = holder.getView(R.id.consult_detail_reply_name);
                consult_detail_reply_name.setMaxWidth(width);

            }

            //点赞
            holder.setOnClickListener(R.id.relative_consult_reply_praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SystemManager.getInstance().isLogin()) {
                        PageHelper.openLoginPage();
                    }else{
                        // An already-liked comment ignores the tap; this row offers no unlike.
                        if (comment.isLiked) {
                            return;
                        }
                        like(holder, comment);
                    }

                }
            });

        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
