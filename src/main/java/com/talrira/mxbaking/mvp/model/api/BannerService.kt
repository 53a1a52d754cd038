/*
 * Retrofit description of one GET that lists ColumnBanner items for an attachment: pid is sent as
 * attach_id and type as attach_type, with the Domain-Name: CAMP header.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.ColumnBanner
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface BannerService {
  @GET("/banner/get_list")
  @Headers("Domain-Name: CAMP")
  fun getBanners(
    @Query("attach_id") pid: Long,
    @Query("attach_type") type: Int
  ): Observable<CommonDataListModel<ColumnBanner>>
}
