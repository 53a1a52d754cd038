package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.VipLessonTimeTableActivity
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
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(VipLessonTimeTableActivity::class.java.name, intent!!.component!!.className)
        val screen = Robolectric.buildActivity(VipLessonTimeTableActivity::class.java, intent).setup().get()

        val tabs = screen.findViewById<android.view.View>(R.id.tab_layout)
        waitFor("both tab titles") { texts(tabs).containsAll(listOf("近期课程", "往期课程")) }
        waitFor("the coming lesson") { "Chiffon cake" in texts(screen.window.decorView) }
        tabs.findViewWithText("往期课程")!!.performClick()
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        waitFor("the previous lessons' tab") { pager.currentItem == 1 }
        waitFor("the previous lesson") { "Country sourdough" in texts(screen.window.decorView) }
    }
}
