/*
 * Retrofit endpoints for favorites: a paged GET that lists CollectionInfo by type, and a JSON POST
 * that changes a favorite and returns a CollectResult.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.CollectParam
import com.talrira.commonservice.entity.CollectResult
import com.talrira.commonservice.entity.CollectionInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CollectService {
  /**
   * size defaults to 20 when left out of a Kotlin call; e.g. getCollectionList(1, 0) asks for type
   * 1, offset 0, size 20.
   */
  @GET("/my_favorite/list")
  @Headers("Domain-Name: CAMP")
  fun getCollectionList(
    @Query("type") type: Int, @Query("offset") offset: Int,
    @Query("size") size: Int = 20
  ): Observable<CommonDataListModel<CollectionInfo>>

  /**
   * The request is a CollectParam body rather than form fields, so the headers also set a JSON
   * content type.
   */
  @Headers(
    "Domain-Name: CAMP",
    "Content-type: application/json"
  )
  @POST("/my_favorite/update")
  fun updateCollect(
    @Body collectParam: CollectParam
  ): Observable<CommonDataModel<CollectResult>>
}
