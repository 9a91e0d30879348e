package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * A push tag of the user; groupId names the group it puts the user in.
 */
public class XGTag {
    public String groupId;
}
