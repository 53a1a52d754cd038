/*
 * Shared base for post models. Each method makes exactly one call on the ConsultService Retrofit
 * interface, which it obtains from the repository manager on every invocation, and returns that
 * Observable without mapping, retrying or choosing threads. The calls cover posts, comments,
 * recommendations, questions, likes, student works and teacher comments. Arguments pass through
 * unchecked, so validation and scheduling are left to the callers. No state is kept between calls.
 */
package com.talrira.mxbaking.mvp.model

import com.jess.arms.mvp.BaseModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.TeacherCommentInfo
import com.talrira.commonservice.entity.WorkListInfo
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import io.reactivex.Observable
import com.talrira.mxbaking.contract.PostApi
import com.talrira.mxbaking.mvp.model.api.ConsultService

/**
 * The class is open so that the homework, question, search, report and work list models can extend
 * it. The injectable constructor also lets it be provided on its own.
 */
open class PostModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PostApi {

    // lastId, page and pageSize are all forwarded unchanged. Which of them drives paging is not
    // decided here.
    override fun getPostList(userId: Long, topicId: Long,lastId: Long, type: Int, page: Int, pageSize: Int): Observable<CommonDataListModel<PostInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .getPostList(userId, topicId, lastId, type, page, pageSize)
    }

    // imageUrls and videoUrls are single nullable strings, not lists, and are forwarded exactly as
    // received.
    override fun addPostComment(postId: Long, content: String?, imageUrls: String?, videoUrls: String?): Observable<CommonDataModel<PostComment>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .addPostComment(postId, content, imageUrls, videoUrls)
    }

    // The argument order here is page, pageSize, type, while getWorkList takes type last. Each
    // method forwards its arguments in its own declared order.
    override fun getRecommendPosts(page: Int, pageSize: Int, type: Int): Observable<CommonDataListModel<PostInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .getRecommendPosts(page, pageSize, type)
    }

    // questionerId is a String while userId is a Long. Both are sent together with the subject and
    // course ids, the question text and the answer text.
    override fun publishQuestion(questionerId: String, userId: Long, subjectId: Long, courseId: Long, question: String, answer: String, type: Int): Observable<CommonDataModel<PostInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .publishQuestion(questionerId, userId, subjectId, courseId, question, answer, type)
    }

    override fun deletePost(postId: Long): Observable<CommonDataModel<NoneData>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .deletePost(postId)
    }

    override fun hidePost(postId: Long): Observable<CommonDataModel<NoneData>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .hidePost(postId)
    }

    override fun getPostDetail(postId: Long): Observable<CommonDataModel<PostInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .getPostDetail(postId)
    }

    override fun likePost(postId: Long, status: Int): Observable<CommonDataModel<NoneData>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .likePost(postId, status)
    }

    override fun getWorkList(userId: Long, page: Int, pageSize: Int, type: Int): Observable<CommonDataListModel<WorkListInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .getWorkList(userId, page, pageSize, type)
    }

    // This detail call takes page and pageSize even though it returns a single CommonDataModel,
    // not a list wrapper.
    override fun getWorkDetail(workId: Long, type: Int, page: Int, pageSize: Int): Observable<CommonDataModel<WorkListInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .getWorkDetail(workId, type, page, pageSize)
    }

    // score and level are forwarded without any range check, so any limits on them are enforced
    // outside this method.
    override fun addTeacherComment(workId: Long, type: Int, comment: String, score: Int, level: Int): Observable<CommonDataModel<TeacherCommentInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .addTeacherComment(workId, type, comment, score, level)
    }

    // id is the only nullable parameter, so it may be null. All twelve values go to the service in
    // the order they are declared.
    override fun updatePost(id: Long?, userId: Long, type: Int, status: Int, topicId: Long, subjectId: Long, courseId: Long, teacherId: Long, imgs: String, videos: String, content: String, title: String): Observable<CommonDataModel<PostInfo>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .updatePost(id, userId, type, status, topicId, subjectId, courseId, teacherId, imgs, videos, content, title)
    }

    // This sends only postId and status, whereas updatePost resends every field of the post.
    override fun updatePostStatus(postId: Long, status: Int): Observable<CommonDataModel<NoneData>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .updatePostStatus(postId, status)
    }

    override fun getPostCommentList(postId: Long, page: Int, pageSize: Int): Observable<CommonDataListModel<PostComment>> {
        return mRepositoryManager
                .obtainRetrofitService(ConsultService::class.java)
                .getPostCommentList(postId, page, pageSize)
    }
}
