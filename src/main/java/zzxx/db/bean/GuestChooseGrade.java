/*
 * Holds the single LitePal row for the chosen level and grade. CheckGradeDao deletes every row
 * before saving a new one, so at most one row exists after each save. The level id is an int,
 * while the grade id is a String.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The level and grade the learning pages show, saved by CheckGradeDao (one row).
 */
public class GuestChooseGrade extends LitePalSupport {
    /**
     * CheckGradeDao.queryleveId returns 0 both when no row exists and when this field was never
     * set, so the two cases look the same.
     */
    private int levelId;
    private String levelName;
    private String gradeId;
    private String gradeName;
    private boolean userChoose;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setUserChoose(boolean userChoose) {
        this.userChoose = userChoose;
    }
}
