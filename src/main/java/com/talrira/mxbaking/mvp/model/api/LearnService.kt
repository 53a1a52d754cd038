/*
 * Retrofit endpoints for learning content, all tagged Domain-Name: CAMP: program details, live
 * details, lists of lives and study items, the study camp, and a form POST that reports playback.
 * The GETs pass ids or paging values as query parameters, while the report sends form fields.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.PlayInfoReportResult
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.imsdk.entity.StudyCampItemInfo
import com.talrira.mxbaking.mvp.model.entity.LearnLivesData
import com.talrira.mxbaking.mvp.model.entity.ProgramInfoDetail
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface LearnService {

  @GET("/program/info")
  @Headers("Domain-Name: CAMP")
  fun getProgramInfo(@Query("program_id") programId: Long): Observable<CommonDataModel<ProgramInfoDetail>>

  /**
   * A live detail is looked up by three ids together: program_id, live_id and learn_id.
   */
  @GET("/v2/learn/live_detail")
  @Headers("Domain-Name: CAMP")
  fun getLiveDetail(
    @Query("program_id") programId: Long, @Query("live_id") liveId: Long,
    @Query("learn_id") learnId: Long
  ): Observable<CommonDataModel<ProgramLiveDetail>>

  /**
   * Returns one LearnLivesData object, whereas getLivingLessons returns a list of StudyItemInfo.
   */
  @GET("/v3/learn/lives")
  @Headers("Domain-Name: CAMP")
  fun getLearnLives(): Observable<CommonDataModel<LearnLivesData>>

  @GET("/v3/learn/lives_living")
  @Headers("Domain-Name: CAMP")
  fun getLivingLessons(): Observable<CommonDataListModel<StudyItemInfo>>

  /**
   * Form-encoded POST; the playSeconds argument is sent as play_time next to the four ids that
   * locate the played resource.
   */
  @FormUrlEncoded
  @Headers("Domain-Name: CAMP")
  @POST("/play_info/report")
  fun reportPlayInfo(
    @Field("program_id") programId: Long,
    @Field("chapter_id") chapterId: Long,
    @Field("live_id") liveId: Long,
    @Field("resource_id") resourceId: Long,
    @Field("play_time") playSeconds: Int
  ): Observable<CommonDataModel<PlayInfoReportResult>>

  /**
   * Paged by offset and size, like the other list endpoints here.
   */
  @GET("/v3/learn/list")
  @Headers("Domain-Name: CAMP")
  fun getStudyList(@Query("offset") offset: Int, @Query("size") size: Int): Observable<CommonDataListModel<StudyItemInfo>>

  @GET("/v3/learn/camp")
  @Headers("Domain-Name: CAMP")
  fun getStudyCamp(): Observable<CommonDataModel<StudyCampItemInfo>>
}
