package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.ScoreFormCheck
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 比赛打分api
 */
interface ScoreApi {
    /**
     * 检查当前用户是否能够打分
     */
    @Headers("Domain-Name: CAMP")
    @GET("/score/validate/form")
    fun validateScoreForm(@Query("program_id") program_id: Long, @Query("program_stage_id") program_stage_id: Long, @Query("im_group_id") im_group_id: String? = null): Observable<CommonDataModel<ScoreFormCheck>>

    /**
     * 获取当前用户打分表单
     */
    @Headers("Domain-Name: CAMP")
    @GET("/score/get/form")
    fun getScoreForm(@Query("program_id") program_id: Long, @Query("program_stage_id") program_stage_id: Long, @Query("im_group_id") im_group_id: String? = null): Observable<CommonDataModel<ScoreForm>>

    /**
     * 提交当前用户打分表单
     */
    @Headers("Domain-Name: CAMP")
    @POST("/score/submit/form")
    @FormUrlEncoded
    fun submitScoreForm(@Field("j_user_score") form:String?): Observable<CommonDataModel<NoneData>>

}
