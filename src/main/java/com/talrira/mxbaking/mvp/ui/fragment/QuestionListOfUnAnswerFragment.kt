/*
 * Shows the questions that are still unanswered, inside a parent QuestionFragment, and keeps a
 * running count of them that it pushes up to that parent. Each page comes from the presenter. The
 * fragment wraps it as PostInfo items and hands it to the base class's processDataList.
 * Main-thread event bus events then keep the list and the count in step without a refetch: a
 * published question is inserted at the top and raises the count, and an answered one is removed
 * by consult id and lowers it.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonsdk.extend.orDefault
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.UnAnswerQuestionListPresenter
import com.talrira.mxbaking.mvp.ui.binder.QuestionUnAnswerItemInfo
import com.talrira.mxbaking.mvp.ui.binder.QuestionUnAnswerItemInfoViewBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.DaggerQuestionListComponent
import com.talrira.mxbaking.module.QuestionListModule
import com.talrira.mxbaking.contract.QuestionListView
import com.jess.arms.di.component.AppComponent

class QuestionListOfUnAnswerFragment : BasePostListFragment<UnAnswerQuestionListPresenter>(), QuestionListView {

    /**
     * Running count of unanswered questions. A non-load-more success resets it from the server's
     * amount, and after that each publish or answer event moves it by one.
     */
    private var mUnProcessCount: Int = 0

    /**
     * Only has an effect when the parent is a QuestionFragment; otherwise the as? cast gives null
     * and nothing is sent.
     */
    private fun updateUnAnswerNumber(number: Int) {
        (parentFragment as? QuestionFragment)?.updateUnProcessCount(number)
    }

    /**
     * Uses the same wrapping as the publish event, so fetched and pushed questions render alike.
     */
    override fun assembleCardListWithData(list: List<PostInfo>) {
        list.forEach { cardList.add(QuestionUnAnswerItemInfo(it, true)) }
    }

    override fun fetchDataWithCusPresenter(loadType: HttpRequestType?) {
        mPresenter?.getUnAnswerQuestionListInfo(offset) { isSuccess, detail ->
            if (isSuccess && loadType != HttpRequestType.GET_LIST_LOAD_MORE) {
                mUnProcessCount = detail?.amount ?: 0
                updateUnAnswerNumber(detail?.amount ?: 0)
            }

            val lessonList = detail?.un_answered_questions
            // Stays null when the detail or its question list is missing, so processDataList
            // receives no data for that page.
            val dataList: MutableList<PostInfo>? =
                    if (detail == null || lessonList == null) {
                        null
                    } else {
                        // Capacity is at least 10: three questions reserve 10 slots, while 25
                        // reserve 25.
                        ArrayList<PostInfo>(lessonList.size.coerceAtLeast(10))
                            .apply {
                                for (conslult in lessonList){
                                    // Each question becomes a PostInfo carrying the consult, the
                                    // presenter's group id (with the orDefault fallback when the
                                    // presenter is null) and the answer as its content.
                                    addAll(listOf(PostInfo().apply {
                                        consult = conslult
                                        group_id = mPresenter?.getGroupId().orDefault()
                                        content = conslult.answer
                                    }))
                                }
                            }
                    }

            // Called on failure too, so the base class always gets the outcome together with the
            // load type.
            processDataList(loadType, isSuccess, dataList)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mTitleBar?.visibility = View.GONE

        // Same padding that showAskBtn(false) restores.
        fixRecyclerTopPadding(0f, 14f, 0f, 0f)
    }

    override fun onCardItemClick(position: Int, which: Int, vararg args: Any?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(model: PostEventModel) {
        // Events without a consult are ignored, so only question posts touch this list.
        if (model.info.consult == null) return
        when(model.action) {
            // a question was added
            PostEventModel.ACTION_PUBLISH_QUESTION -> {
                mUnProcessCount++
                updateUnAnswerNumber(mUnProcessCount)

                // Index 0 puts the newest question first.
                addToCardsAtIndex(0, model.info, QuestionUnAnswerItemInfo(model.info, true))
            }
            // a question was removed
            PostEventModel.ACTION_ANSWER_QUESTION -> {
                // Matches by consult id; cards of any other type never match.
                val targetIndex = cardList.indexOfFirst {
                    if (it is QuestionUnAnswerItemInfo) {
                        model.info?.consult?.id == it.postInfo?.consult?.id
                    } else false
                }

                // The count only drops when a matching card exists, so answering a question that
                // is not listed leaves the count unchanged.
                if (targetIndex != -1) {
                    mUnProcessCount--
                    updateUnAnswerNumber(mUnProcessCount)
                }

                removeIndexFromCards(targetIndex)
            }
            else -> {}
        }
    }

    override val mType: Int
        get() = -1
    override val mEmptyTextResId: Int
        get() = R.string.question_empty_msg
    override val mTitleBarTextResId: Int
        get() = R.string.question_fragment_label
    /**
     * Without this, onPostEvent would not receive PostEventModel events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun registMultiType() {
        super.registMultiType()
        // Registered after super so the base card types stay available, and
        // QuestionUnAnswerItemInfo cards get their binder.
        multiTypeAdapter.register(QuestionUnAnswerItemInfo::class.java, QuestionUnAnswerItemInfoViewBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component with this fragment as the module's view and injects the
        // presenter.
        DaggerQuestionListComponent.builder()
            .appComponent(appComponent)
            .questionListModule(QuestionListModule(this))
            .build()
            .inject(this)
    }

    companion object {
        private const val TAG = "QuestionListOfUnAnswerFragment"
        fun newInstance(bundle: Bundle?): QuestionListOfUnAnswerFragment {
            val fragment = QuestionListOfUnAnswerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Does nothing before the fragment is added or its RecyclerView exists. Showing raises the
     * bottom padding to 87 and hiding returns it to 0, with the top kept at 14.
     */
    fun showAskBtn(show: Boolean) {
        if (isAdded && isRecyclerViewInitialized()) {
            if (show) {
                fixRecyclerTopPadding(0f, 14f, 0f, 87f)
            } else {
                fixRecyclerTopPadding(0f, 14f, 0f, 0f)
            }
        }
    }
}
