/*
 * Declares the Retrofit endpoints that fetch upload parameters for images and for video. Each
 * comes in two forms: an Observable for RxJava chains and a Call for blocking or manual execution.
 * All four are POST requests that carry the same Domain-Name header, and every response wraps an
 * OssParamModel in CommonDataModel.
 */
package com.talrira.mxbaking.upload.core.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.mxbaking.upload.core.entity.OssParamModel
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The video pair sends a form field path that defaults to "android", while the image pair sends no
 * body.
 */
interface OssService {

    /**
     * oss的参数
     *
     */
    @POST("/image/init")
    @Headers("Domain-Name: CAMP")
    fun postImageInit(
    ): Observable<CommonDataModel<OssParamModel>>

    /**
     * oss的参数同步请求
     *
     */
    @POST("/image/init")
    @Headers("Domain-Name: CAMP")
    fun postImageInitSync(
    ): Call<CommonDataModel<OssParamModel>>

    /**
     * 请求视频oss参数
     *
     * @param path
     */
    @POST("/vod/init")
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    fun postFileVodInit(
        @Field("path") path: String = "android"
    ): Observable<CommonDataModel<OssParamModel>>

    /**
     * 请求视频oss参数
     *
     * @param path
     */
    @POST("/vod/init")
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    fun postFileVodInitSync(
        @Field("path") path: String = "android"
    ): Call<CommonDataModel<OssParamModel>>
}
