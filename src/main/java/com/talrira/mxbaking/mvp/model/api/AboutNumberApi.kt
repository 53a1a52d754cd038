package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.UserAboutNumber
import com.talrira.commonservice.entity.UserInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The user's numbers (counts on the mine tab) and the lookup of a user by number.
 */
interface AboutNumberApi {
    /**
     * Every call here carries the same Domain-Name header; new methods should keep it.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/mobile_user/about_number")
    fun getMineAboutNumber(): Observable<CommonDataModel<UserAboutNumber>>

    /**
     * A null number leaves the number parameter out of the URL, since Retrofit drops null query
     * values.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/mobile_user/info_by_number")
    fun getUserInfo(@Query("number") number: String?): Observable<CommonDataModel<UserInfo>>
}
