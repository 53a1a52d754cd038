/*
 * Retrofit declarations for the two WeChat login steps. getAccessToken sends the authorization
 * code, and getUserInfo takes an access token and openid, both as query parameters. Each returns a
 * nullable RxJava Observable.
 */
package com.talrira.share.http.service

import com.talrira.share.model.AccessTokenResp
import com.talrira.share.model.UserInfoResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** 微信登录：用授权 code 换 token，再取用户信息 */
interface ShareService {
    @GET("/wechat/access_token")
    @Headers("Domain-Name: CAMP")
    fun getAccessToken(@Query("code") code: String): Observable<AccessTokenResp>?

    @GET("/wechat/userinfo")
    @Headers("Domain-Name: CAMP")
    fun getUserInfo(@Query("access_token") accessToken: String?, @Query("openid") openId: String?): Observable<UserInfoResp>?
}
