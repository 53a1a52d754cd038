/*
 * Lists camp programs that match the current search key, with one CampItemInfo card per returned
 * CampInfo. The presenter and view contract are injected by the Dagger component built in
 * setupFragmentComponent, which must run before mPresenter is used. Each fetch skips blank keys
 * and repeated initial loads, records the key in preSearchKey, and hands the presenter's result to
 * processDataList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.CampInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.SearchPagePresenter
import com.talrira.mxbaking.mvp.ui.binder.CampItemInfo
import com.talrira.mxbaking.mvp.ui.binder.SearchCampItemInfoViewBinder
import com.talrira.mxbaking.di.DaggerSearchLessonComponent
import com.talrira.mxbaking.module.SearchLessonModule
import com.talrira.mxbaking.contract.SearchLessonView

class SearchProgramPageFragment : BaseSearchLessonPageFragment<SearchPagePresenter, CampInfo>(),
        SearchLessonView {

    companion object {
        fun newInstance(bundle: Bundle? = null): SearchProgramPageFragment {
            val fragment = SearchProgramPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        // When no program matches, the empty mask shows the no_relative_program text.
        errorMaskView?.setEmptyTextId(R.string.no_relative_program)
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSearchLessonComponent
                .builder()
                .appComponent(appComponent)
                .searchLessonModule(SearchLessonModule(this))
                .build()
                .inject(this)
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(top = 7.5f)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(CampItemInfo::class.java, SearchCampItemInfoViewBinder())
    }

    override fun assembleCardListWithData(list: List<CampInfo>) {
        // Each camp maps to exactly one item with no divider, unlike the phrase lists.
        for (camp in list) {
            cardList.add(CampItemInfo(info = camp))
        }
    }

    override fun fetchDataWithCusPresenter(reqType: HttpRequestType?) {
        val searchKey = getSearchKey()
        // Example: after a successful render, a LIST_INIT request for "cake" when preSearchKey is
        // "cake" returns early. The same key with another request type goes on to fetch, and so
        // does a different key. A null or blank key never fetches.
        if (searchKey.isNullOrBlank()
            || (isUiHasSuccRendered()
                        && (reqType == HttpRequestType.LIST_INIT    // 非首次或者查询条件与前次不一样，则直接拉取数据
                                && searchKey == preSearchKey))) {
            return
        }
        val emptyDefaultText = mSmartBlankErrorMaskCard.emptyTextRes
        // The key is recorded before the request starts, so the next LIST_INIT with the same key
        // counts as a repeat.
        preSearchKey = searchKey
        // The current offset is sent with the key, and the raw list is passed to processDataList a
        // second time as its last argument.
        mPresenter?.searchProgramByKey(searchKey, offset){ ret, list ->
            processDataList(reqType, ret, list?.toMutableList(), list)
        }
    }
}
