package com.talrira.mxbaking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds; fails after 20 s. */
fun waitFor(what: String, done: () -> Boolean) {
    // The deadline uses wall time because idle() does not move the paused looper clock, while
    // network threads run in real time.
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        // Each pass runs what background threads have posted to the main looper, then checks done
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        // The short sleep lets server and client threads make progress between idles.
        Thread.sleep(20)
    }
}

/** Signs [mobile] in the way the login screen does: SMS code from the server, then the phone login. */
fun signIn(mobile: String) {
    UserManager.postAuthcodeSend(mobile)
    waitFor("the SMS code") { ApiServer.smsCode(mobile) != null }
    UserManager.postUserLogin(ApiServer.smsCode(mobile), mobile)
    // Checking the mobile as well means an earlier sign-in, a visitor or another number, cannot
    // satisfy the wait.
    waitFor("sign-in") { User.isLogin() && User.mobile == mobile }
}

/** The texts of the visible text views under [v]. */
fun texts(v: View): List<String> = when {
    // Hidden or gone subtrees contribute nothing, so text the user cannot see never counts.
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The first TextView under this view whose text is [text]. */
fun View.findViewWithText(text: String): View? =
    if (this is TextView && this.text.toString() == text) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findViewWithText(text) } }
