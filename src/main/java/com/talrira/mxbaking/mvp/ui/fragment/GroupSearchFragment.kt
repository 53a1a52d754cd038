/*
 * Searches the user's own groups by the typed keyword and lists each matching ClassGroup. Paging
 * uses the inherited offset and pageSize, and results go to processDataList. The fragment is added
 * as an IMConversationKit root view in initListener and removed in onDestroyView, so those two
 * calls stay paired.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.entity.ClassGroup
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.SearchClassGroupBinder

class GroupSearchFragment : BaseSearchListFragment<NullFragPresenter, ClassGroup>() {

    companion object {
        fun newInstance(bundle: Bundle?): GroupSearchFragment {
            val fragment = GroupSearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initListener() {
        super.initListener()
        IMConversationKit.addRootView(this)
    }

    override fun assembleCardListWithData(list: List<ClassGroup>) {
        // Appends each result in order, without filtering.
        list.forEach {
            cardList.add(it)
        }
    }

    override fun getSearchIconTransition(): Boolean {
        return true
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        val keyword = editSearch?.text.toString()
        // A blank keyword sends no request and triggers no callback, so the current list stays as
        // it is.
        if (keyword.isNullOrBlank()) {
            return
        }
        // The success flag and the results go to processDataList along with the request type; a
        // non-null list is copied to a mutable list, and null stays null.
        IMConversationKit.searchMyGroups(keyword, offset, pageSize, loader = { ok, list ->
            processDataList(requestType, ok, list?.toMutableList())

        })
    }

    override fun initView(view: View) {
        super.initView(view)
        // Adds 40dp of top padding so the first result does not sit under the search area.
        fixRecyclerTopPadding(top = 40f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IMConversationKit.removeRootView(this)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(ClassGroup::class.java, SearchClassGroupBinder())

    }

    override fun getSearchHintRes(): Int {
        return R.string.search_group_hint
    }
}
