package com.talrira.mxbaking.video

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.mvp.c_2

/**
 * Registered with ARouter under this path, so callers reach this screen by route string.
 */
@Route(path = "/Main/LandscapeVideoPlayerActivity")
class LandscapeVideoPlayerActivity : BaseVideoPlayerActivity() {

    /**
     * Launching is delegated to c_2.b with this activity as context.
     */
    override fun launchActivity(intent: Intent) {
        c_2.b(this, intent)
    }

    override fun killMyself() {
        c_2.a(this)
    }
}
