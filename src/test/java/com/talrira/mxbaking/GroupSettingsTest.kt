package com.talrira.mxbaking

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonres.view.Titlebar
import com.talrira.commonres.view.wheel.HourAndMinutePickerBottomSheet
import com.talrira.commonres.view.wheel.SingleHourMinutePicker
import com.talrira.mxbaking.mvp.ui.activity.ChatSettingActivity
import com.talrira.mxbaking.mvp.ui.activity.GroupBlockCraftEditActivity
import com.talrira.mxbaking.mvp.ui.activity.GroupBlockTimeSettingActivity
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Group settings' 定时禁言: the teacher switches it on in class group 2001's settings; its time row opens the time page
 * with the group and its stored window, and the reason row opens the reason page with its title; what each saves is
 * stored on group 2001. Switched off, the two rows go.
 */
@RunWith(RobolectricTestRunner::class)
class GroupSettingsTest {
    /**
     * Looks the group up again on every call, so each check reads what the server holds at that
     * moment; first throws NoSuchElementException if no stored group has id 2001.
     */
    private fun group() = ApiServer.stored("groups").first { it.getAsJsonObject("info").get("id").asLong == 2001L }.getAsJsonObject("info")

    @Test
    fun theTimedMuteRowsOpenPagesThatSaveToTheGroup() {
        val settings = openChatSettings("13800000001")
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        fun rowOf(text: String): View? { // the timer rows are near the end: the user scrolls down to them
            // The RecyclerView lays out only the rows near what is on screen, so findViewWithText
            // misses the timer rows until the list is scrolled to its last item.
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
            return settings.window.decorView.findViewWithText(text)?.let { row(it) }
        }
        fun userPause() { // the user is back after the rows' 450 ms click guard, on the wall clock and the looper's
            // Both waits are needed: a guard reading the wall clock sees only the sleep, and one
            // reading the paused looper's clock sees only the idle.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        waitFor("the 定时禁言 row") { rowOf("Scheduled mute") != null }
        rowOf("Scheduled mute")!!.findViewById<View>(R.id.toggle_mask).performClick()
        waitFor("the time row") { rowOf("Mute hours") != null }
        // The switch is saved on the server at once, with status 1 on group 2001 before any hours
        // are set.
        assertEquals(1, group().get("group_block_status").asInt)
        // the two rows sit right under 定时禁言
        assertEquals(listOf(1, 2), listOf("Mute hours", "Mute notice").map { list.getChildAdapterPosition(rowOf(it)!!) - list.getChildAdapterPosition(rowOf("Scheduled mute")!!) })

        // the time page: the group's window (0:00 to the 6:00 default), the end set to 22:00 and saved on group 2001
        rowOf("Mute hours")!!.performClick()
        val timeIntent = next(settings, GroupBlockTimeSettingActivity::class.java)
        // Robolectric records started intents without launching them, so each page is built by
        // hand from the intent the settings sent.
        val time = Robolectric.buildActivity(GroupBlockTimeSettingActivity::class.java, timeIntent).setup().get()
        assertEquals(2001L, time.groupId)
        assertEquals(listOf("0:00", "6:00"), listOf(R.id.tv_start_time, R.id.tv_end_time).map { time.findViewById<TextView>(it).text.toString() })
        time.findViewById<View>(R.id.btn2).performClick()
        waitFor("the time picker") { time.supportFragmentManager.fragments.any { it is HourAndMinutePickerBottomSheet } }
        // The picker's views live in the sheet's dialog window, not in the activity, so they are
        // looked up there; single() fails if a second sheet is open.
        val sheet = time.supportFragmentManager.fragments.filterIsInstance<HourAndMinutePickerBottomSheet>().single().dialog!!
        sheet.findViewById<SingleHourMinutePicker>(R.id.picker).selectDate("22:00")
        sheet.findViewById<View>(R.id.buttonOk).performClick()
        waitFor("the chosen end") { time.findViewById<TextView>(R.id.tv_end_time).text.toString() == "22:00" }
        time.findViewById<Titlebar>(R.id.title_bar).rightTextView.performClick()
        waitFor("the saved window") { time.isFinishing }
        // The window is stored as milliseconds from midnight: 0 for 0:00, and 22 × 3,600,000 =
        // 79,200,000 for 22:00.
        assertEquals(listOf(0L, 22 * 3600_000L), listOf(group().get("group_block_st").asLong, group().get("group_block_et").asLong))

        // back in the settings, the time row opens the page on the stored window
        shadowOf(settings).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(time).resultIntent)
        // The time row was clicked moments ago, so a second click inside the 450 ms guard would be
        // dropped.
        userPause()
        rowOf("Mute hours")!!.performClick()
        // The page is built from the newly sent intent, so the 22:00 here comes from what the
        // settings pass on, not from the first page.
        val again = Robolectric.buildActivity(GroupBlockTimeSettingActivity::class.java, next(settings, GroupBlockTimeSettingActivity::class.java)).setup().get()
        assertEquals("22:00", again.findViewById<TextView>(R.id.tv_end_time).text.toString())

        // the reason page: its title in the bar at the top, the reason saved on group 2001
        rowOf("Mute notice")!!.performClick()
        val reason = Robolectric.buildActivity(GroupBlockCraftEditActivity::class.java, next(settings, GroupBlockCraftEditActivity::class.java)).setup().get()
        assertEquals(2001L, reason.groupId)
        val title = reason.findViewById<TextView>(R.id.tv_title)
        assertEquals("Mute notice", title.text.toString())
        // Comparing tops checks that the title is laid out above the tip, not merely that its text
        // is set.
        assertTrue(title.isShown && title.width > 0 && top(title) < top(reason.findViewById(R.id.tv_tip)))
        waitFor("the reason input") { reason.findViewById<EditText>(R.id.et_content).isEnabled }
        reason.findViewById<EditText>(R.id.et_content).setText("Quiet hours: bake, don't chat")
        reason.findViewById<View>(R.id.tv_publish).performClick()
        // get returns null until the field exists, so the safe call keeps the wait polling instead
        // of throwing.
        waitFor("the saved reason") { group().get("group_block_craft")?.asString == "Quiet hours: bake, don't chat" }

        // switched off, the two rows go
        userPause()
        rowOf("Scheduled mute")!!.findViewById<View>(R.id.toggle_mask).performClick()
        waitFor("the rows to go") { group().get("group_block_status").asInt == 0 && rowOf("Mute hours") == null && rowOf("Mute notice") == null }
    }

