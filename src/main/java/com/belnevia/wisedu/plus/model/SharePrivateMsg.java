/*
 * Carries the data of a shared item (id, title, cover image, link, summary and source) for showing
 * in a private message. The full constructor percent-encodes four text fields with Uri.encode, and
 * their getters decode them with Uri.decode. Setters store values unchanged. hasVideo combines the
 * type code with a flag to decide whether a video marker applies.
 */
package com.belnevia.wisedu.plus.model;

import android.net.Uri;
import android.text.TextUtils;

public class SharePrivateMsg {
    public SharePrivateMsg() {
    }
    /**
     * Encodes linkCircleName, fromName, title and summary, but stores freshId, img and url as
     * given. Uri.encode returns null for null input, so missing text stays null.
     */
    public SharePrivateMsg(String freshId, String title, String linkCircleName, String img, String url, String summary, String fromName, int type, boolean isShowVideoIcon) {
        this.freshId = freshId;
        this.img = img;
        this.url = url;

        this.linkCircleName = Uri.encode(linkCircleName);
        this.fromName = Uri.encode(fromName);
        this.title = Uri.encode(title);
        this.summary = Uri.encode(summary);
        this.type = type;
        this.isShowVideoIcon = isShowVideoIcon;
    }

    /**
     * Type codes that hasVideo compares against; type is a plain int, so setType accepts any other
     * value too.
     */
    public static final int TYPE_FRESH = 0;
    public static final int TYPE_INFO = 1;

    public static final int TYPE_FRESH_VIDEO = 2;
    public static final int TYPE_FRESH_SHORT_VIDEO = 3;
    public static final int TYPE_LINK = 4;
    public static final int TYPE_INFO_VIDEO = 5;
    public static final int TYPE_MAKER = 7;
    public static final int TYPE_TODAY_TAO = 6;
    private String freshId;//话题ID
    private String title;//话题标题？
    private String linkCircleName;//话题，消息的话题名
    private String img;//封面图
    private String url;//分享地址
    private String summary;//摘要，可以为空
    private String fromName;//来源,分享过来的消息/资讯来源
    private int type;
    private  boolean isShowVideoIcon;

    /**
     * True for types 2, 3 and 5, or whenever the flag is set. For example, TYPE_INFO with the flag
     * false gives false, and the same type with the flag true gives true.
     */
    public boolean hasVideo(){
        return type == TYPE_FRESH_VIDEO || type == TYPE_FRESH_SHORT_VIDEO || type == TYPE_INFO_VIDEO || isShowVideoIcon;
    }

    public boolean isShowVideoIcon() {
        return isShowVideoIcon;
    }

    public void setShowVideoIcon(boolean showVideoIcon) {
        isShowVideoIcon = showVideoIcon;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    /**
     * Decodes only non-empty values, so null and "" are returned as they are. A title encoded by
     * the constructor comes back as the original text, and a value stored by setTitle is decoded
     * on read as well.
     */
    public String getTitle() {
        if(!TextUtils.isEmpty(title)){
            return Uri.decode(title);
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkCircleName() {
        if(!TextUtils.isEmpty(linkCircleName)){
            return Uri.decode(linkCircleName);
        }
        return linkCircleName;
    }

    public void setLinkCircleName(String linkCircleName) {
        this.linkCircleName = linkCircleName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same rule as getTitle: a null or empty summary is returned without decoding.
     */
    public String getSummary() {
        if(!TextUtils.isEmpty(summary)){
            return Uri.decode(summary);
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Same rule as getTitle: a null or empty fromName is returned without decoding.
     */
    public String getFromName() {
        if(!TextUtils.isEmpty(fromName)){
            return Uri.decode(fromName);
        }
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
