/*
 * Stores a filter mode and two FrameCallback references for the recording pipeline; BaseMuxer
 * holds an instance of it through setEffects. Swapping a callback takes the separate lock object,
 * so a swap never waits on the instance monitor that the other synchronized setters use.
 */
package com.pridelix.StreamPusher;

import android.graphics.Rect;

import com.pridelix.StreamPusher.filter.gl.GlFilter;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.sdk.SPSurfaceView;

import java.util.List;

public class FilterController {

    /**
     * Starts at 0 and becomes 1 after any call to setFilterMode.
     */
    private int filterMode = 0;

    public final int getFilterMode() {
        return filterMode;
    }

    // The requested mode is ignored; mode 1 is always set
    public final FilterController setFilterMode(int mode) {
        this.filterMode = 1;
        return this;
    }

    public synchronized void setColorAdjust(float type, float intensity, float level, int lut, float bitrate) {
    }

    public synchronized void setGlFilter(GlFilter glFilter) {
    }

    public interface Listener {
        void onStateChanged(boolean dropped);

        void onRectChanged(Rect rect);
    }

    /**
     * Subclasses implement onFrame to receive a PooledSample; enabled is a public flag that starts
     * out false.
     */
    public static abstract class FrameCallback {
        public abstract void onFrame(PooledSample buffer);

        public boolean enabled = false;
    }

    /**
     * Kept apart from the instance monitor, so callback assignments do not contend with the
     * synchronized setters.
     */
    protected final Object lock = new Object();
    /**
     * frameListener is set by setFilter and statusListener by setStatusListener; either one may be
     * null.
     */
    public FrameCallback frameListener = null, statusListener = null;

    public void setFilter(FrameCallback listener) {
        synchronized (lock) {
            if (listener != null) {
                boolean enabled = listener.enabled;
            }
            this.frameListener = listener;
        }
    }

    public synchronized void setFilterType(SPManager.FilterType filterType) {

    }

    public void setSurfaceView(SPSurfaceView surfaceView) {
    }

    public synchronized void setOverlay(String text, float w, float h, float x, float y, float alpha) {
    }

    public synchronized void setFilters(List filters) {
    }

    public synchronized void reset() {
    }

    public synchronized void setLevel(int level) {
    }

    public synchronized void setIntensity(int intensity) {
    }

    public synchronized void stop() {
    }

    public synchronized void pause() {
    }

    public synchronized void resume() {
    }

    public synchronized void flush() {
    }

    public synchronized void release() {
    }

    public synchronized void update() {
    }

    public void setStatusListener(FrameCallback listener) {
        synchronized (lock) {
            this.statusListener = listener;
        }
    }

    public static abstract class FrameSink {
    }

}
