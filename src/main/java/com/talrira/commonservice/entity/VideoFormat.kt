/*
 * Describes one playable video source and resolves its encrypted address on first read of
 * decodeUrl, passing u and the current User.token to VideoEncryptUtils and caching the result.
 * getKeys packs the key, vector and DRM values plus the token into a map under fixed key names.
 * writeToParcel and CREATOR handle the six constructor fields in the same order. decodeUrl is not
 * parcelled, so a copy read from a parcel decrypts again on its first read.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.base.User
import com.talrira.params.encrypt.VideoEncryptUtils
import java.util.HashMap

/**
 * Only the six constructor values take part in equals, hashCode and copy; decodeUrl lives in the
 * class body and is left out of all three.
 */
data class VideoFormat(
    /** 时长 */
    var d: Long = 0,
    /**
     * 1rtmp 2hls
     */
    var t: Int = 0,
    /** 加密的视频地址 */
    var u: String? = null,
    /**
     * aes32位字符串密钥
     **/
    var k: String? = null,
    /**aes向量*/
    var l: String? = null,
    /**DRM 特征*/
    var m: String? = null
) : Parcelable {
    /**
     * 解密后
     */
    @Expose(deserialize = false, serialize = false)
    var decodeUrl: String? = null
        get() {
            // identityHashCode tells apart instances in the logs that are equal as data and would
            // share a data-class hashCode.
            val objectId = System.identityHashCode(this)
            LogHelper.logDebug(
                this,
                "VideoFormat.decodeUrl getter called: objectId=$objectId, field=${field != null}, u=${u?.take(
                    100
                )}, u.hashCode=${u?.hashCode()}"
            )
            // A null field means nothing has been cached yet. A blank address, a null result or an
            // exception all store null again, so the next read retries the decryption.
            if (field == null) {
                LogHelper.logDebug(
                    this,
                    "VideoFormat.decodeUrl getter: field is null, starting decryption. objectId=$objectId, u=${u?.take(
                        100
                    )}, u.isNullOrBlank=${u.isNullOrBlank()}, User.token=${if (User.token.isNullOrEmpty()) null else "***"}"
                )
                field = try {
                    // A missing or blank address yields null without calling the decryptor.
                    if (u.isNullOrBlank()) {
                        LogHelper.logDebug(
                            this,
                            "VideoFormat.decodeUrl: u is null or blank, returning null. objectId=$objectId"
                        )
                        null
                    } else {
                        LogHelper.logDebug(
                            this,
                            "VideoFormat.decodeUrl: calling VideoEncryptUtils.fetchValidateUrl with objectId=$objectId, u=${u?.take(
                                100
                            )}"
                        )
                        // The cached value depends on the token present at the first successful
                        // read; a later token change does not refresh it.
                        val result = VideoEncryptUtils.getInstance().fetchValidateUrl(u, User.token)
                        LogHelper.logDebug(
                            this,
                            "VideoFormat.decodeUrl: decryption result for objectId=$objectId: ${result?.take(100)}"
                        )
                        result
                    }
                } catch (e: Exception) {
                    LogHelper.logDebug(
                        this,
                        "VideoFormat.decodeUrl: exception during decryption for objectId=$objectId: ${e.message}, ${e.stackTraceToString()}"
                    )
                    e.printStackTrace()
                    null
                }
            } else {
                LogHelper.logDebug(
                    this,
                    "VideoFormat.decodeUrl getter: field already cached for objectId=$objectId, returning cached value=${field?.take(
                        100
                    )}"
                )
            }
            return field
        }


    fun getKeys(): MutableMap<String, Any?>? {
        // With k, l and m all non-blank, the map gets the flag 1, the key, the vector and the DRM
        // value. The token is added only when User.token is non-blank.
        if (k.isNullOrBlank() || l.isNullOrBlank() || m.isNullOrBlank())
            return null
        val keys = HashMap<String, Any?>()
        if (!k.isNullOrBlank() && !l.isNullOrBlank()) {
            keys["mx_nds_dpt"] = 1
            keys["mx_dpt_k"] = k
            keys["mx_dpt_l"] = l
        }
        if (!m.isNullOrBlank()) keys["mx_md_regu"] = m
        // When no token is available the entry is left out rather than set to null.
        if (!User.token.isNullOrBlank()) keys["mx_dpt_v"] = User.token
        return keys
    }

    /**
     * The write order d, t, u, k, l, m must match the argument order in createFromParcel, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(d)
        parcel.writeInt(t)
        parcel.writeString(u)
        parcel.writeString(k)
        parcel.writeString(l)
        parcel.writeString(m)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoFormat> {
        override fun createFromParcel(parcel: Parcel): VideoFormat {
            return VideoFormat(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoFormat?> {
            return arrayOfNulls(size)
        }
    }
}
