/*
 * Holds a single play-auth string, which its getter returns unchanged.
 */
package zzxx.bean;

public class PlayAuthBean {
    private String playAuth;

    public String getPlayAuth() {
        return playAuth;
    }
}
