/*
 * Retrofit interface whose three calls each return an RxJava Observable, so a request goes out
 * only when subscribed. Every call carries the Domain-Name header LVB. The host is chosen per
 * domain name, as DomainInterceptorTest shows for CAMP.
 */
package com.talrira.video.avroom.room.http

import com.talrira.video.avroom.model.DefaultResultModel
import com.talrira.video.avroom.model.ILiveCreateRoomModel
import com.talrira.video.avroom.model.ILiveRoomInfoModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Live-room API on the LVB host: the host creates and deletes a room (push URL), members read its
 * pull URLs.
 */
interface LvbService {

    /**
     * Room info is read by query string, while create and delete post form-encoded fields.
     */
    @Headers("Domain-Name: LVB")
    @GET(LvbServiceApi.ILIVE_ROOM_INFO)
    fun getLvbRoomInfo(@Query("app_id") appId: Int, @Query("room_id") roomId: String): Observable<ILiveRoomInfoModel>

    /**
     * The fields match AVRoomMulti.EnterRoomParam, so one param object fills this call.
     */
    @Headers("Domain-Name: LVB")
    @FormUrlEncoded
    @POST(LvbServiceApi.ILIVE_CREATE_ROOM)
    fun postLvbRoomCreate(
        @Field("app_id") appId: Int,
        @Field("room_id") roomId: String,
        @Field("room_name") roomName: String,
        @Field("user_type") userType: Int,
        @Field("outside_type") outsideType: Int
    ): Observable<ILiveCreateRoomModel>

    /**
     * Delete needs only the app id and room id that created the room.
     */
    @Headers("Domain-Name: LVB")
    @FormUrlEncoded
    @POST(LvbServiceApi.ILIVE_DELETE_R0OM)
    fun postLvbRoomDelete(@Field("app_id") appId: Int, @Field("room_id") roomId: String): Observable<DefaultResultModel>
}
