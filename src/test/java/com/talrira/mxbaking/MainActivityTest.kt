package com.talrira.mxbaking

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun mineTabShowsTheSignInEntryWhenSignedOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tab3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineTabFragment>().single()
        assertEquals("登录", mine.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun aNewerVersionOnTheServerIsAnnouncedOnStart() {
        val seed = File.createTempFile("seed", ".json") // the server's update info says "update" (status 2)
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"update_status\": 1", "\"update_status\": 2"))
        ApiServer.start()
        System.setProperty("mx.server.seed", seed.path)
        ApiServer.reset()
        System.clearProperty("mx.server.seed")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the check starts 200 ms after the first layout
        waitFor("the update prompt") { (activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as? DialogFragment)?.view != null }
        val prompt = activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog")!!.requireView()
        assertEquals(activity.getString(R.string.new_version_name, "1.0.0"), prompt.findViewById<TextView>(R.id.tv0).text.toString())
        prompt.findViewById<View>(R.id.tv_close).performClick()
        waitFor("the prompt to close") { activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") == null }
        ApiServer.reset()
    }
}
