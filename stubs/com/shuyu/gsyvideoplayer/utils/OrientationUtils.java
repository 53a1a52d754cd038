// Stands in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java) OrientationUtils: turns the activity between
// portrait and landscape for the player (no sensor-driven rotation here).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class OrientationUtils {
    private final WeakReference<Activity> mActivity;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        // player is ignored here. GSY's OrientationUtils keeps it to drive the player's fullscreen
        // state.
        mActivity = new WeakReference<>(activity);
    }

    /** Switches between portrait and landscape, as the fullscreen button does. */
    public void resolveByClick() {
        Activity activity = mActivity.get();
        if (activity == null) return;
        mScreenType = mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(mScreenType);
    }

    public int getScreenType() {
        return mScreenType;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void releaseListener() {
        mEnable = false;
    }
}
