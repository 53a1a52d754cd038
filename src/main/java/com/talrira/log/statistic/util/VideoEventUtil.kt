/*
 * Provides top-level reporting functions for streaming-media events, one per event id. Every
 * function follows the same path. It logs its own name under TAG, then returns early when rd, rid
 * or url is null, empty or whitespace-only. Otherwise it hands a MxSingleLog, carrying the event
 * id and a lambda that fills the parameter map, to BehaviorEventUtil.reportDelayTime. The
 * functions share no mutable state, need no call order and differ only in the extra keys they
 * write. Because of JvmName, Java callers see them as static methods of VideoEventUtil, and
 * without @JvmOverloads, Java callers must pass every argument, defaults included.
 */
@file:JvmName("VideoEventUtil")

package com.talrira.log.statistic.util

import com.talrira.log.statistic.mxlog.MxSingleLog
import com.orhanobut.logger.Logger

/**
 * Desc : 流媒体埋点工具
 *
 * 每个事件都以 rd、rid、url 为必填项，三者任一为空时不上报；
 * 可选的字符串参数为 null 时按空串上报，数值参数转为字符串上报。
 */

private const val TAG = "MxTJLOG"


/**
 * 8001 上报 rd、rid、url 及 ip、ip2、ip3
 */
fun report8001(
        rd: String?,
        rid: String?,
        url: String?,
        ip: String? = "",
        ip2: String? = "",
        ip3: String? = ""
) {
    // The entry log comes before validation, so rejected calls also leave a trace under TAG.
    Logger.t(TAG).d("report8001")
    // isNullOrBlank rejects null, "" and whitespace-only values alike, so rid = "  " drops the
    // event. Its contract also smart-casts rd, rid and url to non-null String, which lets the
    // lambda put them without ?: fallbacks.
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        // This is the only signal of a dropped event; nothing is returned or thrown to the caller.
        Logger.t(TAG).d("report8001 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    // The event id goes in as a string, and the map keys are set inside the lambda. The lambda
    // captures read-only parameters, so the values it writes are the ones passed to this call,
    // whenever MxSingleLog invokes it.
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8001", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        // The default "" covers only omitted arguments, and an explicit null still reaches this
        // line. The ?: "" fallback keeps ip, ip2 and ip3 present in the map with an empty value
        // rather than leaving them out.
        mExtraParamMap.put("ip", ip ?: "")
        mExtraParamMap.put("ip2", ip2 ?: "")
        mExtraParamMap.put("ip3", ip3 ?: "")
    }))
}

/**
 * 8002 上报 rd、rid、url 及 br、fps、rs、time
 */
fun report8002(
        rd: String?,
        rid: String?,
        url: String?,
        br: String? = "",
        fps: String? = "",
        rs: String? = "",
        time: Long
) {
    // This has the same guard and logging as report8001, but here br, fps and rs are optional
    // strings while time is required.
    Logger.t(TAG).d("report8002")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8002 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8002", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        mExtraParamMap.put("br", br ?: "")
        mExtraParamMap.put("fps", fps ?: "")
        mExtraParamMap.put("rs", rs ?: "")
        // time is written as its plain decimal text with no unit or formatting, so 1500L becomes
        // "1500" and -1L becomes "-1".
        mExtraParamMap.put("time", time.toString())
    }))
}

/**
 * 8003 上报 rd、rid、url 及 br、fps、rs、res
 */
fun report8003(
        rd: String?,
        rid: String?,
        url: String?,
        br: String? = "",
        fps: String? = "",
        rs: String? = "",
        res: Int
) {
    // report8003 mirrors report8002 except that it ends with an Int res instead of a Long time.
    Logger.t(TAG).d("report8003")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8003 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8003", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        mExtraParamMap.put("br", br ?: "")
        mExtraParamMap.put("fps", fps ?: "")
        mExtraParamMap.put("rs", rs ?: "")
        // res is stringified the same way, so 0 is sent as "0" and is not treated as missing.
        mExtraParamMap.put("res", res.toString())
    }))
}

/**
 * 8004 上报 rd、rid、url
 */
fun report8004(
        rd: String?,
        rid: String?,
        url: String?
) {
    // Only the three required keys are written, so passing the guard is the whole precondition for
    // this event.
    Logger.t(TAG).d("report8004")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8004 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8004", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
    }))
}

/**
 * 8005 上报 rd、rid、url 及 br、fps
 */
