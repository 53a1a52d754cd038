package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.ui.activity.CommodityLinkLibAddActivity
import com.talrira.mxbaking.mvp.ui.activity.CommodityLinkListActivity
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The class group chat's 商品链接: the teacher's page lists the class's link and has an add entry into the link library;
 * a link he adds there is listed for him and for Mia, whose page has no add entry; one he deletes leaves both lists.
 */
@RunWith(RobolectricTestRunner::class)
class CommodityLinksTest {
    /** The chat's 商品链接 entry opens the class's product links; the teacher's add entry opens the link library. */
    private fun openCommodityLinks(chat: Activity): Activity {
        val entry = chat.findViewById<View>(R.id.tv_commodity_links)
        assertTrue(entry.isShown && entry.width > 0)
        var intent: Intent? = null
        // The click is part of the condition, so it is clicked again on each check that finds no
        // page started yet.
        waitFor("the 商品链接 page") { entry.performClick(); shadowOf(chat).nextStartedActivity?.also { intent = it } != null }
        assertEquals(CommodityLinkListActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(CommodityLinkListActivity::class.java, intent).setup().get()
    }

    @Test
    fun theCommodityLinksListTheClassLinksAndOneTheTeacherAdds() {
        val links = openCommodityLinks(openClassGroupChat("13800000001"))
        waitFor("the class's link") { "Banneton proofing basket" in texts(links.window.decorView) }
        // The list request names event 301 and consultation 2001, the chat's group.
        assertTrue(ApiServer.received.any { it.contains("/material/commodity_link/list") && it.contains("event_id=301") && it.contains("consultation_id=2001") })
        // iv_right1 is the add entry: shown for the teacher here, hidden for Mia below.
        val add = links.findViewById<View>(R.id.iv_right1)
        assertTrue(add.isShown && add.width > 0)
        add.performClick()
        var intent: Intent? = null
        waitFor("the link library") { shadowOf(links).nextStartedActivity?.also { intent = it } != null }
        val library = Robolectric.buildActivity(CommodityLinkLibAddActivity::class.java, intent).setup().get()
        waitFor("the library's links") { library.window.decorView.findViewWithText("Bench scraper") != null }
        fun y(id: Int) = IntArray(2).also { library.findViewById<View>(id).getLocationInWindow(it) }[1]
        val search = library.findViewById<View>(R.id.v_search_bg) // the title bar, then the search bar above the list
        // The search bar must end at or above the top of the list.
        assertTrue(library.findViewById<View>(R.id.smart_title_bar).isShown && search.isShown && y(R.id.v_search_bg) + search.height <= y(R.id.smart_recycler_view))
        // row() climbs to the list row, so the add button of this link is clicked, not another
        // row's.
        row(library.window.decorView.findViewWithText("Bench scraper")!!).findViewById<View>(R.id.btn_add).performClick()
        waitFor("the added link in the teacher's list") { "Bench scraper" in texts(links.window.decorView) }
        // the teacher deletes the class's first link from its card's share sheet
        row(links.window.decorView.findViewWithText("Banneton proofing basket")!!).findViewById<View>(R.id.iv_share).performClick()
        var delete: View? = null
        // The delete entry is looked up in the latest dialog on each check until the sheet shows.
        waitFor("the share sheet") { delete = ShadowDialog.getLatestDialog()?.window?.decorView?.findViewWithText("删除"); delete != null }
        // The click goes to the row holding the 删除 label, not to the label itself.
        row(delete!!).performClick()
        // The link must leave both the teacher's list and the server's store.
        waitFor("the link gone from the teacher's list and the class") { "Banneton proofing basket" !in texts(links.window.decorView)
            && ApiServer.stored("commodity_links").none { it.get("name").asString == "Banneton proofing basket" } }

        UserManager.clear()
        // reset = false keeps the teacher's add and delete for Mia.
        val mine = openCommodityLinks(openClassGroupChat("13800000002", reset = false))
        waitFor("the remaining link for Mia") { texts(mine.window.decorView).let { "Bench scraper" in it && "Banneton proofing basket" !in it } }
        assertFalse(mine.findViewById<View>(R.id.iv_right1).isShown) // a student adds none
    }
}
