/*
 * Describes a resource attached to a feed post, such as a consult article or a video. It is
 * Serializable rather than Parcelable. Besides plain accessors, it picks a preferred URL, splits
 * the comma-separated consultImg into an array, and combines contentSrcType, consultImgType and
 * the image count into one layout type string.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FreshResource implements Serializable {
    public String resourceType;
    public String resourceId;

    public String imgUrl;

    public String title;
    public String summary;
    public String originalAuthor;
    public String startTime;
    public String liveState;
    public String content;
    private String contentSrcType;
    public String localUrl;
    public String srcUrl;
    public String videoDuration;
    public String videoShareCode;
    public String videoAddress;
    public String consultImgType;
    public String consultImg;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getContentSrcType() {
        return contentSrcType;
    }

    public void setContentSrcType(String contentSrcType) {
        this.contentSrcType = contentSrcType;
    }

    /**
     * Prefers localUrl whenever it is non-empty and otherwise falls back to srcUrl, which may
     * itself be null.
     */
    public String getLocalUrlThenSrcUrl() {
        if (!TextUtils.isEmpty(localUrl)) {
            return localUrl;
        } else {
            return srcUrl;
        }
    }


    /**
     * Never returns null: a null or empty consultImg gives an empty array. Splitting follows
     * String.split, so "a,b,c" gives three entries, "a,,b" keeps an empty middle entry, and
     * trailing commas add nothing ("a,b," gives two).
     */
    public String[] getImgArray() {
        String[] splitTemp = null;
        if (!TextUtils.isEmpty(consultImg)) {
            if (consultImg.contains(",")) {
                splitTemp = consultImg.split(",");
            } else {
                splitTemp = new String[]{consultImg};
            }
        }

        if (splitTemp == null) {
            splitTemp = new String[]{};
        }

        return splitTemp;
    }

    /**
     * VIDEO content takes precedence over any image setting. Otherwise the declared consultImgType
     * is downgraded to what the images allow: SINGLE_SMALL and SINGLE_BIG need at least one image,
     * and THREE_IMG needs three, falling back to SINGLE_SMALL for one or two and to NO_IMG for
     * none. For example, THREE_IMG with consultImg "a,b" gives SINGLE_SMALL. Any other
     * consultImgType, including null, gives an empty string.
     */
    public String getConsultItemType() {
        if ("VIDEO".equals(contentSrcType)) { //视频
            return "VIDEO";
        }

        String[] consultImgs = getImgArray();

        if (consultImgs == null) {
            return "NO_IMG";
        }

        int consultImgsSize = consultImgs.length;

        if (TextUtils.equals(consultImgType, "NO_IMG")) {
            return "NO_IMG";
        } else if (TextUtils.equals(consultImgType, "SINGLE_SMALL")) {
            if (consultImgsSize > 0) {
                return "SINGLE_SMALL";
            } else {
                return "NO_IMG";
            }
        } else if (TextUtils.equals(consultImgType, "SINGLE_BIG")) {
            if (consultImgsSize > 0) {
                return "SINGLE_BIG";
            } else {
                return "NO_IMG";
            }
        } else if (TextUtils.equals(consultImgType, "THREE_IMG")) {
            if (consultImgsSize <= 0) {
                return "NO_IMG";
            }

            //图片不够三张时，转为单小图显示
            if (consultImgsSize >= 3) {
                return "THREE_IMG";
            } else {
                return "SINGLE_SMALL";
            }
        }

        return "";
    }
}
