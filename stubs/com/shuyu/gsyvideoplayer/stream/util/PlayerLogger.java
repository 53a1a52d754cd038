// Stands in for the DKPlayer-style helpers bundled under com.shuyu.gsyvideoplayer.stream: PlayerLogger.
package com.shuyu.gsyvideoplayer.stream.util;

import android.util.Log;

public final class PlayerLogger {
    private PlayerLogger() {
    }

    public static void log(String msg) {
        Log.d("VideoView", msg);
    }
}
