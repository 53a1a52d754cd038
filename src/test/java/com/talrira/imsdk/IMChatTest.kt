/*
 * Runs two users on one in-process IM service by signing in and out in turn. A teacher posts to a
 * group; when the student signs back in, the new-message listener gets one TextMessage. The test
 * then checks that the same message is the conversation history and that ChatMsgTextLeftBinder
 * shows its text. A second sign-in with a new signature posts one IMEvt with login false on
 * EventBus. An empty signature fails, and so does a send to a deleted group. The ARouter user
 * service is swapped for a signed-out stub before each test.
 */
package com.talrira.imsdk

import android.content.Context
import android.os.Looper
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.talrira.commonservice.IUserService
import com.talrira.commonservice.entity.UserLoginInfo
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.talrira.commonservice.entity.event.IMEvt
import com.talrira.imsdk.config.TUIKitConfigs
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.ui.binder.ChatMsgTextLeftBinder
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.TIMCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Chat through the app's IM wrapper on the in-process IM service: a group text message reaches the
 * other member's new-message listener, the history and the chat binder; a second login with a
 * new signature forces the first session offline into IMKit; the failures chat shows.
 */
@RunWith(RobolectricTestRunner::class)
class IMChatTest {

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        // Kept in the companion because JUnit makes a new test instance per test method.
        private var started = false
    }

    /** The app's user service is not in the build yet: ARouter hands out a signed-out user instead. */
    class SignedOutUser : IUserService {
        override fun getLoginInfo(): UserLoginInfo? = null
        override fun setLoggedIn(isLoggedIn: Boolean) {}
        override fun logout() {}
        override fun init(context: Context?) {}
    }

    @Before
    fun registerSignedOutUser() {
        // ARouter's RouteMeta.build is given priority -1 and extra Int.MIN_VALUE.
        val meta = RouteMeta.build(RouteType.PROVIDER, SignedOutUser::class.java, "/test/SignedOutUser", "test", -1, Int.MIN_VALUE)
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        // Reads a static field of Warehouse through reflection (get(null)) and casts it unchecked
        // to the type the caller asks for.
        fun <T> field(name: String): T = warehouse.getDeclaredField(name).apply { isAccessible = true }.get(null) as T
        // providersIndex is keyed by the interface name, so a lookup of IUserService resolves to
        // the stub's meta.
        field<MutableMap<String, RouteMeta>>("providersIndex")[IUserService::class.java.name] = meta
        field<MutableMap<String, RouteMeta>>("routes")["/test/SignedOutUser"] = meta
        // A ready instance in providers lets a lookup return the stub directly.
        field<MutableMap<Class<*>, Any>>("providers")[SignedOutUser::class.java] = SignedOutUser()
    }

    /** The app starts IM once per process, as MXAPP does. */
    private fun startIM() {
        if (!started) MXUIKitImpl.init(app, 1400011257, TUIKitConfigs.getConfigs())
        started = true
    }

    private fun login(user: String, sig: String): Boolean {
        var ok = false
        MXUIKitImpl.login(user, sig, object : IUIKitCallBack {
            override fun onSuccess(module: Any?) { ok = true }
            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
        // ok is read right after the call, so a true result needs the callback to run before login
        // returns.
        return ok
    }

    /**
     * Up to 200 rounds of draining the main looper with 10 ms pauses, about 2 s in all. It returns
     * quietly on timeout and leaves the failure to the assertions that follow.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun groupTextMessageReachesTheMemberListenerHistoryAndBinder() {
        startIM()
        val group = "mx_group_test1"
        assertTrue(login("student1", "sig-student1"))
        TIMManager.getInstance().getConversation(TIMConversationType.Group, group)

        assertTrue(login("teacher1", "sig-teacher1"))
        val sent = mutableListOf<Boolean>()
        TIMManager.getInstance().getConversation(TIMConversationType.Group, group)
            .sendMessage(TextMessage("hello class", 1, null), group, 3, "Class 1") { ok, _ -> sent += ok }
        assertEquals(listOf(true), sent)

        val received = mutableListOf<ChatMessage?>()
        val listener = object : IMNewMsgListener {
            override fun onNewMessages(msgs: List<TIMMessage?>, chatMessages: List<ChatMessage?>) {
                received += chatMessages
            }
        }
        // Registered before student1 signs in again, so messages delivered on that sign-in reach
        // it.
        MXUIKitImpl.addNewMsgListener(listener)
        assertTrue(login("student1", "sig-student1"))
        waitFor { received.isNotEmpty() }
        // Removed at once so later tests do not collect into this list.
        MXUIKitImpl.removeNewMsgListener(listener)

        // single() fails unless exactly one message was delivered.
        val msg = received.single() as TextMessage
        assertEquals("hello class", msg.msgText)
        assertEquals(group, msg.peer)
        // teacher1 sent it while student1 is the signed-in user.
        assertFalse(msg.isSelfSender)

        var history: List<TIMMessage>? = null
        TIMManager.getInstance().getConversation(TIMConversationType.Group, group).getMessage(20, null,
            object : TIMValueCallBack<List<TIMMessage>> {
                override fun onError(code: Int, desc: String?) {}
                override fun onSuccess(t: List<TIMMessage>) { history = t }
            })
        // The history holds exactly the underlying TIMMessage of the wrapper that was delivered.
        assertEquals(listOf(msg.message), history)

        val binder = ChatMsgTextLeftBinder()
        val holder = binder.onCreateViewHolder(LayoutInflater.from(app), FrameLayout(app))
        binder.onBindViewHolder(holder, msg)
        // mLayoutContent is cast to TextView, so the left text binder must bind into a TextView.
        assertEquals("hello class", (holder.mLayoutContent as TextView).text.toString())
    }

    /**
     * Collects every IMEvt posted on the default EventBus while it is registered.
     */
    class OfflineWatcher {
        val events = mutableListOf<IMEvt>()
        @Subscribe
        fun onIM(evt: IMEvt) { events += evt }
    }

    @Test
    fun secondLoginWithANewSignatureForcesTheFirstSessionOffline() {
        startIM()
        val watcher = OfflineWatcher()
        EventBus.getDefault().register(watcher)
        assertTrue(login("student2", "sig-a"))
        assertTrue(login("student2", "sig-b"))
        EventBus.getDefault().unregister(watcher)
        // Exactly one event comes out of the two sign-ins, and it reports login false.
        assertEquals(listOf(false), watcher.events.map { it.login })
        assertFalse(IMKit.imLoginSucc)
    }

    @Test
    fun loginWithoutSignatureAndSendingToADismissedGroupFail() {
        startIM()
        // An empty signature makes login return false.
        assertFalse(login("student3", ""))

        assertTrue(login("teacher3", "sig-teacher3"))
        val group = "live_room_test3"
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, group)
        // The group is deleted after its conversation object was taken, and the send below goes
        // through that held object.
        TIMGroupManager.getInstance().deleteGroup(group, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess() {}
        })
        val text = TextMessage("anyone?", 1, null)
        val sent = mutableListOf<Boolean>()
        conversation.sendMessage(text, group, 3, "Live") { ok, _ -> sent += ok }
        assertEquals(listOf(false), sent)
        // The failed send also marks the message itself as failed.
        assertTrue(text.isSendFail())
    }
}
