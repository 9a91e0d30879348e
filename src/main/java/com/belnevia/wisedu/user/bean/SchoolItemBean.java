/*
 * School entry with an id, a name, an icon URL, a school code, ning and initials; every field has
 * both a getter and a setter.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 可选的学校
 */
public class SchoolItemBean {

    /**
     * An int, so an id that was never filled reads as 0.
     */
    private int schoolId;
    private String name;
    private String iconUrl;
    private String xxdm;//学校代码
    private int ning;//机构id
    /**
     * Unlike in OrganizationItemBean, letters here can be set after loading.
     */
    private String letters;//名称拼音的首字母

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getXxdm() {
        return xxdm;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }

    public int getNing() {
        return ning;
    }

    public void setNing(int ning) {
        this.ning = ning;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
