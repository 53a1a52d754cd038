/*
 * Serves as the base for search-result list pages nested in HomePageSearchRootFragment, which
 * supplies the search key. Creating the view does not load data, and a lazy load with refresh 0 is
 * skipped. Loading starts through search, which waits 100 ms before requesting, so repeated calls
 * within that window collapse into one. clearResult drops the stored key and empties an already
 * rendered list.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View
import com.jess.arms.mvp.IPresenter
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.mxbaking.mvp.ui.view.listener.ISearchResultView

/**
 * Search Lesson 结果页面
 */
abstract class BaseSearchLessonPageFragment<P : IPresenter, T> : BaseSmartListFragment<P, T>(), ISearchResultView {

    var preSearchKey: String? = null

    /**
     * Separate runnables let init and refresh be debounced on their own, since removeCallbacks
     * cancels only the matching task.
     */
    private val defaultTask = Runnable { startRequest(HttpRequestType.LIST_INIT) }
    private val refreshTask = Runnable { startRequest(HttpRequestType.GET_LIST_REFRESH) }

    override fun clearResult() {
        preSearchKey = null
        // The list is cleared only after a successful render; before that, only the key is reset.
        if(isUiHasSuccRendered()) {
            cardList.clear()
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    fun getSearchKey(): String? {
        val parent = parentFragment
        // Returns null when the parent is not a HomePageSearchRootFragment.
        return if (parent != null && parent is HomePageSearchRootFragment) {
            return parent.getSearchKey()
        } else {
            null
        }
    }

    override fun initParam() {
        super.initParam()
        viewCreatedDataLoading = false
    }

    override fun initView(view: View) {
        super.initView(view)
        vwMaskView?.setState(3)
        fixRecyclerTopPadding(bottom = 20f)
    }

    override fun onLazyLoadData(refresh: Int) {
        LogUtil.debug(this,"onLazyLoadData refresh:==" + refresh)
        if (refresh != 0) {
            super.onLazyLoadData(refresh)
        }
    }

    /**
     * Three LIST_INIT calls within 100 ms send one LIST_INIT request; any other type is requested
     * as GET_LIST_REFRESH.
     */
    override fun search(type: HttpRequestType) {
        if (type == HttpRequestType.LIST_INIT) {
            weakHandler.removeCallbacks(defaultTask)
            weakHandler.postDelayed(defaultTask, 100)
        } else {
            weakHandler.removeCallbacks(refreshTask)
            weakHandler.postDelayed(refreshTask, 100)
        }
    }
}
