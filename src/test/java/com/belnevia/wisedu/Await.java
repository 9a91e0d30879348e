package com.belnevia.wisedu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for what the app does on other threads (the backend stand-in's answers) and on the main looper: up to
 * {@code tries} rounds of a short sleep, then the main looper run (idle, or moved on by {@code stepMillis}).
 */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done, int tries, long stepMillis) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            if (stepMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
