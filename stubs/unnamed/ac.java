// Stand-in for the running core's obfuscated time formatter, written from SportMediaPlayerManger.
package unnamed;

import java.util.Locale;

public class ac {
    /** Seconds as "m:ss", or "h:mm:ss" from an hour on; ah reads the parts back. */
    public static String n(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
