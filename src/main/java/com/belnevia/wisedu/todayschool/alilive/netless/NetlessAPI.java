/*
 * Gives null-checked shortcuts for driving a whiteboard replay Player: play, pause, rewind to the
 * start, or jump to a given time. Each one does nothing when the player is null.
 */
package com.belnevia.wisedu.todayschool.alilive.netless;

import com.herewhite.sdk.Player;

public class NetlessAPI {
    private static final String host = "https://cloudcapiv4.herewhite.com";
    private static final String sdkToken = "YOUR_SDK_TOKEN";

    private String demoUUID = "";
    private String demoRoomToken = "";

    private boolean hasDemoInfo() {
        return demoUUID.length() > 0 && demoRoomToken.length() > 0;
    }

    public boolean validateToken() {
        if (hasDemoInfo()) {
            return true;
        }
        return true;
    }

    public static void play(Player player) {
        if (player != null) {
            player.play();
        }
    }

    public static void pause(Player player) {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Rewinds by seeking to schedule time 0, the start of the replay.
     */
    public static void rest(Player player) {
        if (player != null) {
            player.seekToScheduleTime(0);
        }
    }

    /**
     * beginTime goes to seekToScheduleTime unchanged, in the Player's own time unit.
     */
    public static void seek(Player player, long beginTime) {
        if (player != null) {
            player.seekToScheduleTime(beginTime);
        }
    }
}
