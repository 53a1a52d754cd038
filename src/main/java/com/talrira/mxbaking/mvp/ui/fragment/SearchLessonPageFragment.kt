/*
 * Searches lessons by keyword and fills a multi-type list with lesson cards plus header cards. A
 * fetch skips blank keys and an initial load that repeats the previous key. It records the key,
 * then passes both the list and the raw detail to processDataList. assembleHeaderCards reads that
 * header as a SearchResultInfo and, on the first page only, chooses between an empty-result block
 * and a spacer, switching load-more off or on to match.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.entity.SearchResultInfo
import com.talrira.mxbaking.mvp.presenter.SearchPagePresenter
import com.talrira.mxbaking.mvp.ui.binder.SearchLessonItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchRecommendTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.SearchRecommendTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchResultEmptyInfo
import com.talrira.mxbaking.mvp.ui.binder.SearchResultEmptyInfoViewBinder
import com.talrira.mxbaking.di.DaggerSearchLessonComponent
import com.talrira.mxbaking.module.SearchLessonModule
import com.talrira.mxbaking.contract.SearchLessonView
import com.jess.arms.di.component.AppComponent

class SearchLessonPageFragment : BaseSearchLessonPageFragment<SearchPagePresenter, Any>(),
    SearchLessonView {

    override fun killMyself() {
        finish()
    }

    /**
     * Items are added as they are, so each item's class selects its binder and must be one of the
     * types registered below.
     */
    override fun assembleCardListWithData(list: List<Any>) {
        cardList.addAll(list)
    }

    override fun assembleHeaderCards(
        headerInfo: Any?,
        mActionLoadMore: Boolean,
        list: List<Any>?
    ) {
        // Header cards are added only on a first load or refresh, never on load-more pages, so
        // they sit above the first results.
        if (!mActionLoadMore) {
            // A header of any other type adds nothing.
            val headerInfo = headerInfo as? SearchResultInfo
            headerInfo?.let {
                // 搜索内容为空
                if (it.result.isNullOrEmpty()) {
                    cardList.add(SearchResultEmptyInfo())
                    if (!it.rec.isNullOrEmpty()) {
                        // The recommendation title appears only when the rec list is non-empty.
                        cardList.add(SearchRecommendTitleInfo("为您推荐"))
                    }
                    // With no results there is nothing to page through, so load-more is disabled
                    // until a search returns results.
                    enableSmartLoadMore(false)
                } else {
                    // A transparent 10f divider gives spacing above the first result.
                    cardList.add(
                        CardDividerItemInfo(
                            10f,
                            com.talrira.log.R.color.transparent
                        )
                    )
                    enableSmartLoadMore(true)
                }
            }
        }
    }

    override fun fetchDataWithCusPresenter(loadType: HttpRequestType?) {
        val searchKey = getSearchKey()
        if (searchKey.isNullOrBlank()) {
            return
        }

        // For example, searching "cake" and then running LIST_INIT with "cake" again returns
        // without a request, while a refresh or load-more with the same key still fetches.
        if (loadType == HttpRequestType.LIST_INIT && searchKey == preSearchKey) {
            return
        }
        // The key is recorded before the request, so even a failed search counts as the previous
        // key for the check above.
        preSearchKey = searchKey

        mPresenter?.searchLessonByKey(searchKey, offset) { isSuccess, detail ->
            val dataList = detail?.getList()?.toMutableList()
            // The detail goes along as the header so assembleHeaderCards can inspect the result
            // and rec lists.
            processDataList(loadType, isSuccess, dataList, detail)
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(
            SearchResultEmptyInfo::class.java,
            SearchResultEmptyInfoViewBinder()
        )
        multiTypeAdapter.register(
            SearchRecommendTitleInfo::class.java,
            SearchRecommendTitleInfoViewBinder()
        )
        multiTypeAdapter.register(
            Lesson::class.java,
            SearchLessonItemInfoViewBinder()
        )
        multiTypeAdapter.register(
            CardDividerItemInfo::class.java,
            CardDividerItemInfoViewBinder()
        )
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        val component = DaggerSearchLessonComponent.builder()
            .appComponent(appComponent)
            .searchLessonModule(SearchLessonModule(this))
            .build()
        component.inject(this)
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(0f, 10f, 0f, 0f)
    }

    companion object {
        fun newInstance(bundle: Bundle? = null) =
            SearchLessonPageFragment().apply {
                arguments = bundle
            }
    }
}
