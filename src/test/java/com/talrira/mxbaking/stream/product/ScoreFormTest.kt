/*
 * Reaches the live lesson through two routes, as a user would. A plain activity starts the camp
 * page's route, the test taps the camp's live card, and then it builds the live screen from the
 * intent that the tap starts. After the score form request has been sent and some further checks
 * have passed, the test presses back and inspects the dialog that shows instead of the screen
 * closing.
 */
package com.talrira.mxbaking.stream.product

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonservice.router.jumpProgramPurchasedDetailActivity
import com.talrira.mxbaking.R
import com.talrira.mxbaking.findViewWithText
import com.talrira.mxbaking.mvp.ui.activity.ProgramPurchasedDetailActivity
import com.talrira.mxbaking.mvp.ui.dialog.score.ScoreFormDialog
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
import org.robolectric.shadows.ShadowDialog

/**
 * The lesson's score form: a live of camp 301 opened from the camp page of stage 3011 (as the class group's course
 * entry opens it) asks, on back, for the stage's score form with its rating and text cards and its two buttons.
 */
@RunWith(RobolectricTestRunner::class)
class ScoreFormTest {
    @Test
    fun backOnALiveWithAScoreFormShowsTheForm() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        // A bare Activity serves only as the context that the route starts from, so its shadow
        // records the camp's intent.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        jumpProgramPurchasedDetailActivity(from, stageId = 3011L, id = 301L)
        var intent: Intent? = null
        waitFor("the camp's route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val camp = Robolectric.buildActivity(ProgramPurchasedDetailActivity::class.java, intent).setup().get()
        waitFor("the camp's live") { camp.window.decorView.findViewWithText("Tangzhong rolls") != null }
        var card: View = camp.window.decorView.findViewWithText("Tangzhong rolls")!!
        // Climbs from the text to the list's item view, which takes the click. A text that is
        // outside any RecyclerView would end in a failed cast at the window's root.
        while (card.parent !is RecyclerView) card = card.parent as View
        card.performClick()
        // The route may start the live screen from the camp or from the application. The camp's
        // shadow is read first, and the application's only when the camp's has nothing.
        waitFor("the live's route") { (shadowOf(camp).nextStartedActivity ?: shadowOf(camp.application).nextStartedActivity)?.also { intent = it } != null }
        assertEquals(LiveProductDetailActivity::class.java.name, intent!!.component!!.className)
        val live = Robolectric.buildActivity(LiveProductDetailActivity::class.java, intent).setup().get()
        var idles = 0 // the form's answer comes back shortly after its request
        // Counting starts at the first check that finds the request. The form counts as loaded at
        // the 26th such check, when idles passes 25.
        waitFor("the score form") { if (ApiServer.received.any { it.contains("/score/get/form") }) idles++; idles > 25 }

        live.onBackPressed()
        // The cast throws if no dialog was shown or if the latest one is not a ScoreFormDialog.
        val dialog = ShadowDialog.getLatestDialog() as ScoreFormDialog
        assertTrue(dialog.isShowing && !live.isFinishing)
        val form = dialog.window!!.decorView
        val cards = form.findViewById<RecyclerView>(R.id.rv_content)
        waitFor("the cards") { cards.childCount == 2 }
        assertTrue(form.findViewById<EditText>(R.id.et_input).isShown)
        assertTrue(form.findViewById<RatingBar>(R.id.rb).isShown)
        assertTrue(texts(form).containsAll(listOf("Teaching", "请打分", "取消", "提交")))
    }
}
