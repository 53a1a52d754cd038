/*
 * Builds behavior-statistics events and sends them through MxStatisticManager; each one is a
 * MxSingleLog keyed by a numeric event code, with an extra-parameter map filled inside its lambda.
 * Every report method writes a debug line under the shared tag, builds its log and passes it to
 * reportRealTime. reportRealTime stamps report type "101" and the real-time flag; reportDelayTime
 * stamps "102" and clears the flag. Both send only while ServerSettingManager.isLogOpen() is true;
 * otherwise the event is dropped. Codes 1006 and 2001–2005 each have a lesson overload writing pid
 * and a camp overload writing cid and sid under the same code.
 */
package com.talrira.log.statistic.util

import com.talrira.commonsdk.base.ServerSettingManager
import com.talrira.log.statistic.MxStatisticManager
import com.talrira.log.statistic.mxlog.AbsMxLog
import com.talrira.log.statistic.mxlog.MxSingleLog
import com.orhanobut.logger.Logger

object BehaviorEventUtil {

/**
 * Shared by every Logger call in this object, so all behavior events can be filtered under one
 * tag.
 */
private const val TAG = "MXTJLOG"

var mAppStartTime: Long = 0

/**
 * The start duration travels under "lt" as a decimal string, e.g. 1532 becomes "1532".
 */
fun report1001(startDuration: Long) {
    Logger.t(TAG).d("report1001 startDuration=$startDuration")
    reportRealTime(MxSingleLog("1001") { mExtraParamMap ->
        mExtraParamMap["lt"] = startDuration.toString()
    })
}

/**
 * Events 1002 to 1005 carry no extra parameters; only the event code tells them apart.
 */
fun report1002() {
    Logger.t(TAG).d("report1002")
    reportRealTime(MxSingleLog("1002"))
}

fun report1003() {
    Logger.t(TAG).d("report1003")
    reportRealTime(MxSingleLog("1003"))
}

fun report1004() {
    Logger.t(TAG).d("report1004")
    reportRealTime(MxSingleLog("1004"))
}

fun report1005() {
    Logger.t(TAG).d("report1005")
    reportRealTime(MxSingleLog("1005"))
}

/**
 * Lesson overload of 1006, picked by its two arguments; the camp overload with three arguments
 * sends cid and sid instead of pid.
 */
fun report1006(lessonId: Long, moduleType: Int) {
    Logger.t(TAG).d("lesson detail report1006")
    reportRealTime(MxSingleLog("1006") { mExtraParamMap ->
        mExtraParamMap["pid"] = lessonId.toString()
        mExtraParamMap["cty"] = moduleType.toString()
    })
}

/**
 * pid and vid are added only when positive, so a zero or negative id is left out rather than sent;
 * url is always added. For example, lessonId 0 and videoId 7 give {vid=7, url=...}.
 */
fun report2001(lessonId: Long, videoId: Long, url: String) {
    Logger.t(TAG).d("lesson detail report2001 lessonId:==$lessonId==videoId:==$videoId==url:==$url")

    reportRealTime(MxSingleLog("2001") { mExtraParamMap ->
        if (lessonId > 0)
            mExtraParamMap["pid"] = lessonId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
    })
}

/**
 * Same id filtering as the lesson 2001 event, under code 2002.
 */
fun report2002(lessonId: Long, videoId: Long, url: String) {
    Logger.t(TAG).d("lesson detail report2002 lessonId:==$lessonId==videoId:==$videoId==url:==$url")

    reportRealTime(MxSingleLog("2002") { mExtraParamMap ->
        if (lessonId > 0)
            mExtraParamMap["pid"] = lessonId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
    })
}

/**
 * Unlike 2001, 2002, 2004 and 2005, no positivity check is made here, so an id of 0 is sent as
 * "0".
 */
fun report2003(lessonId: Long, videoId: Long, url: String, pt: Long) {
    Logger.t(TAG).d("lesson detail report2003")
    reportRealTime(MxSingleLog("2003") { mExtraParamMap ->
        mExtraParamMap["pid"] = lessonId.toString()
        mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
        mExtraParamMap["pt"] = pt.toString()
    })
}

/**
 * Ids are filtered as in 2001; url and pt are always written.
 */
fun report2004(lessonId: Long, videoId: Long, url: String, pt: Long) {
    Logger.t(TAG).d("lesson detail report2004 lessonId：=" + lessonId + "==videoId:=" +
            videoId + "==url:=" + url + "==pt:=" + pt)
    reportRealTime(MxSingleLog("2004") { mExtraParamMap ->
        if (lessonId > 0)
            mExtraParamMap["pid"] = lessonId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
        mExtraParamMap["pt"] = pt.toString()
    })
}

/**
 * Ids are filtered as in 2001; url and cty are always written.
 */
fun report2005(lessonId: Long, videoId: Long, url: String, cty: Int) {
    Logger.t(TAG).d("lesson detail report2005 lessonId:=$lessonId" +
            "==videoId:=$videoId==url:==$url=cty:=$cty")
    reportRealTime(MxSingleLog("2005") { mExtraParamMap ->
        if (lessonId > 0)
            mExtraParamMap["pid"] = lessonId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
        mExtraParamMap["cty"] = cty.toString()
    })
}

/**
 * 延时上报（类型 102），仅在开关打开时发送
 */
fun reportDelayTime(mxLog: AbsMxLog) {
    // The fields are set on the caller's log object before it is handed to the manager, so the
    // report type and flag must be in place before sendMxStatistic runs; with the switch closed,
    // the object is left untouched.
    if(ServerSettingManager.isLogOpen()){
        mxLog.mReportType = "102"
        mxLog.isNeedRealTimeReport = false
        Logger.t(TAG).d("reportDelayTime start mxLog:==$mxLog")
        MxStatisticManager.sendMxStatistic(mxLog)
    }
}

/**
 * 实时上报（类型 101），仅在开关打开时发送
 */
fun reportRealTime(mxLog: AbsMxLog) {
    // Every report method in this object routes here, and the passed log is mutated in place.
    if(ServerSettingManager.isLogOpen()){
        mxLog.mReportType = "101"
        mxLog.isNeedRealTimeReport = true
        Logger.t(TAG).d("reportRealTime start mxLog:==$mxLog")
        MxStatisticManager.sendMxStatistic(mxLog)
    }
}

// 学习营数据打点

fun report1006(campId: Long, liveId: Long, moduleType: Int) {
    Logger.t(TAG).d("camp detail report1006")
    reportRealTime(MxSingleLog("1006") { mExtraParamMap ->
        mExtraParamMap["cid"] = campId.toString()
        mExtraParamMap["sid"] = liveId.toString()
        mExtraParamMap["cty"] = moduleType.toString()
    })
}

/**
 * Camp overload, chosen by its four arguments; cid, sid and vid are each added only when positive,
 * and url always.
 */
fun report2001(campId: Long, liveId: Long, videoId: Long, url: String) {
    Logger.t(TAG).d("camp detail report2001 campId:==$campId==liveId:===$liveId==videoId" +
            ":==$videoId==url:==$url")

    reportRealTime(MxSingleLog("2001") { mExtraParamMap ->
        if (campId > 0)
            mExtraParamMap["cid"] = campId.toString()
        if (liveId > 0)
            mExtraParamMap["sid"] = liveId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
    })
}

fun report2002(campId: Long, liveId: Long, videoId: Long, url: String) {
    // The debug line leaves out videoId, though the map below still includes it when positive.
    Logger.t(TAG).d("camp detail report2002 campId:==$campId==liveId:==$liveId==url:==$url")
    reportRealTime(MxSingleLog("2002") { mExtraParamMap ->
        if (campId > 0)
            mExtraParamMap["cid"] = campId.toString()
        if (liveId > 0)
            mExtraParamMap["sid"] = liveId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
    })
}

/**
 * sectionId is written under sid, the key that liveId uses in the other camp events; none of the
 * ids are filtered.
 */
fun report2003(campId: Long, sectionId: Long, videoId: Long, url: String, pt: Long) {
    Logger.t(TAG).d("camp detail report2003")
    reportRealTime(MxSingleLog("2003") { mExtraParamMap ->
        mExtraParamMap["cid"] = campId.toString()
        mExtraParamMap["sid"] = sectionId.toString()
        mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
        mExtraParamMap["pt"] = pt.toString()
    })
}

/**
 * Ids are filtered as in camp 2001; url and pt are always written.
 */
fun report2004(campId: Long, liveId: Long, videoId: Long, url: String, pt: Long) {
    Logger.t(TAG).d("camp detail report2004 campId：=" + campId + "==liveId:=" +
            liveId + "==url:=" + url + "==pt:=" + pt)
    reportRealTime(MxSingleLog("2004") { mExtraParamMap ->
        if (campId > 0)
            mExtraParamMap["cid"] = campId.toString()
        if (liveId > 0)
            mExtraParamMap["sid"] = liveId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
        mExtraParamMap["pt"] = pt.toString()
    })
}

/**
 * Ids are filtered as in camp 2001; url and cty are always written.
 */
fun report2005(campId: Long, liveId: Long, videoId: Long, url: String, cty: Int) {
    Logger.t(TAG).d("camp detail report2005 campId:=" + campId +
            "==liveId:=$liveId==videoId:=$videoId==url:==$url=cty:=$cty")
    reportRealTime(MxSingleLog("2005") { mExtraParamMap ->
        if (campId > 0)
            mExtraParamMap["cid"] = campId.toString()
        if (liveId > 0)
            mExtraParamMap["sid"] = liveId.toString()
        if (videoId > 0)
            mExtraParamMap["vid"] = videoId.toString()
        mExtraParamMap["url"] = url
        mExtraParamMap["cty"] = cty.toString()
    })
}
}
