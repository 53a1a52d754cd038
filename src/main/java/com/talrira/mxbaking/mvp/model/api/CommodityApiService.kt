/*
 * Declares Retrofit endpoints for material lists, search, add, update, delete and program linking,
 * plus commodity links and group files. GET methods send their arguments as URL query parameters,
 * and the POST methods send form-encoded fields. Each method returns an RxJava Observable, so no
 * request is made until something subscribes.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.MaterialInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Materials of the resource library, group files and commodity links (material type 104).
 */
interface CommodityApiService {
    /**
     * page and pageSize are nullable, and a null argument leaves that query parameter out of the
     * URL.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/material/list")
    fun getMaterialList(@Query("user_id") userId: Long, @Query("category_id") categoryId: Long, @Query("type") type: Int,
                        @Query("page") page: Int?, @Query("page_size") pageSize: Int?): Observable<CommonDataListModel<MaterialInfo>>

    /**
     * When called from Kotlin without type, the default null omits the type query. Java callers
     * must pass all five arguments.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/material/search")
    fun searchMaterial(@Query("key") key: String, @Query("category_id") categoryId: Long, @Query("page") page: Int,
                       @Query("page_size") pageSize: Int, @Query("type") type: Int? = null): Observable<CommonDataListModel<MaterialInfo>>

    /**
     * Parameter order differs from updateMaterial, which puts program_id and category_id first.
     * Calls are positional, so copying an argument list between the two would send values under
     * the wrong fields.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/material/add")
    fun addMaterial(@Field("type") type: Int, @Field("url") url: String?, @Field("cover_url") cover: String?, @Field("size") size: Long,
                    @Field("name") name: String?, @Field("content") content: String?, @Field("program_id") programId: Long,
                    @Field("category_id") categoryId: Long): Observable<CommonDataModel<MaterialInfo>>

    /**
     * Takes the same fields as addMaterial plus the material id, in a different order. Null url,
     * cover, name or content values are dropped from the form.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/material/update")
    fun updateMaterial(@Field("program_id") programId: Long, @Field("category_id") categoryId: Long, @Field("type") type: Int,
                       @Field("url") url: String?, @Field("cover_url") cover: String?, @Field("size") size: Long,
                       @Field("name") name: String?, @Field("content") content: String?, @Field("id") id: Long): Observable<CommonDataModel<MaterialInfo>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/material/delete")
    fun deleteMaterial(@Field("user_id") userId: Long, @Field("material_id") materialId: Long): Observable<CommonDataModel<NoneData>>

    /**
     * ids is one string carrying several material ids in a single form field; how they are joined
     * is left to the caller.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/material/add_to_program")
    fun addMaterialToProgram(@Field("type") type: Int, @Field("ids") ids: String, @Field("program_id") programId: Long,
                             @Field("stage_id") stageId: Long): Observable<CommonDataModel<MaterialInfo>>

    /**
     * Commodity links are listed per event and consultation using page/page_size paging.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/material/commodity_link/list")
    fun getCommodityLinkList(@Query("event_id") eventId: Long, @Query("consultation_id") consultationId: Long, @Query("type") type: Int,
                             @Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Observable<CommonDataListModel<MaterialInfo>>

    /**
     * A deletion needs both the link id and a card_id.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/material/commodity_link/delete")
    fun deleteCommodityLinkById(@Field("id") id: Long, @Field("card_id") cardId: Long): Observable<CommonDataModel<NoneData>>

    /**
     * The cover goes out under the form key "cover", not "cover_url" as in addMaterial. url and
     * name are non-null here, unlike in addMaterial.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/group/file/add")
    fun addGroupFile(@Field("type") type: Int, @Field("url") url: String, @Field("cover") cover: String?, @Field("size") size: Long,
                     @Field("name") name: String, @Field("content") content: String?, @Field("program_id") programId: Long,
                     @Field("group_id") groupId: Long): Observable<CommonDataModel<MaterialInfo>>
}
