/*
 * Stands in for the app's own HTTP API (the CAMP, API, LVB, Chinese and H5 hosts of commonsdk Domain.kt),
 * its SMS sign-in, its pay back end, its OSS upload bucket and its live-stream hosts, which can't be had
 * here. A JDK HTTP server on 127.0.0.1 (ephemeral port), started in-process by the tests and the start
 * command; start() points the app at it through the system property "mx.host" that Domain reads.
 * Everything it answers comes from an in-memory store seeded from seed.json beside this file.
 */
package com.talrira.mxbaking.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tencent.imsdk.TIMFriendshipManager
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Answers each request from in-memory JSON collections: handle() records it, serves OSS object
 * puts, their later GETs and the seed's media itself, merges query, form and JSON-body fields into
 * one param map, and runs the route keyed "METHOD /path" under a lock on this object. A route's
 * result comes back in a {status, statusText, data} envelope with HTTP 200, an ApiError putting
 * its status inside the envelope, while any other throwable gives HTTP 500 text. Most routes are
 * built from list, mine, one, save, set and drop, which edit the stored objects in place, so later
 * requests see each change. start() sets base before reset(), which fills the seed's {base} from
 * it.
 */
object ApiServer {

    /** Base URL of the running server, e.g. http://127.0.0.1:41234 */
    lateinit var base: String
        private set

    /** Every request received ("GET /path?query"), statistics and update checks included. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    /** Objects put to the upload endpoint, by path. */
    val uploads: MutableMap<String, ByteArray> = Collections.synchronizedMap(HashMap())

    private var http: HttpServer? = null
    private val store = HashMap<String, JsonArray>()
    private val smsCodes = HashMap<String, String>()
    private val sessions = LinkedHashMap<String, String>() // token -> passport
    private var nextId = 100000L

