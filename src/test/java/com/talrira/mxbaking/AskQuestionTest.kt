/*
 * Two question and answer flows, each against a reset local ApiServer with a user signed in by
 * mobile number. The student flow opens the Q&A of group 2001 through ArouterUtils.openQa and taps
 * ask. It fills the text card in AskQuestionActivity and publishes, then checks the stored
 * question and its listing on page 1. The teacher flow opens AnswerQuestionActivity with a
 * question and publishes an answer. It then finds that answer listed and no question waiting.
 * Robolectric starts no activity by itself, so next() catches each started intent and the test
 * builds the activity from it.
 */
package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.talrira.commonservice.entity.UserInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.AnswerQuestionActivity
import com.talrira.mxbaking.mvp.ui.activity.AskQuestionActivity
import com.talrira.mxbaking.mvp.ui.activity.QuestionListActivity
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * Polls until the activity has started another one and returns that intent. Each call takes
     * the next intent in order.
     */
    private fun next(from: Activity): Intent {
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun aQuestionIsPostedToTheGroup() {
        ApiServer.start()
        // reset() returns the server to its seed, so stored questions from an earlier test do not
        // count.
        ApiServer.reset()
        signIn("13800000002")

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The arguments are group 2001, program 301 and stage 3011, and the trailing flag is false
        // here but true in the teacher's test.
        ArouterUtils.openQa(from, 2001, 301, 3011, false)
        val qa = Robolectric.buildActivity(QuestionListActivity::class.java, next(from)).setup().get()
        qa.findViewById<View>(R.id.tv_ask_question).performClick()
        val intent = next(qa)
        assertEquals(AskQuestionActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AskQuestionActivity::class.java, intent).setup().get()

        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        var text: TextEditItemInfoViewBinder.ViewHolder? = null
        // The text card sits at adapter position 1 and is bound only after layout, so the test
        // waits for its holder.
        waitFor("the text card") { (list.findViewHolderForAdapterPosition(1) as? TextEditItemInfoViewBinder.ViewHolder)?.also { text = it } != null }
        text!!.editText!!.setText("How long should the dough rest?")
        screen.findViewById<View>(R.id.tv_publish).performClick()
        // A successful publish finishes the screen, and the test uses that as its signal.
        waitFor("the question sent") { screen.isFinishing }

        val asked = ApiServer.stored("questions").last()
        assertEquals(301L, asked.get("program_id").asLong)
        assertEquals(3011L, asked.get("stage_id").asLong)
        // Group 2001 is stored as commodity_id, next to program_id 301 and stage_id 3011.
        assertEquals(2001L, asked.get("commodity_id").asLong)
        // contains is used, not equality, so the stored question may hold more than the typed
        // text.
        assertTrue(asked.get("question").asString.contains("How long should the dough rest?"))

        // the group's Q&A lists it under "mine", as the asked text
        ArouterUtils.openQa(from, 2001, 301, 3011, false)
        val again = Robolectric.buildActivity(QuestionListActivity::class.java, next(from)).setup().get()
        again.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        waitFor("the asked question in the group's list") { texts(again.window.decorView).contains("How long should the dough rest?") }
    }

    @Test
    fun theTeacherAnswersAQuestionFromTheGroup() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000001")

        // "answer" on a student's question in the group chat
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The asker needs only a passport and a nickname.
        val mia = Gson().fromJson("{\"passport\":\"10002\",\"nickname\":\"Mia\"}", UserInfo::class.java)
        // toAnswerQuestion is an extension declared inside ArouterUtils, so with brings it into
        // scope.
        with(ArouterUtils) { from.toAnswerQuestion(mia, "Can I use instant yeast instead of fresh?", 1765900000000L, 2001, 301, 3011) }
        val intent = next(from)
        assertEquals(AnswerQuestionActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AnswerQuestionActivity::class.java, intent).setup().get()
        // The question passed through the route is shown on the answer screen.
        assertTrue(texts(screen.window.decorView).contains("Can I use instant yeast instead of fresh?"))

        screen.findViewById<EditText>(R.id.et_answer).setText("Yes, use a third of the weight.")
        screen.findViewById<View>(R.id.tv_publish).performClick()
        waitFor("the answer sent") { screen.isFinishing }

        // the group's Q&A lists the answer under "all questions", and the question is no longer waiting
        ArouterUtils.openQa(from, 2001, 301, 3011, true)
        val qa = Robolectric.buildActivity(QuestionListActivity::class.java, next(from)).setup().get()
        // With the flag true, the first page already lists the new answer.
        waitFor("the answer in the group's Q&A") { texts(qa.window.decorView).contains("Yes, use a third of the weight.") }
        qa.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        waitFor("no question waiting") { texts(qa.window.decorView).contains("No questions waiting for an answer") }
        // No view text starting with 待处理问题 is left once the only question has its answer.
        assertFalse(texts(qa.window.decorView).any { it.startsWith("待处理问题") })
    }
}
