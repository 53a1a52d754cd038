/*
 * Fetches one page of a live room's commodity links as an Observable list.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.LiveCommodityLink
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CommodityLinkApi {
    /**
     * From Kotlin, pageSize defaults to 20 when omitted; Java callers must always supply it.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/live/commodity_link/list")
    fun getLiveCommodityLinkList(@Query("live_id") liveId: Long, @Query("page") page: Int,
                                 @Query("page_size") pageSize: Int = 20): Observable<CommonDataListModel<LiveCommodityLink>>
}
