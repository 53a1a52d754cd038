package com.talrira.mxbaking.mvp.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrira.commonservice.router.navigate
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The teacher's coming lives: the route opens the screen, which lists the lives the server has coming. */
@RunWith(RobolectricTestRunner::class)
class ComingLiveActivityTest {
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

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsTheComingLivesTheServerHas() {
        ApiServer.reset()
        val mobile = "13800000001"
        UserManager.postAuthcodeSend(mobile)
        waitFor("the SMS code") { ApiServer.smsCode(mobile) != null }
        UserManager.postUserLogin(ApiServer.smsCode(mobile), mobile)
        waitFor("sign-in") { UserManager.user?.token != null }

        val app = RuntimeEnvironment.getApplication()
        navigate(app, "/Main/ComingLiveActivity")
        var intent = shadowOf(app).nextStartedActivity
        waitFor("the route") { intent != null || shadowOf(app).nextStartedActivity.also { intent = it } != null }
        assertEquals(ComingLiveActivity::class.java.name, intent!!.component!!.className)

        val activity = Robolectric.buildActivity(ComingLiveActivity::class.java, intent).setup().get()
        val served = ApiServer.stored("rooms").filter { it.get("status").asInt == 0 }.map { it.get("subject").asString }
        assertTrue(served.isNotEmpty())
        waitFor("the coming lives") { texts(activity.window.decorView).containsAll(served) }
    }
}
