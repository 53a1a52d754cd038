/*
 * Forwards each pooled audio frame delivered through the filter controller callback to the push
 * manager's audio filter, and drops the frame while no filter is set.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.audio.filter.AudioFilterManager;
import com.pridelix.StreamPusher.pool.PooledSample;

final class AudioFrameHandler extends FilterController.FrameCallback {
    private PushManager manager;

    AudioFrameHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFrame(PooledSample frame) {
        // The field is read once, so the null check and the call use the same reference.
        AudioFilterManager audioFilter = this.manager.audioFilter;
        if (audioFilter == null) {
            return;
        }
        audioFilter.processFrame(frame);
    }
}
