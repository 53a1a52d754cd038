/*
 * Lists the current user's questions in an unanswered section and an answered section, and keeps
 * that list in step with post events. fetchDataWithCusPresenter gets a MyQuestionInfo and passes
 * its answered and unanswered questions to processDataList. assembleHeaderCards builds the titled
 * unanswered block on a fresh load, and assembleCardListWithData adds the answered title once and
 * appends answered rows. onPostEvent then edits cardList in place and sends the matching adapter
 * notification, while onCardItemClick turns clicks into likes or detail screens.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonservice.entity.MyQuestionInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.QuestionInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.router.startPostDetail
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MyQuestionPresenter
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfo
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.QuestionItemTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.QuestionItemTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.QuestionUnAnswerItemInfo
import com.talrira.mxbaking.mvp.ui.binder.QuestionUnAnswerItemInfoViewBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.QuestionComponent
import com.talrira.mxbaking.module.QuestionModule
import com.talrira.mxbaking.contract.MyQuestionView

class MyQuestionFragment :
    BasePostListFragment<MyQuestionPresenter>(),
    MyQuestionView {

    companion object {

        private const val TAG = "MyQuestionFragment"

        fun newInstance(bundle: Bundle?): MyQuestionFragment {
            val questionFragment = MyQuestionFragment()
            questionFragment.arguments = bundle
            return questionFragment
        }
    }

    override fun assembleCardListWithData(list: List<PostInfo>) {
        // 如果没有具备“已回答”的title，则添加之
        var index = -1
        // return@forEachIndexed only skips to the next element, so index ends at the last matching
        // title or stays -1.
        cardList.forEachIndexed { i, any ->
            if (any is QuestionItemTitleInfo && any.title == "已回答") {
                index = i
                return@forEachIndexed
            }
        }
        // Example: the first page finds no title and adds it before its rows; a later page whose
        // cardList already holds the title only appends rows, so the title appears once.
        if (index == -1) {
            cardList.add(QuestionItemTitleInfo("已回答"))
        }

        list.forEach {
            cardList.add(QuestionAnsweredItemInfo(it))
        }
    }

    override val mEmptyTextResId: Int = R.string.mxbk_question_empty_hint

    override val mTitleBarTextResId: Int = R.string.mxbk_question_simpleTitle

    override val mType: Int = 4

    override fun setupFragmentComponent(appComponent: AppComponent) {
        QuestionComponent.builder()
            .appComponent(appComponent)
            .questionModule(QuestionModule(this))
            .build()
            .inject(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun assembleHeaderCards(
        header: Any?,
        isLoadMore: Boolean,
        list: List<PostInfo>?
    ) {
        // The header is untyped; a value that is not a List, or an empty list, adds no section.
        val unAnswerList = header as? List<*>
        // Skipped on load-more, so the unanswered block is only built with a fresh page.
        if (!isLoadMore && !unAnswerList.isNullOrEmpty()) {
            // 添加“未回答”title
            cardList.add(QuestionItemTitleInfo("未回答"))

            unAnswerList.forEach {
                // This return leaves assembleHeaderCards itself, so a non-QuestionInfo element
                // stops the loop: earlier rows stay and later elements are dropped.
                val questionInfo = it as? QuestionInfo ?: return
                cardList.add(
                    QuestionUnAnswerItemInfo(
                        PostInfo().apply {
                            consult = questionInfo
                        }
                    )
                )
            }
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // A null MyQuestionInfo passes null for both lists.
        mPresenter?.getMyQuestionListInfo(
            offset
        ) { refresh: Boolean, list: MyQuestionInfo? ->
            processDataList(requestType, refresh, list?.questions, list?.un_answered_questions)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.visibility = View.GONE
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(
            QuestionItemTitleInfo::class.java,
            QuestionItemTitleInfoViewBinder()
        )
        multiTypeAdapter.register(
            QuestionUnAnswerItemInfo::class.java,
            QuestionUnAnswerItemInfoViewBinder()
        )
        // Only the answered binder is given this fragment as listener, so onCardItemClick is
        // reached from answered rows.
        multiTypeAdapter.register(
            QuestionAnsweredItemInfo::class.java,
            QuestionAnsweredItemInfoViewBinder(this)
        )
    }

    override fun onCardItemClick(
        position: Int,
        which: Int,
        vararg arg: Any?
    ) {
        val eventInfo = arg.firstOrNull() as? PostInfo ?: return
        when (which) {
            152 -> {
                // 喜欢
                if (eventInfo.is_praised == 1) {
                    mPresenter?.giveALike(eventInfo.id)
                } else {
                    mPresenter?.cancelLike(eventInfo.id)
                }
            }
            // 162 opens the post detail scrolled to comments and 2 opens it at the top; both are
            // skipped when the fragment has no context.
            162 -> {
                context?.run {
                    startPostDetail(
                        eventInfo,
                        scrollToComment = true
                    )
                }
            }
            2 -> {
                context?.run {
                    startPostDetail(eventInfo)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 删除、发布提问、喜欢或评论变动时，实时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(model: PostEventModel) {
        // Delivered on the main thread, where the cardList edits and adapter notifications below
        // must run.
        when (model.action) {
            // Only answered rows are searched, so an id that matches only an unanswered row stays
            // in the list.
            PostEventModel.ACTION_DELETE -> {
                // 查找出被删除的Post对象
                val delIndex =
                    cardList.indexOfFirst { it is QuestionAnsweredItemInfo && it.postInfo.id == model.info.id }
                if (delIndex == -1) {
                    // 没找到
                    return
                }

                // 找到了，删除之。
                removeIndexFromCards(delIndex)
            }
            // Example: with [未回答, Q1, 已回答, A1] the title is at 0, so the new question goes to
            // index 1 and only that row is announced.
            PostEventModel.ACTION_PUBLISH_QUESTION -> {
                // 刚发布，应该插入到“未回答”title之后
                // 但是有可能是暂无内容页面，此处需要判断
                val index =
                    cardList.indexOfFirst { it is QuestionItemTitleInfo && it.title == "未回答" }
                if (index != -1) {
                    // 已存在【未回答】title，正常插入之
                    cardList.add(
                        index + 1, QuestionUnAnswerItemInfo(
                            model.info
                        )
                    )
                    multiTypeAdapter.notifyItemInserted(index + 1)
                } else {
                    // 不存在【未回答】title

                    if (cardList.contains(mSmartBlankErrorMaskCard)) {
                        // 当前页面显示“暂无内容页面”，需要清空刷新之。
                        cardList.clear()

                        // 添加"未回答"title
                        cardList.add(QuestionItemTitleInfo("未回答"))
                        cardList.add(
                            QuestionUnAnswerItemInfo(
                                model.info
                            )
                        )
                        // clear() also removed the blank card, so a full refresh is sent and then
                        // the mask is hidden.
                        multiTypeAdapter.notifyDataSetChanged()
                        // 隐藏错误保护页面
                        showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_HIDE_MASK)
                    } else {
                        // 在卡片列表开头处插入“未回答”title和提问
                        cardList.add(0, QuestionItemTitleInfo("未回答"))
                        cardList.add(
                            1, QuestionUnAnswerItemInfo(
                                model.info
                            )
                        )

                        // Example: [已回答, A1] becomes [未回答, new, 已回答, A1], announced as two rows
                        // from position 0.
                        multiTypeAdapter.notifyItemRangeInserted(0, 2)
                    }
                }
            }
            PostEventModel.ACTION_UPDATE_LIKE -> {
                // "我的提问"页面中的喜欢
                val targetIndex =
                    cardList.indexOfFirst { it is QuestionAnsweredItemInfo && it.postInfo.id == model.info.id }
                if (targetIndex == -1) {
                    return
                }
                (cardList[targetIndex] as? QuestionAnsweredItemInfo)
                    ?.postInfo
                    ?.run {
                        // Only the three praise fields are copied onto the cached row, and the
                        // rest of its PostInfo is kept.
                        this.praise_count = model.info.praise_count
                        this.praise_peoples = model.info.praise_peoples
                        this.is_praised = model.info.is_praised
                    } ?: return

                // The elvis return above fires only when the cast or postInfo gives null, since
                // run otherwise yields Unit; in that case no notification is sent.
                multiTypeAdapter.notifyItemChanged(targetIndex)
            }
            PostEventModel.ACTION_UPDATE_COMMENT -> {
                // 评论列表变动
                // 看下修改的提问是否包含在当前列表中，如果包含，需要更新之
                val targetIndex =
                    cardList.indexOfFirst { it is QuestionAnsweredItemInfo && it.postInfo.id == model.info.id }
                if (targetIndex == -1) {
                    return
                }
                (cardList[targetIndex] as? QuestionAnsweredItemInfo)
                    ?.postInfo
                    ?.run {
                        // As with likes, only the comment fields and is_essential are copied
                        // before the row is redrawn.
                        this.comment_count = model.info.comment_count
                        this.comments = model.info.comments
                        this.is_essential = model.info.is_essential
                    } ?: return

                multiTypeAdapter.notifyItemChanged(targetIndex)
            }
            else -> {
            }
        }
    }

    fun showAskBtn(show: Boolean) {
        // Does nothing unless the fragment is added and isRecyclerViewInitialized reports true.
        if (!isAdded || !isRecyclerViewInitialized()) {
            return
        }
        if (show) {
            // When shown, the list gets 14 top and 87 bottom padding; when hidden, both go back to
            // 0.
            fixRecyclerTopPadding(top = 14f, bottom = 87f)
        } else {
            fixRecyclerTopPadding(0f, 0f)
        }
    }
}
