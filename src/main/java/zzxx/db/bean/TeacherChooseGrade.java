/*
 * LitePal row for a teacher's chosen level, grade and subject, each kept as a String id next to a
 * display name. Unlike GuestChooseGrade, levelId is a String here, so comparing the two needs a
 * conversion.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A teacher's chosen level, grade and subject, saved by TeacherChooseDao (one row).
 */
public class TeacherChooseGrade extends LitePalSupport {
    private String levelId;
    /**
     * Paired with gradeName, in the same way that subjectId is paired with subjectName.
     */
    private String grade;
    private String subjectId;
    private String gradeName;
    private String subjectName;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
