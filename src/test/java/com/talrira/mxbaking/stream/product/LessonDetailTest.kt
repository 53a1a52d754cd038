/*
 * Drives the lesson detail screen the way the app reaches it: open sends a lesson id through
 * ArouterUtils, takes the intent that the route starts from the application's shadow, and builds
 * LessonDetailActivity from it with Robolectric. Both tests start and reset ApiServer before
 * opening a screen. The second test signs in, then taps the player's overlay buttons and the share
 * sheet, and checks the server's stored favourites and received requests as well as the views.
 */
package com.talrira.mxbaking.stream.product

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.signIn
import com.talrira.mxbaking.texts
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The lesson detail: a lesson opened by its route shows the lesson the server gives and starts its video. */
@RunWith(RobolectricTestRunner::class)
class LessonDetailTest {

    /**
     * Returns the activity after Robolectric has created, started and resumed it. The class built
     * is fixed here, so only the extras on the routed intent reach it.
     */
    private fun open(lessonId: Long): LessonDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        ArouterUtils.jumpLessonDetailActivity(app, lessonId)
        var intent: Intent? = null
        // Robolectric's nextStartedActivity takes the intent off the started list, so the
        // condition keeps the one it sees; a second read would not return it.
        waitFor("the route") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun lessonRouteShowsTheServedLessonAndPlaysItsVideo() {
        val base = ApiServer.start()
        ApiServer.reset()
        val activity = open(1L)

        // lesson 1 is free for a limited time: its title carries the badge span over a leading "& "
        waitFor("the lesson's title") { texts(activity.window.decorView).any { "Milk bread rolls" in it } }
        val player = activity.findViewById<MxVideoViewV2>(R.id.video_player)
        waitFor("the lesson's video") { player.playUrl.isNotEmpty() }
        // The expected URL is built from the base address that start returned, so it follows
        // wherever the server runs.
        assertEquals("$base/media/milk-bread.mp4", player.playUrl)
    }

    @Test
    fun signedInUserFavouritesAndSharesTheLessonFromThePlayer() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        val activity = open(2L)
        val player = activity.findViewById<MxVideoViewV2>(R.id.video_player)
        val collect = player.findViewById<View>(R.id.iv_collect)
        // Each check first runs the main looper 50 ms ahead so that posted layout work happens.
        // The button must be shown, have height and sit within the player's bottom edge before it
        // is tapped.
        waitFor("the collect button on the player") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            collect.isShown && collect.height > 0 && collect.bottom <= player.height
        }
        collect.performClick()
        // The stored favourite's obj_id must equal the opened lesson id, 2.
        waitFor("the favourite") { ApiServer.stored("favorites").any { it.get("obj_id").asLong == 2L } }
        // the unpaid course's buy button shows its price on the player, above its bottom bar
        assertTrue(player.findViewById<TextView>(R.id.tv_unlock).run { isShown && height > 0 && text.toString() == "19.00元解锁课程"
            && bottom <= player.findViewById<View>(R.id.bottom_bar).top })

        // WeChat is installed; sharing to a friend hands WeChat the lesson with the served cover
        val wechat = PackageInfo().apply { packageName = "com.tencent.mm" }
        shadowOf(activity.packageManager).installPackage(wechat)
        player.findViewById<View>(R.id.iv_share).performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        var friend: View? = null
        waitFor("the share sheet") { friend = findText(sheet, "微信好友"); friend != null }
        (friend!!.parent as View).performClick()
        waitFor("WeChat") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(activity).nextStartedActivity?.component?.packageName == "com.tencent.mm"
        }
        // The request for the cover shows that the share fetched the lesson's served cover image.
        assertTrue(ApiServer.received.any { it.startsWith("GET /media/sourdough.jpg") })
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given string exactly, or null when none does.
     */
    private fun findText(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }
}
