/*
 * Turns action payloads (JSON objects) into page navigations through ARouter. Each public open
 * method reads fields from the payload with defaults, maps snake_case JSON keys to camelCase
 * extras, and passes the map to jumpActivity. jumpActivity blocks paths in offlinePages, sends
 * logged-out users to login when asked, copies the map into a postcard by runtime type, and
 * decides whether the main page must open first. If no activity is on top, or the only activity is
 * an action-process host, the main page opens and the target follows from its arrival callback;
 * otherwise the target opens directly.
 */
package com.talrira.commonservice.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.ActionProcessHost
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.event.MainTabEvt
import com.talrira.commonservice.router.jumpLiveProductDetailActivity
import com.talrira.commonservice.router.jumpLoginActivity
import com.talrira.commonservice.router.VipPurchaseGuard
import com.orhanobut.logger.Logger
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONObject

class ActionHelper {

    companion object {

        /**
         * Tag passed to Logger.t so every log line from these methods is grouped under one name.
         */
        private const val TAG = "ActionHelper"

        /**
         * 已下线的页面地址集合
         */
        private val offlinePages = setOf(
                "/Main/ChatActivity",
                "/Main/MsgBoxActivity",
                "/Main/LiveMemberActivity"
        )

        /**
         * Returns true only for the chat and message-box paths; those targets are tied to tab
         * index 2 of the main page.
         */
        private fun getNeedSwitchClassTab(needSwitchClassTab: String): Boolean {
            return needSwitchClassTab == "/Main/ChatActivity"
                    || needSwitchClassTab == "/Main/MsgBoxActivity"
        }

        /**
         * Runs its checks in order: offline pages first, then login, then postcard building, then
         * the main-page decision. Because of this order, an offline page shows its toast even when
         * the user is logged out.
         */
        private fun jumpActivity(context: Context, path: String, keyMaps: Map<String, Any>?, needLogin: Boolean) {
            // 主动拦截已下线页面的跳转
            if (path in offlinePages) {
                // After the toast the method returns, so no postcard is built and nothing is
                // navigated.
                ToastUtils.showNormal("该功能已下线")
                return
            }
            // Only applies when needLogin is true; the login page replaces the target, and the
            // target is not opened after login.
            if (needLogin && !User.isLogin()) {
                Logger.t(TAG).d("jumpActivity app no login, start splash")
                openLoginPage(context, null)
                return
            }
            // The postcard is typed nullable, so every later use goes through a safe call and a
            // null postcard simply navigates nowhere.
            val postcard: Postcard? = ARouter.getInstance().build(path)
            if (postcard != null) {
                keyMaps?.let {
                    val iterator = it.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val key = entry.key
                        val value = entry.value
                        // Picks the extra type from the runtime class, e.g.
                        // openColumnLessonListPage's Long columnId goes to withLong, Int
                        // lessonCount to withInt and its Strings to withString; anything not
                        // matched here or as Parcelable falls through to withObject.
                        if (value is Long) {
                            postcard.withLong(key, value.toString().toLong())
                        } else if (value is Int) {
                            postcard.withInt(key, value.toString().toInt())
                        } else if (value is Boolean) {
                            postcard.withBoolean(key, value.toString().toBoolean())
                        } else if (value is String) {
                            postcard.withString(key, value.toString())
                        } else if (value is Parcelable) {
                            postcard.withParcelable(key, value)
                        } else {
                            postcard.withObject(key, value)
                        }
                    }
                }
                // Added to every built postcard, so the target page can tell it was opened through
                // this helper.
                postcard.withBoolean("extra_action_from", true)
            }
            // The main page itself never takes the main-first branch below; it is navigated
            // directly.
            val isMainActivity = (path == "/Main/MainActivity")
            var activeTopActivity: Activity? = null
            var activeCount = 0
            // Any failure from ActivityUtils is treated as "no activity and zero count", which
            // sends the call into the main-first branch.
            try {
                activeTopActivity = ActivityUtils.getTopActivity()
                activeCount = intOrDefault(ActivityUtils.getActivityList()?.size)
            } catch (e: Exception) {
                e.printStackTrace()
                activeCount = 0
                activeTopActivity = null
            }
            if (!isMainActivity) {
                // Example: launched from a notification with no activity alive, the top is null,
                // so the main page opens first; with exactly one activity that reports
                // isActionProcessActivity, the same happens.
                if (activeTopActivity == null || ((activeCount == 1)
                                && ((activeTopActivity is ActionProcessHost) && activeTopActivity.isActionProcessActivity()))
                ) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK; the target gets it here because it is later
                    // navigated with the same context.
                    if (context !is Activity) {
                        // 放入FLAG_ACTIVITY_NEW_TASK
                        postcard?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "/Main/MainActivity".let {
                        val targetPostcard = ARouter.getInstance().build(it)
                        // CLEAR_TASK together with NEW_TASK empties the existing task, so the main
                        // page becomes its root.
                        if (context !is Activity) {
                            // 放入FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                            targetPostcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // For the chat and message-box paths the main page is asked to open on
                        // index 2.
                        if (getNeedSwitchClassTab(path)) {
                            targetPostcard.withInt("index", 2)
                        }
                        // The target is navigated only in onArrival, after the main page has been
                        // routed, giving a back stack of main page then target.
                        targetPostcard.navigation(context, object : NavCallback() {
                            override fun onArrival(mainPostcard: Postcard?) {
                                postcard?.navigation(context)
                            }
                        })
                    }
                    // Returning here keeps the target from being navigated a second time by the
                    // direct path below.
                    return
                }
            }

            // When the app already has a usable activity stack, the tab switch is sent as a
            // MainTabEvt event instead of an extra.
            if (getNeedSwitchClassTab(path)) {
                EventBusManager.getInstance().post(MainTabEvt(2))
            }

            if (context !is Activity) {
                // 放入FLAG_ACTIVITY_NEW_TASK
                postcard?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Direct path: the target opens on top of whatever is already running.
            postcard?.navigation(context)
        }

        /**
         * 打开学习详情页面
         *
         */
        @JvmStatic
        fun openStudyDetailPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openStudyDetailPage")
            // optLong gives 0 for a missing key; with a null payload the null goes to
            // longOrDefault, which supplies its default.
            val programId = longOrDefault(payload?.optLong("program_id"))
            val liveId = longOrDefault(payload?.optLong("live_id"))
            val lessonId = longOrDefault(payload?.optLong("learn_id"))
            // 添加日志记录H5传递的参数
            Logger.t(TAG).d("openStudyDetailPage H5参数: program_id=$programId, live_id=$liveId, learn_id=$lessonId, payload=${payload?.toString()}")
            // With a null context nothing is opened, yet the method still returns true.
            context?.let {
                jumpLiveProductDetailActivity(it, programId, liveId, lessonId)
            }
            return true
        }

        /**
         * 打开主页学习页面
         *
         */
        @JvmStatic
        fun openStudyPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openStudyPage")
            val keyMaps = HashMap<String, Any>().apply {
                // Index 1 is passed to the main page as an extra; openClassPage uses the same key
                // with 2.
                put("index", 1)
            }
            context?.let {
                jumpActivity(it, "/Main/MainActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开聊天页面
         *
         */
        @JvmStatic
        fun openChatPage(context: Context?, payload: JSONObject?): Boolean {
            // The only open method here that returns false; it neither reads the payload nor
            // navigates.
            Logger.t(TAG).d("openChatPage 已下线，忽略跳转")
            return false
        }

        /**
         * 打开我的消息页面
         *
         */
        @JvmStatic
        fun openMsgBoxPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openMsgBoxPage")
            context?.let {
                // This path is in offlinePages, so jumpActivity shows the offline toast instead of
                // navigating; the method returns true either way.
                jumpActivity(it, "/Main/MsgBoxActivity", null, false)
            }
            return true
        }

        /**
         * 打开课程页面
         *
         */
        @JvmStatic
        fun openClassPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openClassPage")
            val keyMaps = HashMap<String, Any>().apply {
                put("index", 2)
            }
            context?.let {
                jumpActivity(it, "/Main/MainActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开栏目精选课程列表页面
         *
         */
        @JvmStatic
        fun openColumnLessonListPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openColumnLessonListPage")
            val keyMaps = HashMap<String, Any>().apply {
                // column_id becomes columnId and sub_title becomes subTitle; the fields below come
                // from the nested "extend" object.
                put("columnId", longOrDefault(payload?.optLong("column_id")))
                put("title", stringOrDefault(payload?.optString("title")))
                put("subTitle", stringOrDefault(payload?.optString("sub_title")))
                // If extend is missing, every value read from it is null and falls back to the
                // OrDefault defaults.
                val extend = payload?.optJSONObject("extend")
                put("cover", stringOrDefault(extend?.optString("cover")))
                put("intro", stringOrDefault(extend?.optString("intro")))
                put("lessonCount", intOrDefault(extend?.optInt("lesson_count")))
                // bottom_color is nested inside extend and supplies the start and end gradient
                // strings.
                val gradientColor = extend?.optJSONObject("bottom_color")
                put("start", stringOrDefault(gradientColor?.optString("start")))
                put("end", stringOrDefault(gradientColor?.optString("end")))
            }
            context?.let {
                jumpActivity(it, "/Main/ColumnLessonListActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开限免课程列表页面
         *
         */
        @JvmStatic
        fun openFreeVipLessonListPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openFreeVipLessonListPage")
            context?.let {
                jumpActivity(it, "/Main/LimitFreeLessonsActivity", null, false)
            }
            return true
        }

        /**
         * 打开VIP课程分类列表页
         *
         */
        @JvmStatic
        fun openVipLessonClassifyListPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openVipLessonClassifyListPage")
            val keyMaps = HashMap<String, Any>().apply {
                // -1 is the default both for optLong and for longOrDefault, so a missing
                // category_id or null payload yields -1 rather than 0.
                put("categoryId", longOrDefault(payload?.optLong("category_id", -1), -1))
            }
            context?.let {
                jumpActivity(it, "/Main/VipLessonListActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开单体VIP课程详情页
         *
         */
        @JvmStatic
        fun openVipLessonDetailPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openVipLessonDetailPage")
            val keyMaps = HashMap<String, Any>().apply {
                put("lessonId", longOrDefault(payload?.optLong("id")))
            }
            context?.let {
                jumpActivity(it, "/Main/LessonDetailActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开直播间页面
         *
         */
        @JvmStatic
        fun openLiveRoomPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openLiveRoomPage")
            val keyMaps = HashMap<String, Any>().apply {
                // This path is in offlinePages, so the room ids are collected but jumpActivity
                // shows the offline toast and returns.
                put("roomId", stringOrDefault(payload?.optString("room_id")))
                put("chatRoomId", stringOrDefault(payload?.optString("chat_room_id")))
            }
            context?.let {
                jumpActivity(it, "/Main/LiveMemberActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开VIP详情页面
         *
         */
        @JvmStatic
        fun openVipPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openWebView")
            // The context is passed on as given, including null; the method returns true whatever
            // the guard does.
            VipPurchaseGuard.redirectToVipPurchase(context)
            return true
        }

        /**
         * 打开H5页面
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun openWebView(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openWebView")
            val url = stringOrDefault(payload?.optString("url"))
            // Sharing defaults to true both when the key is absent and when the payload is null.
            val isSupportShare = booleanOrDefault(payload?.optBoolean("isSupportShare", true), true)
            val decodeUrl = URLDecoder.decode(url, "UTF-8")
            val keyMaps = HashMap<String, Any>().apply {
                put("inputUrl", decodeUrl)
                put("isSupportShare", isSupportShare)
            }
            context?.let {
                jumpActivity(it, "/Main/WebViewActivity", keyMaps, false)
            }
            return true
        }

        /**
         * 打开登录页面
         */
        @JvmStatic
        fun openLoginPage(context: Context?, payload: JSONObject?) {
            // Unlike the other open methods this returns nothing; jumpActivity also calls it when
            // login is required.
            Logger.t(TAG).d("openLoginPage")
            context?.let {
                it.jumpLoginActivity { this }
            }
        }

        /**
         * 打开已购课程详情页面
         *
         */
        @JvmStatic
        fun openProgramDetailPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openProgramDetailPage")
            val keyMaps = HashMap<String, Any>().apply {
                put("id", longOrDefault(payload?.optLong("program_id")))
            }
            context?.let {
                // The only caller that passes needLogin as true, so a logged-out user gets the
                // login page instead.
                jumpActivity(it, "/Main/ProgramPurchasedDetailActivity", keyMaps, true)
            }
            return true
        }

        /**
         * @params context 上下文
         * @params payload json
         */
        @JvmStatic
        fun openProgramListPage(context: Context?, payload: JSONObject?): Boolean {
            Logger.t(TAG).d("openProgramListPage")
            val keyMaps = HashMap<String, Any>().apply {
                // Only the title is forwarded; a missing title or null payload falls back to the
                // stringOrDefault default.
                put("title", stringOrDefault(payload?.optString("title")))
            }
            context?.let {
                jumpActivity(it, "/Main/AlbumListActivity", keyMaps, false)
            }
            return true
        }
    }
}
