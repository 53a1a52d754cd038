/*
 * Declares the HTTP endpoints for group management, group sign-in, contacts and the message box as
 * a Retrofit interface. Each method returns an RxJava Observable whose payload is wrapped in
 * CommonDataModel or CommonDataListModel. Every request carries the same Domain-Name header, and
 * every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * rather than appending it to any base path. Retrofit leaves null query or field arguments out of
 * the request, while non-null Kotlin defaults such as group_id 0 are sent as given.
 */
package com.talrira.imsdk.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.commonservice.entity.GroupSignDetail
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.imsdk.entity.ClassGroup
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.GroupMembersData

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.Observable

/**
 * Retrofit builds the implementation at runtime, so returning Observable needs an RxJava 2 call
 * adapter factory on the Retrofit instance. With that adapter, the request only runs when the
 * Observable is subscribed. List endpoints page with offset and size, which default to 0 and 20.
 */
interface IMApiService {

    /*群签到列表*/
    @Headers("Domain-Name: CAMP")
    @GET("/v1/group/group_sign_in_list")
    fun getGroupSignDetail(@Query("group_id") group_id: Long=0L,@Query("offset") offset: Int = 0, @Query("size") size: Int = 20): Observable<CommonDataModel<GroupSignDetail>>

    /**
     * The type default of -1 is a non-null Int, so it is always sent. For example, calling with no
     * arguments requests /msg_box/list?type=-1&offset=0&size=20. Unlike the group endpoints, this
     * path has no /v1 prefix.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/msg_box/list")
    fun getMsgBoxList(@Query("type") type: Int = -1, @Query("offset") offset: Int = 0, @Query("size") size: Int = 20): Observable<CommonDataListModel<MsgNotification>>

    /**
     * A null key is dropped from the query, so the default call becomes
     * /v1/group/my_join/search?offset=0&size=20. A non-null key is URL-encoded by Retrofit.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/v1/group/my_join/search")
    fun searchGroups(@Query("key") key: String? = null, @Query("offset") offset: Int = 0, @Query("size") size: Int = 20): Observable<CommonDataListModel<ClassGroup>>

    /*获取我加入的群组列表*/
    @Headers("Domain-Name: CAMP")
    @GET("/v1/group/my_join")
    fun getMyGroups(@Query("offset") offset: Int = 0, @Query("size") size: Int = 20): Observable<CommonDataListModel<ClassGroup>>

    /*获取群成员列表*/
    @Headers("Domain-Name: CAMP")
    @GET("/v1/group/list_members")
    fun getGroupMembers(@Query("group_id") group_id: Long=0L,@Query("offset") offset: Int = 0, @Query("size") size: Int = 20): Observable<CommonDataModel<GroupMembersData>>

    /*获取被禁言群用户列表*/
    @Headers("Domain-Name: CAMP")
    @GET("/v1/group/list_block_member")
    fun getGroupBlockMembers(@Query("group_id") group_id: Long=0L,@Query("offset") offset: Int = 0, @Query("size") size: Int = 20): Observable<CommonDataListModel<WrapUserInfo>>

    /*获取会话列表对应的用户信息*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/contact/list")
    fun postContactList(@Field("contacts") list: String?): Observable<CommonDataListModel<Conversation>>

    /*屏蔽用户*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/block")
    fun postGroupMemberBlock (@Field("group_id") group_id: Long = 0L, @Field("target") target: String? = null): Observable<CommonDataModel<NoneData>>

    /*邀请用户加入群组*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/invite_join")
    fun postGroupMemberInvite (@Field("group_id") group_id: Long = 0L, @Field("target") target: String? = null): Observable<CommonDataModel<NoneData>>

    /*踢用户出群组*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/kick")
    fun postGroupMemberKick (@Field("group_id") group_id: Long = 0L, @Field("target") target: String? = null): Observable<CommonDataModel<NoneData>>

    /*群用户解禁*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/un_block")
    fun postGroupMemberUnblock (@Field("group_id") group_id: Long = 0L, @Field("target") target: String? = null): Observable<CommonDataModel<NoneData>>

    /*关闭消息通知*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/notification_switch_off")
    fun postGroupNotifyOff(@Field("group_id") group_id: Long = 0L): Observable<CommonDataModel<NoneData>>

    /*打开消息通知*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/notification_switch_on")
    fun postGroupNotifyOn(@Field("group_id") group_id: Long = 0L): Observable<CommonDataModel<NoneData>>

    /*群组签到接口*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/sign_in")
    fun postGroupSign(@Field("group_id") group_id: Long = 0L, @Field("im_group_id") im_group_id: String? = null): Observable<CommonDataModel<NoneData>>

    /*开关群组签到接口*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/switch_group_sign_in")
    fun postGroupSignToggle(@Field("group_id") group_id: Long = 0L, @Field("im_group_id") im_group_id: String? = null,@Field("status") status:Int=1): Observable<CommonDataModel<NoneData>>

    /*群组禁言*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/setnospeaking")
    fun postGroupTimerBlock(@Field("group_id") group_id: Long = 0L,@Field("status") status:Int? = null,@Field("st") st: Long? = null, @Field("et") et: Long? = null, @Field("craft") craft:String? = null): Observable<CommonDataModel<NoneData>>

    /*群组临时禁言*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/open_shutup")
    fun postGroupTmpShutup(@Field("group_id") group_id: Long = 0L,@Field("shutup") shutup:Int = 1): Observable<CommonDataModel<NoneData>>

    /*群组欢迎词*/
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/welcome")
    fun postGroupWelcome(@Field("group_id") group_id: Long = 0L, @Field("text") target: String? = null): Observable<CommonDataModel<NoneData>>

    /**
     * This sends group_id, text taken from the parameter named target, and popup, which defaults
     * to 0, as form fields. A null target leaves text out of the body. It is the only POST here
     * whose response carries a payload type other than NoneData, namely BlackBoardInfo.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/v1/group/blackboard")
    fun postGroupBlackboard(@Field("group_id")  group_id:  Long = 0L,@Field("text") target: String? = null, @Field("popup")  popup:  Int = 0):Observable<CommonDataModel<BlackBoardInfo>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/msg_box/mark_read")
    fun postMsgBoxReaded(@Field("id") id: Long): Observable<CommonDataModel<NoneData>>
}
