/*
 * Stores one CheckedSchool row per school through LitePal, keyed by schoolId, behind a lazy
 * singleton. Both add methods go through getOrCreate, so school details and login fields merge
 * into the same row instead of starting a second row for that id.
 */
package zzxx.db.dao;

import org.litepal.LitePal;

import zzxx.db.bean.CheckedSchool;

/**
 * 登录选择的学校（或机构）和记住的账号密码，按学校id保存
 */
public class CheckIdSchoolDao {

    private static volatile CheckIdSchoolDao checkIdSchoolDao;

    public static CheckIdSchoolDao getInstance() {
        if (checkIdSchoolDao == null) {
            synchronized (CheckIdSchoolDao.class) {
                if (checkIdSchoolDao == null) {
                    checkIdSchoolDao = new CheckIdSchoolDao();
                }
            }
        }
        return checkIdSchoolDao;
    }

    /**
     * Null when nothing is stored for the school.
     */
    public CheckedSchool getCheckedSchool(int schoolId) {
        // Loads every row and compares ids in Java. The first match is returned, so any later row
        // with the same id is not seen here.
        for (CheckedSchool school : LitePal.findAll(CheckedSchool.class)) {
            if (school.getSchoolId() == schoolId) {
                return school;
            }
        }
        return null;
    }

    /**
     * 保存选择的学校
     */
    public void addCheckedSchool(String schoolName, int schoolId, String schoolCode, String iconUrl) {
        // Login fields already on the row are kept. Only the name, code and icon change.
        CheckedSchool school = getOrCreate(schoolId);
        school.setSchoolName(schoolName);
        school.setSchoolCode(schoolCode);
        school.setIconUrl(iconUrl);
        school.save();
    }

    /**
     * 保存该学校登录的账号密码
     */
    public void addCheckedSchool(int schoolId, String userName, String userPassword, boolean remember) {
        // The school name, code and icon already on the row are kept.
        CheckedSchool school = getOrCreate(schoolId);
        school.setUserName(userName);
        school.setUserPassword(userPassword);
        school.setRemember(remember);
        school.save();
    }

    public void deleteData(int schoolId) {
        CheckedSchool school = getCheckedSchool(schoolId);
        if (school != null) {
            school.delete();
        }
    }

    /**
     * A new row gets only its schoolId here. Callers set the other fields and call save, because
     * this method does not save.
     */
    private CheckedSchool getOrCreate(int schoolId) {
        CheckedSchool school = getCheckedSchool(schoolId);
        if (school == null) {
            school = new CheckedSchool();
            school.setSchoolId(schoolId);
        }
        return school;
    }
}
