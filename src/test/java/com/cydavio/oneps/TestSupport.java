/*
 * Polls a condition on the test thread: each round runs pending main-looper tasks, then checks,
 * failing once 15 seconds have passed and sleeping 20 ms between rounds.
 */
package com.cydavio.oneps;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits for the app's background work (real HTTP to the backend stand-in) on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first lets main-thread callbacks of finished requests run before the check.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here on timeout.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
