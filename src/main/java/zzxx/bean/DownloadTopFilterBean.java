/*
 * Mutable holder for one row of the download filter, with a getter and setter for each field. Rows
 * at every level share this shape and carry their display name, level and three ids.
 */
package zzxx.bean;

/**
 * One entry of the download filter: a grade (level 0), chapter (1) or section (2).
 */
public class DownloadTopFilterBean {
    private String chapterSectionName;
    /**
     * The ids use different types. firstId is text. secondId is a boxed Integer, so it can be
     * null. third is a plain int, so it defaults to 0 when unset.
     */
    private String firstId;
    private int level;
    private Integer secondId;
    private int third;

    public String getChapterSectionName() {
        return chapterSectionName;
    }

    public void setChapterSectionName(String chapterSectionName) {
        this.chapterSectionName = chapterSectionName;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getSecondId() {
        return secondId;
    }

    public void setSecondId(Integer secondId) {
        this.secondId = secondId;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
