/*
 * Decides, frame by frame, whether to drop a captured frame so that the delivered rate comes near
 * targetFrameRate. It measures the input rate by timing a batch of systemFrameRate calls, then
 * picks a pattern: drop every Nth frame when few must go, or keep only every Nth when most must
 * go. After each measurement the batch grows by 50 calls, up to 250, and a new probe begins, so
 * the pattern is refreshed periodically.
 */
package com.pridelix.StreamPusher.utils;

import android.os.SystemClock;

public final class FrameAbandoner {

    /**
     * Number of calls timed per probe, starting at 50, not a measured frame rate.
     */
    private int systemFrameRate = 50;
    private long probeStartTime = 0L;
    private long totalProbeTime = 0L;
    private int probeCount = 0;
    private int targetFrameRate = 15;

    private DropStrategy dropStrategy = DropStrategy.DROP_NOTHING;
    private int dropParam = 0;
    private int dropCounter = 0;

    public FrameAbandoner(int i) {
        targetFrameRate = i;
    }

    /**
     * Clears the probe so the next calls re-measure; the current drop pattern keeps running until
     * that measurement ends.
     */
    public final void setFrameRate(int fps) {
        targetFrameRate = fps;
        // reset rate probe parameters
        probeCount = 0;
        probeStartTime = 0L;
        totalProbeTime = 0L;
    }


    public final boolean shouldDropFrame() {
        // totalProbeTime is reset to 0 after every measurement, so every call enters the probe
        // bookkeeping.
        if (totalProbeTime == 0L) {
            if (probeCount < systemFrameRate) {
                if (probeStartTime == 0L) {
                    probeStartTime = SystemClock.elapsedRealtime();
                }
                probeCount++;
            } else {
                probeCount = 0;
                totalProbeTime = SystemClock.elapsedRealtime() - probeStartTime;
                // A zero elapsed time would divide by zero below, so the call returns early and
                // keeps the old pattern.
                if (totalProbeTime == 0L) {
                    ALog.e("FrameAbandoner", " ----- mTotalProbeTime = " + totalProbeTime);
                    return false;
                }

                ALog.i("FrameAbandoner", " ----- mTotalProbeTime = " + totalProbeTime + ", system frame rate = " + (systemFrameRate * 1000 / totalProbeTime));

                //需要采集的帧数
                long targetFrameCount = targetFrameRate * totalProbeTime / 1000;
                //需要丢的帧数
                long dropCount = systemFrameRate - targetFrameCount;

                // E.g. 50 calls in 2000 ms (25 fps) with target 15: targetFrameCount = 30 and
                // dropCount = 20 ≤ 30, so DROP_LESS with param (int)(50/20+0.5) = 3, which drops
                // every third frame. With 50 calls in 1000 ms: 15 to keep and 35 to drop, so
                // DROP_MORE with param (int)(50/15+0.5) = 3, which keeps every third frame.
                if (targetFrameCount < systemFrameRate) {
                    if (dropCount > targetFrameCount) {
                        ALog.e("FrameAbandoner", " ----- dropCount(" + dropCount + ") > targetFrameCount(" + targetFrameCount + ")");
                        dropStrategy = DropStrategy.DROP_MORE;
                        dropParam = (int) (((float) systemFrameRate) / targetFrameCount + 0.5);
                    } else {
                        ALog.e("FrameAbandoner", " ----- dropCount(" + dropCount + ") < targetFrameCount(" + targetFrameCount + ")");
                        dropParam = (int) (((float) systemFrameRate) / dropCount + 0.5);
                        dropStrategy = DropStrategy.DROP_LESS;
                    }
                } else {
                    // When the input already runs at or below the target, no frames are dropped.
                    dropStrategy = DropStrategy.DROP_NOTHING;
                }

                probeCount = 0;
                probeStartTime = 0L;
                totalProbeTime = 0L;

                // Larger batches give a longer, steadier measurement; growth stops once the batch
                // reaches 250.
                if (systemFrameRate < 200) {
                    systemFrameRate += 50;
                }

                ALog.i("FrameAbandoner", " ----- mDropStrategy = " + dropStrategy + ", mDropParam = " + dropParam);
            }
        }

        switch (dropStrategy) {
            case DROP_LESS:
                // The counter restarts at 0 on each hit, so it cycles through 1..dropParam.
                if (++dropCounter % dropParam == 0) {
                    dropCounter = 0;
                    return true;
                }
                break;
            case DROP_MORE:
                if (++dropCounter % dropParam == 0) {
                    dropCounter = 0;
                    //keep this frame
                } else {
                    return true;
                }
                break;
            case DROP_NOTHING:
            default:
                break;
        }
        return false;
    }

    enum DropStrategy {
        DROP_NOTHING,
        DROP_LESS,
        DROP_MORE,
    }

}
