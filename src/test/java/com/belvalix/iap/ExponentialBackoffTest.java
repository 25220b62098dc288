/*
 * Checks ExponentialBackoff through its console output and the main looper. Five retry calls on a
 * backoff built with 4, 5 and 12 must print four delays and then a limit message. The actions must
 * be posted rather than run at once, and retrying must stop until reset.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ExponentialBackoffTest {

    @Test
    public void delaysDoubleUpToTheCapAndStopAtTheLimitUntilReset() {
        ExponentialBackoff backoff = new ExponentialBackoff(4, 5, 12);
        AtomicInteger runs = new AtomicInteger();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a buffer so the printed lines can be checked. The finally
        // block restores the console even if retry throws.
        System.setOut(new PrintStream(out, true));
        try {
            for (int i = 0; i < 5; i++) {
                backoff.retry(runs::incrementAndGet);
            }
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        // The expected delays double from 5 to 10 ms. The next, 20, would pass 12, so attempts 3
        // and 4 are held at 12. The fifth call finds all 4 attempts used.
        assertTrue(printed, printed.contains("Retrying in 5 ms (Attempt: 1/4)"));
        assertTrue(printed, printed.contains("Retrying in 10 ms (Attempt: 2/4)"));
        assertTrue(printed, printed.contains("Retrying in 12 ms (Attempt: 3/4)"));
        assertTrue(printed, printed.contains("Retrying in 12 ms (Attempt: 4/4)"));
        assertTrue(printed, printed.contains("Max attempts reached"));
        // Nothing blocked the caller: the actions wait on the main looper for their delays.
        assertEquals(0, runs.get());
        // Advancing the looper by 12 ms, the longest expected delay, runs all four posted actions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12));
        assertEquals(4, runs.get());
        assertFalse(backoff.canRetry());
        backoff.reset();
        assertTrue(backoff.canRetry());
    }
}
