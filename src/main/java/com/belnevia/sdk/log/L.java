/*
 * Static logging front end over Android's Log in which every public v, d, i, w and e overload
 * funnels into the private log method, behind a static switch that suppresses all output.
 * Overloads take no tag (falling back to TAG), an explicit tag string, or an object or class whose
 * simple name becomes the tag. The e overloads can also take a Throwable, whose stack trace is
 * appended to the text. A single stateless instance exists only to reach getClassName, which walks
 * the current thread's stack.
 */
package com.belnevia.sdk.log;

import android.util.Log;

/**
 * Small wrapper over {@link Log} class which can be disabled.
 * It allows also log any object.
 *
 */
public final class L {
    private static final String TAG = "MCPCore";
    /**
     * The first argument is the message text and the second the stack trace string, joined by a
     * newline.
     */
    private static final String LOG_FORMAT = "%1$s\n%2$s";
    /**
     * Volatile so that a call to enableLogging or disableLogging on one thread is seen by log
     * calls on other threads.
     */
    private static volatile boolean DISABLED = false;

    private static L logger = new L();

    /**
     * Returns the same instance on every call; it holds no state and only gives access to
     * getClassName.
     */
    public static L getLogger() {
        return logger;
    }

    private L() {
    }


    /**
     * Returns the source file name, without ".java", of the first stack frame that is not native,
     * not in Thread and not in this class. For example, "HomeActivity.java" gives "HomeActivity".
     * Returns null when every frame is skipped or the first kept frame has no source file name.
     */
    public String getClassName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            // Skips Thread's own frames, such as the getStackTrace call that produced this array.
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            // Since L is final, this is always L, so the first kept frame belongs to the caller
            // outside this class.
            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            // Only ".java" is removed; a file name such as "Foo.kt" comes back unchanged.
            return (st.getFileName() == null ? null : st.getFileName().replace(".java", ""));
        }

        return null;
    }

    /**
     * Indicates whether logs disabled or not.
     *
     * @return <b>true</b> if logs disabled or <b>false</b> if logs are enabled
     */
    public static boolean isDisabled() {
        return DISABLED;
    }

    /**
     * Turn on logging.
     */
    public static void enableLogging() {
        DISABLED = false;
    }

    /**
     * Turn off logging.
     */
    public static void disableLogging() {
        DISABLED = true;
    }

    /**
     * The tag is the simple name of the object's runtime class, e.g. an instance of
     * com.x.HomeActivity gives "HomeActivity".
     */
    private static String getTag(Object object) {
        return getTag(object.getClass());
    }

    private static String getTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    /**
     * Static methods -----------------------------------------------------------------------------------------------
     */

    public static void v(String text, Object... args) {
        log(Log.VERBOSE, TAG, null, text, args);
    }

    /**
     * getTag returns a String, so this resolves to the tag overload below and passes args on as
     * the same array.
     */
    public static void v(Object from, String text, Object... args) {
        v(getTag(from), text, args);
    }

    public static void v(Class<?> clazz, String text, Object... args) {
        v(getTag(clazz), text, args);
    }

    public static void v(String tag, String text, Object... args) {
        log(Log.VERBOSE, tag, null, text, args);
    }


    public static void d(String text, Object... args) {
        log(Log.DEBUG, TAG, null, text, args);
    }

    public static void d(Class<?> clazz, String text, Object... args) {
        d(getTag(clazz), text, args);
    }

    public static void d(Object from, String text, Object... args) {
        d(getTag(from), text, args);
    }

    public static void d(String tag, String text, Object... args) {
        log(Log.DEBUG, tag, null, text, args);
    }


    public static void i(String text, Object... args) {
        log(Log.INFO, TAG, null, text, args);
    }

    public static void i(Object from, String text, Object... args) {
        i(getTag(from), text, args);
    }

    public static void i(Class<?> clazz, String text, Object... args) {
        i(getTag(clazz), text, args);
    }

    public static void i(String tag, String text, Object... args) {
        log(Log.INFO, tag, null, text, args);
    }


    public static void w(String text, Object... args) {
        log(Log.WARN, TAG, null, text, args);
    }

    public static void w(Object from, String text, Object... args) {
        w(getTag(from), text, args);
    }

    public static void w(Class<?> clazz, String text, Object... args) {
        w(getTag(clazz), text, args);
    }

    public static void w(String tag, String text, Object... args) {
        log(Log.WARN, tag, null, text, args);
    }


    /**
     * Passes null text, so log takes the throwable's message as the text before appending the
     * trace.
     */
    public static void e(Throwable tr) {
        log(Log.ERROR, TAG, tr, null);
    }

    public static void e(Object from, Throwable tr) {
        e(getTag(from), tr);
    }

    public static void e(Class<?> clazz, Throwable tr) {
        e(getTag(clazz), tr);
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, tr, null);
    }


    public static void e(String text, Object... args) {
        log(Log.ERROR, TAG, null, text, args);
    }

    public static void e(Object from, String text, Object... args) {
        e(getTag(from), text, args);
    }

    public static void e(Class<?> clazz, String text, Object... args) {
        e(getTag(clazz), text, args);
    }

    public static void e(String tag, String text, Object... args) {
        log(Log.ERROR, tag, null, text, args);
    }


    public static void e(Throwable tr, String text, Object... args) {
        log(Log.ERROR, TAG, tr, text, args);
    }

    public static void e(Object from, Throwable tr, String text, Object... args) {
        e(getTag(from), tr, text, args);
    }

    public static void e(Class<?> clazz, Throwable tr, String text, Object... args) {
        e(getTag(clazz), tr, text, args);
    }

    public static void e(String tag, Throwable tr, String text, Object... args) {
        log(Log.ERROR, tag, tr, text, args);
    }


    /**
     * Produces the same output as e(Throwable, String, Object...); only the argument order
     * differs.
     */
    public static void e(String text, Throwable tr, Object... args) {
        log(Log.ERROR, TAG, tr, text, args);
    }

    public static void e(String tag, String text, Throwable tr, Object... args) {
        log(Log.ERROR, tag, tr, text, args);
    }

    /**
     * Reorders the arguments to reach the tag, throwable, text overload.
     */
    public static void e(Object from, String text, Throwable tr, Object... args) {
        e(getTag(from), tr, text, args);
    }

    public static void e(Class<?> clazz, String text, Throwable tr, Object... args) {
        e(getTag(clazz), tr, text, args);
    }

    private static void log(int priority, String tag, Throwable tr, String text, Object... args) {
        // Checked first, so a disabled logger skips the formatting work as well as the output.
        if (DISABLED) {
            return;
        }

        // Text is formatted only when args are given, so a message with a literal % and no args
        // prints as is; with args, a pattern that doesn't match them throws from String.format.
        if (args.length > 0) {
            text = String.format(text, args);
        }

        if (tr != null) {
            // Example: null text and a throwable with message "boom" gives "boom", a newline, then
            // the stack trace; a null message prints as "null" through %s.
            if (text == null) {
                text = tr.getMessage();
            }

            text = String.format(LOG_FORMAT, text, Log.getStackTraceString(tr));
        }

        // Log.println takes the raw priority constant, so this one call serves all five levels.
        Log.println(priority, tag, text);
    }
}
