/*
 * Loads the homework list for one post. initArguments takes the post id from the bundle. The two
 * first-page loaders reset paging and query the screen's model, while the load-more call advances
 * the page and queries a separate service. The post id is shared by every request and by
 * openPostList, so initArguments must run before them. Each request is registered as a disposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import android.content.Context
import android.os.Bundle
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.WorkListInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.contract.HomeworkListDataSource
import com.talrira.mxbaking.contract.HomeworkListView
import com.talrira.mxbaking.contract.PostApi
import com.talrira.mxbaking.mvp.model.api.ConsultService

class HomeworkListPresenter(model: HomeworkListDataSource, rootView: HomeworkListView) :
    PostPresenter(model, rootView) {

    /**
     * Stays 0 until initArguments reads a positive id; only this class can set it.
     */
    var postId: Long = 0
        private set

    /**
     * Paging starts at the first page: a first load or refresh asks page 1, each load-more the next page.
     */
    private var pageNum = 1

    override fun initArguments(bundle: Bundle?) {
        super.initArguments(bundle)
        // A missing bundle or key gives 0, and any non-positive id closes the screen instead of
        // loading.
        val lPostId: Long = bundle?.getLong("post_id") ?: 0
        if (lPostId > 0) {
            postId = lPostId
        } else {
            mRootView?.killMyself()
        }
    }

    /**
     * 根据Post_id拉去作业列表
     */
    fun getPostListById(function: ((Boolean, WorkListInfo?) -> Unit)?) {
        // Throws ClassCastException if the model does not implement PostApi.
        val postApi = mModel as PostApi
        // Resetting here makes the next load-more ask for page 2.
        pageNum = 1
        // Page size is fixed at 20; the type is 0.
        val disposable =
            postApi.getWorkDetail(
                postId,
                0, pageNum, 20
            ).requestResp(mRootView) { isSuc: Boolean, resp: CommonDataModel<WorkListInfo>?, err: Throwable? ->
                function?.invoke(isSuc, resp?.data)
            }
        addDisposable(disposable)
    }

    /**
     * 根据Post_id拉去作业列表
     */
    fun getPostListByIdForTeacher(
        status: Int,
        function: ((Boolean, List<WorkListInfo>?) -> Unit)?
    ) {
        val postApi = mModel as PostApi
        pageNum = 1
        val disposable =
            postApi.getWorkList(
                postId,
                pageNum,
                20,
                status
            ).requestResp(mRootView) { isSuc: Boolean, resp: CommonDataListModel<WorkListInfo>?, err: Throwable? ->
                function?.invoke(isSuc, resp?.data)
            }
        addDisposable(disposable)
    }

    fun getPostListByIdMore(
        status: Int,
        function: ((Boolean, List<PostInfo>?) -> Unit)?
    ) {
        // Pre-increment: after a reset to 1, the first call asks for page 2 and the next for page
        // 3. The counter advances before the request, whatever its outcome. Unlike the first-page
        // loaders, this uses ConsultService and passes no view to requestResp, and its items are
        // PostInfo.
        val disposable = NET.getService(ConsultService::class.java)?.getPostListMore(
            postId, ++pageNum, status,
            20
        )?.let {
            it.requestResp { isSuc: Boolean, resp: CommonDataListModel<PostInfo>?, err: Throwable? ->
                function?.invoke(
                    isSuc,
                    resp?.data
                )
            }
        }
        addDisposable(disposable)
    }

    fun openPostList(context: Context?) {
        // Group, program and stage ids come from inherited getters; postId is the one read in
        // initArguments.
        ArouterUtils.startEditHomework(context, getGroupId(), getProgramId(), getStageId(), postId)
    }
}
