/*
 * Declares the Retrofit endpoints that the share module calls on the CAMP domain: post a share
 * event, fetch a program's share info, and fetch today's growth poster data. Each call returns an
 * RxJava Observable of a CommonDataModel wrapper, and both the wrapper and its data may be null,
 * so callers must check both.
 */
package com.talrira.share.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.commonservice.entity.ShareResultModel
import com.talrira.commonservice.entity.StudyPosterInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ShareApi {

    /**
     * Form-encoded POST that records a share and returns the server's share text, link and images.
     * The Kotlin parameter names differ from the form keys: oriId is sent as item_id and oriType
     * as item_type. Retrofit leaves a null oriId or memo out of the body.
     */
    @FormUrlEncoded
    @POST("/share/share")
    @Headers("Domain-Name: CAMP")
    fun postShare(
            @Field("share_type") shareType: Int,
            @Field("item_id") oriId: String?,
            @Field("item_type") oriType: Int,
            @Field("memo") memo: String?): Observable<CommonDataModel<ShareResultModel?>?>

    /**
     * Both GETs send programId as the program_id query parameter and differ only in path and
     * result type.
     */
    @GET("/share_info/get")
    @Headers("Domain-Name: CAMP")
    fun getProgramShareInfo(@Query("program_id") programId: Long): Observable<CommonDataModel<ProgramShareInfo?>?>

    @GET("/user/today_grow")
    @Headers("Domain-Name: CAMP")
    fun getTodayGrow(@Query("program_id") programId:Long) : Observable<CommonDataModel<StudyPosterInfo?>?>
}
