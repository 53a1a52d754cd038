/*
 * Searches lessons by keyword and returns a single SearchResultInfo, with the result count limited
 * by the size query parameter.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.SearchResultInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface LessonApiService {
    @Headers("Domain-Name: CAMP")
    @GET("/search/lesson")
    fun searchLesson(@Query("key") key: String, @Query("size") size: Int): Observable<CommonDataModel<SearchResultInfo>>
}
