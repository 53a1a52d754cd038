/*
 * Checks the app's launch path under Robolectric: the manifest's launcher intent must name
 * SplashActivity, and the splash, once set up, must already be finishing with MainActivity as the
 * next screen it started.
 */
package com.talrira.mxbaking

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherFromTheManifestOpensTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MXAPP)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // The class is loaded from the name in the launcher intent, so the activity built is the
        // one the manifest names.
        val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(cls, launch).setup().get()
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, Shadows.shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
