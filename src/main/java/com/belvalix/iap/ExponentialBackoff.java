/*
 * Schedules a retry action on the main thread with a delay that doubles on each attempt up to a
 * cap. It stops scheduling once a fixed number of attempts has been used. The attempt counter is
 * shared by canRetry, calculateDelay and retry. Callers must call reset() after a success so the
 * next failure starts again from the base delay.
 */
package com.belvalix.iap;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class ExponentialBackoff {

    private final int maxAttempt;

    private final long baseDelayMillis;

    private final long maxDelayMillis;

    public ExponentialBackoff(int maxAttempt, long baseDelayMillis, long maxDelayMillis) {
        this.maxAttempt = maxAttempt;
        this.baseDelayMillis = baseDelayMillis;
        this.maxDelayMillis = maxDelayMillis;

    }

    private int attempt;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private long calculateDelay() {
        // The delay is base times 2^attempt, read before retry increments the counter. With base
        // 500 and attempt 3 this gives 4000 ms, which min then caps at maxDelayMillis.
        long delay = (long) (baseDelayMillis * Math.pow(2, attempt));
        return Math.min(delay, maxDelayMillis);
    }

    public boolean canRetry() {
        return attempt < maxAttempt;
    }

    public void reset() {
        attempt = 0;
    }

    /**
     * Posts the action to the main thread to run once after the delay, without blocking the
     * calling thread. attempt returns to 0 only through reset().
     */
    public void retry(Runnable action) {
        if (!canRetry()) {
            System.out.println("Max attempts reached. Stopping retries.");
            return;
        }

        long delay = calculateDelay();
        System.out.printf(Locale.getDefault(), "Retrying in %d ms (Attempt: %d/%d)%n", delay, attempt + 1, maxAttempt);

        // The counter goes up before posting, so the log shows the 1-based number of this attempt
        // and the next call uses a doubled delay.
        attempt++;
        handler.postDelayed(action, delay);
    }
}