    @Test
    fun theMuteHoursPageSavesTheHoursPickedThere() {
        val settings = openChatSettings("13800000001")
        // Takes the screen as a parameter because the same lookup runs again on a second settings
        // screen below.
        fun rowOf(s: ChatSettingActivity, text: String): View? { // the timer rows are near the end: the user scrolls down
            s.findViewById<RecyclerView>(R.id.recycler_view).let { l -> l.adapter?.let { l.scrollToPosition(it.itemCount - 1) } }
            return s.window.decorView.findViewWithText(text)?.let { row(it) }
        }
        waitFor("the 定时禁言 row") { rowOf(settings, "Scheduled mute") != null }
        rowOf(settings, "Scheduled mute")!!.findViewById<View>(R.id.toggle_mask).performClick()
        waitFor("the time row") { rowOf(settings, "Mute hours") != null }
        rowOf(settings, "Mute hours")!!.performClick()
        val page = Robolectric.buildActivity(GroupBlockTimeSettingActivity::class.java, next(settings, GroupBlockTimeSettingActivity::class.java)).setup().get()
        val bar = page.findViewById<Titlebar>(R.id.title_bar)
        assertEquals(listOf("Mute hours", "Save"), listOf(bar.middleTextView, bar.rightTextView).map { it.text.toString() })
        assertTrue(bar.rightTextView.isShown && bar.rightTextView.width > 0)

        // each row opens the page's picker; the teacher picks 21:30 to 7:00 and saves
        for ((btn, hours) in listOf(R.id.btn1 to "21:30", R.id.btn2 to "7:00")) {
            page.findViewById<View>(btn).performClick()
            // The sheet's dialog is null until the fragment creates it, so the wait is on a
            // showing dialog, not just an added fragment.
            waitFor("the time picker") { page.supportFragmentManager.fragments.any { it is HourAndMinutePickerBottomSheet && it.dialog?.isShowing == true } }
            val sheet = page.supportFragmentManager.fragments.filterIsInstance<HourAndMinutePickerBottomSheet>().single().dialog!!
            sheet.findViewById<SingleHourMinutePicker>(R.id.picker).selectDate(hours)
            sheet.findViewById<View>(R.id.buttonOk).performClick()
            // Waiting for the sheet to go keeps the next round's single() from seeing two sheets.
            waitFor("the sheet to close") { page.supportFragmentManager.fragments.none { it is HourAndMinutePickerBottomSheet } }
        }
        bar.rightTextView.performClick()
        waitFor("the saved hours") { page.isFinishing }

        // the settings opened again show the new hours on the row
        val again = Robolectric.buildActivity(ChatSettingActivity::class.java, settings.intent).setup().get()
        // The end may fall before the start; 21:30 to 7:00 runs past midnight and the row shows it
        // as picked.
        waitFor("the new hours") { rowOf(again, "Mute hours")?.findViewById<TextView>(R.id.tv_right)?.text?.toString() == "21:30 - 7:00" }
    }
}
