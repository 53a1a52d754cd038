/*
 * Holds one entry of a down_streams list: a playback address in FLV, HLS and RTMP form plus an
 * integer rate_type. It is a plain mutable bean whose strings stay null and whose rate_type stays
 * 0 until the setters run.
 */
package com.talrira.video.avroom.model;

/**
 * <pre>
 * "down_streams":[
 *         {
 *             "flv_stream":"flv stream address",
 *             "hls_stream":"hls stream address",
 *             "rate_type":3
 *         }
 *     ]
 * </pre>
 */
public class DownStreamsBean {
    private String flv_stream;
    private String hls_stream;
    private int    rate_type;
    /**
     * Not part of the sample in the comment above, so it stays null unless the source sets it.
     */
    private String rtmp_stream;

    public String getFlv_stream() {
        return flv_stream;
    }

    public String getHls_stream() {
        return hls_stream;
    }

    public int getRate_type() {
        return rate_type;
    }

    public String getRtmp_stream() {
        return rtmp_stream;
    }

    public void setFlv_stream(String flv_stream) {
        this.flv_stream = flv_stream;
    }

    public void setHls_stream(String hls_stream) {
        this.hls_stream = hls_stream;
    }

    public void setRate_type(int rate_type) {
        this.rate_type = rate_type;
    }

    public void setRtmp_stream(String rtmp_stream) {
        this.rtmp_stream = rtmp_stream;
    }
}
