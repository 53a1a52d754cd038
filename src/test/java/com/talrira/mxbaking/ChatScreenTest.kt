package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.talrira.commonservice.entity.ChatBean
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.imsdk.IMKit
import com.talrira.mxbaking.mvp.ui.activity.ChatActivity
import com.talrira.mxbaking.server.ApiServer
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The group chat screen: a signed-in student opens class group 2001's chat through the app's route, types a text
 * in the input panel and taps send; the text goes out on the IM group and stands in the message list.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @Test
    fun aTextSentFromTheInputPanelGoesOutOnTheGroupAndShowsInTheList() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        var im: Boolean? = null
        IMKit.checkLogin { im = it }
        waitFor("IM sign-in") { im != null }
        assertEquals(true, im)

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.startChatActivity(from, ChatBean("@TGS#2001", 3, 2001, "Spring camp, class 1"))
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(ChatActivity::class.java.name, intent!!.component!!.className)

        val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.et_chat_content).setText("Is the oven at 180?")
        screen.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the message in the list") { texts(screen.findViewById(R.id.recycler_view)).contains("Is the oven at 180?") }

        var history: List<TIMMessage>? = null
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#2001").getMessage(20, null,
            object : TIMValueCallBack<List<TIMMessage>> {
                override fun onError(code: Int, desc: String?) {}
                override fun onSuccess(t: List<TIMMessage>) { history = t }
            })
        waitFor("the IM history") { history != null }
        val sent = history!!.single { it.getElement(0) is TIMTextElem } // beside the score-form prompt the group now opens with
        assertEquals("Is the oven at 180?", (sent.getElement(0) as TIMTextElem).text)
        assertEquals("10002", sent.sender)
    }
}
