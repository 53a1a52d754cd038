/*
 * One test checks the purchases screen before and after buying. The Mine tab's entry starts
 * PurchasedTabActivity, and lists() reads the names that each of two tabs shows. Orders made
 * through PayPresenter count only after ApiServer.markPaid, so both lists are empty at first and
 * hold one title each afterwards.
 */
package com.talrira.mxbaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.talrira.mxbaking.mvp.ui.activity.PurchasedTabActivity
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSingleCourseFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedTrainingCampFragment
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The study job: a signed-in user opens "my purchases" from the Mine tab and sees the camps (专辑)
 * and courses (自学课) they bought, and nothing before buying.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasedTabTest {
    @Test
    fun theMineTabOpensTheCampsAndCoursesTheUserBought() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000003")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs posted work, so the tab click finds the screen ready, and
        // the fragment lookup after the click sees the Mine fragment.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tab3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineTabFragment>().single()
        mine.requireView().findViewById<View>(R.id.tv_training_camp).performClick()
        var intent: Intent? = null
        waitFor("the purchased page to open") {
            intent = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
            intent != null
        }
        assertEquals(PurchasedTabActivity::class.java.name, intent!!.component!!.className)

        /** The names the camp tab and the course tab list, once each has loaded. */
        fun lists(): List<List<String>> {
            // Each call builds a new activity from the same Intent, so the second call loads what
            // the server holds after the orders are paid.
            val purchased = Robolectric.buildActivity(PurchasedTabActivity::class.java, intent).setup().get()
            fun names(tab: Int, type: Class<out BaseSmartListFragment<*, *>>, name: Int): List<String> {
                purchased.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(tab, false)
                var f: BaseSmartListFragment<*, *>? = null
                // Pager pages are child fragments of the activity's fragments, so they are
                // searched one level down; the wait ends when that fragment reports its UI
                // rendered.
                waitFor("tab $tab") { purchased.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance(type).firstOrNull()?.also { f = it }?.isUiHasSuccRendered() == true }
                val list = f!!.recyclerView
                // measure with 0 specs is unspecified, and the 1080 x 4000 layout gives the
                // RecyclerView room to lay out its rows; only laid-out rows are children, so rows
                // past 4000 px would not be counted.
                list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(name)?.text?.toString() }
            }
            // Tab 0 holds the camps and tab 2 the courses, and each is read by its own name view.
            return listOf(names(0, PurchasedTrainingCampFragment::class.java, R.id.tv_name), names(2, PurchasedSingleCourseFragment::class.java, R.id.tv_title))
        }
        assertEquals(listOf(emptyList<String>(), emptyList()), lists()) // nothing bought yet

        listOf(5001L, 5003L).forEach { id -> // the camp and the course, paid
            var ordered: Boolean? = null
            PayPresenter().payOrder(1, null, id) { ok, _ -> ordered = ok }
            waitFor("the order") { ordered != null }
            // The newest order for each commodity is marked paid by its order_sn.
            ApiServer.markPaid(ApiServer.stored("orders").last { it.get("commodity_id").asLong == id }.get("order_sn").asString)
        }
        assertEquals(listOf(listOf("Spring baking camp"), listOf("Country sourdough")), lists())
    }
}
