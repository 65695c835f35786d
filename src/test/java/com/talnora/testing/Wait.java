/*
 * Polls a condition for tests: each round drains the Robolectric main looper and then checks it.
 * It fails the test after about ten seconds, sleeping 20 ms between rounds so worker threads can
 * post their results.
 */
package com.talnora.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work (threads, AsyncTask) shows its result, at most 10 s. */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check lets callbacks that other threads posted run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
