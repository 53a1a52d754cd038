/*
 * Declares a Retrofit endpoint that fetches the server configuration with a GET call, sends a
 * Domain-Name: CAMP header and returns an RxJava Observable.
 */
package com.talrira.commonsdk.base.net

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.ServerSettingData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers

interface CommonApi {

    /**
     * 获取sever setting
     */
    @Headers("Domain-Name: CAMP")
    @GET("/v1/system/config")
    fun getServerSettings(): Observable<CommonDataModel<ServerSettingData>>

}
