/*
 * Declares Retrofit endpoints for consultation posts and their comments, questions and answers,
 * stage details, and homework with teacher comments. Reads use GET with query parameters, and
 * writes use form-encoded POST fields. Most responses come wrapped in CommonDataModel or
 * CommonDataListModel. Each call is a cold Observable, so the request is sent when it is
 * subscribed. Several methods share a name or a path and differ only in their parameters.
 */
package com.talrira.mxbaking.mvp.model.api

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.MyQuestionInfo
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostFromInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.QuestionInfo
import com.talrira.commonservice.entity.StageDetail
import com.talrira.commonservice.entity.TeacherCommentInfo
import com.talrira.commonservice.entity.UnProcessQuestionInfo
import com.talrira.commonservice.entity.WorkListInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Posts, questions and homework of the consultation groups.
 */
interface ConsultService {
    /**
     * Sends both last_id and page, so callers supply a cursor and a page number together.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/post/list")
    fun getPostList(@Query("user_id") userId: Long, @Query("topic_id") topicId: Long, @Query("last_id") lastId: Long,
                    @Query("type") type: Int, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<CommonDataListModel<PostInfo>>

    /**
     * Loads further posts relative to post_id, filtered by status and paged with page and
     * page_size.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/post/list_more")
    fun getPostListMore(@Query("post_id") postId: Long, @Query("page") page: Int, @Query("status") status: Int,
                        @Query("page_size") pageSize: Int): Observable<CommonDataListModel<PostInfo>>

    /**
     * Recommended posts are paged and filtered only by type, with no user or topic.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/post/recommend")
    fun getRecommendPosts(@Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("type") type: Int): Observable<CommonDataListModel<PostInfo>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/post/search")
    fun searchPosts(@Query("group_id") groupId: Long, @Query("program_id") programId: Long, @Query("stage_id") stageId: Long,
                    @Query("key") key: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<CommonDataListModel<PostInfo>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/post/detail")
    fun getPostDetail(@Query("post_id") postId: Long): Observable<CommonDataModel<PostInfo>>

    /**
     * id is nullable, and passing null leaves the id field out of the form. All other fields are
     * required, so empty strings must be sent where imgs, videos, content or title have nothing.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/post/update")
    fun updatePost(@Field("id") id: Long?, @Field("user_id") userId: Long, @Field("type") type: Int, @Field("status") status: Int,
                   @Field("topic_id") topicId: Long, @Field("subject_id") subjectId: Long, @Field("course_id") courseId: Long,
                   @Field("teacher_id") teacherId: Long, @Field("imgs") imgs: String, @Field("videos") videos: String,
                   @Field("content") content: String, @Field("title") title: String): Observable<CommonDataModel<PostInfo>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/post/update_status")
    fun updatePostStatus(@Field("post_id") postId: Long, @Field("status") status: Int): Observable<CommonDataModel<NoneData>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/post/delete")
    fun deletePost(@Field("post_id") postId: Long): Observable<CommonDataModel<NoneData>>

    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/post/hide")
    fun hidePost(@Field("post_id") postId: Long): Observable<CommonDataModel<NoneData>>

    /**
     * status is sent as-is alongside the post id; the same endpoint serves whatever values the
     * caller passes.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/post/like")
    fun likePost(@Field("post_id") postId: Long, @Field("status") status: Int): Observable<CommonDataModel<NoneData>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/post/share_info")
    fun getShareInfo(@Query("post_id") postId: Long): Observable<CommonDataModel<PostFromInfo>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/comment/list")
    fun getPostCommentList(@Query("post_id") postId: Long, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<CommonDataListModel<PostComment>>

    /**
     * content, image_urls and video_urls are each optional, and a null argument drops that field
     * from the form.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/comment/add")
    fun addPostComment(@Field("post_id") postId: Long, @Field("content") content: String?, @Field("image_urls") imageUrls: String?,
                       @Field("video_urls") videoUrls: String?): Observable<CommonDataModel<PostComment>>

    /**
     * Shares its name with the next method, which posts to a different path and returns
     * QuestionInfo rather than PostInfo. Kotlin picks the overload by argument types; this one is
     * the only one taking a String first.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/question/publish")
    fun publishQuestion(@Field("questioner_id") questionerId: String, @Field("user_id") userId: Long, @Field("subject_id") subjectId: Long,
                        @Field("course_id") courseId: Long, @Field("question") question: String, @Field("answer") answer: String,
                        @Field("type") type: Int): Observable<CommonDataModel<PostInfo>>

    /**
     * The whole question is sent as one JSON string in the "question" field, tied to a program,
     * stage and commodity.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/question/ask")
    fun publishQuestion(@Field("program_id") programId: Long, @Field("stage_id") stageId: Long, @Field("commodity_id") commodityId: Long,
                        @Field("question") questionJson: String): Observable<CommonDataModel<QuestionInfo>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/question/detail")
    fun getQuestionDetail(@Query("id") id: Long): Observable<CommonDataModel<QuestionInfo>>

    /**
     * flag travels alongside the answer text as a plain integer.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/question/answer")
    fun answerQuestionById(@Field("question_id") questionId: Long, @Field("answer_content") answerContent: String,
                           @Field("flag") flag: Int): Observable<CommonDataModel<QuestionInfo>>

    /**
     * Returns a single MyQuestionInfo inside CommonDataModel rather than a list model, so paging
     * data comes back inside that object.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/question/mine")
    fun getMyQuestions(@Query("group_id") groupId: Long, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<CommonDataModel<MyQuestionInfo>>

    /**
     * Uses the same path as getUnAnsweredQuestions below, but filters by group_id. The two differ
     * by one letter in their names.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/question/unanswered")
    fun getUnAnswerQuestions(@Query("group_id") groupId: Long, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<CommonDataModel<MyQuestionInfo>>

    /**
     * Same path as getUnAnswerQuestions, but without a group_id filter.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/question/unanswered")
    fun getUnAnsweredQuestions(@Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<CommonDataModel<MyQuestionInfo>>

    /**
     * Unlike the other methods, the body is parsed directly as UnProcessQuestionInfo with no
     * CommonDataModel wrapper.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/question/unprocess_count")
    fun getUnProcessCount(@Query("group_id") groupId: Long, @Query("program_id") programId: Long): Observable<UnProcessQuestionInfo>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/stage/detail")
    fun getStageDetail(@Query("stage_id") stageId: Long): Observable<CommonDataModel<StageDetail>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/work/list")
    fun getWorkList(@Query("user_id") userId: Long, @Query("page") page: Int, @Query("page_size") pageSize: Int,
                    @Query("type") type: Int): Observable<CommonDataListModel<WorkListInfo>>

    @Headers("Domain-Name: CAMP")
    @GET("/consult/work/detail")
    fun getWorkDetail(@Query("work_id") workId: Long, @Query("type") type: Int, @Query("page") page: Int,
                      @Query("page_size") pageSize: Int): Observable<CommonDataModel<WorkListInfo>>

    /**
     * consultation_id is an Int here, while getCommodityLinkList takes it as a Long, so callers
     * holding a Long must convert it.
     */
    @Headers("Domain-Name: CAMP")
    @GET("/consult/work/not_reviewed")
    fun getNotReviewedHomework(@Query("event_id") eventId: Long, @Query("consultation_id") consultationId: Int,
                               @Query("page") pageNo: Int, @Query("page_size") pageSize: Int): Observable<CommonDataListModel<WorkListInfo>>

    /**
     * Sends comment, score and level together for one work item of the given type.
     */
    @Headers("Domain-Name: CAMP")
    @FormUrlEncoded
    @POST("/consult/work/teacher_comment")
    fun addTeacherComment(@Field("work_id") workId: Long, @Field("type") type: Int, @Field("comment") comment: String,
                          @Field("score") score: Int, @Field("level") level: Int): Observable<CommonDataModel<TeacherCommentInfo>>
}
