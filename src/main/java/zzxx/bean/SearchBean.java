/*
 * Holds a single video entry, not a list: int ids for the video, chapter and section, plus a
 * title, a cover URL, a subject name, a colour string and a click count, each read through a
 * getter.
 */
package zzxx.bean;

public class SearchBean {
    private int id;
    private int chapterId;
    private int sectionId;

    public int getId() {
        return id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    private String videoTitle;
    private String coverUrl;
    private String subjectName;
    private String bgcColor;
    private int clickCount;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getBgcColor() {
        return bgcColor;
    }

    public int getClickCount() {
        return clickCount;
    }
}
