/*
 * Plain data holder for one teacher role: a numeric id, a name, and two flags, focus and
 * shcoolLeader, each with a getter and setter and no other logic.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 切换的教师角色
 */
public class ChangeTeacherBean {

    private int id;
    private String name;
    private boolean focus;
    private boolean shcoolLeader;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isShcoolLeader() {
        return shcoolLeader;
    }

    public void setShcoolLeader(boolean shcoolLeader) {
        this.shcoolLeader = shcoolLeader;
    }
}
