/*
 * Declares fourteen requests, each an RxJava Observable of either a CommonDataModel for one item
 * or a CommonDataListModel for a page of items. Paged calls take page and pageSize, and
 * getPostList also takes lastId. getWorkDetail returns a single WorkListInfo but still takes page
 * and pageSize.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.TeacherCommentInfo
import com.talrira.commonservice.entity.WorkListInfo
import io.reactivex.Observable

/**
 * The post, question and homework requests shared by the post screens' models.
 */
interface PostApi : IModel {
    fun getPostList(userId: Long, topicId: Long, lastId: Long, type: Int, page: Int, pageSize: Int): Observable<CommonDataListModel<PostInfo>>

    fun addPostComment(postId: Long, content: String?, imageUrls: String?, videoUrls: String?): Observable<CommonDataModel<PostComment>>

    fun getRecommendPosts(page: Int, pageSize: Int, type: Int): Observable<CommonDataListModel<PostInfo>>

    /**
     * questionerId is a String, while every other id in PostApi is a Long.
     */
    fun publishQuestion(questionerId: String, userId: Long, subjectId: Long, courseId: Long, question: String, answer: String, type: Int): Observable<CommonDataModel<PostInfo>>

    /**
     * deletePost, hidePost, likePost and updatePostStatus answer with NoneData, so no PostInfo
     * comes back from them.
     */
    fun deletePost(postId: Long): Observable<CommonDataModel<NoneData>>

    fun hidePost(postId: Long): Observable<CommonDataModel<NoneData>>

    fun getPostDetail(postId: Long): Observable<CommonDataModel<PostInfo>>

    fun likePost(postId: Long, status: Int): Observable<CommonDataModel<NoneData>>

    fun getWorkList(userId: Long, page: Int, pageSize: Int, type: Int): Observable<CommonDataListModel<WorkListInfo>>

    fun getWorkDetail(workId: Long, type: Int, page: Int, pageSize: Int): Observable<CommonDataModel<WorkListInfo>>

    /**
     * Takes workId and type, as getWorkDetail does, and returns a TeacherCommentInfo.
     */
    fun addTeacherComment(workId: Long, type: Int, comment: String, score: Int, level: Int): Observable<CommonDataModel<TeacherCommentInfo>>

    /**
     * id is the one nullable parameter here. imgs and videos are single Strings like
     * addPostComment's imageUrls and videoUrls, but unlike those they are non-null.
     */
    fun updatePost(id: Long?, userId: Long, type: Int, status: Int, topicId: Long, subjectId: Long, courseId: Long, teacherId: Long, imgs: String, videos: String, content: String, title: String): Observable<CommonDataModel<PostInfo>>

    fun updatePostStatus(postId: Long, status: Int): Observable<CommonDataModel<NoneData>>

    fun getPostCommentList(postId: Long, page: Int, pageSize: Int): Observable<CommonDataListModel<PostComment>>
}
