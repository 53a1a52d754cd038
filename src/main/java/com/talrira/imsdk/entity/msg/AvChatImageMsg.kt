/*
 * Builds image chat messages in three ways: from a local file for sending, from a received
 * TIMMessage, or from a stored offline record whose JSON content is rewritten into TIMImage
 * objects. The sending and stored paths attach a group custom element carrying role and input
 * type. The stored path takes sender details from the decoded action param and the current User. A
 * nonzero offlineSeconds marks a stored message, which then uses the locally kept image list and
 * isSelfSend flag instead of the SDK's values.
 */
package com.talrira.imsdk.entity.msg

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ReflectUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.entity.MessageSender
import com.talrira.imsdk.utils.parseActionParam
import com.talrira.imsdk.utils.parseRoleAndTypeFromActionParam
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMImage
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMMessage
import java.net.URLDecoder
import org.json.JSONObject

class AvChatImageMsg : ImageMessage, IAvChatMsg {
    companion object {
        private val TAG = "AvChatImageMsg"
    }
    /**
     * Any nonzero value makes isDBMsg true, so live messages must keep the default of zero.
     */
    var offlineSeconds: Long = 0
    var inputType = 0
    private var mImages: ArrayList<TIMImage>? = null

    /**
     * Builds an outgoing image from a local file; the rotation degree read from the file is both
     * stored and passed into the custom element.
     */
    constructor(path: String, w: Int, h: Int, isOri: Boolean, role: Int, type: Int) : super() {
        val degree = ImageUtils.getRotateDegree(path)
        this.degree = degree
        with = w
        height = h
        inputType = type

        message = TIMMessage()
        val imgElem = TIMImageElem()
        imgElem.path = path
        // Level 0 is used when the original image is requested, 1 otherwise.
        imgElem.level = if (!isOri) 1 else 0
        val timImage = TIMImage()
        // TIMImage fields are set by reflection, giving the element one Thumb entry with the
        // caller's width and height.
        ReflectUtils.reflect(timImage).field("width", w.toLong()).field("height", h.toLong()).field("type", TIMImageType.Thumb)
        imgElem.imageList.add(timImage)
        message?.addElement(imgElem)

        // Added after the image element so element 0 stays the image, which fetchImageJsonStr and
        // the received-message constructor read.
        addGroupCustomElem(role, type, degree)
        initSenderInfo()
        // initSenderInfo must run first so that sender exists before its role is overwritten.
        sender?.role = role
    }

