/*
 * The training camp tests follow screens by catching each started Intent, building the activity it
 * names and polling until the server's data shows. Intents are read from the activity's shadow
 * first and from the application's second. A camp's title is taken up to its list row by climbing
 * view parents. The live list's expected date is read from ApiServer's stored items, so the test
 * follows the fixture.
 */
package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.MyLearnLivesActivity
import com.talrira.mxbaking.mvp.ui.activity.MyTrainingCampActivity
import com.talrira.mxbaking.mvp.ui.activity.PurchasedTabActivity
import com.talrira.mxbaking.mvp.ui.activity.ProgramPurchasedDetailActivity
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.stream.product.LiveProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/**
 * My training camps: Mia, the camp's student, finds the camp she bought under its status tab of the screen the route opens;
 * its card opens the camp with its chapters and their lives' dates; an unlocked live's row opens its lesson page playing
 * its video. From the Mine tab, 我的训练营 lists it and opens it too. The live list shows each live at its start time.
 */
@RunWith(RobolectricTestRunner::class)
class MyTrainingCampTest {
    @Test
    fun myCampsListTheBoughtCamp() {
        // start returns the server's base address, which is used below to build the exact video
        // URL expected.
        val base = ApiServer.start()
        ApiServer.reset()
        signIn("13800000002") // her paid order of the camp is on the server
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.jumpMyTrainingCampActivity(from)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(MyTrainingCampActivity::class.java.name, intent!!.component!!.className)
        val screen = Robolectric.buildActivity(MyTrainingCampActivity::class.java, intent).setup().get()
        screen.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false) // the "in progress" tab (status 1) loads when shown
        waitFor("the camp") { "Spring baking camp" in texts(screen.window.decorView) }
        // The status=1 query must have been sent, which shows that the tab's load ran after the
        // switch.
        assertTrue(ApiServer.received.any { it.contains("/program/my_purchased") && it.contains("status=1") })

        var card: View = screen.window.decorView.findViewWithText("Spring baking camp")!!
        // Parents are climbed until the view whose parent is the RecyclerView, so the click lands
        // on the list item rather than on its title text.
        while (card.parent !is RecyclerView) card = card.parent as View
        card.performClick()
        // A started activity can be recorded on the activity's shadow or, when started from the
        // application context, on the application's; the elvis reads the second queue only when
        // the first is empty.
        waitFor("the camp page") { (shadowOf(screen).nextStartedActivity ?: shadowOf(screen.application).nextStartedActivity)?.also { intent = it } != null }
        assertEquals(ProgramPurchasedDetailActivity::class.java.name, intent!!.component!!.className)
        val camp = Robolectric.buildActivity(ProgramPurchasedDetailActivity::class.java, intent).setup().get()
        waitFor("the camp's chapter") { texts(camp.window.decorView).containsAll(listOf("第1章 Week 1: doughs", "Shaping a batard")) }
        // A time of 0 formats as a date in 1970, so no such text means every date shown came from
        // a real value.
        assertTrue(texts(camp.window.decorView).none { "1970" in it }) // each live shows its (unlock) date

        var row: View = camp.window.decorView.findViewWithText("Tangzhong rolls")!! // the unlocked live opens its lesson page
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        waitFor("the lesson page") { (shadowOf(camp).nextStartedActivity ?: shadowOf(camp.application).nextStartedActivity)?.also { intent = it } != null }
        val lesson = Robolectric.buildActivity(LiveProductDetailActivity::class.java, intent).setup().get()
        val player = lesson.findViewById<MxVideoViewV2>(R.id.video_player)
        // The wait ends once any URL is set; the next line then checks that it is the camp's video
        // served from base.
        waitFor("the lesson's video") { player.playUrl.isNotEmpty() }
        assertEquals("$base/media/camp-live-1.mp4", player.playUrl)

        // The Mine-tab part builds a new MainActivity with no Intent, apart from the screens
        // above.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab3).performClick()
        waitFor("the Mine tab") { main.supportFragmentManager.fragments.any { it is MineTabFragment && it.view != null } }
        // single fails if there is no MineTabFragment or more than one.
        main.supportFragmentManager.fragments.filterIsInstance<MineTabFragment>().single().requireView().findViewById<View>(R.id.tv_training_camp).performClick()
        waitFor("my camps") { (shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity)?.also { intent = it } != null }
        val purchased = Robolectric.buildActivity(PurchasedTabActivity::class.java, intent).setup().get()
        // findViewWithText may return null before the list loads, so the check compares with true.
        waitFor("her camp") { purchased.window.decorView.findViewWithText("Spring baking camp")?.isShown == true }
        card = purchased.window.decorView.findViewWithText("Spring baking camp")!!
        while (card.parent !is RecyclerView) card = card.parent as View
        card.performClick()
        waitFor("its page") { (shadowOf(purchased).nextStartedActivity ?: shadowOf(purchased.application).nextStartedActivity)?.also { intent = it } != null }
        assertEquals(ProgramPurchasedDetailActivity::class.java.name, intent!!.component!!.className)
    }

    @Test
    fun theLiveListShowsEachLiveAtItsStartTime() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000001")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.jumpMyLearnLivesActivity(from)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val lives = Robolectric.buildActivity(MyLearnLivesActivity::class.java, intent).setup().get()
        // The expected time comes from the server's stored fixture: single demands exactly one
        // study item with learn_id 3202, and the start_time of its first live resource is taken.
        val start = ApiServer.stored("study_items").single { it.get("learn_id").asLong == 3202L }
            .getAsJsonObject("learn_live").getAsJsonArray("live_resource")[0].asJsonObject.get("start_time").asLong
        waitFor("Shaping a batard") { "Shaping a batard" in texts(lives.window.decorView) }
        // Date takes milliseconds since the epoch, and SimpleDateFormat uses the default time
        // zone, so the row must show this same minute-precision text, year first.
        assertTrue(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(start)) in texts(lives.window.decorView))
        assertTrue(texts(lives.window.decorView).none { "1970" in it })
        val title = lives.window.decorView.findViewWithText("Shaping a batard")!!
        // left and right are in each view's parent coordinates, and iv_cover is searched within
        // the title's parent, so the comparison holds only when both share that parent.
        assertTrue(title.left >= (title.parent as View).findViewById<View>(R.id.iv_cover).right) // the title sits beside the cover
    }
}
