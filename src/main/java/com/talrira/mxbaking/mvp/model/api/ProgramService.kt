/*
 * Declares three GET calls under the CAMP domain header, each emitting a CommonDataModel wrapper.
 * Two of them share the live detail path: one is keyed by live_id alone, and the other sends
 * program_id with live_id. The third reads play info by live_id.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.ProgramPlayInfo
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * A lesson (live) of a course program: its detail and where playback stands.
 */
interface ProgramService {
    @Headers("Domain-Name: CAMP")
    @GET("/program/live/detail")
    fun getLiveDetailById(@Query("live_id") liveId: Long): Observable<CommonDataModel<ProgramLiveDetail>>

    @Headers("Domain-Name: CAMP")
    @GET("/program/live/detail")
    fun getProgramLiveDetail(@Query("program_id") programId: Long, @Query("live_id") liveId: Long): Observable<CommonDataModel<ProgramLiveDetail>>

    @Headers("Domain-Name: CAMP")
    @GET("/program/live/play_info")
    fun getPlayInfo(@Query("live_id") liveId: Long): Observable<CommonDataModel<ProgramPlayInfo>>
}
