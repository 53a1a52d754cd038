package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonservice.entity.ChatBean
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.imsdk.IMKit
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.ui.activity.ChatActivity
import com.talrira.mxbaking.server.ApiServer
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signs [mobile] in and opens class group 2001's chat through the app's route; [reset] starts from the seed. */
fun openClassGroupChat(mobile: String, reset: Boolean = true): Activity {
    ApiServer.start()
    if (reset) ApiServer.reset()
    signIn(mobile)
    // The chat is opened only once the IM login has succeeded.
    waitFor("IM sign-in") { IMKit.imLoginSucc }

    // A plain Activity opens the route, so the intent it starts can be read from its shadow.
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    ArouterUtils.startChatActivity(from, ChatBean("@TGS#2001", 3, 2001, "Spring camp, class 1"))
    var intent: Intent? = null
    // Robolectric does not launch a started activity: the intent is captured and built by hand
    // below.
    waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
    assertEquals(ChatActivity::class.java.name, intent!!.component!!.className)
    val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    // Runs what the screen posted on creation before its layout is measured.
    shadowOf(Looper.getMainLooper()).idle()
    return screen
}

/** The top of [v] in its window. */
fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]

/**
 * The group chat screen: a signed-in user opens class group 2001's chat through the app's route; the title bar stands
 * at the top, the input panel at the bottom and the message list between them. A student's text typed in the input
 * panel goes out on the IM group, under her id though the teacher was signed in before her, and stands in the list;
 * her input panel has a member's sign-in entry, and the teacher's greeting stands under his name; back on the teacher's
 * account her message stands under hers (each name as the server holds it, not from a sign-in on this device).
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @Test
    fun aTextSentFromTheInputPanelGoesOutOnTheGroupAndShowsInTheList() {
        // The teacher signs in first, so the sender check below shows the IM user changes with the
        // app user.
        val greeted = openClassGroupChat("13800000001") // the teacher greets the class and signs out
        greeted.findViewById<EditText>(R.id.et_chat_content).setText("Welcome to class 1!")
        greeted.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the greeting") { texts(greeted.findViewById(R.id.recycler_view)).contains("Welcome to class 1!") }
        // Clears the teacher's session on this device before the student signs in.
        UserManager.clear()
        val screen = openClassGroupChat("13800000002")
        val title = screen.findViewById<View>(R.id.title_bar)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val panel = screen.findViewById<View>(R.id.vw_input_panel)
        val input = screen.findViewById<EditText>(R.id.et_chat_content)
        assertTrue(texts(title).contains("Spring camp, class 1"))
        assertTrue(title.height > 0 && top(title) + title.height <= top(list) && list.height > 0)
        assertTrue(top(list) + list.height <= top(panel) && top(input) + input.height <= screen.window.decorView.height)
        assertTrue(input.isShown && input.width > 0)
        // The entry text tells a member's panel from a manager's, which reads 签到详情 instead.
        waitFor("a member's sign-in entry") { texts(panel).contains("签到") } // a manager's reads 签到详情

        input.setText("Is the oven at 180?")
        screen.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the message in the list") { texts(screen.findViewById(R.id.recycler_view)).contains("Is the oven at 180?") }
        // The greeting is the oldest message, so the list goes back to the top on every check.
        waitFor("the greeting under his name") { list.scrollToPosition(0); texts(list).containsAll(listOf("Teacher Lin", "Welcome to class 1!")) }

        var history: List<TIMMessage>? = null
        // Reads up to 20 messages of group @TGS#2001, the IM id the route opened the chat with.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#2001").getMessage(20, null,
            object : TIMValueCallBack<List<TIMMessage>> {
                // An error leaves history null, so the wait below fails rather than this callback.
                override fun onError(code: Int, desc: String?) {}
                override fun onSuccess(t: List<TIMMessage>) { history = t }
            })
        waitFor("the IM history") { history != null }
        val sent = history!!.first { it.getElement(0) is TIMTextElem } // the newest text
        assertEquals("Is the oven at 180?", (sent.getElement(0) as TIMTextElem).text)
        // 10002 is the student's id, not the teacher's, though he signed in first.
        assertEquals("10002", sent.sender)

        UserManager.clear()
        // Her name comes from the server: this device never signed her in under the teacher's
        // account.
        val back = openClassGroupChat("13800000001").findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("her message under her name") { texts(back).containsAll(listOf("Mia", "Is the oven at 180?")) }
    }
}
