/*
 * Gson model of the token response. SerializedName maps the snake_case keys, and absent keys keep
 * the defaults: null, or 0 for expiresIn.
 */
package com.talrira.share.model

import com.google.gson.annotations.SerializedName

data class AccessTokenResp(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Long = 0L,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("openid") val openId: String? = null,
    @SerializedName("scope") val scope: String? = null
)
