package com.talrira.mxbaking.stream

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.imsdk.IMKit
import com.talrira.mxbaking.R
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.stream.host.LiveHostUIInteractiveFragment
import com.talrira.mxbaking.stream.member.LiveMemberActivity
import com.talrira.mxbaking.signIn
import com.talrira.mxbaking.texts
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** A teacher opens a coming live's room as the coming-live list does and starts: the pusher streams to the push url the server gave the room, the room's commodity links list the live's products, and its viewers are those who watch it from a member room; a viewer's join notices, repeated, list her once and her leave notice unlists her. */
@RunWith(RobolectricTestRunner::class)
class LiveHostRoomTest {
    @Test
    fun teacherRoomPushesToTheServersStream() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000001")
        waitFor("IM sign-in") { IMKit.imLoginSucc }

        val room = ApiServer.stored("rooms").first { it.get("status").asInt == 0 }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.startLiveRoom(from, room.get("subject").asString, room.get("obj_id").asLong, room.get("obj_type").asInt,
            0, room.get("room_id").asString, room.get("chat_room_id").asString, 1)
        var intent: Intent? = null
        waitFor("the route") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(PhonePushLiveActivity::class.java.name, intent!!.component!!.className)
        val host = Robolectric.buildActivity(PhonePushLiveActivity::class.java, intent).setup().get()

        // the room is ready to start once the pusher has its stream; the teacher starts
        val publish = host.findViewById<Button>(R.id.btn_publish)
        waitFor("the start button") { publish.isEnabled && publish.text == host.getString(R.string.live_start_now) }
        publish.performClick()
        val upStream = ApiServer.stored("rooms").first { it.get("room_id") == room.get("room_id") }.get("up_stream").asString
        waitFor("the push") { ShadowLog.getLogsForTag("KSYStreamer").any { it.msg == "streaming to $upStream" } }

        // once the room's heartbeat has reached the server the teacher opens its viewers: alone in his room, he counts none, nor does the live data; then its commodity links
        waitFor("the room's heartbeat") { ApiServer.received.contains("POST /live/heartbeat") }
        host.findViewById<View>(R.id.tv_watch_count).performClick()
        waitFor("the viewers") { texts(host.findViewById(R.id.fl_member_list_container)).contains("在线成员列表（共0人）") }
        assertFalse(texts(host.findViewById(R.id.fl_member_list_container)).contains("Teacher Lin"))
        // the viewers panel closes by its back row, leaving nothing over the video
        host.findViewById<View>(R.id.iv_back_last_dialog).apply { waitFor("the back row") { height > 0 } }.performClick()
        waitFor("the viewers closed") { host.findViewById<ViewGroup>(R.id.fl_member_list_container).childCount == 0 }
        host.findViewById<View>(R.id.btn_live_data).performClick()
        waitFor("the live data") { host.findViewById<View>(R.id.live_data_float_view).findViewById<TextView>(R.id.tv_total_count).text == "0(0)" }
        host.findViewById<View>(R.id.btn_commodity_link).performClick()
        waitFor("the room's commodity links") { texts(host.findViewById(R.id.fl_commodity_links_container)).contains("Bread flour 1kg") }
        // the host's card offers to put the product up, not to buy it
        assertTrue(texts(host.findViewById(R.id.fl_commodity_links_container)).contains("上架"))

        // Mia watches from her own app's member room, which reports her watching 10 s in; the teacher's viewers then list her
        signIn("13800000002")
        ArouterUtils.jumpLiveMemberActivity(from, room.get("subject").asString, room.get("room_id").asString, room.get("chat_room_id").asString, null)
        intent = null
        waitFor("the member room's route") { intent = shadowOf(from).nextStartedActivity; intent != null }
        Robolectric.buildActivity(LiveMemberActivity::class.java, intent).setup()
        waitFor("Mia's watching reported") { ApiServer.received.contains("POST /live/stream/report") }
        host.findViewById<View>(R.id.tv_watch_count).performClick()
        waitFor("Mia among the viewers") { texts(host.findViewById(R.id.fl_member_list_container)).contains("Mia") }
        assertTrue(texts(host.findViewById(R.id.fl_member_list_container)).contains("在线成员列表（共1人）"))

        // Mia's join notices reach the room as the IM presenter hands them over, each a new user object: her join repeated keeps her in the live data's members, her leave takes her off
        val ui = host.supportFragmentManager.findFragmentById(R.id.fragment_root)!!.childFragmentManager
            .findFragmentByTag(LiveHostUIInteractiveFragment.TAG) as LiveHostUIInteractiveFragment
        val members = { host.findViewById<View>(R.id.btn_live_data).performClick(); (host.findViewById<RecyclerView>(R.id.rv_members).adapter as MultiTypeAdapter).items.map { (it as UserInfo).passport } }
        ui.onIMJoinReceiver(UserInfo(passport = User.passport, nickname = "Mia"), true)
        ui.onIMJoinReceiver(UserInfo(passport = User.passport, nickname = "Mia"), true)
        assertEquals(listOf(User.passport), members())
        ui.onIMJoinReceiver(UserInfo(passport = User.passport, nickname = "Mia"), false)
        assertEquals(emptyList<String>(), members())
    }
}
