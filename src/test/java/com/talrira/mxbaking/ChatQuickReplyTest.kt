package com.talrira.mxbaking

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The teacher's quick replies in the class group chat: typing "/keyword" lists the group's replies above the input
 * panel; tapping one puts its answer in the input.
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
        assertTrue(replies.height > 0 && top(replies) + replies.height <= top(input))

        replies.getChildAt(0).performClick()
        assertEquals("Instant dry yeast, 1% of the flour weight.", input.text.toString())
    }
}
