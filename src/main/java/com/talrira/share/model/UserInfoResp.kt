/*
 * Gson model of the user info response. The JSON keys sex and headimgurl fill gender and avatar;
 * absent keys keep the defaults.
 */
package com.talrira.share.model

import com.google.gson.annotations.SerializedName

data class UserInfoResp(
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("sex") val gender: Int = 0,
    @SerializedName("headimgurl") val avatar: String? = null,
    @SerializedName("openid") val openId: String? = null,
    @SerializedName("unionid") val unionId: String? = null
)
