/*
 * Turns numbered UI actions into route-tracking ("path") events and passes them to
 * PathEventManager, and sends a collected path statistic in real time. Each addPathNNNN logs its
 * arguments under the MxTJLOG tag and then checks them. It drops the event when a required
 * argument is the -1 sentinel, or null or blank. Otherwise it builds a fresh map of short keys,
 * with most values turned into strings, and calls PathEventManager.addPathEvent with its own code
 * as the event id. reportPathEventStatistic works on its own: it wraps a PahtStatisticModel in an
 * MxSingleLog with id "10001" and hands it to BehaviorEventUtil.reportRealTime, and nothing in
 * this object is shared between calls.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.model.PahtStatisticModel
import com.talrira.log.statistic.mxlog.MxSingleLog
import com.orhanobut.logger.Logger

/**
 * Has no mutable fields, only the TAG constant, so every call builds its own parameter map and
 * calls can be made in any order.
 */
object PathEventUtil {

/**
 * 路由打点上报工具类
 */

private const val TAG = "MxTJLOG"

/**
 * Requires cid and cidx, but a missing id is reported as "0" rather than dropping the event; idx
 * defaults to 0. Example: addPath1001(12L, 3, null) sends {cid:"12", cidx:"3", id:"0", idx:"0"}.
 */
fun addPath1001(cid: Long, cidx: Int, id: String?, idx: Int = 0) {
    Logger.t(TAG).d("addPath1001 cid:$cid, cidx:$cidx, id:$id, idx:$idx")

    // Only the exact value -1 is rejected; other negative values such as -2 are still reported.
    if (cid == -1L || cidx == -1) {
        Logger.t(TAG).d("addPath1001 cid == -1L || cidx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    mExtraParamMap["cidx"] = cidx.toString()
    // Substituting "0" keeps the id key present in every 1001 event, even for null, empty or
    // whitespace-only ids.
    mExtraParamMap["id"] = if (id.isNullOrBlank()) "0" else id
    mExtraParamMap["idx"] = idx.toString()
    PathEventManager.addPathEvent(1001, mExtraParamMap)
}

/**
 * Same payload and guard as addPath1001, plus the optional column name under "cna"; the debug log
 * does not print columnName.
 */
fun addPath1002(cid: Long, cidx: Int, columnName: String?, id: String?, idx: Int = 0) {
    Logger.t(TAG).d("addPath1002 cid:$cid, cidx:$cidx, id:$id, idx:$idx")

    if (cid == -1L || cidx == -1) {
        Logger.t(TAG).d("addPath1002 cid == -1L || cidx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    mExtraParamMap["cidx"] = cidx.toString()
    mExtraParamMap["id"] = if (id.isNullOrBlank()) "0" else id
    mExtraParamMap["idx"] = idx.toString()
    // A null column name leaves out the "cna" key, but an empty string is still added as-is.
    if (columnName != null) {
        mExtraParamMap["cna"] = columnName
    }
    PathEventManager.addPathEvent(1002, mExtraParamMap)
}

//1005 选课页-选课瀑布流列表项点击， 参数id, 课程id
fun addPath1005(id: String?) {
    Logger.t(TAG).d("addPath1005 id:$id")

    // Unlike addPath1001, a blank id drops the whole event instead of being replaced by "0".
    if (id.isNullOrBlank()) {
        Logger.t(TAG).d("addPath1005 id == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id
    PathEventManager.addPathEvent(1005, mExtraParamMap)
}

//1022 选课页-选课课程点击， 参数id, 课程id
fun addPath1022(id: Long) {
    Logger.t(TAG).d("addPath1022 id:$id")

    // A Long id is sent in decimal text, for example 42L becomes "42".
    if (id == -1L) {
        Logger.t(TAG).d("addPath1022 id == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    PathEventManager.addPathEvent(1022, mExtraParamMap)
}

//2001 主页 订阅节目条目点击, id：节目ID tab：关注-1， 社群-2
fun addPath2001(id: Long, tab: Int) {
    Logger.t(TAG).d("addPath2001 id:$id")

    // Only id is checked; tab is sent unchecked, so addPath2001(5L, -1) still reports tab "-1".
    if (id == -1L) {
        Logger.t(TAG).d("addPath2001 id == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(2001, mExtraParamMap)
}

//2003 主页 蜻蜓电台入口点击
fun addPath2003(id: Long) {
    Logger.t(TAG).d("addPath2003 id:$id")

    if (id == -1L) {
        Logger.t(TAG).d("addPath2003 id == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    PathEventManager.addPathEvent(2003, mExtraParamMap)
}

//2004 主页 社群搜索触发事件
fun addPath2004(cid: Long) {
    Logger.t(TAG).d("addPath2004 cid:$cid")

    // The course id goes under "cid" here, while addPath2003 uses "id" for its single value.
    if (cid == -1L) {
        Logger.t(TAG).d("addPath2004 cid == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    PathEventManager.addPathEvent(2004, mExtraParamMap)
}

//2005 主页 订阅按钮曝光，cid:课程ID，cnt:[{"id":pid, "idx":idx},{"id":pid, "idx":idx},...]
fun addPath2005(cid: Long, cnt: List<Map<String, Long>>?) {
    // The list is printed through toString() only for the log; the map receives the list object
    // itself.
    Logger.t(TAG).d("addPath2005 cid:$cid, cnt${cnt?.toString()}")

    if (cid == -1L) {
        Logger.t(TAG).d("addPath2005 cid == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    // A null list leaves out "cnt", while an empty list is still attached. The entries keep their
    // Long values and are not turned into strings.
    if (cnt != null) {
        mExtraParamMap["cnt"] = cnt
    }
    PathEventManager.addPathEvent(2005, mExtraParamMap)
}

//2007 主页 社群列表点击，参数cid:课程ID，cidx:列表索引, id:瀑布流id, idx：同一个瀑布流列表的位置
fun addPath2007(cid: Long, cidx: Int, id: String?, idx: Int = 0) {
    Logger.t(TAG).d("addPath2007 cid:$cid, cidx:$cidx, id:$id, idx:$idx")

    // Requires a non-blank id, unlike addPath1001, which reports blank ids as "0".
    if (cid == -1L || cidx == -1 || id.isNullOrBlank()) {
        Logger.t(TAG).d("addPath2007 cid == -1L || cidx == -1 || id.isNullOrBlank() no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    mExtraParamMap["cidx"] = cidx.toString()
    // After the blank check id is a non-null String, so toString() gives the same text.
    mExtraParamMap["id"] = id.toString()
    mExtraParamMap["idx"] = idx.toString()
    PathEventManager.addPathEvent(2007, mExtraParamMap)
}

//2008 主页关注列表刷新 tab：关注-1， 社群-2
fun addPath2008(tab: Int) {
    Logger.t(TAG).d("addPath2008 tab:$tab")

    // Any tab other than -1 is accepted, including 0 or values outside the commented 1/2 range.
    if (tab == -1) {
        Logger.t(TAG).d("addPath2008 tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(2008, mExtraParamMap)
}

//2009 主页关注列表加载更多, tab：关注-1， 社群-2
fun addPath2009(tab: Int) {
    Logger.t(TAG).d("addPath2009 tab:$tab")

    // Same rule as addPath2008; the two events differ only in their code.
    if (tab == -1) {
        Logger.t(TAG).d("addPath2009 tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(2009, mExtraParamMap)
}

//2010 主页 筛选社群点击,cid:课程ID，tab：模块（关注-1，社群-2）
fun addPath2010(cid: Long, tab: Int) {
    Logger.t(TAG).d("addPath2010 cid:$cid, tab:$tab")

    // Both cid and tab must be set; either one at -1 drops the event.
    if (cid == -1L || tab == -1) {
        Logger.t(TAG).d("addPath2010 cid == -1L || tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(2010, mExtraParamMap)
}

//2011 主页 MBA推荐课程点击，key:MBA页面课程status(ing/end)，tab：关注-1，社群-2
fun addPath2011(key: String?, tab: Int) {
    Logger.t(TAG).d("addPath2011 key:$key, tab:$tab")

    // Only null is rejected, so an empty key string is still reported.
    if (key == null || tab == -1) {
        Logger.t(TAG).d("addPath2011 key == null || tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["key"] = key
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(2011, mExtraParamMap)
}

//2012 主页 关注直播列表刷新, id：直播列表id
fun addPath2012(id: String?) {
    Logger.t(TAG).d("addPath2012 id:$id")

    // The id is kept as a string and is dropped when null, empty or whitespace-only.
    if (id.isNullOrBlank()) {
        Logger.t(TAG).d("addPath2012 id isNullOrBlank no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    PathEventManager.addPathEvent(2012, mExtraParamMap)
}

//2017 直播点击, url：头图url
fun addPath2017(url: String?) {
    Logger.t(TAG).d("addPath2017 url:$url")

    // Only null is rejected; empty or blank URLs pass through unchanged.
    if (url == null) {
        Logger.t(TAG).d("addPath2017 url == null no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["url"] = url
    PathEventManager.addPathEvent(2017, mExtraParamMap)
}

//2018 主页-订阅列表猜你喜欢 曝光, cid:课程ID
fun addPath2018(cid: Long) {
    Logger.t(TAG).d("addPath2018 cid:$cid")

    // Only the cid sentinel is checked before the single "cid" value is sent.
    if (cid == -1L) {
        Logger.t(TAG).d("addPath2018 cid == -1L || idx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    PathEventManager.addPathEvent(2018, mExtraParamMap)
}

//3001 信息流卡片点赞点击、取消点赞点击，id：课程ID, tab：模块（关注-1，社群-2）
fun addPath3001(tab: Int, id: String?, idx: Int) {
    // The parameter order is tab, id, idx, which differs from the order of the keys in the map, so
    // callers must pass tab first.
    Logger.t(TAG).d("addPath3001 id:$id, idx:$idx, tab:$tab")

    // All three values are required; any one missing drops the event.
    if (id.isNullOrBlank() || idx == -1 || tab == -1) {
        Logger.t(TAG).d("addPath3001 id isNullOrBlank || idx == -1 || tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    mExtraParamMap["idx"] = idx.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(3001, mExtraParamMap)
}

//3002 信息流卡片回复点击, id：课程ID, tab：模块（关注-1，社群-2）
fun addPath3002(tab: Int, id: String?, idx: Int) {
    Logger.t(TAG).d("addPath3002 id:$id, idx:$idx, tab:$tab")

    // Same guard and payload as addPath3001; only the event code differs.
    if (id.isNullOrBlank() || idx == -1 || tab == -1) {
        Logger.t(TAG).d("addPath3002 isNullOrBlank || idx == -1 || tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    mExtraParamMap["idx"] = idx.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(3002, mExtraParamMap)
}

//3003主页 动态置顶点击，cid:课程ID, id: 卡片类型，idx：瀑布流列表中的索引, tab：模块（关注-1，社群-2）
fun addPath3003(cid: Long, tab: Int, id: String?, idx: Int) {
    Logger.t(TAG).d("addPath3003 cid:$cid, id:$id, idx:$idx, tab:$tab")

    // Four required values: cid and idx by the -1 sentinel, tab by -1, and id by blank.
    if (cid == -1L || id.isNullOrBlank() || idx == -1 || tab == -1) {
        Logger.t(TAG).d("addPath3003 cid == -1L || id isNullOrBlank || idx == -1 || tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    mExtraParamMap["id"] = id.toString()
    mExtraParamMap["idx"] = idx.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(3003, mExtraParamMap)
}

//3004 主页 动态上拉点击，key:动态ID，id:卡片类型，idx:同一个瀑布流列表的位置, tab：模块（关注-1，社群-2）
fun addPath3004(key: String?, id: String?, idx: Int, tab: Int) {
    Logger.t(TAG).d("addPath3004 key:$key, id:$id, idx:$idx, tab:$tab")

    // key only needs to be non-null, while id must be non-blank, so key "" with id "x" is still
    // reported.
    if (key == null || id.isNullOrBlank() || idx == -1 || tab == -1) {
        Logger.t(TAG).d("addPath3004 key == null || id isNullOrBlank || idx == -1 || tab == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["key"] = key
    mExtraParamMap["id"] = id.toString()
    mExtraParamMap["idx"] = idx.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(3004, mExtraParamMap)
}

//3005 主页 动态分享按钮点击，id：课程ID
fun addPath3005(id: Long) {
    Logger.t(TAG).d("addPath3005 id:$id ")

    // Only the -1 sentinel is checked before the id is sent as text.
    if (id == -1L) {
        Logger.t(TAG).d("addPath3005 id == -1L no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    PathEventManager.addPathEvent(3005, mExtraParamMap)
}

//3006 主页 关注达人头像，id：被关注人id
fun addPath3006(id: Long) {
    Logger.t(TAG).d("addPath3006 id:$id ")

    // Same shape as addPath3005 with a different event code.
    if (id == -1L) {
        Logger.t(TAG).d("addPath3006 id == -1L no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = id.toString()
    PathEventManager.addPathEvent(3006, mExtraParamMap)
}

//3007 主页 达人名称点击，id：被点击达人passport id
fun addPath3007(passport: String?) {
    Logger.t(TAG).d("addPath3007 passport:$passport ")

    // The passport string is stored under the "id" key, not under a key of its own.
    if (passport.isNullOrBlank()) {
        Logger.t(TAG).d("addPath3007 passport.isNullOrBlank() no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = passport
    PathEventManager.addPathEvent(3007, mExtraParamMap)
}

//4001 进入课程时间线页面，pid：节目ID
fun addPath4001(pid: Long) {
    Logger.t(TAG).d("addPath4001 pid:$pid ")

    // Uses "pid" as the key, unlike the 2xxx and 3xxx events, which use "id" or "cid".
    if (pid == -1L) {
        Logger.t(TAG).d("addPath4001 pid == -1L no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["pid"] = pid.toString()
    PathEventManager.addPathEvent(4001, mExtraParamMap)
}

//4002 盟友点击, pid:节目ID，id:盟友ID, idx:盟友坑位id
fun addPath4002(pid: Long, programId: Long, idx: Int) {
    Logger.t(TAG).d("addPath4002 pid:$pid ")

    // programId is sent under "id", so in the payload "pid" and "id" are two different values
    // taken from the two Long arguments.
    if (pid == -1L || programId == -1L || idx == -1) {
        Logger.t(TAG).d("addPath4002 pid == -1L || programId == -1L || idx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["pid"] = pid.toString()
    mExtraParamMap["id"] = programId.toString()
    mExtraParamMap["idx"] = idx.toString()
    PathEventManager.addPathEvent(4002, mExtraParamMap)
}


//4003 盟友关注点击，pid:节目ID， id：盟友ID， idx:盟友id
fun addPath4003(pid: Long, programId: Long, idx: Int) {
    Logger.t(TAG).d("addPath4003 pid:$pid ")

    // Same guard and key mapping as addPath4002, with event code 4003.
    if (pid == -1L || programId == -1L || idx == -1) {
        Logger.t(TAG).d("addPath4003 pid == -1L || programId == -1L || idx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["pid"] = pid.toString()
    mExtraParamMap["id"] = programId.toString()
    mExtraParamMap["idx"] = idx.toString()
    PathEventManager.addPathEvent(4003, mExtraParamMap)
}

//4004 开场 语音点击，pid：开场动态id
fun addPath4004(pid: Long) {
    Logger.t(TAG).d("addPath4004 pid:$pid ")

    // Single pid value, rejected only when it is -1.
    if (pid == -1L) {
        Logger.t(TAG).d("addPath4004 pid == -1L no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["pid"] = pid.toString()
    PathEventManager.addPathEvent(4004, mExtraParamMap)
}

//4005 开场 图片点击, pid:动态ID
fun addPath4005(pid: Long) {
    Logger.t(TAG).d("addPath4005 pid:$pid ")

    // Same as addPath4004 apart from the event code.
    if (pid == -1L) {
        Logger.t(TAG).d("addPath4005 pid == -1L no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["pid"] = pid.toString()
    PathEventManager.addPathEvent(4005, mExtraParamMap)
}

//4006 课后 语音点击，pid：结束动态ID
fun addPath4006(pid: Long) {
    Logger.t(TAG).d("addPath4006 pid:$pid ")

    // Same as addPath4004 apart from the event code.
    if (pid == -1L) {
        Logger.t(TAG).d("addPath4006 pid == -1L no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["pid"] = pid.toString()
    PathEventManager.addPathEvent(4006, mExtraParamMap)
}

//4007 时间线 加载更多，参数cid:课程ID,cidx:列表索引； id:节目id，idx:同一个瀑布流列表的位置, tab:tab 0代表交作业时加载更多，1代表开始预习
fun addPath4007(cid: Long, column_index: Int, programId: Long, idx: Int, tab: Int) {
    Logger.t(TAG).d("addPath4007 programId:$programId, tab:$tab, idx:$idx ")

    // tab is not part of the guard and is always included. Example: (7L, 0, 99L, 2, 1) sends
    // {cid:"7", cidx:"0", id:"99", idx:"2", tab:"1"}.
    if (cid == -1L || column_index == -1 || programId == -1L || idx == -1) {
        Logger.t(TAG).d("addPath4007 tab == -1 || programId == -1L || idx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    // column_index is renamed to "cidx" in the payload, the same key the 1001/1002 events use.
    mExtraParamMap["cidx"] = column_index.toString()
    mExtraParamMap["id"] = programId.toString()
    mExtraParamMap["idx"] = idx.toString()
    mExtraParamMap["tab"] = tab.toString()
    PathEventManager.addPathEvent(4007, mExtraParamMap)
}


//4008 时间线 动态点赞点击、取消点赞点击，参数id：节目id，idx:同一个瀑布流列表的位置
fun addPath4008(programId: Long, idx: Int) {
    Logger.t(TAG).d("addPath4008 programId:$programId, idx:$idx ")

    // Both the program id and its position must differ from -1.
    if (programId == -1L || idx == -1) {
        Logger.t(TAG).d("addPath4008 programId == -1L || idx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["id"] = programId.toString()
    mExtraParamMap["idx"] = idx.toString()
    PathEventManager.addPathEvent(4008, mExtraParamMap)
}


//4009 信息流 动态分享，参数cid:课程ID, cidx:列表索引, id:节目id, idx:信息流tab，0代表课后，1代表开场
fun addPath4009(cid: Long, column_index: Int, programId: Long, idx: Int) {
    Logger.t(TAG).d("addPath4009 programId:$programId, idx:$idx ")

    // The same four-value guard as addPath4007, but without a tab key; idx carries the tab choice
    // described in the comment above.
    if (cid == -1L || column_index == -1 || programId == -1L || idx == -1) {
        Logger.t(TAG).d("addPath4009 cid == -1L || column_index == -1 || programId == -1L || idx == -1 no add")
        return
    }

    val mExtraParamMap = mutableMapOf<String, Any?>()
    mExtraParamMap["cid"] = cid.toString()
    mExtraParamMap["cidx"] = column_index.toString()
    mExtraParamMap["id"] = programId.toString()
    mExtraParamMap["idx"] = idx.toString()
    PathEventManager.addPathEvent(4009, mExtraParamMap)
}

/**
 * Reports any event code with no parameters; PathEventManager.addPathEvent receives null instead
 * of a map.
 */
fun addPathAction(action: Int) {
    Logger.t(TAG).d("addPathAction action:$action ")

    // -1 is treated as "no action", the same sentinel the other methods use.
    if (action == -1) {
        Logger.t(TAG).d("addPathAction action == -1 no add")
        return
    }

    PathEventManager.addPathEvent(action, null)
}

/**
 * 上报路由打点统计
 */
fun reportPathEventStatistic(pathStatisticLog: PahtStatisticModel?) {
    Logger.t(TAG).d("reportPathStatistic")
    // Nothing is sent for a null model or for a model whose path_list is null or empty, so the
    // real-time report always carries at least one path entry.
    if (pathStatisticLog == null || pathStatisticLog.path_list.isNullOrEmpty()) {
        Logger.t(TAG).d("reportPathStatistic pathStatisticLog == null || pathStatisticLog.path_list.isNullOrEmpty no report, return")
        return
    }

    // The lambda captures the model and fills the map that MxSingleLog passes in, so the fields
    // are read whenever MxSingleLog runs the lambda.
    val mSingleLog = MxSingleLog("10001") { mExtraParamMap ->
        val commodityId = pathStatisticLog.commodity_id
        // The commodity id is added only when non-empty, so an empty string leaves out "cid".
        if (!commodityId.isNullOrEmpty()) {
            mExtraParamMap["cid"] = commodityId
        }
        // Order number and program id are added only when non-null; their values are stored as
        // they are.
        pathStatisticLog.order_sn?.let {
            mExtraParamMap["sn"] = it
        }
        pathStatisticLog.program_id?.let {
            mExtraParamMap["pid"] = it
        }
        // The path list goes in as the collection itself, while the report type is turned into a
        // string under "ty".
        mExtraParamMap["ppa"] = pathStatisticLog.path_list
        mExtraParamMap["ty"] = pathStatisticLog.report_type.toString()
    }

    // Sent through the real-time path of BehaviorEventUtil, not through PathEventManager like the
    // addPath methods.
    BehaviorEventUtil.reportRealTime(mSingleLog)
}
}
