/*
 * Drives the VIP timetable screen end to end under Robolectric: it signs a user in against the
 * local API server, fires the app's route from a bare activity and builds the timetable activity
 * from the intent that route started. Everything after that is read from rendered views rather
 * than from adapter data. Rows are found by their visible text, and each row's section title comes
 * from rebuilding the list's sticky header for that row's position. The second tab is reached by
 * clicking its title and waiting for the pager to move.
 */
package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.VipLessonTimeTableActivity
import com.talrira.mxbaking.mvp.ui.adapter.VipLessonTimetableAdapter
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VIP lesson timetable opened by its route: two tabs, the coming lessons and the previous ones, each listing the server's timetable. */
@RunWith(RobolectricTestRunner::class)
class VipLessonTimeTableTest {
    @Test
    fun theTimetableListsTheComingAndThePreviousLessons() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.startVipLessonTimeTable(from, 0)
        var intent: Intent? = null
        // The route starts its activity asynchronously, so the test polls the shadow; `also` keeps
        // the intent while the lambda returns whether one has arrived.
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(VipLessonTimeTableActivity::class.java.name, intent!!.component!!.className)
        // `setup()` runs the activity through create, start and resume with the routed intent, so
        // its extras reach the screen.
        val screen = Robolectric.buildActivity(VipLessonTimeTableActivity::class.java, intent).setup().get()

        val tabs = screen.findViewById<android.view.View>(R.id.tab_layout)
        // Tab titles and lessons arrive after server calls, so each is polled for rather than read
        // once.
        waitFor("both tab titles") { texts(tabs).containsAll(listOf("近期课程", "往期课程")) }
        waitFor("the coming lesson") { "Chiffon cake" in texts(screen.window.decorView) }
        // today's lesson is labelled 今日 under 本周; the one twelve days on is not, and sits under 下周
        val today = row(screen.window.decorView.findViewWithText("Milk bread rolls")!!)
        val later = row(screen.window.decorView.findViewWithText("Chiffon cake")!!)
        // The expected label is "今日 /" followed by the current time formatted as MM月dd日, so it is
        // computed when the test runs.
        assertEquals("本周" to "今日 /" + System.currentTimeMillis().formatMillis("MM月dd日"), section(today) to time(today))
        assertEquals("下周" to false, section(later) to time(later).startsWith("今日"))
        // The tab switch is not immediate, so the test clicks the title view and then waits for
        // the pager's current item to become 1.
        tabs.findViewWithText("往期课程")!!.performClick()
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        waitFor("the previous lessons' tab") { pager.currentItem == 1 }
        waitFor("the previous lesson") { "Country sourdough" in texts(screen.window.decorView) }
    }

    /**
     * Climbs parents until the view's direct parent is the RecyclerView; the view must sit inside
     * one, or the cast of a non-View parent throws.
     */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    private fun time(row: View) = row.findViewById<TextView>(R.id.tv_time).text.toString()

    /** The section title the list's sticky header draws over [row]. */
    private fun section(row: View): String {
        val list = row.parent as RecyclerView
        val adapter = list.adapter as VipLessonTimetableAdapter
        // Builds a detached header holder and binds it with the row's adapter position, the same
        // call the sticky header makes; only its title text is read.
        val header = adapter.onCreateHeaderViewHolder(list).also { adapter.onBindHeaderViewHolder(it, list.getChildAdapterPosition(row)) }
        return header.itemView.findViewById<TextView>(R.id.tv_title).text.toString()
    }
}
