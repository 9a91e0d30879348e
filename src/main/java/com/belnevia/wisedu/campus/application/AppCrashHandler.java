/*
 * Installs itself as the process-wide default handler for uncaught exceptions the first time
 * getInstance is called. On a crash it writes the thread name and the stack trace to a timestamped
 * file, then passes the exception on to the handler it replaced.
 */
package com.belnevia.wisedu.campus.application;

import android.content.Context;

import com.module.basis.util.log.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches every uncaught exception: writes its stack trace to crash/&lt;time&gt;.log in the app's
 * files folder, then hands it to the handler that was there before (which ends the process).
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;
    private final Context context;
    /**
     * The handler installed before this one. It is captured before the replacement so that a crash
     * can still reach it.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // Reading the old handler before installing this one matters: in the other order this
        // field would point back at this handler, and the crash would recurse.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call's context is used. Later calls return the existing handler and install
     * nothing.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        // The name has one-second resolution, and FileWriter replaces an existing file, so two
        // crashes within the same second leave one log.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        // If the folder can be neither found nor made, nothing is written, but the exception is
        // still passed on below.
        if (dir.exists() || dir.mkdirs()) {
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, time + ".log")))) {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } catch (Exception e) {
                // A write failure is only logged, so the earlier handler still receives the crash.
                LogUtil.e(e.getMessage(), e);
            }
        }
        // With no earlier handler, the exception goes no further than the log file.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
