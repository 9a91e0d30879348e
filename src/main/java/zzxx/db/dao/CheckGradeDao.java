/*
 * Keeps the chosen level and grade in one GuestChooseGrade row through LitePal, behind a lazily
 * created singleton. Writers replace the whole row by deleting every row and then saving. Readers
 * fetch the first row and fall back to 0 or "" when it is missing, so the query methods never
 * return null.
 */
package zzxx.db.dao;

import org.litepal.LitePal;

import zzxx.db.bean.GuestChooseGrade;

/**
 * 当前选择的学段和年级，本地数据库操作（只保存一条）
 */
public class CheckGradeDao {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile CheckGradeDao checkGradeDao;

    public static CheckGradeDao getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each building an instance.
        if (checkGradeDao == null) {
            synchronized (CheckGradeDao.class) {
                if (checkGradeDao == null) {
                    checkGradeDao = new CheckGradeDao();
                }
            }
        }
        return checkGradeDao;
    }

    /**
     * Null while nothing has been chosen.
     */
    public GuestChooseGrade getGuestChooseGrade() {
        return LitePal.findFirst(GuestChooseGrade.class);
    }

    public void addGuestChooseGrade(int levelId, String levelName, String gradeId, String gradeName) {
        // Records the choice as made by the user, with userChoose set to true.
        addGuestChooseGrade(levelId, levelName, gradeId, gradeName, true);
    }

    /**
     * 保存选择，替换已有的记录
     *
     * @param userChoose the user picked it, rather than a default
     */
    public void addGuestChooseGrade(int levelId, String levelName, String gradeId, String gradeName, boolean userChoose) {
        // Deleting first keeps at most one row, so findFirst in getGuestChooseGrade returns this
        // save and not an older one.
        LitePal.deleteAll(GuestChooseGrade.class);
        GuestChooseGrade grade = new GuestChooseGrade();
        grade.setLevelId(levelId);
        grade.setLevelName(levelName);
        grade.setGradeId(gradeId);
        grade.setGradeName(gradeName);
        grade.setUserChoose(userChoose);
        grade.save();
    }

    /**
     * Changes the stored grade id only; does nothing while nothing has been chosen.
     */
    public void updataGuestChooseGradeId(String gradeId) {
        GuestChooseGrade grade = getGuestChooseGrade();
        if (grade != null) {
            // The other fields keep their values. Because the row was loaded from the database,
            // save updates it instead of inserting a new one.
            grade.setGradeId(gradeId);
            grade.save();
        }
    }

    /**
     * 返回学段id，没有选择时为0
     */
    public int queryleveId() {
        GuestChooseGrade grade = getGuestChooseGrade();
        return grade == null ? 0 : grade.getLevelId();
    }

    /**
     * 返回年级id，没有选择时为""
     */
    public String queryGradeId() {
        GuestChooseGrade grade = getGuestChooseGrade();
        // Also maps a stored null grade id to "".
        return grade == null || grade.getGradeId() == null ? "" : grade.getGradeId();
    }

    public String queryGradeName() {
        GuestChooseGrade grade = getGuestChooseGrade();
        // Like queryGradeId, returns "" for a missing row or a null name.
        return grade == null || grade.getGradeName() == null ? "" : grade.getGradeName();
    }

    public void clear() {
        LitePal.deleteAll(GuestChooseGrade.class);
    }
}
