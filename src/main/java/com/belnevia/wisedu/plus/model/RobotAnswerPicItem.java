/*
 * Read-only pair of a title and a picture URL string, exposed through getters only.
 */
package com.belnevia.wisedu.plus.model;

public class RobotAnswerPicItem {

    private String title;
    private String picurl;

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }
}
