/*
 * Exercises a live room with no screen at all. Plain HTTP form posts sign the teacher in against
 * the local server, and the AV context's `enterRoom` is driven directly with a delegate and a
 * Guava event bus. The teacher enters first as role 5001 with user type 1. A `MultiLiveHelper`
 * whose `LiveView` only records the detail then fetches room 4001. A second entry, as role 5004
 * with user type 0, collects the play streams posted on its bus.
 */
package com.talrira.mxbaking.stream

import android.os.Looper
import com.google.common.eventbus.EventBus
import com.google.common.eventbus.Subscribe
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.StreamLiveData
import com.talrira.commonservice.entity.UserInfo
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.stream.presenter.LiveView
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper
import com.talrira.video.avroom.model.AVRoom
import com.talrira.video.avroom.model.EventLiveRoomModel
import com.talrira.video.avroom.room.avcontrollers.QavsdkControl
import com.talrira.video.avroom.room.core.AVRoomMulti
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Live class: the teacher's room is up; a member gets the room's detail (its chat room) and the stream to play. */
@RunWith(RobolectricTestRunner::class)
class LiveClassTest {
    private fun post(path: String, vararg form: Pair<String, String>) {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        // `ApiServer.start()` is concatenated with the path, so it is used as the server's base
        // URL. `execute()` is synchronous, and the response is closed without its status being
        // checked.
        OkHttpClient().newCall(Request.Builder().url(ApiServer.start() + path).post(body).build()).execute().close()
    }

    /**
     * Idles the main looper and sleeps 50 ms per round for up to 100 rounds, roughly 5 s. It
     * returns quietly on timeout, so the assertions that follow are what catch a missing result.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun enter(role: Int, userType: Int, events: Any): Int? {
        var result: Int? = null
        val bus = EventBus().apply { register(events) }
        QavsdkControl.getInstance().avContext.run {
            bindMultiRoomDataDispatchCallBack(bus)
            enterRoom(1, object : AVRoom.Delegate {
                override fun onEnterRoomComplete(res: Int, errCode: Int) { result = res }
                override fun onExitRoomComplete(res: Int, action: Int) {}
            }, AVRoomMulti.EnterRoomParam().apply {
                appId = 1; roomId = "4001"; roomName = "Camp Q&A: proofing"; this.userType = userType; avControlRole = role
            })
        }
        waitFor { result != null }
        return result
    }

    @Test
    fun memberJoinsLiveRoomAndGetsStreamAndChatRoom() {
        ApiServer.start()
        ApiServer.reset()
        // Each post returns only after the server has answered, so the code for this number can be
        // read right after the first post.
        post("/authcodesign", "mobile" to "13800000001")
        post("/mobile_user/login_phone", "mobile" to "13800000001", "auth_code" to ApiServer.smsCode("13800000001")!!)
        // the teacher opens the room on the live host
        assertEquals(0, enter(5001, 1, Any()))

        // the member: the room's detail names its chat room ...
        var detail: LiveStream? = null
        // Only the detail callback records anything; every other callback is empty.
        MultiLiveHelper(object : LiveView {
            override fun onLiveDetailInfoSuc(content: LiveStream?) { detail = content }
            override fun onLiveDetailInfoFail(msg: String?) {}
            override fun onLiveViewerSuc(content: MutableList<UserInfo>?) {}
            override fun onLiveViewerFail() {}
            override fun onLiveRealDataReturn(isLocal: Boolean, data: StreamLiveData?) {}
            override fun checkPayStatus() {}
            override fun checkPayStatusCallBack() {}
            override fun onCoursewareDisplayStateChange(isShow: Boolean) {}
            override fun onFloatLayerDisplayStateChange(isDispay: Boolean) {}
            override fun scrollByViewPager(pos: Int) {}
        }).startLiveDetailRequest("4001")
        waitFor { detail != null }
        assertEquals("chat4001", detail!!.chat_room_id)

        // ... and entering the room hands the player the stream chosen by the pull config
        val streams = mutableListOf<String>()
        // Guava routes events by the `@Subscribe` method's parameter type, so only
        // `InnerPlayStream` events are added to `streams`.
        assertEquals(0, enter(5004, 0, object {
            @Subscribe fun onStream(e: EventLiveRoomModel.InnerPlayStream) { streams.add(e.playStream) }
        }))
        assertNotNull(streams.firstOrNull())
        // The stream itself is the failure message, so a mismatch shows the URL that was actually
        // played.
        assertTrue(streams.first(), streams.first().endsWith("/live/4001"))
    }
}
