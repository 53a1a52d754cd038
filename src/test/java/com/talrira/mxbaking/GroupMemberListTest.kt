/*
 * Drives the group member screen end to end: a blank activity fires the app's route for group
 * 2001, and the started intent is checked to target the member list activity. That same intent
 * then builds the screen, which must load the server's members, send the matching request and lay
 * out its title bar without overlap.
 */
package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import com.talrira.commonres.view.Titlebar
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.GroupMemberListActivity
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The group member list: opened through the app's route, it shows the members the server holds for the group, its
 * title between the back icon and the owner's Invite button.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupMemberListTest {
    @Test
    fun memberListShowsTheGroupsMembers() {
        ApiServer.start()
        // The server is reset before the route fires, so the screen loads the seeded data.
        ApiServer.reset()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 2001 is the group id that the list request must carry in the check below.
        ArouterUtils.startGroupMemberList(from, 2001, 1, 0, 2)
        var intent: Intent? = null
        // The shadow's nextStartedActivity is polled until the route has started a screen, and the
        // intent is kept for building it.
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(GroupMemberListActivity::class.java.name, intent!!.component!!.className)

        val screen = Robolectric.buildActivity(GroupMemberListActivity::class.java, intent).setup().get()
        // The members arrive asynchronously, so the test waits for both names rather than
        // asserting at once.
        waitFor("the members") { texts(screen.window.decorView).containsAll(listOf("Teacher Lin", "Mia")) }
        assertTrue(ApiServer.received.any { it.contains("/v1/group/list_members") && it.contains("group_id=2001") })
        val bar = screen.findViewById<Titlebar>(R.id.smart_title_bar)
        assertEquals("Invite", bar.rightTextView.text.toString())
        // Each view's edge must not pass the next one's, so the back icon, title and Invite sit
        // left to right without overlapping.
        assertTrue(bar.leftImg.right <= bar.middleTextView.left && bar.middleTextView.right <= bar.rightTextView.left)
    }
}
