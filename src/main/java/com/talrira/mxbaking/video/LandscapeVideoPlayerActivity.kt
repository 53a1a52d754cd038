/*
 * Registers a landscape video screen that inherits all behavior from BaseVideoPlayerActivity; both
 * overrides only call the parent.
 */
package com.talrira.mxbaking.video

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * ARouter navigation must use exactly this path string to reach the screen.
 */
@Route(path = "/Main/LandscapeVideoPlayerActivity")
class LandscapeVideoPlayerActivity : BaseVideoPlayerActivity() {

    /**
     * Launching is delegated to the inherited IView launchActivity.
     */
    override fun launchActivity(intent: Intent) {
        super.launchActivity(intent)
    }

    override fun killMyself() {
        super.killMyself()
    }
}
