/*
 * Builds outgoing IM messages. Most builders wrap one custom element whose payload is UTF-8 JSON
 * with a numeric `userAction`, an `actionParam` made of a fastjson-serialized map passed through
 * `ActionParamUtils.encode`, and usually an `actionUrl` from `ActionUrlUtil`. Plain image and text
 * messages are built from a string receiver. `role` can be chained after any builder to append an
 * extra custom element carrying the sender's role and VIP flag.
 */
package com.talrira.imsdk.utils

import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.utils.ActionParamUtils
import com.talrira.commonservice.action.ActionUrlUtil
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.UserInfo
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.json.JSONObject
import java.net.URLEncoder
import kotlin.text.Charsets

/**
 * Yields the URL-encoded JSON form of the role and VIP flag; for role 2 and an active VIP, the
 * JSON before encoding holds role 2 and vip 1. Any exception is swallowed and an empty string is
 * returned.
 */
fun getActionParam(role: Int) : String{
    try{
        val jsonObj = JSONObject()
        jsonObj.apply {
            put("role", role)
            put("vip", if (User.isActiveVip()) 1 else 0)
        }
        return URLEncoder.encode(jsonObj.toString(), "UTF-8")
    }catch (e: Exception){
    }
    return ""
}

val ScoreForm.buildCourseScoreMessage : TIMMessage
    get() {
        val timMessage = TIMMessage()
        val elemC = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            it["descript"] = this.descript
            it["program_id"] = this.program_id
            it["program_stage_id"] = this.program_stage_id
            it["rating_type"] = this.rating_type
            it["score_id"] = this.score_id
            it["title"] = this.title
            it["submited"] = this.submited
            // The score list is sent twice: once as a pre-serialized JSON string under `listStr`,
            // and once as the raw list, which fastjson serializes as nested JSON.
            it["listStr"] = JSON.toJSONString(this.score_index_list)
            it["score_index_list"] = this.score_index_list
        }

        val jsonObj = JSONObject()
        jsonObj.apply {
            put("userAction", 40000)
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
        }

        // Because `actionParam` was encoded separately, it sits as a string inside this outer JSON
        // rather than as a nested object.
        elemC.data = jsonObj.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemC)
        return timMessage
    }

/**
 *  提交上传作业
 */
val PostInfo.buildCusMsg20000 : TIMMessage
    get() {
        val timMessage = TIMMessage()

        // The same link goes both into the `actionParam` map and into the top-level `actionUrl`.
        val urlStr = ActionUrlUtil.buildOpenHomeWorkPage(this.id, this.program_id, this.stage_id, this.group_id)

        val elemCus = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            it["subject"] = "我分享了一份作业，快来交作业吧"
            it["content"] = this.content
            it["action"] = urlStr
        }
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 20000)
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
            put("actionUrl", urlStr)
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }

/**
 * This matches the 20000 builder, except that it uses `buildOpenWorkPage`, a different subject
 * text and `userAction` 20003.
 */
val PostInfo.buildCusMsg20003 : TIMMessage
    get() {
        val timMessage = TIMMessage()

        val urlStr = ActionUrlUtil.buildOpenWorkPage(this.id, this.program_id, this.stage_id, this.group_id)

        val elemCus = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            it["subject"] = "我分享了一份作业，欢迎大家点评"
            it["content"] = this.content
            it["action"] = urlStr
        }
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 20003)
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
            put("actionUrl", urlStr)
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }

/**
 * 当前类型处理:只处理文字问题
 */
val PostInfo.buildCusMsg20004 : TIMMessage
    get() {
        val timMessage = TIMMessage()

        val urlStr = ActionUrlUtil.buildOpenConsultPage(this.id, this.program_id, this.stage_id, this.group_id)

        // Only the first content item's text is used. A missing consult or an empty list yields
        // null, and `JSON.toJSONString` drops null map values by default.
        var questionTxt = this.consult?.content?.firstOrNull()?.text

        val elemCus = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            it["subject"] = "我分享了一条提问，请查看"
            it["question"] = questionTxt
            it["content"] = this.content
            it["action"] = urlStr
        }
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 20004)
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
            put("actionUrl", urlStr)
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }

