package zzxx.db.bean;

public class SubjectSectionBean {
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

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
