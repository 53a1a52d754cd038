package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.AskQuestionActivity
import com.talrira.mxbaking.mvp.ui.activity.QuestionListActivity
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ask-a-question job: a student opens the Q&A of class group 2001 (as the group chat's Q&A entry
 * does), taps "ask", types the question and publishes it; the server gets it for program 301, stage 3011.
 */
@RunWith(RobolectricTestRunner::class)
class AskQuestionTest {
    private fun next(from: Activity): Intent {
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun aQuestionIsPostedToTheGroup() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.openQa(from, 2001, 301, 3011, false)
        val qa = Robolectric.buildActivity(QuestionListActivity::class.java, next(from)).setup().get()
        qa.findViewById<View>(R.id.tv_ask_question).performClick()
        val intent = next(qa)
        assertEquals(AskQuestionActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AskQuestionActivity::class.java, intent).setup().get()

        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        var text: TextEditItemInfoViewBinder.ViewHolder? = null
        waitFor("the text card") { (list.findViewHolderForAdapterPosition(1) as? TextEditItemInfoViewBinder.ViewHolder)?.also { text = it } != null }
        text!!.editText!!.setText("How long should the dough rest?")
        screen.findViewById<View>(R.id.tv_publish).performClick()
        waitFor("the question sent") { screen.isFinishing }

        val asked = ApiServer.stored("questions").last()
        assertEquals(301L, asked.get("program_id").asLong)
        assertEquals(3011L, asked.get("stage_id").asLong)
        assertEquals(2001L, asked.get("commodity_id").asLong)
        assertTrue(asked.get("question").asString.contains("How long should the dough rest?"))
    }
}
