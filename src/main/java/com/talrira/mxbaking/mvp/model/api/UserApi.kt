/*
 * Declares the account endpoints as a Retrofit interface: SMS code request, phone or WeChat login,
 * third-party binding and unbinding, profile update, login device records, logout, account
 * deletion, login refresh, sandbox login and the nation code list. Retrofit builds the
 * implementation, and each call returns an RxJava Observable of a CommonDataModel or
 * CommonDataListModel wrapper around the entity. Every method sends the "Domain-Name: CAMP"
 * header. Methods that use @Field are form-encoded, while updateUser posts the UserInfo object as
 * a JSON body. Nothing in the interface enforces an order of calls.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.MsgResModel
import com.talrira.commonservice.entity.NationCodeInfo
import com.talrira.commonservice.entity.ThirdBinds
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.UserLoginInfo
import com.talrira.commonservice.entity.UserLoginRecord
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {


    /**
     *  获取验证码发送
     *  @param mobile 手机号
     */
    @FormUrlEncoded
    @Headers("Domain-Name: CAMP")
    @POST("/authcodesign")
    fun postAuthcodeSend(@Field("mobile") mobile: String?,@Field("nation") nation: String?,
                         @Field("operation_type") operation_type: Int = 0, @Field("plat") plat: Int = 6,
                         @Field("t") t: Long = System.currentTimeMillis(),@Field("type") type: Int = 0): Observable<CommonDataModel<MsgResModel>>


    /**
     *  登录或注册
     *  @param auth_code 短信验证码
     *  @param mobile 用户手机号
     */
    @FormUrlEncoded
    @Headers("Domain-Name: CAMP")
    @POST("/mobile_user/login_phone")
    fun postUserLogin(@Field("auth_code") auth_code: String?,
                      @Field("mobile") mobile: String?,
                      @Field("bind_ticket") bind_ticket:String? = null,@Field("nation") nation:String? = null): Observable<CommonDataModel<UserLoginInfo>>



    /**获取第三方绑定信息
     */
    @Headers("Domain-Name: CAMP")
    @GET("/mobile_user/binds")
    fun getThirdBinds(): Observable<CommonDataModel<ThirdBinds>>

    /**解绑第三方
     */
    @FormUrlEncoded
    @Headers("Domain-Name: CAMP")
    @POST("/mobile_user/unbind")
    fun unbindProvider(@Field("provider")  provider:String): Observable<CommonDataModel<NoneData>>


    /** 微信登录 */
    @FormUrlEncoded
    @Headers("Domain-Name: CAMP")
    @POST("/mobile_user/wechat_login")
    fun loginWechat(@Field("wx_code") wx_code: String): Observable<CommonDataModel<UserLoginInfo>>

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @Headers("Domain-Name: CAMP")
    @POST("/mobile_user/bind_wechat")
    fun bindWechat(@Field("wx_code") wx_code: String): Observable<CommonDataModel<NoneData>>


    /**更新用户信息
     */
    @Headers("Domain-Name: CAMP","Content-type: application/json")
    @POST("/mobile_user/update")
    fun updateUser(@Body userInfo:UserInfo): Observable<CommonDataModel<UserInfo>>


    /**获取登录设备列表
     */
    @GET("/user_login/info")
    @Headers("Domain-Name: CAMP")
    fun getLoginRecord(@Query("target_passport") target_passport: String?): Observable<CommonDataModel<UserLoginRecord>>

    /**注销用户
     */
    @Headers("Domain-Name: CAMP")
    @POST("/mobile_user/logout")
    fun logout(): Observable<CommonDataModel<NoneData>>

    /**删除用户
     */
    @Headers("Domain-Name: CAMP")
    @POST("/mobile_user/delete")
    fun deleteUser(): Observable<CommonDataModel<NoneData>>

    /**刷新登录状态
     */
    @Headers("Domain-Name: CAMP")
    @GET("/mobile_user/refresh")
    fun refreshLogin(): Observable<CommonDataModel<UserLoginInfo>>

    /**沙盒登录
     */
    @Headers("Domain-Name: CAMP")
    @GET("/mobile_user/login_sandbox")
    fun getSandboxLogin(): Observable<CommonDataModel<UserLoginInfo>>

    /**
     *  获取国家码
     */
    @GET("/nationcode/list")
    @Headers("Domain-Name: CAMP")
    fun getNationCodes(): Observable<CommonDataListModel<NationCodeInfo>>

}
