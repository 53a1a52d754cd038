/*
 * Opens the replay screen through jumpLiveVideoActivity with the room id "4002" and a title, takes
 * the routed intent from the application's shadow, and builds LiveVideoActivity from it.
 */
package com.talrira.mxbaking.stream.vod

import android.content.Intent
import com.talrira.commonservice.router.jumpLiveVideoActivity
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The replay: a past live class opened by its route plays the record the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoActivityTest {
    @Test
    fun replayRoutePlaysTheRoomsRecord() {
        val base = ApiServer.start()
        ApiServer.reset()
        val app = RuntimeEnvironment.getApplication()
        jumpLiveVideoActivity(app, "4002", "Replay: laminating dough", null)
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the condition keeps it for
        // building the activity.
        waitFor("the route") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val activity = Robolectric.buildActivity(LiveVideoActivity::class.java, intent).setup().get()

        val player = activity.findViewById<MxVideoViewV2>(R.id.video_player)
        waitFor("the record") { player.playUrl.isNotEmpty() }
        // The URL is compared only after it has been set, and against the base address that
        // ApiServer.start returned.
        assertEquals("$base/media/laminating-replay.mp4", player.playUrl)
    }
}