    /** Starts the server once (later calls return the same base URL) and sets "mx.host". */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (http != null) return base
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-server").apply { isDaemon = true } }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        reset()
        System.setProperty("mx.host", base)
        http = server
        return base
    }

    /** Back to the seed: the store reloaded, sessions, codes, uploads and the request record cleared. */
    @JvmStatic
    @Synchronized
    fun reset() {
        store.clear(); sessions.clear(); smsCodes.clear(); uploads.clear(); received.clear()
        // The seed's media addresses name this server as {base}.
        val seed = File(System.getProperty("mx.server.seed", "stubs/server/seed.json"))
        val data = JsonParser.parseString(seed.readText().replace("{base}", base)).asJsonObject
        data.remove("stands_in_for")
        // Its times are as of "seed_time": they move with the clock, so what was upcoming stays upcoming.
        shiftTimes(data, System.currentTimeMillis() - data.remove("seed_time").asLong)
        data.entrySet().forEach { (k, v) -> store[k] = if (v.isJsonArray) v.asJsonArray else JsonArray().apply { add(v) } }
        items("users").forEach(::imProfile) // the IM service holds every user's profile, as the app's server keeps it there
    }

    /** A copy of what the store holds in [collection] (users, orders, favorites, notes, posts, ...), for a test to check. */
    @JvmStatic
    @Synchronized
    fun stored(collection: String): List<JsonObject> = items(collection).map { it.deepCopy() }

    private fun shiftTimes(e: JsonElement, by: Long) {
        if (e.isJsonArray) e.asJsonArray.forEach { shiftTimes(it, by) }
        if (e.isJsonObject) e.asJsonObject.entrySet().forEach { (k, v) ->
            if ((k.endsWith("time") || k.endsWith("_expire")) && v.isJsonPrimitive && v.asJsonPrimitive.isNumber && v.asLong > 1_000_000_000_000L)
                e.asJsonObject.addProperty(k, v.asLong + by)
            else shiftTimes(v, by)
        }
    }

    /** The code the SMS sign-in "sent" to [mobile] (what the user would read on the phone). */
    @JvmStatic
    @Synchronized
    fun smsCode(mobile: String): String? = smsCodes[mobile]

    /** A test's own call: the pay back end confirms [orderSn] paid, granting what it bought. */
    @JvmStatic
    @Synchronized
    fun markPaid(orderSn: String) {
        val order = find("orders", "order_sn", orderSn) ?: error("no order $orderSn")
        order.addProperty("order_status", PAID)
        order.addProperty("need_pay", false)
        order.addProperty("need_pay_money", 0)
        order.addProperty("update_time", System.currentTimeMillis())
        val commodity = find("commodities", "id", order.str("commodity_id")) ?: return
        val user = find("users", "passport", order.str("passport")) ?: return
        if (commodity.str("commodity_type") == VIP_TYPE) {
            user.addProperty("is_vip", 1)
            user.addProperty("member_status", 2)
            user.addProperty("member_end_time", System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        }
        if (commodity.str("commodity_type") == COURSE_TYPE) { // one device: the course is bought for this store
            items("courses").filter { it.str("course_id") == commodity.str("attach_id") }.forEach { it.addProperty("is_purchase", true) }
            items("lessons").filter { it.str("course.course_id") == commodity.str("attach_id") }.forEach { it.getAsJsonObject("course").addProperty("is_purchase", true) }
        }
    }

    // ---- the generic core: request, store queries, route helpers ----

    private class ApiError(val status: Int, val text: String) : Exception(text)

    private class Req(val method: String, val path: String, val params: Map<String, String>, val body: JsonObject?,
                      val token: String?) {
        fun opt(name: String): String? = params[name]?.takeIf { it.isNotEmpty() }
        fun need(name: String): String = opt(name) ?: throw ApiError(400, "missing $name")
        fun int(name: String): Int? = opt(name)?.toIntOrNull()
    }

    private fun JsonObject.str(path: String): String? {
        var e: JsonElement? = this
        for (p in path.split('.')) e = if (e != null && e.isJsonObject) e.asJsonObject.get(p) else null
        return if (e == null || e.isJsonNull) null else if (e.isJsonPrimitive) e.asString else e.toString()
    }

    private fun value(s: String): JsonPrimitive =
        s.toLongOrNull()?.let { JsonPrimitive(it) } ?: if (s == "true" || s == "false") JsonPrimitive(s.toBoolean()) else JsonPrimitive(s)

    private fun coll(name: String): JsonArray = store.getOrPut(name) { JsonArray() }

    private fun items(name: String): List<JsonObject> = coll(name).map { it.asJsonObject }

    private fun find(c: String, field: String, v: String?): JsonObject? = items(c).firstOrNull { v != null && it.str(field) == v }

    private fun newId(): Long = ++nextId

    private fun me(r: Req): JsonObject {
        // The app's requests carry no token; one device talks to this server, so its latest session stands.
        val passport = (r.token?.let { sessions[it] }) ?: sessions.values.lastOrNull() ?: throw ApiError(401, "not signed in")
        return find("users", "passport", passport) ?: throw ApiError(401, "not signed in")
    }

    /** Items of [c] matching each given (request param -> item field) filter, [text] params as a substring. */
    private fun query(c: String, r: Req, filters: Array<out Pair<String, String>>, text: String? = null): List<JsonObject> =
        items(c).filter { item ->
            filters.all { (p, f) -> r.opt(p)?.let { if (f.startsWith("~")) item.str(f.drop(1))?.split(',')?.contains(it) == true else item.str(f) == it } ?: true } &&
                (text?.let { r.opt(it) }?.let { item.toString().contains(it, ignoreCase = true) } ?: true)
        }

    private fun page(r: Req, list: List<JsonElement>): List<JsonElement> {
        val size = r.int("size") ?: r.int("page_size") ?: 20
        val offset = r.int("offset") ?: r.int("page")?.let { (maxOf(it, 1) - 1) * size } ?: 0
        return list.drop(offset).take(size)
    }

    /** A timetable lesson's lesson_time_type as of today (the app groups 1 and 2 under this week, Monday to Sunday): 1 today, 2 later this week, 3 otherwise. */
    private fun lessonTimeType(ms: Long): Int {
        val today = LocalDate.now(); val day = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate()
        return if (day == today) 1 else if (day > today && day <= today.with(DayOfWeek.SUNDAY)) 2 else 3
    }

    private fun arr(list: List<JsonElement>) = JsonArray().apply { list.forEach { add(it) } }

    private fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply {
        kv.forEach { (k, v) ->
            add(k, when (v) {
                null -> JsonNull.INSTANCE
                is JsonElement -> v
                is Number -> JsonPrimitive(v)
                is Boolean -> JsonPrimitive(v)
                is List<*> -> arr(v.map { it as JsonElement })
                else -> JsonPrimitive(v.toString())
            })
        }
    }

    /** A page of [c], filtered by (request param -> item field) pairs and a free-text param. */
    private fun list(c: String, vararg f: Pair<String, String>, text: String? = null): (Req) -> JsonElement =
        { r -> arr(page(r, query(c, r, f, text))) }

    /** A page of the signed-in user's own items of [c]. */
    private fun mine(c: String, vararg f: Pair<String, String>): (Req) -> JsonElement =
        { r -> val p = me(r).str("passport"); arr(page(r, query(c, r, f).filter { it.str("passport") == p })) }

    /** The item of [c] whose [field] is the request's [param]. */
    private fun one(c: String, param: String, field: String = "id"): (Req) -> JsonElement =
        { r -> find(c, field, r.need(param)) ?: throw ApiError(404, "no such item") }

    /** Adds the request's fields to [c] as a new item, or merges them into the item whose id is [idParam]. */
    private fun save(c: String, idParam: String = "id", owned: Boolean = true): (Req) -> JsonElement = { r ->
        val fields = r.body ?: JsonObject().apply { r.params.forEach { (k, v) -> if (v.isNotEmpty()) add(k, value(v)) } }
        val item = r.opt(idParam)?.let { find(c, "id", it) } ?: JsonObject().also {
            it.addProperty("id", newId())
            it.addProperty("create_time", System.currentTimeMillis())
            if (owned) it.add("passport", JsonPrimitive(me(r).str("passport")))
            coll(c).add(it)
        }
        fields.entrySet().forEach { (k, v) -> if (k != idParam && k != "id") item.add(k, v) }
        item.addProperty("update_time", System.currentTimeMillis())
        item
    }

    /** Sets fields of the item of [c] named by [param]: field <- request param. */
    private fun set(c: String, param: String, vararg fields: Pair<String, String>, field: String = "id"): (Req) -> JsonElement = { r ->
        val item = find(c, field, r.need(param)) ?: throw ApiError(404, "no such item")
        fields.forEach { (f, p) -> r.opt(p)?.let { item.add(f, value(it)) } }
        item
    }

    /** Removes the item of [c] named by [param]. */
    private fun drop(c: String, param: String, field: String = "id"): (Req) -> JsonElement = { r ->
        val item = find(c, field, r.need(param)) ?: throw ApiError(404, "no such item")
        coll(c).remove(item)
        JsonObject()
    }

    // ---- sign-in, billing, uploads, live ----

    private fun session(token: String, user: JsonObject) = obj(
        "token" to token, "im_sign" to "im-" + user.str("passport") + "-" + token.take(8), "user" to user, "bound" to true,
        "privilege" to obj("member_status" to (user.str("member_status")?.toInt() ?: 0),
            "member_end_time" to (user.str("member_end_time")?.toLong() ?: 0L)))

    private fun sendCode(r: Req): JsonElement {
        val mobile = r.need("mobile")
        val code = (100000 + Math.floorMod(UUID.randomUUID().hashCode(), 900000)).toString()
        smsCodes[mobile] = code
        // The code is printed to standard output and kept for smsCode(); no message goes to the
        // phone as it would from a real SMS sign-in.
        println("API-SERVER SMS to $mobile: $code")
        return obj("fee" to 1)
    }

    private fun signIn(r: Req): JsonElement {
        val mobile = r.need("mobile")
        if (smsCodes[mobile] == null || smsCodes[mobile] != r.opt("auth_code")) throw ApiError(400, "wrong code")
        smsCodes.remove(mobile)
        val known = find("users", "mobile", mobile)
        val user = known ?: obj("passport" to newId().toString(), "mobile" to mobile,
            "nickname" to "user" + mobile.takeLast(4), "avatar" to "", "type" to 1, "role" to 0, "is_vip" to 0).also { coll("users").add(it); imProfile(it) }
        user.addProperty("is_logged_app", 1)
        val token = UUID.randomUUID().toString()
        sessions[token] = user.str("passport")!!
        coll("login_records").add(obj("id" to newId(), "passport" to user.str("passport"), "ip" to "127.0.0.1", "plat" to 6,
            "sys" to "android", "create_time" to System.currentTimeMillis()))
        // A number never seen before signs up: this answer marks the user new, so the app asks for a profile.
        return session(token, if (known != null) user else user.deepCopy().apply { addProperty("is_logged_app", 0) })
    }

    /** As the app's server does, it hands the IM service a user's nickname and avatar (on seeding, sign-up and rename). */
    private fun imProfile(user: JsonObject) = TIMFriendshipManager.getInstance().setProfile(user.str("passport"), user.str("nickname"), user.str("avatar"))

    /** The visitor sign-in (login_sandbox): a new visitor user (type 2) with its own session, stored like other users. */
    private fun visitorSignIn(r: Req): JsonElement {
        val passport = newId().toString()
        val user = obj("passport" to passport, "number" to passport, "nickname" to "visitor" + passport.takeLast(4), "avatar" to "",
            "type" to 2, "role" to 0, "is_vip" to 0).also { coll("users").add(it); imProfile(it) }
        val token = UUID.randomUUID().toString()
        sessions[token] = passport
        return session(token, user)
    }

    private fun currentToken(r: Req): String {
        val p = me(r).str("passport")
        return r.token?.takeIf { sessions[it] == p } ?: sessions.entries.last { it.value == p }.key
    }

    private fun submitOrder(r: Req): JsonElement {
        val user = me(r)
        val commodity = commodity(r) ?: throw ApiError(404, "no such commodity")
        val price = commodity.str("price")?.toLong() ?: 0
        val now = System.currentTimeMillis()
        val order = obj("id" to newId(), "order_sn" to "MX" + now + nextId, "commodity_id" to commodity.get("id"),
            "commodity_ids" to listOf(commodity.get("id")), "amount" to 1, "total_money" to price, "need_pay" to true,
            "need_pay_money" to price, "order_status" to UNPAID, "passport" to user.str("passport"), "plat" to 6,
            "stage_id" to r.opt("stage_id")?.let { value(it) }, "create_time" to now, "update_time" to now,
            "order_expire" to now + 30 * 60 * 1000)
        coll("orders").add(order)
        return order
    }

    /** The commodity the request's commodity_id names; the lesson page sends its course's id there, naming the course's commodity. */
    private fun commodity(r: Req): JsonObject? = r.opt("commodity_id")?.let { id ->
        find("commodities", "id", id) ?: items("commodities").firstOrNull { it.str("commodity_type") == COURSE_TYPE && it.str("attach_id") == id }
    }

    /** The signed-in user's paid orders of commodities of [type], by what each commodity is for (its attach_id). */
    private fun paid(r: Req, type: String): Map<String, JsonObject> {
        val p = me(r).str("passport")
        return items("orders").filter { it.str("passport") == p && it.str("order_status") == PAID.toString() }.mapNotNull { o ->
            find("commodities", "id", o.str("commodity_id"))?.takeIf { it.str("commodity_type") == type }?.str("attach_id")?.let { it to o } }.toMap()
    }

    private fun payResult(r: Req): JsonElement {
        val order = find("orders", "order_sn", r.need("order_sn")) ?: throw ApiError(404, "no such order")
        val paid = order.str("order_status") == PAID.toString()
        return obj("order_sn" to order.str("order_sn"), "order_status" to order.get("order_status"),
            "pay_status" to if (paid) SUCCESS else UNPAID_TEXT, "is_paid" to paid, "order" to order)
    }

    private fun prepay(r: Req): JsonElement {
        val order = find("orders", "order_sn", r.need("order_sn")) ?: throw ApiError(404, "no such order")
        order.addProperty("pay_method", r.opt("pay_method"))
        // The prepay is issued for the pay SDK; no pay channel stands behind it, so the order stays unpaid.
        return obj("order_sn" to order.str("order_sn"), "order" to order, "order_status" to order.get("order_status"),
            "pay_status" to UNPAID_TEXT, "prepay_status" to SUCCESS, "paymethod" to r.opt("pay_method"),
            "transaction_sn" to "T" + order.str("order_sn"), "expire_time" to order.get("order_expire"),
            "params" to obj("appid" to "local", "partnerid" to "local", "prepayid" to order.str("order_sn"),
                "noncestr" to UUID.randomUUID().toString().take(16), "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                "package" to "Sign=WXPay", "sign" to "", "orderInfo" to "out_trade_no=" + order.str("order_sn") + "&total_amount=" + order.str("need_pay_money")))
    }

    /**
     * Fixed credential strings and an endpoint on this server stand where an OSS token service
     * hands out temporary keys for its own endpoint.
     */
    private fun ossCredentials(r: Req): JsonElement = obj("AccessKeyId" to "local", "AccessKeySecret" to "local",
        "SecurityToken" to "local", "Expiration" to java.time.Instant.now().plusSeconds(3600).toString(),
        // The endpoint is a host name, not an IP: the OSS client puts to a named host as a bucket domain
        // ({endpoint}/{objectPrefix}/{name}), while an IP endpoint needs a Host header set in the client.
        "bucketName" to "uploads", "endpoint" to base.replace("127.0.0.1", "localhost"), "picCdnName" to base, "cdnName" to base,
        "status" to "200", "objectPrefix" to "uploads/" + (r.opt("path") ?: "android"))

    private fun streams(room: String) = listOf("rtmpUrl" to "rtmp://127.0.0.1:1935/live/$room",
        "flvUrl" to "$base/live/$room.flv", "m3u8Url" to "$base/live/$room.m3u8")

    /** The LVB host's room: its push stream and pull streams, all on this machine. */
    private fun lvbCreate(r: Req): JsonElement {
        val room = find("rooms", "room_id", r.opt("room_id")) ?: applyRoom(r).asJsonObject
        val id = room.str("room_id")!!
        r.opt("room_name")?.let { room.addProperty("subject", it) }
        room.addProperty("status", 1)
        room.add("up_stream", JsonPrimitive("rtmp://127.0.0.1:1935/live/$id"))
        room.add("stream_ids", arr(listOf(obj("stream_id" to id, "user_type" to value(r.opt("user_type") ?: "1"), "passport" to me(r).str("passport")))))
        room.add("down_streams", arr(listOf(obj("rate_type" to 1, "rtmp_stream" to "rtmp://127.0.0.1:1935/live/$id",
            "flv_stream" to "$base/live/$id.flv", "hls_stream" to "$base/live/$id.m3u8"))))
        room.add("pull_config", obj("definition" to 1, "format" to 1, "hardware_decode" to 0, "pull_sdk" to 1))
        room.add("push_config", obj("resolution" to "720p", "bps" to 1200, "fps" to 20, "camera" to 1, "push_hardware_decode" to 0, "push_sdk" to 1))
        room.addProperty("cloud_type", 1)
        room.addProperty("link_type", 0)
        return room
    }

    private fun room(r: Req, param: String = "room_id"): JsonObject =
        find("rooms", "room_id", r.need(param)) ?: throw ApiError(404, "no such room")

    private fun applyRoom(r: Req): JsonElement {
        val user = me(r)
        val id = newId().toString()
        val room = obj("id" to id.toLong(), "room_id" to id, "chat_room_id" to "chat$id", "obj_id" to r.opt("obj_id")?.let { value(it) },
            "obj_oth_id" to r.opt("obj_oth_id")?.let { value(it) }, "obj_type" to r.opt("obj_type")?.let { value(it) },
            "status" to 0, "anchor_status" to 0, "user" to user, "passport" to user.str("passport"), "viewers" to JsonArray(),
            "start_time" to System.currentTimeMillis(), *streams(id).toTypedArray())
        coll("rooms").add(room)
        return room
    }

    private fun createRoom(r: Req): JsonElement {
        val room = find("rooms", "room_id", r.opt("room_id")) ?: applyRoom(r).asJsonObject
        r.opt("subject")?.let { room.addProperty("subject", it) }
        r.opt("type")?.let { room.add("type", value(it)) }
        r.opt("player_layout")?.let { room.add("player_layout", value(it)); room.add("playerLayout", value(it)) }
        room.addProperty("status", 1)
        room.addProperty("anchor_status", 1)
        return room
    }

    private fun wrap(m: JsonObject) = obj("user" to find("users", "passport", m.str("passport")), "role" to m.get("role"),
        "is_block" to m.get("is_block"), "is_notify" to m.get("is_notify"))

    private fun members(group: String): List<JsonObject> =
        items("group_members").filter { it.str("group_id") == group || it.str("im_group_id") == group }

    private fun member(group: String, passport: String): JsonObject =
        members(group).firstOrNull { it.str("passport") == passport } ?: obj("group_id" to value(group), "passport" to passport,
            "role" to 4, "is_block" to false, "is_notify" to true).also { coll("group_members").add(it) }

    private fun group(r: Req): JsonObject = r.need("group_id").let { g ->
        items("groups").firstOrNull { it.str("info.id") == g || it.str("info.im_group_id") == g } ?: throw ApiError(404, "no such group")
    }

    /** The signed-in user's groups, each with that user's own standing in it. */
    private fun myGroups(r: Req): List<JsonObject> {
        val p = me(r).str("passport")
        return items("groups").mapNotNull { g ->
            val all = members(g.str("info.id")!!)
            all.firstOrNull { it.str("passport") == p }?.let { m ->
                g.deepCopy().apply {
                    listOf("role", "is_block", "is_notify").forEach { add(it, m.get(it)) }
                    addProperty("is_member", true)
                    addProperty("member_count", all.size)
                    addProperty("block_member_count", all.count { it.str("is_block") == "true" })
                }
            }
        }
    }

    /** [m] with group_id, its category_id where that is a group's id. */
    private fun inGroup(m: JsonElement): JsonElement = m.asJsonObject.apply { if (items("groups").any { it.str("info.id") == str("category_id") }) add("group_id", get("category_id")) }

    private fun groupFlag(field: String, param: String): (Req) -> JsonElement = { r ->
        group(r).getAsJsonObject("info").add(field, value(r.need(param)))
        JsonObject()
    }

    private fun memberFlag(field: String, v: Boolean?): (Req) -> JsonElement = { r ->
        val g = group(r).str("info.id")!!
        val who = r.opt("target") ?: me(r).str("passport")!!
        if (v == null) coll("group_members").remove(member(g, who)) else member(g, who).addProperty(field, v)
        JsonObject()
    }

    // ---- the routes: every endpoint the app's Retrofit services declare ----

    private val routes: Map<String, (Req) -> JsonElement?> = mapOf(
        // sign-in and users (UserApi, AboutNumberApi, CommonApi, VersionApi)
        "POST /authcodesign" to ::sendCode,
        "POST /mobile_user/login_phone" to ::signIn,
        "POST /mobile_user/wechat_login" to { _ -> throw ApiError(401, "not signed in") },
        "POST /mobile_user/bind_wechat" to { _ -> throw ApiError(401, "not signed in") },
        "GET /wechat/access_token" to { _ -> throw ApiError(401, "not signed in") },
        "GET /wechat/userinfo" to { _ -> throw ApiError(401, "not signed in") },
        "GET /mobile_user/login_sandbox" to ::visitorSignIn,
        "GET /mobile_user/refresh" to { r -> session(currentToken(r), me(r)) },
        "GET /mobile_user/binds" to { r -> me(r); obj("wechat" to false, "apple" to false) },
        "POST /mobile_user/unbind" to { r -> me(r); JsonObject() },
        "POST /mobile_user/update" to { r -> val u = me(r); listOf("nickname", "avatar").forEach { k -> r.body?.get(k)?.takeIf { !it.isJsonNull }?.let { u.add(k, it) } }; imProfile(u); u },
        "POST /mobile_user/logout" to { r -> sessions.remove(currentToken(r)); JsonObject() },
        "POST /mobile_user/delete" to { r -> val u = me(r); coll("users").remove(u); sessions.values.removeAll { it == u.str("passport") }; JsonObject() },
        "GET /user_login/info" to { r -> items("login_records").lastOrNull { it.str("passport") == (r.opt("target_passport") ?: me(r).str("passport")) } ?: JsonObject() },
        "GET /nationcode/list" to list("nation_codes"),
        "GET /mobile_user/about_number" to { r ->
            val p = me(r).str("passport"); fun n(c: String) = items(c).count { it.str("passport") == p }
            obj("favorite_size" to n("favorites"), "note_size" to n("notes"), "post_size" to n("posts"),
                "has_purchased_program" to if (items("orders").any { o -> o.str("passport") == p && o.str("order_status") == PAID.toString() &&
                    find("commodities", "id", o.str("commodity_id"))?.str("commodity_type") == CAMP_TYPE }) 1 else 0)
        },
        "GET /mobile_user/info_by_number" to one("users", "number", "number"),
        "GET /v1/system/config" to { _ -> items("system_config").first() },
        "GET /v1/system/update_info" to { _ -> items("update_info").first() },
        // content (ContentApi, InspirationService, BannerService, LessonApiService, ProgramApiService)
        "GET /v3/home" to { _ ->
            val cols = items("columns")
            obj("banners" to cols.filter { it.str("kind") == "banner" }.map(::column), "newest_albums" to cols.filter { it.str("kind") == "album" }.takeLast(4).map(::column),
                "featured_albums" to cols.filter { it.str("kind") == "album" && it.str("featured") == "true" }.map(::column),
                "sections" to items("sections").map { section(it, 0, 4) },
                "lessons" to obj("list" to items("lessons").take(10), "has_more" to (items("lessons").size > 10)))
        },
        "GET /v2/home/section" to { r -> section(find("sections", "id", r.need("id")) ?: throw ApiError(404, "no such section"), r.int("offset") ?: 0, r.int("size") ?: 20) },
        "GET /vip/lesson/categories" to list("categories"),
        "GET /inspiration/categories" to list("inspiration_categories"),
        // -1 is the app's "all" (it always sends first_c_id, second_c_id and tag); is_free=1 asks for the free lessons
        "GET /vip/lesson/list" to { r -> list("lessons", "first_c_id" to "product.first_c_id", "second_c_id" to "product.second_c_id",
            "tag" to "~tags", "is_free" to "is_free", text = "keyword")(Req(r.method, r.path, r.params.filterValues { it != "-1" }
            .mapValues { (k, v) -> if (k == "is_free") (v == "1").toString() else v }, r.body, r.token)) },
        "GET /vip/lesson/detail" to one("lessons", "id"),
        "GET /vip/timetable/client/list" to { r -> arr(page(r, query("timetable", r, arrayOf("type" to "type")).map { t ->
            t.deepCopy().apply { add("lesson", find("lessons", "id", t.str("lesson_id"))); addProperty("lesson_time_type", lessonTimeType(t.get("lesson_time").asLong)) } })) },
        "GET /column/list_by_column_id" to { r ->
            val id = r.need("column_id")
            arr(page(r, listOf("lessons", "tips", "inspirations").flatMap { c -> items(c).filter { it.str("column_id") == id } }))
        },
        "GET /inspiration/list" to { r -> list("inspirations", "first_c_id" to "first_c_id")(Req(r.method, r.path, r.params.filterValues { it != "-1" }, r.body, r.token)) },
        "GET /v2/album/list" to { r ->
            val all = query("columns", r, emptyArray(), "keyword").filter { it.str("kind") == "album" }.map(::column)
            val off = r.int("offset") ?: 0
            obj("list" to page(r, all), "total_size" to all.size, "offset" to off, "has_more" to (off + (r.int("size") ?: 20) < all.size))
        },
        "GET /tip/list" to list("tips", "status" to "status"),
        "GET /v3/search" to { r ->
            val lessons = query("lessons", r, emptyArray(), "q"); val albums = query("columns", r, emptyArray(), "q").filter { it.str("kind") == "album" }
                .map { column(it).apply { addProperty("lesson_count", getAsJsonArray("items").size()) } }
            coll("search_history").add(obj("q" to r.opt("q"), "time" to System.currentTimeMillis()))
            obj("q" to r.opt("q"), "albums" to obj("total" to albums.size, "list" to page(r, albums)),
                "lessons" to obj("total" to lessons.size, "list" to page(r, lessons).map { val l = it.asJsonObject
                    obj("id" to l.get("id"), "name" to l.str("product.name"), "cover" to l.str("product.cover"), "duration" to l.str("product.videos_duration")?.toDouble()?.toInt(), "pv" to l.str("product.pv")?.toInt()) }, "has_more" to (lessons.size > (r.int("offset") ?: 0) + (r.int("size") ?: 20))))
        },
        "GET /v3/search/suggest" to { r -> obj("list" to query("lessons", r, emptyArray(), "q").take(10).map { obj("text" to it.str("product.name"), "type" to "lesson") }) },
        "GET /search/lesson" to { r -> val res = query("lessons", r, emptyArray(), "key"); obj("total" to res.size, "result" to page(r, res), "rec" to items("lessons").take(3)) },
        "GET /search/program" to list("camps", text = "key"),
        "GET /banner/get_list" to list("banners", "attach_id" to "attach_id", "attach_type" to "attach_type"),
        // camps, learning, programs (CampService, LearnService, ProgramService)
        "GET /program/my_purchased" to { r -> arr(query("camps", r, arrayOf("status" to "status")).filter { it.str("program_id") in paid(r, CAMP_TYPE) }) },
        "GET /program/online_list" to list("camps", "commodity_type" to "commodity_type"),
        // the signed-in user's own camps and courses, as my_purchased
        "GET /v3/learn/programs" to { r -> arr(page(r, query("camps", r, arrayOf("commodity_type" to "commodity_type")).filter { it.str("program_id") in paid(r, CAMP_TYPE) })) },
        "GET /course/member/list" to { r -> arr(page(r, items("courses").filter { it.str("course_id") in paid(r, COURSE_TYPE) })) },
        "GET /program/info" to { r -> (one("camps", "program_id", "program_id")(r) as JsonObject).deepCopy().apply { add("chapters", arr(items("chapters").filter { it.str("program_id") == r.need("program_id") })) } },
        "GET /program/live/detail" to { r -> liveDetail(r) },
        "GET /v2/learn/live_detail" to { r -> liveDetail(r) },
        "GET /program/live/play_info" to { r -> items("play_info").lastOrNull { it.str("live_id") == r.need("live_id") && it.str("passport") == me(r).str("passport") } ?: obj("live_id" to value(r.need("live_id")), "play_time" to 0) },
        "POST /play_info/report" to { r -> save("play_info", "-")(r); obj("gain_credit" to false) },
        "GET /v3/learn/lives" to { _ ->
            val now = System.currentTimeMillis(); val all = items("study_items")
            fun future(s: JsonObject) = (s.str("unlock_time")?.toLong() ?: 0) > now
            fun done(s: JsonObject) = s.str("learn_live.credit_status") == COMPLETED
            obj("now" to all.filter { !future(it) && !done(it) }, "future" to all.filter(::future), "past" to all.filter(::done))
        },
        "GET /v3/learn/lives_living" to { _ -> arr(items("study_items").filter { s -> items("rooms").any { it.str("status") == "1" && it.str("room_id") == s.str("push_stream.room_id") } }) },
        "GET /v3/learn/list" to list("study_items"),
        "GET /v3/learn/camp" to { r ->
            val g = myGroups(r).firstOrNull() ?: throw ApiError(404, "no camp")
            val c = find("camps", "program_id", g.str("info.program_id")) ?: throw ApiError(404, "no camp")
            obj("id" to c.get("program_id"), "subject" to c.str("subject"), "start_time" to c.get("stage_start_time"), "end_time" to c.get("stage_end_time"), "my_group" to g)
        },
        // lives (LiveApi, CommodityLinkApi, LVB host)
        "POST /live/room/apply" to ::applyRoom,
        "POST /live/room/create" to ::createRoom,
        "GET /live/detail" to { r -> room(r).deepCopy().apply { addProperty("gag_status", 1) } }, // 1: free to speak (no one is gagged here)
        "GET /live/stream" to { r -> room(r) },
        "GET /live/vod/detail" to one("rooms", "vod_id", "vod_id"),
        "GET /live/stream/data" to { r -> val v = room(r).getAsJsonArray("viewers"); val t = room(r).str("duration")?.toLong() ?: 0; obj("viewer_count" to v.size(), "vip_viewer_count" to v.count { it.asJsonObject.str("is_vip") == "1" }, "total_time" to t, "average_time" to if (v.size() == 0) 0 else t / v.size()) },
        "POST /live/heartbeat" to { r -> room(r); JsonObject() },
        "POST /live/stream/report" to { r -> val room = room(r); val u = me(r); if (room.getAsJsonArray("viewers").none { it.asJsonObject.str("passport") == u.str("passport") }) room.getAsJsonArray("viewers").add(u); room.addProperty("duration", (room.str("duration")?.toLong() ?: 0) + r.need("duration").toLong()); JsonObject() },
        "GET /live/member/list" to { r -> val v = room(r).getAsJsonArray("viewers"); obj("viewer_num" to v.size(), "viewers" to page(r, v.map { obj("user" to it, "isGaged" to false) })) },
        "GET /live/member/profile" to { r -> obj("user" to (find("users", "passport", r.need("passport")) ?: throw ApiError(404, "no such user")), "isGaged" to false) },
        "POST /live/finish" to { r -> room(r).addProperty("status", 2); room(r).addProperty("anchor_status", 0); JsonObject() },
        "POST /live/room/stop" to { r -> room(r).addProperty("status", 2); JsonObject() },
        "POST /live/complete" to { r -> val p = me(r).str("passport"); items("study_items").filter { it.str("learn_live.live_id") == r.need("live_id") }.forEach { it.getAsJsonObject("learn_live").add("credit_status", value(COMPLETED)) }; coll("completions").add(obj("live_id" to value(r.need("live_id")), "passport" to p)); JsonObject() },
        // the group's room that is live now (none: no data), named as LiveStreamInfo reads it
        "GET /live/room/info" to { r -> items("rooms").lastOrNull { x -> x.str("status") == "1" && listOf("group_id" to "group_id", "stage_id" to "stage_id", "program_id" to "obj_id").all { (p, f) -> r.opt(p)?.let { x.str(f) == it } ?: true } }
            ?.let { it.deepCopy().apply { addProperty("room_name", it.str("subject")); addProperty("anchor_name", it.str("user.nickname")) } } },
        "GET /live/today_coming_count" to { _ -> JsonPrimitive(items("rooms").count { it.str("status") == "0" }) },
        "GET /live/coming_list" to { _ -> arr(items("rooms").filter { it.str("status") in COMING_STATUS }.map { obj("room_id" to it.str("room_id"), "chat_room_id" to it.str("chat_room_id"), "name" to it.str("subject"), "live_name" to it.str("subject"), "obj_id" to it.get("obj_id"), "obj_type" to it.get("obj_type"), "start_time" to it.get("start_time"), "status" to COMING_STATUS[it.str("status")]) }) },
        "GET /live/commodity_link/list" to list("commodity_links", "live_id" to "live_id"),
        "POST /v1/live/create" to ::lvbCreate,
        "GET /v1/live/info" to { r -> room(r) },
        "POST /v1/live/del" to { r -> room(r).addProperty("status", 2); JsonObject() },
        // posts, homework, questions and answers (ConsultService)
        "GET /consult/post/list" to list("posts", "user_id" to "group_id", "topic_id" to "program_id", "type" to "post_type"),
        "GET /consult/post/list_more" to { r -> arr(page(r, find("posts", "id", r.need("post_id"))?.getAsJsonArray("sub_post")?.toList() ?: emptyList())) },
        "GET /consult/post/recommend" to { r -> arr(page(r, query("posts", r, arrayOf("type" to "post_type")).filter { it.str("is_essential") == "1" })) },
        "GET /consult/post/search" to list("posts", "group_id" to "group_id", "program_id" to "program_id", "stage_id" to "stage_id", text = "key"),
        "GET /consult/post/detail" to { r -> postOf(r, "post_id") },
        "POST /consult/post/update" to ::savePost,
        "POST /consult/post/update_status" to { r -> postOf(r, "post_id").apply { add("status", value(r.need("status"))) } },
        "POST /consult/post/delete" to { r -> val p = postOf(r, "post_id"); coll("posts").remove(p); items("posts").forEach { it.getAsJsonArray("sub_post")?.remove(p) }; JsonObject() },
        "POST /consult/post/hide" to { r -> postOf(r, "post_id").apply { addProperty("hidden_in_forum", 1) } },
        "POST /consult/post/like" to { r ->
            val p = postOf(r, "post_id"); val on = r.opt("status") != "0"
            if ((p.str("is_praised") == "1") != on) p.addProperty("praise_count", (p.str("praise_count")?.toInt() ?: 0) + if (on) 1 else -1)
            p.addProperty("is_praised", if (on) 1 else 0); JsonObject()
        },
        "GET /consult/post/share_info" to { r -> val p = postOf(r, "post_id"); obj("program_detail" to find("camps", "program_id", p.str("program_id")), "stage_detail" to null, "share_info" to find("share_info", "program_id", p.str("program_id"))) },
        "GET /consult/comment/list" to list("comments", "post_id" to "post_id"),
        "POST /consult/comment/add" to { r ->
            val post = postOf(r, "post_id")
            val c = obj("id" to newId(), "post_id" to post.get("id"), "content" to r.opt("content"), "commenter" to me(r), "publish_time" to System.currentTimeMillis(),
                "praise_count" to 0, "is_praised" to 0, "reply_count" to 0, "can_delete" to 1, "passport" to me(r).str("passport"),
                "imgs" to media(r.opt("image_urls"), "image_url") + media(r.opt("video_urls"), "video_url"))
            coll("comments").add(c); post.addProperty("comment_count", (post.str("comment_count")?.toInt() ?: 0) + 1); c
        },
        "POST /consult/question/publish" to { r ->
            // the app sends the class group as user_id, the program as subject_id, the stage as course_id and its sync flag as type;
            // the answer is a Q&A post (type 3) with the answer as its content, and the group's question of that asker and text is answered
            val text = content(r.opt("question")).asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("type") == "1" }?.str("text")
            val q = items("questions").firstOrNull { it.str("commodity_id") == r.opt("user_id") && it.str("author.passport") == r.opt("questioner_id") && it.get("answer") == null &&
                    it.getAsJsonArray("content")?.any { c -> c.asJsonObject.str("text") == text } == true }
                ?: obj("id" to newId(), "author" to (find("users", "passport", r.opt("questioner_id")) ?: me(r)), "create_time" to System.currentTimeMillis(), "content" to content(r.opt("question")))
            q.add("answer", content(r.opt("answer"))); q.addProperty("answer_time", System.currentTimeMillis()); q.add("answerer", me(r))
            obj("id" to newId(), "post_type" to 3, "author" to me(r), "consult" to q, "content" to content(r.opt("answer")), "publish_time" to System.currentTimeMillis(),
                "group_id" to r.opt("user_id")?.let { value(it) }, "program_id" to r.opt("subject_id")?.let { value(it) }, "stage_id" to r.opt("course_id")?.let { value(it) },
                "praise_count" to 0, "comment_count" to 0).also { coll("posts").add(it) }
        },
        "POST /consult/question/ask" to { r -> save("questions")(r).asJsonObject.apply { add("author", me(r)); add("content", content(r.opt("question"))) } },
        "GET /consult/question/detail" to one("questions", "id"),
        "POST /consult/question/answer" to { r -> set("questions", "question_id")(r).asJsonObject.apply { add("answer", content(r.opt("answer_content"))); addProperty("answer_time", System.currentTimeMillis()); add("answerer", me(r)) } },
        "GET /consult/question/mine" to { r -> val p = me(r).str("passport"); val q = query("questions", r, arrayOf("group_id" to "commodity_id")).filter { it.str("author.passport") == p }; obj("amount" to q.size, "un_answered_questions" to page(r, q)) },
        "GET /consult/question/unanswered" to { r -> val q = query("questions", r, arrayOf("group_id" to "commodity_id")).filter { it.get("answer") == null }; obj("amount" to q.size, "un_answered_questions" to page(r, q)) },
        "GET /consult/question/unprocess_count" to { r -> JsonPrimitive(query("questions", r, arrayOf("group_id" to "commodity_id", "program_id" to "program_id")).count { it.get("answer") == null }) },
        "GET /consult/stage/detail" to one("stages", "stage_id"),
        "GET /consult/work/list" to { r -> arr(page(r, query("posts", r, arrayOf("user_id" to "author.passport")).filter { it.str("post_type") == HOMEWORK }.map { obj("homework" to it, "mine" to listOf<JsonElement>(), "others" to listOf<JsonElement>()) })) },
        "GET /consult/work/detail" to { r ->
            val hw = postOf(r, "work_id"); val p = me(r).str("passport")
            val subs = hw.getAsJsonArray("sub_post")?.map { it.asJsonObject } ?: emptyList()
            obj("homework" to hw, "mine" to subs.filter { it.str("author.passport") == p }, "others" to page(r, subs.filter { it.str("author.passport") != p }))
        },
        "GET /consult/work/not_reviewed" to { r -> arr(page(r, items("posts").filter { it.str("post_type") == HOMEWORK }.flatMap { hw -> (hw.getAsJsonArray("sub_post")?.map { it.asJsonObject } ?: emptyList()).filter { it.get("teacher_comment") == null }.map { obj("homework" to it) } })) },
        "POST /consult/work/teacher_comment" to { r ->
            val work = postOf(r, "work_id")
            val c = obj("teacher" to me(r), "teacher_comment" to r.opt("comment"), "teacher_comment_time" to System.currentTimeMillis())
            work.add("teacher_comment", c); r.opt("score")?.let { work.add("score", value(it)) }; c
        },
        // favourites, notes (CollectService, NoteService)
        "GET /my_favorite/list" to { r -> arr(mine("favorites", "type" to "type")(r).asJsonArray.map { f -> f.asJsonObject.deepCopy().apply { add("obj_content", find(FAVORITE_KINDS[str("type")] ?: "lessons", "id", str("obj_id"))) } }) },
        "POST /my_favorite/update" to { r ->
            val b = r.body ?: throw ApiError(400, "missing body"); val p = me(r).str("passport")
            val f = items("favorites").firstOrNull { it.str("passport") == p && it.str("obj_id") == b.str("obj_id") && it.str("type") == b.str("type") }
                ?: obj("id" to newId(), "passport" to p, "type" to b.get("type"), "obj_id" to b.get("obj_id"), "create_time" to System.currentTimeMillis()).also { coll("favorites").add(it) }
            f.add("status", b.get("status") ?: JsonPrimitive(1))
            if (f.str("status") == "0") coll("favorites").remove(f)
            find(FAVORITE_KINDS[b.str("type")] ?: "lessons", "id", b.str("obj_id"))?.addProperty("is_favorite", f.str("status") != "0"); f
        },
        "GET /user_note/list" to mine("notes"),
        "GET /user_note/detail" to { r -> val p = me(r).str("passport"); query("notes", r, arrayOf("program_id" to "program_id", "stage_id" to "stage_id", "live_id" to "live_id", "type" to "type")).lastOrNull { it.str("passport") == p } ?: JsonObject() },
        "POST /user_note/update" to { r -> save("notes")(r) },
        "GET /user_note/fragment" to { r -> val owner = me(r).str("passport"); items("notes").firstOrNull { n -> n.str("passport") == owner && listOf("fragment_id", "object_id", "comment_id").any { p -> r.opt(p)?.let { n.str(p) == it } ?: false } } ?: throw ApiError(404, "no such note") },
        // materials and group files (CommodityApiService)
        // the library's lists send the program as user_id and the class group as category_id; type -1 is every type
        "GET /material/list" to { r -> arr(page(r, query("materials", r, arrayOf("user_id" to "program_id", "category_id" to "category_id"))
            .filter { r.opt("type") in listOf(null, "-1", it.str("type")) })) },
        // the search sends the program as category_id
        "GET /material/search" to list("materials", "category_id" to "program_id", "type" to "type", text = "key"),
        // a material whose category is a class group belongs to that group: the text editor sends back its group_id as category_id
        "POST /material/add" to { r -> inGroup(save("materials")(r)) },
        "POST /material/update" to { r -> inGroup(save("materials")(r)) },
        "POST /material/delete" to drop("materials", "material_id"),
        "POST /material/add_to_program" to { r ->
            val ids = r.need("ids").split(',')
            // a library link (type 104) added as type 4 becomes the class's link: the chat's 商品链接 lists it by program (event_id) and group (sent as stage_id)
            if (r.opt("type") == "4") ids.map { id -> (find("materials", "id", id) ?: throw ApiError(404, "no such link")).deepCopy().apply { addProperty("id", newId()); addProperty("type", 4); addProperty("obj_type", 9); add("obj_id", value(id))
                listOf("event_id" to "program_id", "program_id" to "program_id", "consultation_id" to "stage_id", "group_id" to "stage_id").forEach { (f, p) -> add(f, value(r.need(p))) }; coll("commodity_links").add(this) } }.first() else {
            ids.forEach { id -> find("materials", "id", id)?.let { m -> m.add("program_id", value(r.need("program_id"))); r.opt("stage_id")?.let { m.add("stage_id", value(it)) } } }
            find("materials", "id", ids.first()) ?: JsonObject() }
        },
        "GET /material/commodity_link/list" to list("commodity_links", "event_id" to "event_id", "consultation_id" to "consultation_id", "type" to "type"),
        // the app sends the group as id and the link as card_id
        "POST /material/commodity_link/delete" to { r -> coll("commodity_links").remove(items("commodity_links").firstOrNull { it.str("id") == r.need("card_id") && it.str("group_id") == r.need("id") }
            ?: throw ApiError(404, "no such item")); JsonObject() },
        // a group file is the class group's material: the library lists it by category_id
        "POST /group/file/add" to { r -> save("materials")(r).asJsonObject.apply { add("category_id", get("group_id")) } },
        // orders and pay (OrderPayService)
        "GET /commodity/detail" to { r -> query("commodities", r, arrayOf("commodity_type" to "commodity_type", "attach_id" to "attach_id", "attach_key" to "attach_key")).firstOrNull() ?: throw ApiError(404, "no such commodity") },
        "POST /v2/order/submit" to ::submitOrder,
        "POST /v2/order/course/submit" to ::submitOrder,
        "POST /pay/prepay" to ::prepay,
        "GET /pay/huabei_fee" to { r -> val money = r.opt("money")?.toLongOrNull() ?: commodity(r)?.str("price")?.toLong() ?: 0L
            // Huabei instalments of the price (cents) at the buyer's fee rates: 3, 6 and 12 periods
            obj("money" to money, "fees" to if (money <= 0) emptyList<JsonElement>() else HUABEI_RATES.map { (n, rate) -> val fee = Math.round(money * rate)
                obj("stageCount" to n, "totalPrin" to money, "totalFee" to fee, "eachPrin" to money / n, "eachFee" to fee / n, "prinAndFee" to money / n + fee / n) }) },
        "GET /v2/order/pay_result" to ::payResult,
        "POST /v2/order/notify_payed" to ::payResult,
        // uploads (OssService); the objects themselves go to PUT /uploads/...
        "POST /image/init" to ::ossCredentials,
        "POST /vod/init" to ::ossCredentials,
        // share (ShareApi)
        "POST /share/share" to { r -> save("shares", owned = false)(r); obj("subject" to "share", "url" to "$base/share/${r.opt("item_type")}/${r.opt("item_id")}", "item_type" to value(r.opt("item_type") ?: "0"), "shareType" to value(r.opt("share_type") ?: "0")) },
        "GET /share_info/get" to one("share_info", "program_id", "program_id"),
        // the user studies the camp from buying it (else from signing up) until its stage ends
        "GET /user/today_grow" to { r -> val c = find("camps", "program_id", r.need("program_id")); val p = me(r).str("passport")
            val start = paid(r, CAMP_TYPE)[r.need("program_id")]?.get("update_time") ?: items("login_records").firstOrNull { it.str("passport") == p }?.get("create_time")
            obj("author" to me(r).str("nickname"), "program_subject" to c?.str("subject"), "subject" to c?.str("subject"), "credit" to items("completions").count { it.str("passport") == p },
                "purchase_time" to start, "start_time" to start, "end_time" to c?.get("stage_end_time"), "today_time" to System.currentTimeMillis()) },
        // phrases, scores (PhraseApiService, ScoreApi)
        "GET /qa/list" to list("qa", "group_id" to "group_id", "im_group_id" to "im_group_id", text = "keyword"),
        "GET /qa/group/list" to list("qa_groups"),
        // the app's "answer" is its 1|2 answer-type flag, not text: the phrase's text is its question
        "POST /qa/add" to { r -> save("qa", owned = false)(r).asJsonObject.apply { add("group_id", r.body?.get("qa_group_id")); remove("answer") }; JsonObject() },
        "GET /score/validate/form" to { r -> val f = query("score_forms", r, arrayOf("program_id" to "program_id", "program_stage_id" to "program_stage_id")).firstOrNull(); obj("success" to (f != null && items("scores").none { it.str("score_id") == f.str("score_id") && it.str("passport") == me(r).str("passport") })) },
        "GET /score/get/form" to { r -> query("score_forms", r, arrayOf("program_id" to "program_id", "program_stage_id" to "program_stage_id")).firstOrNull() ?: throw ApiError(404, "no score form") },
        "POST /score/submit/form" to { r -> val s = JsonParser.parseString(r.need("j_user_score")).asJsonObject; s.addProperty("passport", me(r).str("passport")); coll("scores").add(s); find("score_forms", "score_id", s.str("score_id"))?.addProperty("submited", true); JsonObject() },
        // groups and messages (IMApiService)
        "GET /v1/group/group_sign_in_list" to { r -> val g = group(r); val signs = items("group_signs").filter { it.str("group_id") == g.str("info.id") }
            obj("count" to signs.size, "status" to (g.getAsJsonObject("info").get("sign_in_status") ?: JsonPrimitive(1)), "signed" to if (signs.any { it.str("passport") == me(r).str("passport") }) 1 else 0,
                "users" to page(r, signs.mapNotNull { find("users", "passport", it.str("passport")) })) },
        "GET /msg_box/list" to { r -> arr(page(r, items("messages").filter { m -> r.opt("type").let { it == null || it == "-1" || m.str("type") == it } })) },
        "POST /msg_box/mark_read" to { r -> (find("messages", "id", r.need("id")) ?: throw ApiError(404, "no such message")).addProperty("status", 1); JsonObject() },
        "GET /v1/group/my_join/search" to { r -> arr(page(r, myGroups(r).filter { g -> r.opt("key")?.let { g.toString().contains(it, true) } ?: true })) },
        "GET /v1/group/my_join" to { r -> arr(page(r, myGroups(r))) },
        "GET /v1/group/list_members" to { r -> val all = members(group(r).str("info.id")!!).map(::wrap)
            obj("masters" to all.filter { it.str("role") != "4" }, "members" to page(r, all.filter { it.str("role") == "4" })) },
        "GET /v1/group/list_block_member" to { r -> arr(page(r, members(group(r).str("info.id")!!).filter { it.str("is_block") == "true" }.map(::wrap))) },
        // the app sends its contacts as a JSON list of {contact, type}; type 3 is a group (its IM group id)
        "POST /contact/list" to { r -> arr(JsonParser.parseString(r.need("contacts")).asJsonArray.map { it.asJsonObject }.mapNotNull { c -> val id = c.str("contact")
            if (c.str("type") == "3") (myGroups(r).firstOrNull { it.str("info.im_group_id") == id } ?: items("groups").firstOrNull { it.str("info.im_group_id") == id })?.let { g ->
                obj("contact" to id, "contact_type" to 3, "name" to g.str("info.name"), "avatar" to g.str("info.icon"), "is_notify" to g.get("is_notify"), "group" to g) }
            else find("users", "passport", id)?.let { u -> obj("contact" to id, "contact_type" to c.get("type"), "passport" to id, "name" to u.str("nickname"), "avatar" to u.str("avatar")) } }) },
        "POST /v1/group/block" to memberFlag("is_block", true),
        "POST /v1/group/un_block" to memberFlag("is_block", false),
        "POST /v1/group/invite_join" to memberFlag("is_notify", true),
        "POST /v1/group/kick" to memberFlag("is_block", null),
        "POST /v1/group/notification_switch_off" to { r -> member(group(r).str("info.id")!!, me(r).str("passport")!!).addProperty("is_notify", false); JsonObject() },
        "POST /v1/group/notification_switch_on" to { r -> member(group(r).str("info.id")!!, me(r).str("passport")!!).addProperty("is_notify", true); JsonObject() },
        "POST /v1/group/sign_in" to { r -> val g = group(r).str("info.id"); val p = me(r).str("passport"); if (items("group_signs").none { it.str("group_id") == g && it.str("passport") == p }) coll("group_signs").add(obj("group_id" to g, "passport" to p, "time" to System.currentTimeMillis())); JsonObject() },
        "POST /v1/group/switch_group_sign_in" to groupFlag("sign_in_status", "status"),
        "POST /v1/group/setnospeaking" to { r -> val info = group(r).getAsJsonObject("info"); listOf("status", "st", "et", "craft").forEach { k -> r.opt(k)?.let { info.add("group_block_$k", if (k == "craft") JsonPrimitive(it) else value(it)) } }; JsonObject() },
        "POST /v1/group/open_shutup" to groupFlag("tmp_shutup", "shutup"),
        "POST /v1/group/welcome" to { r -> group(r).getAsJsonObject("info").addProperty("welcome", r.opt("text")); JsonObject() },
        "POST /v1/group/blackboard" to { r -> val b = obj("content" to r.opt("text"), "update_time" to System.currentTimeMillis(), "update_user" to me(r)); val info = group(r).getAsJsonObject("info"); info.add("blackboard_info", b); if (r.opt("popup") == "1") info.add("popup_blackboard_info", b); b },
    )

    private fun allPosts(): List<JsonObject> = items("posts").flatMap { p -> listOf(p) + (p.getAsJsonArray("sub_post")?.map { it.asJsonObject } ?: emptyList()) }

    private fun postOf(r: Req, param: String): JsonObject = allPosts().firstOrNull { it.str("id") == r.need(param) } ?: throw ApiError(404, "no such post")

    /** Content as the app sends it: a JSON array of content items (type 1 text, 2 image, 3 video), else plain text as one text item. */
    private fun content(text: String?): JsonElement = if (text?.startsWith("[") == true) JsonParser.parseString(text) else arr(listOf(obj("type" to 1, "text" to text)))

    /** Image or video urls as the app sends them (a JSON array or a comma-separated list) -> WrapperImageModel objects. */
    private fun media(urls: String?, key: String): List<JsonElement> = when {
        urls.isNullOrBlank() -> emptyList()
        urls.startsWith("[") -> JsonParser.parseString(urls).asJsonArray.map { if (it.isJsonPrimitive) obj(key to it.asString) else it }
        else -> urls.split(',').filter { it.isNotBlank() }.map { obj(key to it.trim()) }
    }

    /**
     * A post or homework, new or edited. The form names are the app's: user_id carries the parent post (a homework
     * answer goes under its homework), topic_id the program, subject_id the stage, course_id the group, status the index.
     */
    private fun savePost(r: Req): JsonElement {
        val user = me(r)
        val post = r.opt("id")?.let { id -> allPosts().firstOrNull { it.str("id") == id } } ?: obj("id" to newId(), "author" to user,
            "publish_time" to System.currentTimeMillis(), "praise_count" to 0, "is_praised" to 0, "comment_count" to 0, "can_delete" to 1, "can_edit" to 1).also { p ->
            val parent = r.opt("user_id")?.takeIf { it != "0" }?.let { find("posts", "id", it) }
            if (parent == null) coll("posts").add(p) else {
                (parent.getAsJsonArray("sub_post") ?: JsonArray().also { parent.add("sub_post", it) }).add(p)
                parent.addProperty("sub_post_count", parent.getAsJsonArray("sub_post").size())
            }
        }
        listOf("type" to "post_type", "status" to "status", "topic_id" to "program_id", "subject_id" to "stage_id", "course_id" to "group_id",
            "teacher_id" to "source_id").forEach { (p, f) -> r.opt(p)?.let { post.add(f, value(it)) } }
        r.opt("title")?.let { post.addProperty("title", it) }
        post.add("content", r.opt("content")?.takeIf { it.startsWith("[") }?.let { content(it) } ?: arr((r.opt("content")?.let { listOf(obj("type" to 1, "text" to it)) } ?: emptyList<JsonElement>()) +
            media(r.opt("imgs"), "image_url").map { obj("type" to 2, "image" to it) } + media(r.opt("videos"), "video_url").map { obj("type" to 3, "video" to it) }))
        post.addProperty("last_reply_time", System.currentTimeMillis())
        return post
    }

    private fun section(s: JsonObject, offset: Int, size: Int): JsonObject {
        val all = if (s.str("kind") == "album") items("columns").filter { it.str("section_id") == s.str("id") }.map(::column)
            else items("lessons").filter { it.str("section_id") == s.str("id") }
        return s.deepCopy().apply {
            add("items", arr(all.drop(offset).take(size))); addProperty("total_size", all.size); addProperty("has_more", offset + size < all.size)
        }
    }

    /** A column with its items drawn from the store by its template type. */
    private fun column(c: JsonObject): JsonObject = c.deepCopy().apply {
        val source = mapOf("1" to "lessons", "2" to "inspirations", "3" to "tips", "4" to "banners", "6" to "camps")[c.str("template_type")] ?: return@apply
        add("items", arr(items(source).filter { it.str("column_id") == c.str("id") || (source == "banners" && it.str("attach_id") == c.str("id")) }))
        if (source == "lessons") getAsJsonObject("extend")?.addProperty("lesson_count", getAsJsonArray("items").size())
    }

    private fun liveDetail(r: Req): JsonElement {
        val liveId = r.need("live_id")
        val chapter = items("chapters").firstOrNull { c -> c.getAsJsonArray("lives")?.any { it.asJsonObject.str("live_id") == liveId || it.asJsonObject.str("id") == liveId } == true }
            ?: throw ApiError(404, "no such live")
        val live = chapter.getAsJsonArray("lives").map { it.asJsonObject }.first { it.str("live_id") == liveId || it.str("id") == liveId }
        // the live's own fields (subject, play_url ...) with its chapter, and its video as its module-0 resource (ProgramLive.mainRes, what the lesson page plays)
        val video = obj("resource_id" to live.get("id"), "live_id" to live.get("live_id"), "program_id" to live.get("program_id"), "module" to 0, "type" to 3,
            "url" to live.str("play_url"), "subject" to live.str("subject"), "cover" to live.str("cover"), "duration" to live.get("duration"))
        return live.deepCopy().apply { add("chapter", chapter); if (!has("videos")) add("videos", JsonArray()); if (!has("live_resource")) add("live_resource", arr(listOf(video))) }
    }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        try {
            val method = ex.requestMethod
            val path = ex.requestURI.rawPath
            val raw = ex.requestBody.readBytes()
            received.add("$method ${ex.requestURI}")
            if (method == "PUT" && path.startsWith("/uploads/")) { // the OSS client's object upload
                uploads[path] = raw
                // The ETag is the array's contentHashCode, where OSS answers a simple put with the
                // hex MD5 of the object.
                ex.responseHeaders.add("ETag", "\"" + raw.contentHashCode() + "\"")
                ex.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                return reply(ex, 200, ByteArray(0), "text/plain")
            }
            if (method == "GET" && uploads.containsKey(path)) return reply(ex, 200, uploads.getValue(path), "application/octet-stream")
            if (path.startsWith("/media/") && path.substringAfterLast('.') in listOf("jpg", "png")) // the seed's images: one placeholder
                return reply(ex, 200, PLACEHOLDER_PNG, "image/png")
            if (path.startsWith("/media/") || path.startsWith("/live/") && path.contains('.')) // no videos or streams are kept here
                return reply(ex, 404, ByteArray(0), "text/plain")
            val params = LinkedHashMap<String, String>()
            parseForm(ex.requestURI.rawQuery, params)
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            var json: JsonObject? = null
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(String(raw), params)
            else if (type.startsWith("application/json") && raw.isNotEmpty()) json = JsonParser.parseString(String(raw)).asJsonObject
            json?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) params[k] = v.asString }
            val token = ex.requestHeaders.getFirst("token") ?: params["token"]
            val route = routes["$method $path"] ?: routes["$method /${path.trimStart('/')}"]
            val body = if (route == null) {
                // Not an API endpoint (statistics GETs, the update check, pages): received and recorded.
                obj("status" to 200, "statusText" to "received")
            } else try {
                val data = synchronized(this) { route(Req(method, path, params, json, token)) }
                obj("status" to 200, "statusText" to "ok", "data" to data)
            } catch (e: ApiError) {
                obj("status" to e.status, "statusText" to e.text, "data" to null)
            }
            reply(ex, 200, Gson().toJson(body).toByteArray(), "application/json; charset=utf-8")
        } catch (t: Throwable) {
            t.printStackTrace()
            reply(ex, 500, (t.toString()).toByteArray(), "text/plain")
        }
    }

    private fun parseForm(s: String?, into: MutableMap<String, String>) {
        s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            into[k] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
    }

    private fun reply(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    /** An 8x8 orange PNG standing in for every image the seed names. */
    private val PLACEHOLDER_PNG: ByteArray = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP42iWHFTEMLQkAjeBnQWxH5fsAAAAASUVORK5CYII=")

    private val HUABEI_RATES = listOf(3 to 0.023, 6 to 0.045, 12 to 0.075)
    private const val UNPAID = 0
    private const val PAID = 1
    private val FAVORITE_KINDS = mapOf("1" to "lessons", "2" to "inspirations", "3" to "tips")
    // a room's status here (0 coming, 1 live) as the coming-live list codes it (2 ready to start, 3 live)
    private val COMING_STATUS = mapOf("0" to 2, "1" to 3)
    private const val SUCCESS = "SUCCESS"
    private const val UNPAID_TEXT = "UNPAID"
    private const val CAMP_TYPE = "1"
    private const val COMPLETED = "2"
    private const val VIP_TYPE = "2"
    private const val COURSE_TYPE = "3"
    private const val HOMEWORK = "4"
}
