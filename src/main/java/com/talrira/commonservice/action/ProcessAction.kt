package com.talrira.commonservice.action

import android.content.Context
import java.net.URLDecoder
import org.json.JSONObject

private const val ACTION_PREFIX = "mxb://action.cmd?"

/**
 * The {"event", "payload"} object of an action link (see [ActionUrlUtil]); null when the url is
 * not one.
 */
private fun parseAction(url: String?): JSONObject? {
    // Only links starting with the exact prefix are parsed. Anything else, null included, is not
    // an action.
    if (url == null || !url.startsWith(ACTION_PREFIX)) return null
    return try {
        // The part after the prefix is percent-decoded as UTF-8 and then read as JSON. An object
        // with no "event" key counts as not an action.
        JSONObject(URLDecoder.decode(url.substring(ACTION_PREFIX.length), "UTF-8")).takeIf { it.has("event") }
    } catch (e: Exception) {
        // Bad percent escapes or bad JSON make the url "not an action" instead of throwing.
        null
    }
}

/**
 * Whether url is an in-app action link.
 */
fun checkIfActionCorrect(url: String?): Boolean = parseAction(url) != null

/**
 * Opens the page an action link names, through the [ActionHelper] handler of its event; false
 * when the url is no action link or its event has no handler.
 */
fun processAction(context: Context?, url: String?): Boolean {
    val action = parseAction(url) ?: return false
    // This is null when "payload" is missing or is not an object, and each handler receives it
    // unchanged.
    val payload = action.optJSONObject("payload")
    return when (action.optString("event")) {
        "openWebView" -> ActionHelper.openWebView(context, payload)
        "openStudyDetailPage" -> ActionHelper.openStudyDetailPage(context, payload)
        "openStudyPage" -> ActionHelper.openStudyPage(context, payload)
        "openClassPage" -> ActionHelper.openClassPage(context, payload)
        "openChatPage" -> ActionHelper.openChatPage(context, payload)
        "openMsgBoxPage" -> ActionHelper.openMsgBoxPage(context, payload)
        "openLiveRoomPage" -> ActionHelper.openLiveRoomPage(context, payload)
        "openColumnLessonListPage" -> ActionHelper.openColumnLessonListPage(context, payload)
        "openFreeVipLessonListPage" -> ActionHelper.openFreeVipLessonListPage(context, payload)
        "openVipLessonClassifyListPage" -> ActionHelper.openVipLessonClassifyListPage(context, payload)
        "openVipLessonDetailPage" -> ActionHelper.openVipLessonDetailPage(context, payload)
        "openVipPage" -> ActionHelper.openVipPage(context, payload)
        "openProgramDetailPage" -> ActionHelper.openProgramDetailPage(context, payload)
        "openProgramListPage" -> ActionHelper.openProgramListPage(context, payload)
        "openLoginPage" -> {
            // The handler's result is ignored here. A login link counts as handled whenever its
            // event matches.
            ActionHelper.openLoginPage(context, payload)
            true
        }
        else -> false
    }
}

/**
 * Without the JvmName, this extension would compile to the same (Context, String) JVM signature as
 * the top-level processAction and clash with it.
 */
@JvmName("processActionOf")
fun Context.processAction(url: String?): Boolean = processAction(this, url)
