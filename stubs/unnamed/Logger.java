// Stand-in for the running core's obfuscated logger.
package unnamed;

import android.util.Log;

public class Logger {
    public static void error(String msg) {
        Log.e("runcore", String.valueOf(msg));
    }
}
