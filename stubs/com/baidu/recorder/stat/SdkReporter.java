// Stand-in for the Baidu recorder SDK's com.baidu.recorder.stat.SdkReporter (not served by any registry):
// holds what StatRestClient attaches to each report (URL, SDK info, session time).
package com.baidu.recorder.stat;

import android.content.Context;

import org.json.JSONObject;

public class SdkReporter {
    private static SdkReporter instance;
    private String accessKey = "";
    private String sdkVersion = "";
    private String rtmpUrl;
    private long sessionStart;

    public static synchronized SdkReporter getInstance(Context context) {
        if (instance == null) {
            instance = new SdkReporter();
        }
        return instance;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
        sessionStart = System.currentTimeMillis();
    }

    public String getUrl() {
        return rtmpUrl;
    }

    public JSONObject getInfo() throws Exception {
        JSONObject info = new JSONObject();
        info.put("ak", accessKey);
        info.put("sdkVersion", sdkVersion);
        info.put("platform", "android");
        return info;
    }

    public long getSessionTime() {
        return sessionStart == 0 ? 0 : System.currentTimeMillis() - sessionStart;
    }
}
