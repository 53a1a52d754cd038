package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.Category
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The inspiration categories (the inspiration lists themselves come from ContentApi).
 */
interface InspirationService {
    @Headers("Domain-Name: CAMP")
    @GET("/inspiration/categories")
    fun getCategories(): Observable<CommonDataListModel<Category>>
}
