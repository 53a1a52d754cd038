/*
 * Shows a paged list of homework awaiting review and keeps it in step with post events. Data is
 * fetched through its own CorrectingHomeworkPresenter rather than the generic presenter type,
 * handed to the base class with a has-more flag, and then deduplicated by homework id while cards
 * are assembled. A main-thread EventBus subscriber removes, patches, inserts or reloads entries in
 * the shared cardList and notifies the adapter about the affected row.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.WorkListInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.CorrectingHomeworkPresenter
import com.talrira.mxbaking.mvp.ui.binder.NotReviewedHomeworkBinder
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CorrectingHomeworkFragment : BaseSmartListFragment<NullFragPresenter, WorkListInfo>() {
    /**
     * Created on first access, so there is one presenter per fragment instance, reused for every
     * page load.
     */
    private val mHomeworkPresenter by lazy {
        CorrectingHomeworkPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.apply {
            visibility = View.VISIBLE
            middleTextView.text = getString(R.string.root_title_homework_correcting)
        }
        fixRecyclerTopPadding(0f, 10f, 0f, 40f)
        setToggleOnListRemoval(true)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // offset is supplied by the base list class for paging; the callback forwards the has-more
        // flag and a mutable copy of the data, and null data stays null.
        mHomeworkPresenter.getNotReviewedHomework(0, 4, offset, 100) { isHasMore, data ->
            processDataList(requestType, isHasMore, data?.toMutableList())
        }
    }

    override fun assembleCardListWithData(list: List<WorkListInfo>) {
        // keep only the first entry per homework id
        val tempSet = HashSet<Long?>()
        // HashSet.add returns false for an id already seen, so ids [5, 5, 7] give [5, 7]; the
        // first null id is kept and later null ids are dropped. The set is fresh on each call, so
        // ids are checked only within the page passed in, not against cards from earlier pages.
        var newList = list.filter { tempSet.add(it.homework?.id) }.toMutableList()

        newList.forEach {
            cardList.add(it)
        }
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyTextId(com.talrira.imsdk.R.string.empty_correcting_homework)
    }

    override fun useEventBus() = true
    /**
     * Main-thread delivery matters because every branch mutates cardList and calls the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostChange(model: PostEventModel) {
        when (model.action) {
            // post removed
            PostEventModel.ACTION_DELETE -> {
                var targetIndex = cardList.indexOfFirst {
                    it is QuestionAnsweredItemInfo && it.postInfo.id == model.info.id
                }
                // An event for a post not in the list ends the handler with no change.
                if (targetIndex == -1) return
                removeIndexFromCards(targetIndex)
            }
            // praise changed
            PostEventModel.ACTION_UPDATE_LIKE -> {
                var targetIndex = cardList.indexOfFirst {
                    it is QuestionAnsweredItemInfo && it.postInfo.id == model.info.id
                }
                if (targetIndex == -1) return
                var targetItem = cardList[targetIndex]
                // The when repeats the type check so the item can be used as a
                // QuestionAnsweredItemInfo; the search predicate already ensures the match has
                // that type.
                var targetPost = when (targetItem) {
                    is QuestionAnsweredItemInfo -> targetItem
                    else -> null
                }
                targetPost ?: return
                // Praise fields are copied onto the existing postInfo in place, then only that row
                // is redrawn.
                targetPost.postInfo.praise_count = model.info.praise_count
                targetPost.postInfo.praise_peoples = model.info.praise_peoples
                targetPost.postInfo.is_praised = model.info.is_praised
                multiTypeAdapter.notifyItemChanged(targetIndex)
            }
            // comments changed
            PostEventModel.ACTION_UPDATE_COMMENT -> {
                var targetIndex = cardList.indexOfFirst {
                    it is QuestionAnsweredItemInfo && it.postInfo.id == model.info.id
                }
                if (targetIndex == -1) return
                var targetItem = cardList[targetIndex]
                var targetPost = when (targetItem) {
                    is QuestionAnsweredItemInfo -> targetItem
                    else -> null
                }
                targetPost ?: return
                // Comment and essential fields are copied in place, in the same way as the praise
                // branch.
                targetPost.postInfo.comment_count = model.info.comment_count
                targetPost.postInfo.comments = model.info.comments
                targetPost.postInfo.is_essential = model.info.is_essential

                multiTypeAdapter.notifyItemChanged(targetIndex)
            }
            // new post published
            PostEventModel.ACTION_ANSWER_QUESTION -> {
                // The new post goes to the top of the list, both as data and as its wrapped card.
                addToCardsAtIndex(0, model.info, QuestionAnsweredItemInfo(model.info))
            }

            PostEventModel.ACTION_NEED_REFRESH -> {
                refreshRequest()
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // Binds WorkListInfo entries, which are the ones assembleCardListWithData adds, to their
        // row binder.
        multiTypeAdapter.register(WorkListInfo::class.java, NotReviewedHomeworkBinder(this))
    }

    companion object {
        /**
         * A null bundle leaves the fragment's arguments null.
         */
        fun newInstance(bundle: Bundle?): CorrectingHomeworkFragment {
            val fragment = CorrectingHomeworkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
