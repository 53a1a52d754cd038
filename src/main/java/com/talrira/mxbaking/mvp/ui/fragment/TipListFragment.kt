/*
 * Shows ColumnTip items as a paged two-column grid under a visible title bar. Dagger injection
 * supplies the presenter. Each fetch asks the presenter for a page at the current offset and
 * pageSize, and its callback hands the last-page flag and the items to processDataList. Loaded
 * tips are added to the shared cardList, which also drives the span lookup and getTipList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.TipListPresenter
import com.talrira.mxbaking.mvp.ui.binder.ColumnTipBinder
import com.talrira.mxbaking.di.DaggerTipListComponent
import com.talrira.mxbaking.module.TipListModule
import com.talrira.mxbaking.contract.TipListView

class TipListFragment: BaseSmartListFragment<TipListPresenter, ColumnTip>(), TipListView, ColumnTipBinder.Event {

    override fun getTipsType(): Int = 1

    override fun getTipsCId(): Long = -1

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerTipListComponent.builder()
                .appComponent(appComponent)
                .tipListModule(TipListModule(this))
                .build().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun registMultiType() {
        super.registMultiType()
        // The fragment is handed to the binder as its ColumnTipBinder.Event receiver for item
        // events.
        multiTypeAdapter.register(ColumnTip::class.java, ColumnTipBinder(this))
    }

    override fun assembleCardListWithData(list: List<ColumnTip>) {
        // Appends only; nothing here clears cards from earlier pages.
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getTipList(offset, pageSize) {
            isLastPage, list -> processDataList(requestType, isLastPage, list)
        }
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // A ColumnTip takes one of the two spans, so tips sit two per row. Any other card takes
        // both spans and fills its row, and so does a position past the end of cardList, where
        // getOrNull gives null.
        val lookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val model = cardList.getOrNull(position)
                return if(model is ColumnTip) 1 else 2
            }
        }
        val manager = GridLayoutManager(context, 2)
        manager.setSpanSizeLookup(lookup)
        return manager
    }

    override fun initView(view: View) {
        super.initView(view)
        ViewUtils.setViewVisibility(mTitleBar, View.VISIBLE)
        mTitleBar?.middleTextView?.setText(R.string.app_mx_tab_blessings)
        fixRecyclerTopPadding(13.5f, 10f, 13.5f, 20f)
    }

    override fun killMyself() {
        super<BaseSmartListFragment>.killMyself()
    }

    override fun getTipList(): List<ColumnTip> {
        // Skips any non-tip cards and returns a new list, so callers cannot change cardList
        // through it.
        return cardList.filterIsInstance<ColumnTip>().toMutableList()
    }

    companion object {
        fun newInstance(bundle: Bundle?) : TipListFragment {
            val fragment = TipListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
