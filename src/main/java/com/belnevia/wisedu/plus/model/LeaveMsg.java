/*
 * A comment or reply with its commenter, commentee and nested child comments as public fields.
 */
package com.belnevia.wisedu.plus.model;

import com.belnevia.sdk.utils.ListUtils;

import java.util.List;

public class LeaveMsg {
    public long id;
    public String createTimeStr;
    public long createTime;
    public long updateTime;

    public String userId;
    public com.belnevia.wisedu.campus.mvp.model.bean.UserSimple commenter;
    public String replyUserId;
    public String replyUserNickName;
    public int childCommentCount;
    public String parentId;
    public String content;
    public String mediaId;
    public boolean isDelete;
    public com.belnevia.wisedu.campus.mvp.model.bean.UserSimple commentee;
    public List<LeaveMsg> childComments;
    public List<LeaveMsg> getChildComments() {
        List<LeaveMsg> list = this.childComments;
        // Caps the returned children at five. With eight children it returns the first five as a
        // subList view backed by childComments; null, empty or shorter lists come back unchanged.
        if (!ListUtils.isEmpty(list) && list.size()>5) {
            list = list.subList(0,5);
        }
        return list;
    }
}
