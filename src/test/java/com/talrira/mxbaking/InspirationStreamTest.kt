package com.talrira.mxbaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.talrira.mxbaking.mvp.ui.activity.InspirationStreamActivity
import com.talrira.mxbaking.mvp.ui.view.StreamActionView
import com.talrira.mxbaking.server.ApiServer
import com.shuyu.gsyvideoplayer.stream.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The inspiration stream opened as the app opens it for every inspiration (cId -1): it loads them all and shows a video page's controls and the back button. */
@RunWith(RobolectricTestRunner::class)
class InspirationStreamTest {
    /** Opens the stream as the app does for every inspiration, on the seeded server. */
    private fun openStream(): InspirationStreamActivity {
        ApiServer.start()
        ApiServer.reset()
        val intent = Intent(RuntimeEnvironment.getApplication(), InspirationStreamActivity::class.java)
            .putExtra("cId", -1L).putExtra("index", 0).putExtra("type", 0)
        return Robolectric.buildActivity(InspirationStreamActivity::class.java, intent).setup().get()
    }

    @Test
    fun theStreamShowsEveryInspiration() {
        val stream = openStream()
        val pager = stream.findViewById<ViewPager>(R.id.tab_content)
        waitFor("every inspiration") { pager.adapter?.count == 2 }
        var video: StreamActionView? = null
        waitFor("the video page's controls") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            video = pager.findViewById(R.id.stream_view)
            video?.findViewById<View>(R.id.iv_collection)?.let { it.height > 0 && it.bottom <= video!!.height } == true
        }
        val back = stream.findViewById<View>(R.id.iv_back)
        assertTrue(back.width > 0 && back.bottom <= stream.window.decorView.height)
    }

    /** Paused by the user's tap, the video stays paused when the player reports buffering (6) then buffered (7), and shows the play button. */
    @Test
    fun bufferingWhilePausedKeepsThePause() {
        val stream = openStream()
        val pager = stream.findViewById<ViewPager>(R.id.tab_content)
        var video: StreamActionView? = null
        waitFor("the video page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            video = pager.findViewById(R.id.stream_view)
            video != null
        }
        pager.currentItem = 1 // the user swipes to the video, which the page starts playing
        val player = (video!!.parent as View).findViewById<ViewGroup>(R.id.container).getChildAt(0) as VideoView<*>
        // the decoder reports playing (the stand-in decodes nothing), then the user taps to pause
        VideoView::class.java.getDeclaredMethod("setPlayState", Int::class.javaPrimitiveType).apply { isAccessible = true }
            .invoke(player, VideoView.STATE_PLAYING)
        video!!.findViewById<View>(R.id.iv_play).performClick()
        assertEquals(VideoView.STATE_PAUSED, player.currentPlayState)
        video!!.onPlayStateChanged(VideoView.STATE_BUFFERING)
        video!!.onPlayStateChanged(VideoView.STATE_BUFFERED)
        assertEquals(VideoView.STATE_PAUSED, player.currentPlayState)
        assertEquals(View.VISIBLE, video!!.findViewById<View>(R.id.iv_play).visibility)
        assertEquals(View.GONE, video!!.findViewById<View>(R.id.loading).visibility)
    }
}
