/*
 * Holds a group, program and stage scope plus a teacher flag, and turns post, comment, like,
 * question and consult calls into requests on the PostApi model or on a ConsultService obtained
 * from NET. The scope comes from initArguments or the setters and is read by most list, search and
 * publish requests, so it should be set before those calls. Each request reports through a
 * caller-supplied lambda. Most handles returned by requestResp are passed to addDisposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import android.content.Context
import android.os.Bundle

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.MyQuestionInfo
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostFromInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.QuestionInfo
import com.talrira.commonservice.entity.TeacherCommentInfo
import com.talrira.commonservice.entity.UnProcessQuestionInfo
import com.talrira.commonservice.router.ArouterUtils

import com.talrira.mxbaking.contract.PostApi
import com.talrira.mxbaking.contract.PostView

import com.talrira.mxbaking.mvp.model.api.ConsultService

/**
 * The four scope fields start at -1 and false and change only through initArguments and the
 * setters. Request methods read them at call time, so a later setter call changes the scope of
 * every later request.
 */
open class PostPresenter(model: PostApi, rootView: PostView) : MxBasePresenter<PostApi, PostView>(model, rootView) {

    // app内讨论组等id
    private var groupId: Long = -1
    // 课程包Id
    private var programId: Long = -1
    // 某期Id
    private var stageId: Long = -1
    // 是否老师
    private var teacher = false

    /**
     * The callback receives only the success flag; the response body is ignored.
     */
    fun deletePostInfo(id: Long, callback: ((success: Boolean) -> Unit)) {
        mModel.deletePost(id).requestResp(mRootView) { isSuccess, _, _ ->
            callback(isSuccess)
        }
    }

    /**
     * Fetches the question [sequence] and passes its answer post, carrying the question
     * as consult, to [block]
     * */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getConsultInfo(sequence: Long, block: ((success: Boolean, model: PostInfo?) -> Unit)?) {
        // NET.getService may return null, so every step is null-safe. With no service there is no
        // request and block is never called.
        val disposable = NET.getService(ConsultService::class.java)
                ?.getQuestionDetail(id = sequence)
                ?.requestResp(mRootView) { isSuccess, infoModel, _ ->
                    val postInfo = infoModel?.data?.answer_post ?: PostInfo()
                    // Here postInfo is the same object as answer_post, so clearing the field
                    // before attaching the question as consult stops the post and its consult from
                    // pointing at each other in a loop. If no answer_post is present, a fresh
                    // PostInfo carries the consult instead.
                    infoModel?.data?.answer_post = null
                    postInfo.consult = infoModel?.data
                    block?.invoke(isSuccess, postInfo)
                }

        addDisposable(disposable)
    }

    /**
     * The list is filtered by the current group, program and stage ids, and offset and step are
     * passed through with a fixed 20.
     */
    fun getListInfo(offset: Int, step: Int,
                    block: ((success: Boolean, list: List<PostInfo>?) -> Unit)?) {
        addDisposable(mModel.getPostList(groupId, programId, stageId, offset,
                step, 20).requestResp(mRootView) { isSuccess, listModel, _ ->
            block?.invoke(isSuccess, listModel?.data)
        })
    }

    fun getGroupId() = groupId

    fun isTeacher() = teacher

    protected fun getProgramId() = programId

    fun getStageId() = stageId

    /**
     * Unlike getListInfo, this request sends no scope ids, and step defaults to 2.
     */
    fun getMyPostListInfo(offset: Int, step: Int = 2, block: ((success: Boolean, list: List<PostInfo>?) -> Unit)?) {
        mModel.getRecommendPosts(offset, step, 20).requestResp {
            success, listModel, _ ->
            block?.invoke(success, listModel?.data)
        }
    }

    /**
     * Get my question list
     * */
    fun getMyQuestionListInfo(page: Int, callback: (success: Boolean, questionInfo: MyQuestionInfo?) -> Unit) {
        // The outer apply runs on the request. The inner apply runs on the handle from
        // requestResp, so `this` there is that handle and not the presenter. A missing service
        // means the callback never fires.
        NET.getService(ConsultService::class.java)?.getMyQuestions(groupId, page, 20)?.apply {
            requestResp { success, consultModel, _ ->
                callback.invoke(success, consultModel?.data)
            }?.apply {
                addDisposable(this)
            }
        }
    }

    fun getPostInfo(id: Long, block: ((success: Boolean, info: PostInfo?) -> Unit)?) {
        addDisposable(mModel.getPostDetail(id).requestResp(mRootView) { isSuccess, infoModel, _ ->
            block?.invoke(isSuccess, infoModel?.data)
        })
    }

