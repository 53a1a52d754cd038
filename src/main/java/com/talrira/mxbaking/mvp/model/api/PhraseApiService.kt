/*
 * Declares Retrofit endpoints that read shortcut phrase lists and phrase groups and add a phrase.
 * Lists use GET query parameters, while adding posts a JSON body. Each call returns a cold
 * Observable.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.AddPhraseInfo
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.entity.QaListInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Shortcut phrases (quick answers) of the chat groups and of the user.
 */
interface PhraseApiService {
    /**
     * Both getQaList overloads hit the same path. This one sends an Int group_id and an optional
     * keyword, which Kotlin callers may omit so it is not sent.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/qa/list")
    fun getQaList(@Query("group_id") groupId: Int, @Query("keyword") keyword: String? = null): Observable<CommonDataListModel<QaListInfo>>

    /**
     * Sends im_group_id as a String instead of group_id. A literal null argument resolves to this
     * overload, because the Int parameter of the other cannot be null.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/qa/list")
    fun getQaList(@Query("im_group_id") groupId: String?): Observable<CommonDataListModel<QaListInfo>>

    @Headers("Domain-Name: CAMP")
    @GET("/qa/group/list")
    fun getQaGroupList(): Observable<CommonDataListModel<QaGroupListInfo>>

    @Headers(
        "Domain-Name: CAMP",
        "Content-type: application/json"
    )
    @POST("/qa/add")
    fun addPhrase(@Body phraseInfo: AddPhraseInfo): Observable<CommonDataModel<NoneData>>
}
