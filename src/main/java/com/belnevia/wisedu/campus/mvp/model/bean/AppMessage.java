/*
 * Holds one message record and moves it between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order. Any new or reordered field must therefore change in both places
 * together. Two helpers pick a display title from subject, falling back to msgTypeDesc and the
 * rendered content, and the content and isHandledDesc getters turn null into an empty string.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

/**
 * 信息列表
 */
public class AppMessage implements Parcelable {

    private String appId;
    private String content;
    private boolean isHandled;
    private String isHandledDesc;
    private int isRead;
    private boolean isTop;
    private String mobileUrl;
    private long msgId;
    private String msgTypeColor;
    private String msgTypeDesc;
    private String msgTypeIcon;
    private String pcUrl;
    /**
     * Boxed so that a missing time can stay null; the parcel code writes a presence byte before
     * it.
     */
    private Long sendTime;
    private String senderId;
    private String senderName;
    private int status;
    private String subject;
    private String tagId;
    private String tagName;
    /**
     * Nullable like sendTime and parcelled the same way, with a presence byte ahead of the long.
     */
    private Long updateTime;
    private String urlDesc;

    /**
     * Leaves every field at its Java default, so all strings and both times start as null.
     */
    public AppMessage() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; any mismatch moves every later
     * read onto the wrong bytes. Each boolean arrives as one byte, and any nonzero value means
     * true.
     */
    protected AppMessage(Parcel in) {
        appId = in.readString();
        content = in.readString();
        isHandled = in.readByte() != 0;
        isHandledDesc = in.readString();
        isRead = in.readInt();
        isTop = in.readByte() != 0;
        mobileUrl = in.readString();
        msgId = in.readLong();
        msgTypeColor = in.readString();
        msgTypeDesc = in.readString();
        msgTypeIcon = in.readString();
        pcUrl = in.readString();
        // A zero presence byte means sendTime was null when written and no long follows, so the
        // next read is senderId.
        if (in.readByte() == 0) {
            sendTime = null;
        } else {
            sendTime = in.readLong();
        }
        senderId = in.readString();
        senderName = in.readString();
        status = in.readInt();
        subject = in.readString();
        tagId = in.readString();
        tagName = in.readString();
        if (in.readByte() == 0) {
            updateTime = null;
        } else {
            updateTime = in.readLong();
        }
        urlDesc = in.readString();
    }

    /**
     * Returns subject when it is non-empty. Otherwise it joins msgTypeDesc in brackets with
     * content rendered through Html.fromHtml, whose text form drops the tags: content <b>Hello</b>
     * with type Notice gives 【Notice】Hello.
     */
    public String getSubjectThenTypeWithContent() {
        if (!TextUtils.isEmpty(subject))
            return subject;
        // Replaces a null content with an empty string on the object itself, so later getContent
        // calls and parcel writes see empty rather than null.
        if (null == content) content = "";
        return "【" + msgTypeDesc + "】" + Html.fromHtml(content);
    }

    /**
     * Same choice as the method above but without content: a non-empty subject wins, otherwise
     * msgTypeDesc is returned as is.
     */
    public String getSubjectThenDesc() {
        if (!TextUtils.isEmpty(subject))
            return subject;
        return msgTypeDesc;
    }

    /**
     * Used by the Android framework to rebuild instances and arrays from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<AppMessage> CREATOR = new Creator<AppMessage>() {
        @Override
        public AppMessage createFromParcel(Parcel in) {
            return new AppMessage(in);
        }

        @Override
        public AppMessage[] newArray(int size) {
            return new AppMessage[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads; each boolean becomes one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(content);
        dest.writeByte((byte) (isHandled ? 1 : 0));
        dest.writeString(isHandledDesc);
        dest.writeInt(isRead);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeString(mobileUrl);
        dest.writeLong(msgId);
        dest.writeString(msgTypeColor);
        dest.writeString(msgTypeDesc);
        dest.writeString(msgTypeIcon);
        dest.writeString(pcUrl);
        // Writes byte 0 alone for a null sendTime, or byte 1 followed by the long value.
        if (sendTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sendTime);
        }
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeInt(status);
        dest.writeString(subject);
        dest.writeString(tagId);
        dest.writeString(tagName);
        if (updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateTime);
        }
        dest.writeString(urlDesc);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns an empty string for both null and empty content, so callers never get null here.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) return "";
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsHandled() {
        return isHandled;
    }

    public void setIsHandled(boolean isHandled) {
        this.isHandled = isHandled;
    }

    /**
     * Applies the same null-to-empty rule as getContent.
     */
    public String getIsHandledDesc() {
        if (TextUtils.isEmpty(isHandledDesc)) return "";
        return isHandledDesc;
    }

    public void setIsHandledDesc(String isHandledDesc) {
        this.isHandledDesc = isHandledDesc;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgTypeColor() {
        return msgTypeColor;
    }

    public void setMsgTypeColor(String msgTypeColor) {
        this.msgTypeColor = msgTypeColor;
    }

    public String getMsgTypeDesc() {
        return msgTypeDesc;
    }

    public void setMsgTypeDesc(String msgTypeDesc) {
        this.msgTypeDesc = msgTypeDesc;
    }

    public String getMsgTypeIcon() {
        return msgTypeIcon;
    }

    public void setMsgTypeIcon(String msgTypeIcon) {
        this.msgTypeIcon = msgTypeIcon;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrlDesc() {
        return urlDesc;
    }

    public void setUrlDesc(String urlDesc) {
        this.urlDesc = urlDesc;
    }
}
