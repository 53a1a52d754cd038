// Stand-in for the Baidu recorder SDK's com.baidu.recorder.api.SessionStateListener (not served by any registry).
package com.baidu.recorder.api;

public interface SessionStateListener {
    void onSessionError(int errorCode);

    void onSessionPrepared(int errorCode);

    void onSessionStarted(int errorCode);

    void onSessionStopped(int errorCode);
}