    /**
     * A first element that is not an image is caught and printed, leaving mImages null.
     */
    constructor(message: TIMMessage) : super(message) {
        try {
            val element = message.getElement(0)
            val imgElement = element as TIMImageElem
            mImages = imgElement.imageList
            Logger.t(TAG).d("AvChatImageMsg receive img msg path is : ==== ${imgElement.path}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(c: String?, passport: String?, nick: String?, avatar: String?,
                ext: String?, second: Long, startTime: Long) : super() {
        offlineSeconds = second
        // Send time in milliseconds; for example startTime 1000 and second 5 give 6000.
        msgSendTime = startTime + second * 1000

        message = TIMMessage()
        val imgElem = TIMImageElem()
        try {
            val json = JSONObject(c)
            val uuid = json.optString("UUID", "")
            val imageInfoArray = json.optString("ImageInfoArray", "")
            val images = JSON.parseArray(imageInfoArray)
            //convert safe with image key named
            if (images.size > 0) {
                // Fallback original size used for the aspect ratio until a type 1 entry with
                // positive size is seen.
                var originImgW = 720L
                var originImgH = 1080L
                var index = 0
                while (index < images.size) {
                    val imageJson = images.getJSONObject(index)
                    if (imageJson != null) {
                        val type = imageJson.getInteger("Type").toInt()
                        imageJson.remove("Type")
                        var width = imageJson.getLong("Width").toLong()
                        imageJson.remove("Width")
                        var height = imageJson.getLong("Height").toLong()
                        imageJson.remove("Height")
                        // Type 1 records the original size, other types derive height from width
                        // and the original aspect. Example: original 1080x1920, a Large entry with
                        // width 0 becomes 720 wide and 720*1920/1080 = 1280 high. Because entries
                        // are processed in order, a type 1 entry listed after the others does not
                        // affect their heights.
                        when (type) {
                            1 -> {
                                originImgW = if (width <= 0) originImgW else width
                                originImgH = if (height <= 0) originImgH else height
                                imageJson["type"] = "Original"
                            }
                            2 -> {
                                imageJson["type"] = "Large"
                                width = if (width <= 0) 720 else width
                                height = width * originImgH / originImgW
                            }
                            else -> {
                                imageJson["type"] = "Thumb"
                                width = if (width <= 0) 198 else width
                                height = width * originImgH / originImgW
                            }
                        }
                        imageJson["width"] = width
                        imageJson["height"] = height
                        imageJson["size"] = imageJson.getLong("Size").toLong()
                        imageJson.remove("Size")
                        imageJson["url"] = imageJson.getString("URL")
                        imageJson.remove("URL")
                        imageJson["uuid"] = uuid
                    }
                    index++
                }
                images.forEach {
                    // Entries that are not JSON objects are skipped; SupportNonPublicField lets
                    // fastjson fill TIMImage's non-public fields.
                    val imageJsonObject = it as? com.alibaba.fastjson.JSONObject ?: return@forEach
                    imgElem.imageList?.add(JSON.parseObject(imageJsonObject.toJSONString(),
                            TIMImage::class.java, Feature.SupportNonPublicField))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set even when parsing failed, so mImages may then hold no images.
        mImages = imgElem.imageList
        message?.addElement(imgElem)

        // Role 4 and a non-VIP type remain when ext is missing or cannot be parsed.
        var role = 4
        var type_vip = 0
        try {
            val pBody = JSONObject(ext)
            val hexStr = pBody.optString("actionParam", null)
            val actionParam = URLDecoder.decode(hexStr, "UTF-8")
            // Index 0 is the role, 1 the input type, 2 the degree, and an optional fourth entry
            // the VIP type.
            val roleAndTypeArr = parseRoleAndTypeFromActionParam(actionParam)
            role = roleAndTypeArr[0]
            inputType = roleAndTypeArr[1]
            degree = roleAndTypeArr[2]
            if (roleAndTypeArr.size > 3) {
                type_vip = roleAndTypeArr[3]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        addGroupCustomElem(role, inputType)

        val user = User
        // Self-sent stored messages take nickname and avatar from the current User rather than
        // from the stored values.
        isSelfSend = user.passport == passport
        sender = MessageSender()
        val info = UserInfo()
        info.passport = passport
        info.is_vip = type_vip
        info.nickname = if (isSelfSend) user.nickname else nick
        info.avatar = if (isSelfSend) user.avatar else avatar
        sender?.info = info
        sender?.role = role
    }

    /**
     * Stored messages serialize a TIMImageElemFake carrying mImages, because their images were
     * built locally; live ones serialize the SDK element directly, and any failure returns an
     * empty string.
     */
    fun fetchImageJsonStr(): String {
        try {
            val imgJsonStr: String
            if (isDBMsg()) {
                val element = message?.getElement(0)
                val imgElem = element as TIMImageElem
                val imgElemFake = TIMImageElemFake(imgElem)
                imgElemFake.imageList = mImages
                imgJsonStr = JSON.toJSONString(imgElemFake)
            } else {
                imgJsonStr = JSON.toJSONString(message!!.getElement(0))
            }
            Logger.t(TAG).d("fetchImageJsonStr is : ===== $imgJsonStr")
            return imgJsonStr
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Fills role, input type, degree and, when present, the VIP type from the message's action
     * param; always returns null.
     */
    override fun initSenderInfoFromJson(): String? {
        initSenderInfo()
        val actionParam = parseActionParam(message)
        val roleAndTypeArr = parseRoleAndTypeFromActionParam(actionParam)
        sender?.role = roleAndTypeArr[0]
        inputType = roleAndTypeArr[1]
        degree = roleAndTypeArr[2]
        if (roleAndTypeArr.size > 3) {
            sender?.info?.is_vip = roleAndTypeArr[3]
        }
        return null
    }

    override fun isDBMsg(): Boolean {
        return offlineSeconds != 0L
    }

    override val isSelfSender: Boolean
        get() = if (isDBMsg()) isSelfSend else super.isSelfSender

    override fun isTutorMsg(): Boolean {
        // Input type 1 marks a tutor message.
        return inputType == 1
    }
}
