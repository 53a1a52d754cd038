/*
 * Declares one GET search under the CAMP domain header; it sends the search text as key and a size
 * value, and emits the matching camps in a list model.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.CampInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ProgramApiService {
    @Headers("Domain-Name: CAMP")
    @GET("/search/program")
    fun searchProgram(@Query("key") key: String, @Query("size") size: Int): Observable<CommonDataListModel<CampInfo>>
}
