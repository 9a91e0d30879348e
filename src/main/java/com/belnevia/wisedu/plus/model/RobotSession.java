/*
 * Plain entity with a nullable Long key, mapped column by column by RobotSessionDao; every field
 * has a getter and a setter, so the DAO can build, refresh and re-key instances.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 机器人会话的一条消息，存于表ROBOT_SESSION；code为10020时result是图文卡片列表的JSON
 */
public class RobotSession {

    /**
     * Null until the row is inserted; RobotSessionDao.updateKeyAfterInsert then stores the
     * generated row id here.
     */
    private Long id;
    private String result;
    private int code;
    private boolean robot;
    private long time;
    private String user;
    private String imgUrl;

    public RobotSession() {
    }

    /**
     * Leaves id and imgUrl null, which is the form for a message that has not been saved yet.
     */
    public RobotSession(String result, int code, boolean robot, long time, String user) {
        this.result = result;
        this.code = code;
        this.robot = robot;
        this.time = time;
        this.user = user;
    }

    /**
     * Takes all seven fields in column order; RobotSessionDao.readEntity calls it to turn a cursor
     * row into an object.
     */
    public RobotSession(Long id, String result, int code, boolean robot, long time, String user, String imgUrl) {
        this.id = id;
        this.result = result;
        this.code = code;
        this.robot = robot;
        this.time = time;
        this.user = user;
        this.imgUrl = imgUrl;
    }

    public Long getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public boolean isRobot() {
        return robot;
    }

    public long getTime() {
        return time;
    }

    public String getUser() {
        return user;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
