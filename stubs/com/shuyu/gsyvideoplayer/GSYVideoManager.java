// Stands in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java) GSYVideoManager: the one player in use.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {
    private static final GSYVideoManager sInstance = new GSYVideoManager();
    private GSYMediaPlayerListener mListener;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    /** Stops the player in use. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener listener = sInstance.mListener;
        sInstance.mListener = null;
        if (listener != null) listener.onCompletion();
    }
}
