/*
 * Pages one purchased-course list: it tracks whether another page exists and whether one is
 * loading, keeps one RetryState footer as the last cardList entry, and drops cards whose id is
 * already listed. In each request callback, the owning fragment calls onDataReceived before
 * handling the result and onRequestComplete after it; loadMore sets the lock that onDataReceived
 * clears.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment

/**
 * 已购内容（自学课/系统课）的分页加载器：维护列表末尾的底部条、是否还有下一页、
 * 是否正在加载，并按业务 id 对新数据去重。
 * 两个 Fragment 各持有一个实例并委托调用。
 */
class PurchasedPager(
    private val fragment: BaseSmartListFragment<*, *>,
    private val adapter: MultiTypeAdapter,
    private val pageSize: Int,
    /** 从卡片中取出用于去重的业务 id（不适用去重的卡片返回 null）。 */
    private val idOf: (Any) -> Any?,
    /** 拉取下一页；由 Fragment 侧执行。 */
    private val fetch: (HttpRequestType) -> Unit,
) {
    /** 是否还有下一页。 */
    private var hasMore = true
    /** 加载下一页锁，防止重复拉取。 */
    private var loadingMore = false

    /** 底部条数据对象；每次更新状态时移到 cardList 末尾，点击重试时拉下一页。 */
    private val footer = RetryState(0) { loadMore() }

    fun registerFooterBinder() {
        adapter.register(RetryState::class.java, PurchasedListFooterBinder())
    }

    /**
     * 列表里是否已有带业务 id 的卡片；没有时不显示加载中也不拉下一页。
     */
    private fun hasRealItems(): Boolean =
        fragment.cardList.any { idOf(it) != null }

    /**
     * 移除列表中的底部条；state 不为 null 时以该状态重新追加到列表末尾：
     * 0 正在加载 / 1 没有更多了 / 2 加载失败，点击重试。
     */
    private fun updateFooter(state: Int?) {
        // Example: with five cards and the footer at index 5, the footer is removed and notified
        // at 5, then re-added and notified at the new lastIndex, 5, so it ends up last again.
        val footerPos = fragment.cardList.indexOf(footer)
        if (footerPos >= 0) {
            fragment.cardList.removeAt(footerPos)
            adapter.notifyItemRemoved(footerPos)
        }

        val s = state ?: return
        footer.state = s
        fragment.cardList.add(footer)
        adapter.notifyItemInserted(fragment.cardList.lastIndex)
    }

    /**
     * 请求结束后调用：先关闭 SmartRefreshLayout 自带的上拉加载，再更新底部条：
     * - isRefresh 为 false 的加载更多请求：底部条显示「加载失败，点击重试」
     * - 已无下一页且列表中有卡片：底部条显示「没有更多了」
     * - 否则 isRefresh 为 true 时：列表无法继续上滑（未铺满）则直接拉下一页
     */
    fun onRequestComplete(isRefresh: Boolean, type: HttpRequestType?) {
        fragment.smartContainer?.setEnableLoadMore(false)

        when {
            !isRefresh && type == HttpRequestType.GET_LIST_LOAD_MORE ->
                updateFooter(2)
            !hasMore && hasRealItems() ->
                updateFooter(1)
            isRefresh ->
                // 等列表完成本次布局后再判断能否继续上滑
                fragment.recyclerView.post {
                    // 列表没铺满时无法上滑触底，直接拉下一页
                    if (!fragment.recyclerView.canScrollVertically(1)) loadMore()
                }
        }
    }

    /**
     * 关闭 SmartRefreshLayout 自带的上拉加载，改为列表滚动到底部时拉下一页。
     */
    fun setupAutoLoad() {
        fragment.smartContainer?.setEnableLoadMore(false)

        fragment.recyclerView.addOnNearEndListener { loadMore() }
    }

    /**
     * 数据回调里调用：移除底部条并解除加载锁；isRefresh 为 true 时按本页条数
     * 是否等于 pageSize 判定是否还有下一页。
     */
    fun onDataReceived(isRefresh: Boolean, result: List<Any>?) {
        updateFooter(null)
        loadingMore = false
        // Only a refresh sets hasMore: with pageSize 10, a result of 10 keeps it true, while 7 or
        // null (counted as 0) makes it false.
        if (isRefresh) hasMore = (result?.size ?: 0) == pageSize
    }

    /**
     * 以业务 id 为 key，过滤掉 cardList 中已存在的卡片及本批内重复的卡片；
     * id 为 null 的卡片全部保留。
     */
    fun <T : Any> filterNewItems(list: List<T>): List<T> {
        val existing = HashSet<Any>()
        for (card in fragment.cardList) {
            idOf(card)?.let { existing.add(it) }
        }
        return list.filter { card ->
            val id = idOf(card)
            // existing.add returns false for an id already listed or already seen earlier in this
            // batch; e.g. listed ids {1, 2} and incoming ids [2, 3, 3, null] keep only the first 3
            // and the null-id card.
            id == null || existing.add(id)
        }
    }

    /** 拉下一页（需有下一页、不在加载中且列表中有卡片），同时显示「正在加载…」底部条。 */
    fun loadMore() {
        // hasRealItems ignores the footer, because both fragments' idOf return null for a
        // RetryState, so a list with no cards never starts a page fetch.
        if (!hasMore || loadingMore || !hasRealItems()) return
        loadingMore = true
        updateFooter(0)
        fetch(HttpRequestType.GET_LIST_LOAD_MORE)
    }
}