    /**
     * Get post list by key word to search
     * */
    fun getPostListInfoBySearch(key: String,
                                page: Int, callback: (success: Boolean, questionList: List<PostInfo>?) -> Unit) {
        // The search is scoped like getListInfo, and a page number is passed instead of an offset.
        NET.getService(ConsultService::class.java)?.searchPosts(groupId, programId, stageId, key, page,
                20)?.apply {
            requestResp {
                success: Boolean, consultModel: CommonDataListModel<PostInfo>?, _ ->
                callback.invoke(success, consultModel?.data)
            }
        }
    }

    fun getPostMoreComment(id: Long, page: Int,
                           block: ((success: Boolean, list: List<PostComment>?) -> Unit)?) {
        addDisposable(mModel.getPostCommentList(id, page, 20).requestResp(mRootView) { isSuccess, commentModel, _ ->
            block?.invoke(isSuccess, commentModel?.data)
        })
    }

    /**
     * Get share info of the post [id]
     * */
    fun getShareInfo(id : Long, callback: (success: Boolean, info: PostFromInfo?) -> Unit) {
        // With no ConsultService the call is skipped, and the callback is not invoked.
        NET.getService(ConsultService::class.java)?.getShareInfo(id)?.apply {
            requestResp { success: Boolean, model: CommonDataModel<PostFromInfo>?, _ ->
                callback.invoke(success, model?.data)
            }
        }
    }

    /**
     * Get un-answer question list
     * */
    fun getUnAnswerQuestionListInfo(page: Int, callback: (success: Boolean, unAnswerQuestions: MyQuestionInfo?) -> Unit) {
        // Scoped only by groupId, with the same page-plus-20 form as getMyQuestionListInfo.
        NET.getService(ConsultService::class.java)?.getUnAnswerQuestions(groupId, page, 20)?.apply {
            requestResp { success: Boolean, model: CommonDataModel<MyQuestionInfo>?, _ ->
                callback.invoke(success, model?.data)
            }?.apply {
                addDisposable(this)
            }
        }
    }

    /**
     * Only teachers send this request; for anyone else the callback is never called. A reply
     * without a count reports 0.
     */
    fun getUnProcessQuestionCount(callback: (success: Boolean, count: Int) -> Unit) {
        if (teacher) {
            NET.getService(ConsultService::class.java)?.getUnProcessCount(groupId, programId)?.apply {
                requestResp { success: Boolean, t: UnProcessQuestionInfo?, _ ->
                    callback.invoke(success, t?.data ?: 0)
                }?.let {
                    addDisposable(it)
                }
            }
        }
    }

    /**
     * giveALike sends 1 and cancelLike sends 0 to the same likePost call; the outcome is only
     * logged.
     */
    fun giveALike(id: Long) {
        addDisposable(mModel.likePost(id, 1).requestResp { isSuccess, _, _ ->
            LogUtil.log(this, "点赞结果: ${isSuccess}")
        })
    }

    /**
     * The current scope ids go to the router with info, so the launched screen shares this
     * presenter's group, program and stage.
     */
    fun launchPost(des: Context?, info: PostInfo?) {
        ArouterUtils.launchPost(des, groupId, programId, stageId, info)
    }

    /**
     * Reads the ids and the teacher flag from [bundle], and closes the view when no group id is set
     * */
    open fun initArguments(bundle: Bundle?) {
        // Bundle.getLong returns 0 and getBoolean returns false for absent keys. A non-null bundle
        // without "group_id" therefore sets groupId to 0, and only a null bundle leaves it at its
        // earlier value.
        bundle?.apply {
            groupId = getLong("group_id")
            programId = getLong("program_id")
            setStageId(getLong("stage_id"))
            teacher = getBoolean("is_teacher")
        }

        // The view is closed only when groupId is still -1, i.e. a null bundle and no earlier
        // setGroupId call. mRootView may be null, in which case nothing happens.
        if (groupId == -1L) mRootView?.killMyself()
    }

    fun setGroupId(groupId: Long) {
        this.groupId = groupId
    }

    fun setTeacher(teacher: Boolean) {
        this.teacher = teacher
    }

    /**
     * Kept protected so only subclasses can retarget the program used by later requests.
     */
    protected fun setProgramId(programId: Long) {
        this.programId = programId
    }

    fun setStageId(stageId: Long) {
        this.stageId = stageId
    }

    /**
     * Apart from the post id and the comment text, every argument is fixed: 100, 1 and 1.
     */
    fun teacherComment(id: Long, comment: String,
                       block: ((success: Boolean, info: TeacherCommentInfo?) -> Unit)?) {
        addDisposable(mModel.addTeacherComment(id, 100, comment, 1, 1).requestResp(mRootView) { isSuccess, infoModel, _ ->
            block?.invoke(isSuccess, infoModel?.data)
        })
    }

    /**
     * Sends the question and its answer together, tagged with the current scope ids.
     */
    fun answerQuestion(questionerId: String, question: String, answer: String, flag: Int,
                       block: ((success: Boolean, info: PostInfo?) -> Unit)?) {
        addDisposable(mModel.publishQuestion(questionerId, groupId, programId, stageId, question, answer, flag)
                .requestResp(mRootView) { isSuccess, infoModel, _ ->
            block?.invoke(isSuccess, infoModel?.data)
        })
    }

