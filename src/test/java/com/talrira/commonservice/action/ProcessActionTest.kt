/*
 * Drives processAction from a bare Activity. A plain web link is refused, and a link built for
 * VIP_LESSON_DETAIL_PAGE with id 7 opens LessonDetailActivity with lessonId 7.
 */
package com.talrira.commonservice.action

import android.app.Activity
import android.content.Intent
import com.talrira.mxbaking.stream.product.LessonDetailActivity
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Action links (banners, pushes, chat cards) open the page their event names, with the payload's ids. */
@RunWith(RobolectricTestRunner::class)
class ProcessActionTest {
    @Test
    fun anActionLinkOpensThePageItsEventNames() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A URL that is not an action link returns false and starts nothing.
        assertFalse(processAction(from, "https://example.com/lesson/7"))

        val link = ActionUrlUtil.buildActionUrl(JumpActionType.VIP_LESSON_DETAIL_PAGE, mapOf("id" to 7))
        assertTrue(checkIfActionCorrect(link))
        assertTrue(processAction(from, link))
        var intent: Intent? = null
        // Routing may start the page later, so the test polls the shadow for the started intent.
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(LessonDetailActivity::class.java.name, intent!!.component!!.className)
        // The id goes in as Int 7 and must arrive as Long 7L.
        assertEquals(7L, intent!!.extras!!.get("lessonId"))
    }
}
