/*
 * Searches question posts by the text in the search box and lists the results as answered-question
 * cards. Each fetch reads the query afresh, stops before any request when it is blank, and passes
 * the presenter's page to processDataList. The cards' binder reports clicks back to this fragment,
 * which opens post details or calls the presenter's like and cancel methods.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.router.startPostDetail
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.QuestionSearchPresenter
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfo
import com.talrira.mxbaking.mvp.ui.binder.QuestionAnsweredItemInfoViewBinder
import com.talrira.mxbaking.di.DaggerQuestionSearchComponent
import com.talrira.mxbaking.module.QuestionSearchModule
import com.talrira.mxbaking.contract.QuestionSearchView
import com.jess.arms.di.component.AppComponent

class QuestionSearchFragment : BaseSearchListFragment<QuestionSearchPresenter, PostInfo>(),
    QuestionSearchView, ICardItemClickListener {

    override fun assembleCardListWithData(list: List<PostInfo>) {
        list.forEach { cardList.add(QuestionAnsweredItemInfo(it)) }
    }

    override fun fetchDataWithCusPresenter(loadType: HttpRequestType?) {
        // Read at every fetch, so refreshes and load-more pages follow whatever text is currently
        // typed.
        val searchKey = editSearch?.text.toString()
        // Blank covers empty and whitespace-only input; no request is made and the list is left as
        // it is.
        if (searchKey.isBlank()) {
            return
        }

        // The detail is copied into a mutable list, and a null detail stays null for
        // processDataList.
        mPresenter?.getPostListInfoBySearch(searchKey, offset) { isSuccess, detail ->
            processDataList(loadType, isSuccess, detail?.toMutableList())
        }
    }

    override fun killMyself() {
        finish()
    }

    override fun initParam() {
        super.initParam()
        // Passes the fragment arguments to the presenter once the base setup has run.
        mPresenter?.initArguments(arguments)
    }

    override fun initView(view: View) {
        super.initView(view)

        fixRecyclerTopPadding(0f, 15f, 0f, 40f)
    }

    override fun onCardItemClick(position: Int, which: Int, vararg args: Any?) {
        // The clicked item must arrive as the first extra argument; anything that is not a
        // PostInfo ends the handler.
        val info = args.firstOrNull() as? PostInfo ?: return
        // The value of which picks the action. The two detail routes differ only in the extra
        // arguments given to startPostDetail.
        when(which) {
            // With no context attached, the click is dropped.
            162 -> context?.let {
                it.startPostDetail(info, 0L, 0L, true)
            }
            2 -> context?.let {
                it.startPostDetail(info)
            }
            152 -> { //点赞
                if (info.is_praised == 1) {
                    mPresenter?.giveALike(info.id)
                } else {
                    mPresenter?.cancelLike(info.id)
                }
            }
            else -> {}
        }
    }

    override fun getSearchIconTransition(): Boolean = true
    override fun getSearchHintRes(): Int = R.string.qa_label

    override fun registMultiType() {
        super.registMultiType()
        // The binder receives this fragment as its ICardItemClickListener, which is how clicks
        // reach onCardItemClick.
        multiTypeAdapter.register(QuestionAnsweredItemInfo::class.java, QuestionAnsweredItemInfoViewBinder(this))
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerQuestionSearchComponent.builder()
                .appComponent(appComponent)
                .questionSearchModule(QuestionSearchModule(this))
                .build()
                .inject(this)
    }

    companion object {
        fun newInstance(bundle: Bundle?) =
            QuestionSearchFragment().apply {
                arguments = bundle
            }
    }

}