val LessonDetail.buildCusMsg20012 : TIMMessage
    get() {
        val timMessage = TIMMessage()

        var url = ActionUrlUtil.openVipLessonDetailPage(this.id)

        val elemCus = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            // If `product` is null, all four entries are null and are dropped from the serialized
            // map.
            it["subject"] = this.product?.name
            it["desc"] = this.product?.desc
            it["cover"] = this.product?.cover
            it["duration"] = this.product?.videos_duration
        }
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 20012)
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
            put("actionUrl", url)
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }

// 20015 名片
val UserInfo.buildCusMsg20015 : TIMMessage
    get() {
        val timMessage = TIMMessage()
        val elemCus = TIMCustomElem()
        val jsonCus = JSONObject() // 20015用户信息不含action
        jsonCus.apply {
            put("userAction", 20015)
            // The whole `UserInfo` object is serialized, so its fields alone determine the
            // payload. The qualified `this` is needed because `this` inside `apply` is the
            // `JSONObject`.
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(this@buildCusMsg20015)))
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }

// 20016 链接文件相关
val MaterialInfo.buildCusMsg20016 : TIMMessage
    get() {
        val timMessage = TIMMessage()
        // The material's own URL is passed through `buildWebUrl` before being used as `actionUrl`.
        val  url = ActionUrlUtil.buildWebUrl(this.url)

        val elemCus = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            it["subject"] = this.content
            it["cover"] = this.cover_url
        }
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 20016)
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
            put("actionUrl", url)
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }

// 20017 已开播直播卡片
val LiveStream.buildCusMsg20017 : TIMMessage
    get() {
        val timMessage = TIMMessage()
        val elemCus = TIMCustomElem()
        var map : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also {
            it["room_name"] = this.subject
            it["room_id"] = this.room_id
            // The status is hard-coded here, not read from the stream.
            it["status"] = 3
            it["chat_room_id"] = this.chat_room_id// 直播间ID
            it["anchor_name"] = this.user?.nickname
            it["passport"] = this.user?.passport
        }
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 20017) // 直播卡片
            put("actionParam", ActionParamUtils.encode(JSON.toJSONString(map)))
            // The qualified `this` reaches the `LiveStream` receiver, because inside `apply` plain
            // `this` is the `JSONObject`.
            put("actionUrl", ActionUrlUtil.buildOpenStreamPage(this@buildCusMsg20017.room_id, this@buildCusMsg20017.chat_room_id))
        }
        elemCus.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        timMessage.addElement(elemCus)
        return timMessage
    }


/**
 * The receiver string is used as the image element's path.
 */
val String.buildImgMsg : TIMMessage
    get() {
        val timMessage = TIMMessage()
        val elemImg = TIMImageElem()

        /**
         * 此处选项-0原图、1缩略图（会被切）、2 非原图 但是不缩略不切图
         */
        elemImg.level = 0

        elemImg.path = this
        timMessage.addElement(elemImg)
        return timMessage
    }

val String.buildTextMsg : TIMMessage
    get() {
        val timMessage = TIMMessage()
        val elemTxt = TIMTextElem()
        elemTxt.text = this
        timMessage.addElement(elemTxt)
        return timMessage
    }

/**
 * The message is mutated in place and returned for chaining. A role of 0 or less appends nothing.
 * Otherwise a second custom element with `userAction` 999 is added, and its `actionParam` is
 * URL-encoded by `getActionParam` rather than by `ActionParamUtils`; if encoding fails, the
 * element is still added with an empty `actionParam`.
 */
fun TIMMessage.role(role : Int) : TIMMessage{
    if (role > 0){
        val jsonCus = JSONObject()
        jsonCus.apply {
            put("userAction", 999)
            put("actionParam", getActionParam(role))
        }

        val tmpElem = TIMCustomElem()
        tmpElem.data = jsonCus.toString().toByteArray(Charsets.UTF_8)
        this.addElement(tmpElem)
    }
    return this
}
