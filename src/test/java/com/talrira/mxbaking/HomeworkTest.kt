package com.talrira.mxbaking

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jess.arms.utils.ArmsUtils
import com.talrira.commonservice.entity.PostInfo
import com.talrira.mxbaking.contract.EditHomeworkView
import com.talrira.mxbaking.di.armsPresenter
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.model.EditHomeworkModel
import com.talrira.mxbaking.mvp.presenter.EditHomeworkPresenter
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The homework job: a student hands in an answer to the homework 7001 of class group 2001 through
 * EditHomeworkPresenter, built as DaggerEditHomeworkComponent builds it; the server files it under 7001.
 */
@RunWith(RobolectricTestRunner::class)
class HomeworkTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun anAnswerIsHandedInUnderItsHomework() {
        ApiServer.reset()
        val mobile = "13800000002"
        UserManager.postAuthcodeSend(mobile)
        waitFor("the SMS code") { ApiServer.smsCode(mobile) != null }
        UserManager.postUserLogin(ApiServer.smsCode(mobile), mobile)
        waitFor("sign-in") { UserManager.user?.token != null }

        val app = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
        val model = EditHomeworkModel(app.repositoryManager()).apply { gson = app.gson(); application = app.application() }
        // the editor screen stands open (EditHomeworkFragment, resumed) while the answer goes out
        val screen = object : EditHomeworkView, LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val presenter = app.armsPresenter(EditHomeworkPresenter(model, screen))
        presenter.initArguments(Bundle().apply {
            putLong("group_id", 2001); putLong("program_id", 301); putLong("stage_id", 3011); putLong("post_id", 7001)
        })

        var handedIn: Pair<Boolean, PostInfo?>? = null
        presenter.publishHomework(emptyList(), "Second try: softer crumb.", false) { ok, post -> handedIn = ok to post }
        waitFor("the hand-in") { handedIn != null }

        assertTrue(handedIn!!.first)
        val homework = ApiServer.stored("posts").first { it.get("id").asLong == 7001L }
        val answers = homework.getAsJsonArray("sub_post").map { it.asJsonObject }
        assertEquals(2, answers.size)
        assertEquals(handedIn!!.second!!.id, answers.last().get("id").asLong)
        assertTrue(answers.last().toString().contains("Second try: softer crumb."))
    }
}
