package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.jumpHomework
import com.talrira.mxbaking.mvp.ui.activity.EditHomeworkActivity
import com.talrira.mxbaking.mvp.ui.activity.HomeworkDetailActivity
import com.talrira.mxbaking.mvp.ui.activity.HomeworkListActivity
import com.talrira.mxbaking.mvp.ui.activity.WorkListActivity
import com.talrira.mxbaking.mvp.ui.activity.XMediasPreviewActivity
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The homework job: a student opens the homework editor the way "hand in" does, types an answer and
 * publishes it; the server files it under the homework 7001 of class group 2001. The editor is titled 交作业 and its
 * add tile offers 选择图片 / 录制视频.
 */
@RunWith(RobolectricTestRunner::class)
class HomeworkTest {
    @Test
    fun anAnswerIsHandedInUnderItsHomework() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")

        // "hand in" on the homework 7001 of class group 2001 opens the homework editor
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.startEditHomework(from, 2001, 301, 3011, 7001)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(EditHomeworkActivity::class.java.name, intent!!.component!!.className)
        val screen = Robolectric.buildActivity(EditHomeworkActivity::class.java, intent).setup().get()

        assertEquals("交作业", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        // the add tile offers images or recording a video
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the add tile") { list.findViewById<View>(R.id.dtv_add_media) != null }
        list.findViewById<View>(R.id.dtv_add_media).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(texts(sheet.window!!.decorView).containsAll(listOf("选择图片", "录制视频")))
        sheet.dismiss()

        var text: TextEditItemInfoViewBinder.ViewHolder? = null
        waitFor("the text card") { (list.findViewHolderForAdapterPosition(1) as? TextEditItemInfoViewBinder.ViewHolder)?.also { text = it } != null }
        text!!.editText!!.setText("Second try: softer crumb.")
        screen.findViewById<View>(R.id.tv_publish).performClick()
        waitFor("the hand-in") { screen.isFinishing }

        val homework = ApiServer.stored("posts").first { it.get("id").asLong == 7001L }
        val answers = homework.getAsJsonArray("sub_post").map { it.asJsonObject }
        assertEquals(2, answers.size)
        // the content goes in as the app's JSON list, so it is stored (and shown) as its items, not as raw text
        assertEquals("Second try: softer crumb.", answers.last().getAsJsonArray("content")[0].asJsonObject.get("text").asString)
    }

    @Test
    fun theGroupsHomeworkListsAndAWorkOpens() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")

        // the class group's homework list, as the chat's homework entry opens it
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.jumpHomework(2001, 301, 3011, false)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val list = Robolectric.buildActivity(WorkListActivity::class.java, intent).setup().get()
        waitFor("the homework") { texts(list.window.decorView).contains("Homework: bake a batch of milk rolls") }

        // a work handed in to it opens with its content and the comment bar
        ArouterUtils.startWorkDetail(from, 7002, 2001, 301, 3011, null, null)
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val detail = Robolectric.buildActivity(HomeworkDetailActivity::class.java, intent).setup().get()
        waitFor("the work") { texts(detail.window.decorView).contains("First try: a little dense.") }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.layout_input).visibility)
    }

    @Test
    fun aWorksPicturesOpenWithTheirIndex() {
        val base = ApiServer.start()
        ApiServer.reset()

        // a work card's picture opens the preview of the work's two pictures, as the card does
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pictures = listOf("$base/media/milk-bread.jpg", "$base/media/sourdough.jpg").map { WrapperImageModel(image_url = it) }
        ArouterUtils.jumpThumbPreviewActivity(from, pictures, 0)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val preview = Robolectric.buildActivity(XMediasPreviewActivity::class.java, intent).setup().get()
        // the index shows with the top bar once the backdrop has faded in
        val index = preview.findViewById<TextView>(R.id.tv_index)
        waitFor("the index") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); index.isShown }
        assertEquals("1/2", index.text.toString())
    }

    @Test
    fun theTeacherSeesTheWorksHandedInToAHomework() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000001")

        // the teacher's homework list of class group 2001; the homework's works entry opens its works page
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.jumpHomework(2001, 301, 3011, true)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val list = Robolectric.buildActivity(WorkListActivity::class.java, intent).setup().get()
        waitFor("the homework") { texts(list.window.decorView).contains("Homework: bake a batch of milk rolls") }
        list.findViewById<View>(R.id.tv_commit_homework).performClick()
        waitFor("the route") { shadowOf(list).nextStartedActivity?.also { intent = it } != null }
        val works = Robolectric.buildActivity(HomeworkListActivity::class.java, intent).setup().get()
        // the works sit below the homework's own card: scroll the list down as a user does
        val rows = works.findViewById<RecyclerView>(R.id.smart_recycler_view)
        waitFor("Mia's work") { rows.scrollToPosition(rows.adapter!!.itemCount - 1); texts(works.window.decorView).contains("First try: a little dense.") }
    }
}
