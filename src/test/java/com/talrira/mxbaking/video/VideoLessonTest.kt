/*
 * Signs in over plain HTTP: it asks for a code for the number and logs in with the code that
 * ApiServer reports. It then opens the course video route with ARouter by its path, program id and
 * live id. The built CourseVideoPlayerActivity must give its player the served video URL and move
 * the player out of its normal state.
 */
package com.talrira.mxbaking.video

import com.talrira.mxbaking.waitFor
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.talrira.mxbaking.R
import com.talrira.mxbaking.server.ApiServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The video lesson: opening a course lesson's route plays the video the server gives for that lesson. */
@RunWith(RobolectricTestRunner::class)
class VideoLessonTest {

    /**
     * Sends a form POST to the server's base address plus the path and closes the response unread;
     * its status is not checked.
     */
    private fun post(path: String, vararg form: Pair<String, String>) {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        OkHttpClient().newCall(Request.Builder().url(ApiServer.start() + path).post(body).build()).execute().close()
    }

    @Test
    fun lessonRouteHandsThePlayerTheServedVideo() {
        val base = ApiServer.start()
        ApiServer.reset()
        post("/authcodesign", "mobile" to "13800000001")
        // The !! makes the test fail at once if ApiServer returns no code for this number.
        post("/mobile_user/login_phone", "mobile" to "13800000001", "auth_code" to ApiServer.smsCode("13800000001")!!)

        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/Main/CourseVideoPlayerActivity")
            .withLong("programId", 301L).withLong("liveId", 3201L).navigation(app)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val activity = Robolectric.buildActivity(CourseVideoPlayerActivity::class.java, intent).setup().get()

        val player = activity.findViewById<MxVideoPlayer>(R.id.mxVideoPlayer)
        waitFor("the lesson's video") { !player.url.isNullOrEmpty() }
        assertEquals("$base/media/camp-live-1.mp4", player.url)
        // The URL comes with the loaded lesson, after the screen's own start ran on an empty one.
        assertNotEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.currentState)
    }
}
