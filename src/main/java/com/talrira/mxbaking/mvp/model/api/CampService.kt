/*
 * Retrofit GET endpoints that return lists of CampInfo, or SingleCourseInfo for member courses,
 * all tagged Domain-Name: CAMP. Paged calls take offset and size query values, and some also
 * filter by commodity_type.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.SingleCourseInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CampService {
    @GET("/program/my_purchased")
    @Headers("Domain-Name: CAMP")
    fun getPurchasedCamps(@Query("status") status: Int): Observable<CommonDataListModel<CampInfo>>

    /**
     * Arguments run offset, size, type here but type, offset, size in getLearnPrograms, so
     * positional calls must follow each signature.
     */
    @GET("/program/online_list")
    @Headers("Domain-Name: CAMP")
    fun getOnlineCampList(
        @Query("offset") offset: Int,
        @Query("size") size: Int,
        @Query("commodity_type") type: Int
    ): Observable<CommonDataListModel<CampInfo>>

    @GET("/v3/learn/programs")
    @Headers("Domain-Name: CAMP")
    fun getLearnPrograms(
        @Query("commodity_type") type: Int,
        @Query("offset") offset: Int,
        @Query("size") size: Int
    ): Observable<CommonDataListModel<CampInfo>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root.
     */
    @GET("course/member/list")
    @Headers("Domain-Name: CAMP")
    fun getMemberCourseList(
        @Query("offset") offset: Int,
        @Query("size") size: Int
    ): Observable<CommonDataListModel<SingleCourseInfo>>
}
