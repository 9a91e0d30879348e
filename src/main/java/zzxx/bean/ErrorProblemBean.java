/*
 * Read-only record for one problem item and its linked video. It holds the video title, subject
 * name and creation time as text, and several ids, with no setters.
 */
package zzxx.bean;

public class ErrorProblemBean {
    private String videoTitle;

    public String getVideoTitle() {
        return videoTitle;
    }

    private String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    private int id;
    /**
     * collectType and pressId are boxed Integers that can be null. The other numeric fields are
     * primitives that read 0 when unset.
     */
    private Integer collectType;
    private Integer pressId;
    /**
     * Two separate video ids are kept: this String one and the int videoId below.
     */
    private String videAlipayVideoId;
    private int videoId;
    private int chapterId;
    private int sectionId;
    private long videoDuration;
    private boolean free;

    public int getId() {
        return id;
    }

    public Integer getCollectType() {
        return collectType;
    }

    public Integer getPressId() {
        return pressId;
    }

    public String getVideAlipayVideoId() {
        return videAlipayVideoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public boolean isFree() {
        return free;
    }
}
