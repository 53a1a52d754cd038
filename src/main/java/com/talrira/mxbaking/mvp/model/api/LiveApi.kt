/*
 * Declares Retrofit endpoints for the live room lifecycle. These cover applying for a room id,
 * creating the room, reading live, stream and VOD details, heartbeats and duration reports,
 * members and profiles, and finishing or stopping a live. Most calls are keyed by a nullable
 * room_id string; a null room_id is left out of the request. Each method returns a cold Observable
 * that fires on subscribe.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.ComingLiveInfo
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.LiveStreamInfo
import com.talrira.commonservice.entity.StreamLiveData
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo
import com.talrira.mxbaking.mvp.model.entity.LiveRoomGen
import com.talrira.mxbaking.mvp.model.entity.MemberListData
import com.talrira.mxbaking.mvp.model.entity.UserProfile
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Live rooms: room ids, room creation, live details, members and the end of a live.
 */
interface LiveApi {
    /**
     * obj_oth_id is optional and omitted from the form when null. obj_id and obj_type are always
     * sent.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/room/apply")
    fun applyRoomId(@Field("obj_id") objId: Long, @Field("obj_oth_id") objOthId: Long?, @Field("obj_type") objType: Int): Observable<CommonDataModel<LiveRoomGen>>

    /**
     * Takes the room_id string, presumably the one obtained from applyRoomId, plus the subject,
     * player layout and type.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/room/create")
    fun createRoom(@Field("room_id") roomId: String?, @Field("subject") subject: String?, @Field("player_layout") playerLayout: Int,
                   @Field("type") type: Int): Observable<CommonDataModel<CreateRoomInfo>>

    /**
     * getLiveDetail and getLiveStream take the same room_id and both return LiveStream, but they
     * call different paths.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/detail")
    fun getLiveDetail(@Query("room_id") roomId: String?): Observable<CommonDataModel<LiveStream>>

    @Headers("Domain-Name: CAMP")
    @GET("/live/stream")
    fun getLiveStream(@Query("room_id") roomId: String?): Observable<CommonDataModel<LiveStream>>

    /**
     * Keyed by vod_id rather than room_id, yet it returns the same LiveStream type.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/vod/detail")
    fun getVodDetail(@Query("vod_id") vodId: String?): Observable<CommonDataModel<LiveStream>>

    @Headers("Domain-Name: CAMP")
    @GET("/live/stream/data")
    fun getStreamLiveData(@Query("room_id") roomId: String?): Observable<CommonDataModel<StreamLiveData>>

    /**
     * Sends only the room id and returns no payload; how often it is called is up to the caller.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/heartbeat")
    fun heartBeat(@Field("room_id") roomId: String?): Observable<CommonDataModel<NoneData>>

    /**
     * Reports a duration as a Long for the room; the units are not fixed by this interface.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/stream/report")
    fun postStreamReport(@Field("room_id") roomId: String?, @Field("duration") duration: Long): Observable<CommonDataModel<NoneData>>

    /**
     * Pages with offset and size, unlike the page/page_size pattern used elsewhere.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/member/list")
    fun getMemberList(@Query("room_id") roomId: String?, @Query("offset") offset: Int, @Query("size") size: Int): Observable<CommonDataModel<MemberListData>>

    /**
     * Looks up a member by passport string within a room.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/member/profile")
    fun getProfileCard(@Query("passport") passport: String?, @Query("room_id") roomId: String?): Observable<CommonDataModel<UserProfile>>

    /**
     * finishLive, stopBizLiveRoom and completeLive are three separate endpoints. The first two
     * take room_id, while completeLive takes live_id instead.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/finish")
    fun finishLive(@Field("room_id") roomId: String?): Observable<CommonDataModel<NoneData>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/room/stop")
    fun stopBizLiveRoom(@Field("room_id") roomId: String?): Observable<CommonDataModel<NoneData>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/live/complete")
    fun completeLive(@Field("live_id") liveId: String?): Observable<CommonDataModel<NoneData>>

    /**
     * Locates room info by group, stage and program ids rather than by room id.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/room/info")
    fun getRoomInfo(@Query("group_id") groupId: Long, @Query("stage_id") stageId: Long, @Query("program_id") programId: Long): Observable<CommonDataModel<LiveStreamInfo>>

    /**
     * The payload is a bare Int count wrapped in CommonDataModel.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/today_coming_count")
    fun getStreamTodayComingCount(): Observable<CommonDataModel<Int>>

    @Headers("Domain-Name: CAMP")
    @GET("/live/coming_list")
    fun getComingLives(): Observable<CommonDataListModel<ComingLiveInfo>>
}
