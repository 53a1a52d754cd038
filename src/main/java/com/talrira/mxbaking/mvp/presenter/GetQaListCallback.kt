/*
 * Forwards a Q&A list response to the caller, then replaces the presenter's list and refreshes its
 * adapter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.QaListInfo

class GetQaListCallback(
    private val block: ((Boolean, List<QaListInfo>?) -> Unit)?,
    private val presenter: ChatPresenter
) : Function3<Boolean, CommonDataListModel<QaListInfo>?, Throwable?, Unit> {

    override fun invoke(p1: Boolean, p2: CommonDataListModel<QaListInfo>?, p3: Throwable?) {
        // block gets the raw result first, even on failure.
        block?.invoke(p1, p2?.data)
        // The list is replaced only when data is non-null: a null body keeps the old items, while
        // an empty list clears them.
        p2?.data?.let {
            presenter.qaListOf().clear()
            presenter.qaListOf().addAll(it)
            presenter.adapterOf()?.notifyDataSetChanged()
        }

    }
}
