/*
 * Retrofit endpoints for user notes under Domain-Name: CAMP: a paged list, a detail lookup, two
 * JSON updates to the same path, and a lookup by fragment.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.NoteInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface NoteService {
  @GET("/user_note/list")
  @Headers("Domain-Name: CAMP")
  fun getNoteList(@Query("offset") offset: Int,
                  @Query("size") size: Int): Observable<CommonDataListModel<NoteInfo>>

  /**
   * Every argument has a default, and the Kotlin names differ from the wire names: chapterId goes
   * out as stage_id and lessonId as live_id. E.g. getNoteDetail(programId = 5) sends program_id=5,
   * stage_id=0, live_id=0, type=1.
   */
  @GET("/user_note/detail")
  @Headers("Domain-Name: CAMP")
  fun getNoteDetail(
    @Query("program_id") programId: Long = 0,
    @Query("stage_id") chapterId: Long = 0,
    @Query("live_id") lessonId: Long = 0,
    @Query("type") type: Int = 1
  ): Observable<CommonDataModel<NoteInfo>>


  @Headers(
    "Domain-Name: CAMP",
    "Content-type: application/json"
  )
  @POST("/user_note/update")
  fun updateNote(@Body noteInfo: NoteInfo): Observable<CommonDataModel<NoteInfo>>

  /**
   * Posts to the same path as updateNote but takes a Map, so a caller can send any set of keys
   * instead of a full NoteInfo.
   */
  @Headers(
    "Domain-Name: CAMP",
    "Content-type: application/json"
  )
  @POST("/user_note/update")
  fun updateNoteMap(@Body noteMap: Map<String, Any>): Observable<CommonDataModel<NoteInfo>>

  /**
   * One note of a lesson fragment, found by fragment, position, object and comment.
   */
  @GET("/user_note/fragment")
  @Headers("Domain-Name: CAMP")
  fun getNoteInfo(
    @Query("fragment_id") fragment_id: Long,
    @Query("pos") pos: Int,
    @Query("object_id") object_id: Long,
    @Query("comment_id") comment_id: Long
  ): Observable<CommonDataModel<NoteInfo>>
}
