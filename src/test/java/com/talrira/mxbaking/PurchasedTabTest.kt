package com.talrira.mxbaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.talrira.mxbaking.mvp.ui.activity.PurchasedTabActivity
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedTrainingCampFragment
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The study job: a signed-in user opens "my training camps" from the Mine tab and sees the camps
 * the server lists for them.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasedTabTest {
    @Test
    fun theMineTabOpensTheCampsTheServerListsForTheUser() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000003")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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

        val purchased = Robolectric.buildActivity(PurchasedTabActivity::class.java, intent).setup().get()
        fun names(): List<String> {
            val f = purchased.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PurchasedTrainingCampFragment>().firstOrNull() ?: return emptyList()
            if (!f.isRecyclerViewInitialized()) return emptyList()
            val list = f.recyclerView
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
        }
        waitFor("the camp list") { names().isNotEmpty() }
        assertEquals(listOf("Spring baking camp"), names())
    }
}
