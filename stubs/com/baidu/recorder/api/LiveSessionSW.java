// Stand-in for the Baidu recorder SDK's com.baidu.recorder.api.LiveSessionSW (not served by any registry):
// the software-encoding session. No native library loads here; the session hands its URL to the
// recorder engine stand-in and reports its state through LiveSession's listeners.
package com.baidu.recorder.api;

import android.content.Context;

import com.baidu.recorder.engine.RecorderEngineImpl;

public class LiveSessionSW extends LiveSession {
    protected RecorderEngineImpl engine;

    public LiveSessionSW(Context context, LiveConfig config) {
        super(context, config);
    }

    @Override
    protected void loadLibraries() {
    }

    @Override
    protected void setEncoderBitrate(int kbps) {
        engine().setVideoBitrate(kbps * 1000L);
    }

    @Override
    protected boolean connect(String url) {
        return engine().open(url) >= 0;
    }

    @Override
    protected double getUploadBufferLevel() {
        return 0;
    }

    @Override
    protected double getUploadLatency() {
        return 0;
    }

    @Override
    protected void startCapture() {
        videoCapture.setFrameSink(engine());
    }

    @Override
    protected void stopCapture() {
        engine().close();
    }

    @Override
    public double getCurrentUploadBandwidthKbps() {
        return engine().getUploadBandwidthKbps();
    }

    private RecorderEngineImpl engine() {
        if (engine == null) {
            engine = new RecorderEngineImpl();
        }
        return engine;
    }
}
