package com.talrira.mxbaking

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrira.mxbaking.mvp.ui.activity.ShortcutPhraseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The teacher's quick replies in the class group chat: typing "/keyword" lists the group's replies above the input
 * panel; tapping one puts its answer in the input. The phrase library (+, 4th feature) opens its QA知识库 tab with the
 * group picker's trailing mark.
 */
@RunWith(RobolectricTestRunner::class)
class ChatQuickReplyTest {
    @Test
    fun aTeachersSlashKeywordListsQuickRepliesAboveTheInputAndATapFillsTheInput() {
        val screen = openClassGroupChat("13800000001")
        val input = screen.findViewById<EditText>(R.id.et_chat_content)
        input.setText("/yeast")
        val replies = screen.findViewById<RecyclerView>(R.id.rv_phrase)
        waitFor("the quick reply") { texts(replies).contains("Which yeast?") }
        // Laid out with a height and its bottom edge no lower than the input's top, so it sits
        // above the input.
        assertTrue(replies.height > 0 && top(replies) + replies.height <= top(input))

        replies.getChildAt(0).performClick()
        // The tap puts the reply's answer in the input.
        assertEquals("Instant dry yeast, 1% of the flour weight.", input.text.toString())
    }

    @Test
    fun theTeachersPhraseLibraryOpensItsQaTab() {
        val chat = openClassGroupChat("13800000001")
        chat.findViewById<View>(R.id.vw_input_panel).findViewById<View>(R.id.iv_more).performClick() // the title bar has an iv_more too
        val features = chat.findViewById<RecyclerView>(R.id.rv_more)
        // A teacher gets four features; the phrase library is the fourth, index 3.
        waitFor("the teacher's features") { features.childCount == 4 }
        features.getChildAt(3).performClick()
        var intent: Intent? = null
        // The route may start from the chat or from the application, so both are checked.
        waitFor("the phrase library's route") { (shadowOf(chat).nextStartedActivity ?: shadowOf(chat.application).nextStartedActivity)?.also { intent = it } != null }
        assertEquals(ShortcutPhraseActivity::class.java.name, intent!!.component!!.className)
        val library = Robolectric.buildActivity(ShortcutPhraseActivity::class.java, intent).setup().get()

        library.findViewById<View>(R.id.tab_layout).findViewWithText("QA知识库")!!.performClick()
        waitFor("the QA tab") { library.findViewById<ViewPager2>(R.id.view_pager).currentItem == 1 }
        // Index 2 of compoundDrawables is the right-hand drawable, the group picker's trailing
        // mark.
        assertNotNull(library.findViewById<TextView>(R.id.tv_recently_modified).compoundDrawables[2])
    }
}
