/*
 * Read-only note record that ties rich content to a video through its id, title and duration and
 * its chapter, section and press ids, plus a free flag.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 一条课程笔记
 */
public class NoteBean {

    private int id;
    private String domContent;
    private String videoTitle;
    private String videAlipayVideoId;
    private int videoId;
    /**
     * chapterId, sectionId and pressId are boxed Integers and may be null; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer chapterId;
    private Integer sectionId;
    private long videoDuration;
    private Integer pressId;
    private boolean free;

    public int getId() {
        return id;
    }

    public String getDomContent() {
        return domContent;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideAlipayVideoId() {
        return videAlipayVideoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public Integer getPressId() {
        return pressId;
    }

    public boolean getFree() {
        return free;
    }
}
