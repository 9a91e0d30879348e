/*
 * One video item, holding its id, chapter and section ids, title, cover URL, subject name and
 * click count. Only clickCount has a setter, so a caller can change the shown count without
 * rebuilding the item.
 */
package zzxx.db.bean;

public class SubjectSectionBean {
    private String videoTitle;

    public String getVideoTitle() {
        return videoTitle;
    }

    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    private String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    private int id;
    private int chapterId;
    private int sectionId;
    private int clickCount;

    public int getId() {
        return id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
