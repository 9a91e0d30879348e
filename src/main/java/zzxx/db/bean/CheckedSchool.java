/*
 * Stores a school's id, name, code and icon URL, together with a user name, a password and a
 * remember flag, as a LitePal-mapped record. Every field has a setter, but only the id, user name,
 * password and remember flag can be read back here.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A school or organization picked at login, with the remembered account (CheckIdSchoolDao).
 */
public class CheckedSchool extends LitePalSupport {
    private int schoolId;
    private String schoolName;
    private String schoolCode;
    private String iconUrl;
    private String userName;
    /**
     * Kept as given to setUserPassword and returned unchanged by getUserPassword.
     */
    private String userPassword;
    /**
     * Starts false until setRemember(true) is called.
     */
    private boolean remember;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }
}
