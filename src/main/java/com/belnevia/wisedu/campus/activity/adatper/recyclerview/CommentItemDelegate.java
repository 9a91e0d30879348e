/*
 * Binds one comment into a single text view as a list of coloured segments. The delegate claims
 * every Comment item, and convert picks the segment list by whether the commenter and commentee
 * are set. The result is a plain comment, a reply that names both users, or an empty list.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.text.TextUtils;

import com.module.basis.util.ui.TextItem;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentItemDelegate implements ItemViewDelegate<Comment> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.comment_one;
    }

    @Override
    public boolean isForViewType(Comment item, int position) {
        // Accepts every item regardless of its position.
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Comment comment, int position) {
        // A null comment sets no text for this row; a null commenter clears it.
        if (comment != null) {
            UserSimple commenter = comment.commenter;
            UserSimple commentee = comment.commentee;
            // A plain comment is the commenter's name in the course_try colour, then the content
            // in course_num after a full-width colon. For example, name "A" and content "ok"
            // render as "A：ok".
            if (commenter != null && commentee == null) {
                TextItem commentName = new TextItem(UIUtils.getColor(R.color.course_try));
                commentName.setText(commenter.getDisplayName());
                TextItem commentDesc = new TextItem(UIUtils.getColor(R.color.course_num));
                commentDesc.setText("：" + comment.content);
                List<TextItem> list = new ArrayList<>();
                list.add(commentName);
                list.add(commentDesc);
                // A non-empty image URL only appends a text marker segment in the content colour;
                // no image is loaded here.
                if (!TextUtils.isEmpty(comment.getImgUrl())) {
                    TextItem imgUrlDesc = new TextItem(UIUtils.getColor(R.color.course_num));
                    imgUrlDesc.setText("[图片]");
                    list.add(imgUrlDesc);
                }

                holder.setCommentText(R.id.comment_item, list);

            } else if (commenter != null && commentee != null) {
                TextItem commentName = new TextItem(UIUtils.getColor(R.color.course_try));
                commentName.setText(commenter.getDisplayName());

                TextItem commentType = new TextItem(UIUtils.getColor(R.color.course_num));
                commentType.setText("回复");

                TextItem reCommentName = new TextItem(UIUtils.getColor(R.color.course_try));
                reCommentName.setText(commentee.getDisplayName());

                TextItem commentDesc = new TextItem(UIUtils.getColor(R.color.course_num));
                commentDesc.setText("：" + comment.content);
                // Capacity 4 fits the reply segments; the optional image marker makes five, and
                // the list grows to hold it.
                List<TextItem> list = new ArrayList<>(4);
                list.add(commentName);
                list.add(commentType);
                list.add(reCommentName);
                list.add(commentDesc);

                if (!TextUtils.isEmpty(comment.getImgUrl())) {
                    TextItem imgUrlDesc = new TextItem(UIUtils.getColor(R.color.course_num));
                    imgUrlDesc.setText("[图片]");
                    list.add(imgUrlDesc);
                }

                holder.setCommentText(R.id.comment_item, list);
            } else {
                // Reached whenever commenter is null, even if a commentee is set.
                holder.setCommentText(R.id.comment_item, new ArrayList<TextItem>());
            }
        }
    }
}
