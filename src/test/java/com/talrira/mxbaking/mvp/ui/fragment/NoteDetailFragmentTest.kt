package com.talrira.mxbaking.mvp.ui.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.mxbaking.mvp.ui.activity.NotePosterActivity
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
import org.robolectric.Shadows.shadowOf

/**
 * The note detail: given a note by its ids (the "note" argument as ARouter's withObject writes it), the page
 * fetches the signed-in user's note from the server and shows its text; its edit icon opens the note's poster page
 * with that note.
 */
@RunWith(RobolectricTestRunner::class)
class NoteDetailFragmentTest {
    @Test
    fun aNoteShowsItsTextFromTheServer() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002") // the notes are Mia's own
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The note is serialized with the same service ARouter's withObject uses, so the fragment
        // parses it as after real navigation.
        val json = ARouter.getInstance().navigation(SerializationService::class.java)
            .object2Json(NoteInfo(program_id = 301, stage_id = 3011, live_id = 3202, type = 1))
        val fragment = NoteDetailFragment.newInstance(bundleOf("note" to json))
        // commitNow makes the fragment's view exist before the wait starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        waitFor("the note") { "Knead until the dough passes the window test." in texts(host.window.decorView) }
        assertTrue("Milk bread" in texts(host.window.decorView))
        // The note's program_id goes out as fragment_id.
        assertTrue(ApiServer.received.any { it.contains("/user_note/fragment") && it.contains("fragment_id=301") })

        fragment.mTitleBar!!.rightImg.performClick()
        var next: android.content.Intent? = null
        waitFor("the poster page") { shadowOf(host).nextStartedActivity?.also { next = it } != null }
        assertEquals(NotePosterActivity::class.java.name, next!!.component!!.className)
        // The poster page gets the note's program id, and 0 would mean it is missing.
        assertEquals(301L, next!!.getLongExtra("programId", 0))
        val poster = Robolectric.buildActivity(NotePosterActivity::class.java, next).setup().get()
        waitFor("the poster's note") { "Knead until the dough passes the window test." in texts(poster.window.decorView) }
    }
}
