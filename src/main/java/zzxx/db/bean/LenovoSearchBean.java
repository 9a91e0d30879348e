/*
 * Holds a list of video names, exposed only through a getter and never set in this class.
 */
package zzxx.db.bean;

import java.util.List;

public class LenovoSearchBean {
    private List<String> videoName;

    public List<String> getVideoName() {
        return videoName;
    }
}