    /**
     * On success, the question detail is fetched again after a delay and handed to the callback.
     * Success is reported even when that second fetch fails, because the answer itself was
     * accepted.
     */
    fun answerQuestionById(questionId: Long, answerContent: String, flag: Int,
                           callback: ((success: Boolean, info: PostInfo?) -> Unit)) {
        val disposable = NET.getService(ConsultService::class.java)
                ?.answerQuestionById(questionId, answerContent, flag)
                ?.requestResp { success: Boolean, bean: CommonDataModel<QuestionInfo>?, _ ->
                    if (success) {
                        // 延迟0.2s后重新请求详情
                        addDisposable(runDelayed(200) {
                            // The refetch goes through getConsultInfo, so the post it returns
                            // already carries the question as its consult.
                            getConsultInfo(questionId) {
                                _success, _model ->
                                // 详情无效时用回答结果组装帖子
                                if (_success && (_model?.id.orDefault() > 0)) {
                                    callback.invoke(true, _model)
                                } else {
                                    // Builds the post from the answer reply: the answer post's id,
                                    // the question as consult, the answer time as publish time and
                                    // the answer text as content.
                                    val newPostModel = PostInfo()
                                    newPostModel.id = bean?.data?.answer_post?.id.orDefault()
                                    newPostModel.consult = bean?.data
                                    newPostModel.publish_time = bean?.data?.answer_time.orDefault()
                                    newPostModel.content = bean?.data?.answer
                                    callback.invoke(true, newPostModel)
                                }
                            }
                        })
                    } else {
                        // A failed answer request reports false with no post, and no refetch is
                        // scheduled.
                        callback.invoke(false, null)
                    }
                }
        // A null handle here means ConsultService was unavailable, so failure is reported right
        // away rather than never.
        if (disposable == null) {
            callback.invoke(false, null)
        } else {
            addDisposable(disposable)
        }
    }

    fun cancelLike(id: Long) {
        addDisposable(mModel.likePost(id, 0).requestResp { isSuccess, _, _ ->
            LogUtil.log(this, "取消点赞结果: ${isSuccess}")
        })
    }

    /**
     * The first callback argument is the request's success flag. The third addPostComment argument
     * is always null.
     */
    fun commentPost(id: Long, text: String?, imgs : String?,
            block: ((isShowCommentLabel: Boolean, commentModel: PostComment?) -> Unit)?) {
        addDisposable(mModel.addPostComment(id, text, null, imgs).requestResp(mRootView) { isSuccess, commentModel, _ ->
            block?.invoke(isSuccess, commentModel?.data)
        })
    }

    /**
     * index fills the slot where publishPost passes status, and the program, stage and group come
     * from the presenter. The text and media fields default to empty strings.
     */
    fun commitAboutHwInfo(id: Long? = null, type: Int = 1, index: Int, imgs: String = "", videos: String = "",
                          content: String = "", title: String = "", sourceId: Long = 0L, parentId: Long = 0L,
                          block: ((isShowCommentLabel: Boolean, commentModel: PostInfo?) -> Unit)? = null) {
        addDisposable(mModel.updatePost(id, parentId, type, index, programId,
                stageId, groupId, sourceId, imgs, videos, content, title).requestResp(mRootView) { isSuccess, postInfo, _ ->
            block?.invoke(isSuccess, postInfo?.data)
        })
    }

    /**
     * Publishes a new post of [type] (2: a homework answer under [parentId], 4: an assigned
     * homework) in [programId], or in the current program when null; [status] is sent as the
     * post's status, and the post is scoped by the current stageId and groupId.
     */
    fun publishPost(programId: Long?, status: Int, type: Int, imgs: String, videos: String, content: String,
                    title: String? = null, sourceId: Long = 0L, parentId: Long = 0L,
                    callback: ((Boolean, PostInfo?) -> Unit)? = null) {
        // The id is always null here, unlike commitAboutHwInfo, which passes its id through. A
        // null programId falls back to the presenter's own, and a null title is sent as "".
        addDisposable(mModel.updatePost(null, parentId, type, status, programId ?: this.programId,
                stageId, groupId, sourceId, imgs, videos, content, title.orEmpty()).requestResp(mRootView) { isSuccess, postInfo, _ ->
            callback?.invoke(isSuccess, postInfo?.data)
        })
    }

    fun deleteCommentInfo(id: Long,
                          callback: ((isShowCommentLabel: Boolean) -> Unit)?) {
        // Unlike deletePostInfo, the callback fires only on success, so a failed delete gives the
        // caller no call at all.
        addDisposable(mModel.deletePost(id).requestResp(mRootView) { isSuccess, _, _ ->
            if (isSuccess) {
                callback?.invoke(isSuccess)
            }
        })
    }
}
