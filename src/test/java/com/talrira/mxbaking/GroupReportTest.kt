package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrira.mxbaking.mvp.ui.activity.ChatSettingActivity
import com.talrira.mxbaking.mvp.ui.activity.GroupReportActivity
import com.talrira.mxbaking.mvp.ui.activity.ReportPublishActivity
import com.talrira.mxbaking.mvp.ui.fragment.ReportPublishFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The group report: from class group 2001's chat, its settings and the group report, a report reason opens the report page (text, pictures, publish) for that group. */
@RunWith(RobolectricTestRunner::class)
class GroupReportTest {
    @Test
    fun aReportReasonOpensTheReportPageForTheGroup() {
        val settings = openChatSettings("13800000002")
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the settings' group report row") { // the last row: the user scrolls down to it
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
            settings.window.decorView.findViewWithText("Group report") != null
        }
        // The click goes to the row, not to its label.
        row(settings.window.decorView.findViewWithText("Group report")!!).performClick()
        val report = Robolectric.buildActivity(GroupReportActivity::class.java, next(settings, GroupReportActivity::class.java)).setup().get()

        waitFor("the report reasons") { report.window.decorView.findViewWithText("Vulgar or pornographic content") != null }
        row(report.window.decorView.findViewWithText("Vulgar or pornographic content")!!).performClick()
        val intent = next(report, ReportPublishActivity::class.java)
        // Without the extra the default 0 is read, and the check fails.
        assertEquals(2001L, intent.getLongExtra("group_id", 0))
        val page = Robolectric.buildActivity(ReportPublishActivity::class.java, intent).setup().get()
        waitFor("the report page's title") { "Group report" in texts(page.window.decorView) }
        val publish = page.findViewById<View>(R.id.tv_publish)
        // The publish button must be laid out and end within the window.
        assertTrue(publish.isShown && publish.width > 0 && top(publish) + publish.height <= page.window.decorView.height)
        // the page's IM mute check and sync run on the reported group
        assertEquals(2001L, page.supportFragmentManager.fragments.filterIsInstance<ReportPublishFragment>().single().groupId)
    }
}

/** The next screen [from] opens, which must be [cls]. */
fun next(from: Activity, cls: Class<*>): Intent {
    var intent: Intent? = null
    // A screen may be started from the application rather than the activity, so both shadows are
    // checked, the activity's first.
    waitFor(cls.simpleName) { (shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity)?.also { intent = it } != null }
    // Fails if the screen opened is not [cls].
    assertEquals(cls.name, intent!!.component!!.className)
    return intent!!
}

/** Class group 2001's settings, opened by [mobile]'s user from the chat's more button. */
fun openChatSettings(mobile: String): ChatSettingActivity {
    val chat = openClassGroupChat(mobile)
    chat.findViewById<View>(R.id.iv_more).performClick()
    // The settings screen is built from the intent the more button started.
    return Robolectric.buildActivity(ChatSettingActivity::class.java, next(chat, ChatSettingActivity::class.java)).setup().get()
}

/** The list row holding [v]. */
fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)