fun report8005(
        rd: String?,
        rid: String?,
        url: String?,
        br: String? = "",
        fps: String? = ""
) {
    Logger.t(TAG).d("report8005")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8005 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    // br and fps are written with the same null-to-empty fallback, so both keys always appear in
    // the event.
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8005", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        mExtraParamMap.put("br", br ?: "")
        mExtraParamMap.put("fps", fps ?: "")
    }))
}

/**
 * 8010 上报 rd、rid、url
 */
fun report8010(
        rd: String?,
        rid: String?,
        url: String?
) {
    Logger.t(TAG).d("report8010")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8010 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    // report8010 writes exactly the same keys as report8004, and only the event id tells the two
    // apart.
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8010", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
    }))
}

/**
 * 8011 上报 rd、rid、url 及 ip、ip2、ip3、time
 */
fun report8011(
        rd: String?,
        rid: String?,
        url: String?,
        ip: String? = "",
        ip2: String? = "",
        ip3: String? = "",
        time: Long
) {
    Logger.t(TAG).d("report8011")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8011 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8011", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        // The ip fields follow report8001, and the required time is appended after them.
        mExtraParamMap.put("ip", ip ?: "")
        mExtraParamMap.put("ip2", ip2 ?: "")
        mExtraParamMap.put("ip3", ip3 ?: "")
        mExtraParamMap.put("time", time.toString())
    }))
}

/**
 * 8012 上报 rd、rid、url 及 rs、time
 */
fun report8012(
        rd: String?,
        rid: String?,
        url: String?,
        rs: String? = "",
        time: Long
) {
    Logger.t(TAG).d("report8012")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8012 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8012", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        // rs may come in as null and is sent as "", while time below is always present because it
        // is a non-null Long.
        mExtraParamMap.put("rs", rs ?: "")
        mExtraParamMap.put("time", time.toString())
    }))
}

/**
 * 8013 上报 rd、rid、url 及 pt
 */
fun report8013(
        rd: String?,
        rid: String?,
        url: String?,
        pt: Long
) {
    Logger.t(TAG).d("report8013")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8013 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    // report8013, report8014 and report8016 have identical signatures and bodies apart from the id
    // string, so a caller choosing among them relies only on that id.
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8013", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        // pt is a required Long, written as decimal text, so 0L is sent as "0".
        mExtraParamMap.put("pt", pt.toString())
    }))
}

/**
 * 8014 上报 rd、rid、url 及 pt
 */
fun report8014(
        rd: String?,
        rid: String?,
        url: String?,
        pt: Long
) {
    Logger.t(TAG).d("report8014")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8014 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8014", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        mExtraParamMap.put("pt", pt.toString())
    }))
}

/**
 * 8015 上报 rd、rid、url 及 res
 */
fun report8015(
        rd: String?,
        rid: String?,
        url: String?,
        res: Int
) {
    Logger.t(TAG).d("report8015")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8015 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8015", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        // res is required here as in report8003, but this event carries none of the br, fps or rs
        // fields.
        mExtraParamMap.put("res", res.toString())
    }))
}

/**
 * 8016 上报 rd、rid、url 及 pt
 */
fun report8016(
        rd: String?,
        rid: String?,
        url: String?,
        pt: Long
) {
    Logger.t(TAG).d("report8016")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8016 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8016", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        mExtraParamMap.put("pt", pt.toString())
    }))
}

/**
 * 8017 上报 rd、rid、url 及 pt、oty
 */
fun report8017(
        rd: String?,
        rid: String?,
        url: String?,
        pt: Long,
        oty: Int
) {
    Logger.t(TAG).d("report8017")
    if (rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank()) {
        Logger.t(TAG).d("report8017 rd.isNullOrBlank() || rid.isNullOrBlank() || url.isNullOrBlank() no report, return")
        return
    }
    // report8017 is the only event that combines a Long pt with an Int oty.
    BehaviorEventUtil.reportDelayTime(MxSingleLog("8017", { mExtraParamMap ->
        mExtraParamMap.put("rd", rd)
        mExtraParamMap.put("rid", rid)
        mExtraParamMap.put("url", url)
        mExtraParamMap.put("pt", pt.toString())
        // oty is stringified like the other numbers, so a value of 2 arrives as "2" next to pt.
        mExtraParamMap.put("oty", oty.toString())
    }))
}
