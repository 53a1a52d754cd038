// Stand-in for the Baidu recorder SDK's com.baidu.recorder.api.SessionInfoListener (not served by any registry).
package com.baidu.recorder.api;

public interface SessionInfoListener {
    void onInfo(int code, int value);
}
