/*
 * Worker thread that drives a BaseMuxer: it adjusts its own priority, calls prepare once, then
 * calls writeFrame in a loop until the owner's running flag turns false.
 */
package com.pridelix.StreamPusher;

import android.os.Process;

import com.pridelix.StreamPusher.utils.ALog;

/*default*/
final class MuxerThread extends Thread {
    private static final String TAG = "Muxer";
    private BaseMuxer owner;

    MuxerThread(BaseMuxer owner, String threadName) {
        super(threadName);
        this.owner = owner;
    }

    @Override
    public final void run() {
        ALog.d(TAG, "start " + TAG + " Thread ..." + this);

        Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
        owner.prepare();

        // The flag is checked again only after writeFrame returns, so stopMuxer's join waits for
        // the call in progress to finish.
        while (owner.running) {
            owner.writeFrame();
        }

        ALog.d(TAG, "exiting " + TAG + " Thread ..." + this);
    }
}
