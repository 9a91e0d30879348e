/*
 * Turns permission names into a short text for messages.
 */
package com.netease.nim.chatroom.demo.permission.util;

import java.util.List;

public class MPermissionUtil {

    /**
     * The permissions' short names, such as "CAMERA RECORD_AUDIO".
     */
    public static String toString(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        if (permissions != null) {
            for (String permission : permissions) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Keeps what follows the last dot, so "android.permission.CAMERA" gives "CAMERA";
                // a name with no dot gives -1 + 1 = 0 and stays whole.
                sb.append(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        return sb.toString();
    }
}
