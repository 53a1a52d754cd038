package com.talrira.mxbaking.stream.product

import android.content.Intent
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.texts
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The lesson detail: a lesson opened by its route shows the lesson the server gives and starts its video. */
@RunWith(RobolectricTestRunner::class)
class LessonDetailTest {

    @Test
    fun lessonRouteShowsTheServedLessonAndPlaysItsVideo() {
        val base = ApiServer.start()
        ApiServer.reset()
        val app = RuntimeEnvironment.getApplication()
        ArouterUtils.jumpLessonDetailActivity(app, 1L)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val activity = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()

        // lesson 1 is free for a limited time: its title carries the badge span over a leading "& "
        waitFor("the lesson's title") { texts(activity.window.decorView).any { "Milk bread rolls" in it } }
        val player = activity.findViewById<MxVideoViewV2>(R.id.video_player)
        waitFor("the lesson's video") { player.playUrl.isNotEmpty() }
        assertEquals("$base/media/milk-bread.mp4", player.playUrl)
    }
}
