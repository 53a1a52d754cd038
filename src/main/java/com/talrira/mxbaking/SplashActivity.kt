package com.talrira.mxbaking

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

/** The launcher: shows the splash theme and opens the main screen. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The path must match the route registered for the main screen, and this activity is the
        // navigation context.
        ARouter.getInstance().build("/Main/MainActivity").navigation(this)
        // Finished so that going back from the main screen does not return here.
        finish()
    }
}
