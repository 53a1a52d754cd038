/*
 * Wraps a native RTMP play session. reset opens a session for the set URL unless one is already
 * open or the URL is empty, and release closes it. Open sessions are kept in a static map from
 * native handle to source.
 */
package com.pridelix.StreamPusher.rtmp;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.video.VideoConfig;

import java.util.HashMap;
import java.util.Map;

public class RtmpSource extends FilterController {

    private String url = "";

    private long mediaHandle = 0;
    private long seekPosition = 0;
    private long bufferedTime = 0;
    private static Map sources = new HashMap();

    private native long rtmpPlayInit(String url);

    private native void rtmpPlayFree(long handle);

    public RtmpSource(VideoConfig videoBuffer, AudioConfig audioBuffer) {

    }

    public final RtmpSource setUrl(String playUrl) {
        url = playUrl;
        return this;
    }


    @Override
    public final synchronized void reset() {

        // Repeat reset calls are ignored while a handle is open, so each source holds at most one
        // session.
        if (mediaHandle != 0) {
            return;
        }

        if (url == null || url.isEmpty()) {
            return;
        }


        mediaHandle = rtmpPlayInit(url);

        synchronized (sources) {
            sources.put(mediaHandle, this);
        }
    }

    @Override
    public final synchronized void release() {
        if (mediaHandle != 0) {
            // The entry is removed before the native free, so the map does not keep a freed
            // handle.
            synchronized (sources) {
                sources.remove(mediaHandle);
            }
            rtmpPlayFree(mediaHandle);
            mediaHandle = 0;
        }

    }

    public final long getPosition() {
        if (mediaHandle != 0) {
            return 0;
        }

        return 0;
    }
}
