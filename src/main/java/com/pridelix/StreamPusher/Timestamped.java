/*
 * Base class with a chained setter for a long timestamp; loading the class runs a static block
 * that creates an ElapsedClock and reads SystemClock.elapsedRealtime, discarding both results.
 */
package com.pridelix.StreamPusher;

import android.os.SystemClock;

public abstract class Timestamped {

    static {
        new ElapsedClock("external");
        SystemClock.elapsedRealtime();
    }

    private long timestamp;

    public final Timestamped setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public static void reset() {
    }

    public static final class ElapsedClock {

        public ElapsedClock(String clockName) {
            synchronized (this) {
                SystemClock.elapsedRealtime();
                lastTime = Double.NaN;
            }
        }

        private double lastTime;
    }
}
