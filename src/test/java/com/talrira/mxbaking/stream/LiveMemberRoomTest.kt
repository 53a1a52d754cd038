/*
 * Signs a member in and waits for IM login, then puts a teacher in room 4001 by entering it
 * directly through the AV context as role 5001. The first down stream's rtmp URL is taken from the
 * server's stored room. The member room is opened through the app's route from a bare activity and
 * built from the started intent. The test then searches the view tree for the KSY player and
 * checks that it plays that URL. Finally it sends a chat line and opens the commodity sheet,
 * checking each by polling visible texts.
 */
package com.talrira.mxbaking.stream

import com.talrira.mxbaking.R
import com.talrira.mxbaking.signIn
import com.talrira.mxbaking.texts
import com.talrira.mxbaking.waitFor
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.common.eventbus.EventBus
import com.ksyun.media.player.KSYTextureView
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.imsdk.IMKit
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.stream.member.LiveMemberActivity
import com.talrira.video.avroom.model.AVRoom
import com.talrira.video.avroom.room.avcontrollers.QavsdkControl
import com.talrira.video.avroom.room.core.AVRoomMulti
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member opens a live lesson's room from its route: the room plays the stream the server gave for it. */
@RunWith(RobolectricTestRunner::class)
class LiveMemberRoomTest {
    /**
     * Depth-first search that returns the first KSYTextureView found under `v`, or null if there
     * is none.
     */
    private fun player(v: View): KSYTextureView? =
        v as? KSYTextureView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { player(g.getChildAt(it)) } }

    @Test
    fun memberRoomPlaysTheServersStream() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000003")
        waitFor("IM sign-in") { IMKit.imLoginSucc }

        // the teacher's room is up on the live host
        var hostIn: Int? = null
        QavsdkControl.getInstance().avContext.run {
            // A fresh bus with no subscribers, so the host's room events go nowhere.
            bindMultiRoomDataDispatchCallBack(EventBus())
            enterRoom(1, object : AVRoom.Delegate {
                override fun onEnterRoomComplete(res: Int, errCode: Int) { hostIn = res }
                override fun onExitRoomComplete(res: Int, action: Int) {}
            }, AVRoomMulti.EnterRoomParam().apply {
                appId = 1; roomId = "4001"; roomName = "Camp Q&A: proofing"; userType = 1; avControlRole = 5001
            })
        }
        // This waits only for the callback to arrive; the result code itself is not checked.
        waitFor("the host's room") { hostIn != null }
        // `first` throws if no stored room has id 4001; the expected URL is the first down
        // stream's `rtmp_stream`.
        val stream = ApiServer.stored("rooms").first { it.get("room_id").asString == "4001" }
            .getAsJsonArray("down_streams")[0].asJsonObject.get("rtmp_stream").asString

        // the member opens the room the way the lesson list does
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.jumpLiveMemberActivity(from, "Camp Q&A: proofing", "4001", "chat4001", null)
        var intent: Intent? = null
        // The assignment inside the lambda keeps the intent for the assertions below.
        waitFor("the route") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(LiveMemberActivity::class.java.name, intent!!.component!!.className)
        val room = Robolectric.buildActivity(LiveMemberActivity::class.java, intent).setup().get()

        // The `== true` comparison also covers a player that is not in the view tree yet.
        waitFor("the room's player") { player(room.window.decorView)?.isPlaying == true }
        assertEquals(stream, player(room.window.decorView)!!.dataSource)

        // the room lets this member speak: the text is sent (the input clears) and shows in the room's chat
        val input = room.findViewById<EditText>(R.id.et_input)
        input.setText("Is the dough ready?")
        room.findViewById<View>(R.id.btn_send).performClick()
        // The input is expected to be cleared by the click itself, before any wait.
        assertEquals("", input.text.toString())
        waitFor("the chat text") { texts(room.window.decorView).contains("Is the dough ready?") }

        // the commodity links the server has for the room, in their sheet
        room.findViewById<View>(R.id.btn_commodity_link).performClick()
        var sheet: DialogFragment? = null
        // The sheet is looked up by tag on every poll, and counts as open only once its dialog
        // exists.
        waitFor("the commodity sheet") { sheet = room.supportFragmentManager.findFragmentByTag("LiveCommodityListFragment") as DialogFragment?; sheet?.dialog != null }
        waitFor("the commodity link") { texts(sheet!!.dialog!!.window!!.decorView).contains("Bread flour 1kg") }
    }
}
