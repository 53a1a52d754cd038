/*
 * Shows the user's unanswered questions as a list of cards and keeps a count of them in the title
 * bar. A fetch asks QAPresenter for every question from the current offset and wraps each one as a
 * PostInfo before handing it to the base list logic. Event-bus events run on the main thread and
 * add or remove cards, moving the count up or down. mUnProcessCount holds the tracked total, and
 * mCount holds the value last written to the title.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.QAPresenter
import com.talrira.mxbaking.mvp.ui.binder.QuestionUnAnswerItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.QuestionUnAnswerItemInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QAFragment : BaseSmartListFragment<NullFragPresenter, PostInfo>() {

    private val mQAPresenter by lazy { QAPresenter() }

    /**
     * Tracked number of unanswered questions. It is reset from the response amount on a fresh load
     * and changed by one on each matching event.
     */
    var mUnProcessCount = 0
    /**
     * Value last shown in the title, so that updateUnAnswerNumber can skip rewriting the same
     * number.
     */
    private var mCount = 0

    override fun registMultiType() {
        super.registMultiType()
        // Without this binder, the QuestionUnAnswerItemInfo cards placed in cardList would have no
        // view to render them.
        multiTypeAdapter.register(QuestionUnAnswerItemInfo::class.java, QuestionUnAnswerItemInfoViewBinder())
    }
    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.visibility = View.VISIBLE
        mTitleBar?.middleTextView?.text = getString(R.string.string_my_question_unreplied, mUnProcessCount.toString())
        fixRecyclerTopPadding(top = 10f, bottom = 40f)
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyTextId(com.talrira.imsdk.R.string.empty_qa)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Int.MAX_VALUE as the page size asks for all remaining questions after offset in one
        // request.
        mQAPresenter.getUnAnsweredQuestions(offset, Int.MAX_VALUE, { success, data ->
            if (success && requestType != HttpRequestType.GET_LIST_LOAD_MORE) {
                mUnProcessCount = data?.amount ?: 0
                mCount = mUnProcessCount
                mTitleBar?.middleTextView?.text = getString(R.string.string_my_question_unreplied, mUnProcessCount.toString())
            }
            // Null data yields a null list, which is still passed on with the success flag.
            val list = data?.un_answered_questions?.map { PostInfo().apply { consult = it; content = it.answer } }?.toMutableList()

            processDataList(requestType, success, list)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(model: PostEventModel) {
        // Events whose info has no consult are ignored.
        model.info.consult ?: return

        when (model.action) {
            // a question was added
            PostEventModel.ACTION_PUBLISH_QUESTION -> {
                // Pre-increment passes the new total, so 3 becomes 4 before the card is inserted
                // at the top.
                updateUnAnswerNumber(++mUnProcessCount)
                addToCardsAtIndex(0, model.info, QuestionUnAnswerItemInfo(model.info, true))
            }
            // a question was removed
            PostEventModel.ACTION_ANSWER_QUESTION -> {
                // Cards are matched to the answered question by consult id.
                val index = cardList.indexOfFirst {
                    it is QuestionUnAnswerItemInfo && it.postInfo.consult?.id == model.info.consult?.id
                }
                // The count drops only when a matching card exists, so answers to questions not in
                // this list leave it unchanged.
                if (index != -1) {
                    updateUnAnswerNumber(--mUnProcessCount)
                }
                removeIndexFromCards(index)
            }
        }
    }

    private fun updateUnAnswerNumber(count: Int) {
        if (mCount == count) {
            return
        }
        mCount = count
        // A zero or negative count shows "0".
        if (mCount > 0) {
            mTitleBar?.middleTextView?.text = getString(R.string.string_my_question_unreplied, mCount.toString())
        } else {
            mTitleBar?.middleTextView?.text = getString(R.string.string_my_question_unreplied, "0")
        }
    }


    /**
     * Returning true opts this fragment into the event bus that delivers onPostEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun assembleCardListWithData(list: List<PostInfo>) {
        list.forEach {
            // Cards from a fetch carry the same true flag as cards added by a publish event.
            val cardInfo = QuestionUnAnswerItemInfo(it, true)
            cardList.add(cardInfo)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): QAFragment {
            val fragment = QAFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
