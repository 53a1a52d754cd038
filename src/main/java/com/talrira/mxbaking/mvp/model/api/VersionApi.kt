package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.TalriRaVersion
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * 版本更新api
 */
interface VersionApi {
    //取得版本更新信息
    @Headers("Domain-Name: CAMP")
    @GET("/v1/system/update_info")
    fun getUpdateInfo(): Observable<CommonDataModel<TalriRaVersion>>
}
