package com.belnevia.wisedu.user.bean;

import com.belnevia.sdk.utils.ListUtils;

import java.util.List;

/**
 * 易瞄瞄Model
 */
public class YibaYmms {

    public String ybSchoolname; //学校名称
    public String ybUserid; //易瞄瞄用户userid
    public String ybUserhead; //易瞄瞄用户头像
    public String ybUsernick; //易瞄瞄用户昵称
    public String newsId; //易瞄瞄编号ID
    public String newsTitle; //易瞄瞄标题
    public String newsSendtime; //发表时间
    public List<YibanImg> imageList; //易瞄瞄图片信息
    public List<YibanVideo> videoList; //易瞄瞄视频信息

    public YibaYmms() {
    }

    /**
     * 根据视频为空来判断是图片或者视频类型
     * false - 视频类型
     * true - 图片类型
     */
    public boolean isImgType() {
        // An item with an empty video list counts as image type, even when imageList is empty too.
        return ListUtils.isEmpty(videoList);
    }
}
