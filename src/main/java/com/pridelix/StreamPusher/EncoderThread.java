/*
 * Worker loop for one Encoder. It raises its own priority, calls onStart, and calls processFrame
 * again and again until stop clears the volatile running flag, then calls onStop.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.utils.ALog;

final class EncoderThread extends Thread {
    private Encoder encoder;

    EncoderThread(Encoder encoder, String name) {
        super(name);
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        // On Android, -1 is one step more urgent than the default priority of 0.
        android.os.Process.setThreadPriority(-1);
        this.encoder.onStart();

        while(this.encoder.running) {
            this.encoder.processFrame();
        }

        this.encoder.onStop();
        ALog.d("Encoder", "exiting ..." + this);
    }
}
