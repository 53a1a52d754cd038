/*
 * Paged list fragment. Every request goes through startRequest, which may reset offset and show a
 * loading mask before calling the subclass's fetchDataWithCusPresenter. The subclass then passes
 * the result to processDataList. That method rebuilds cardList on first load or refresh, appends
 * on load more, and then chooses a state: blank when nothing is shown, no more when the page came
 * back short, otherwise has more. All mask changes go through showViewControllerStatus, which uses
 * either the overlay controller or an in-list card depending on isToggleOnSmartBlankErrorCard.
 */
package com.talrira.commonres.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.jess.arms.mvp.IPresenter
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.R
import com.talrira.commonres.binder.SmartBlankErrorMaskBinder
import com.talrira.commonres.binder.SmartBlankErrorMaskCard
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.recyclerview.smart.OnPullLoadMoreListener
import com.talrira.commonres.recyclerview.smart.OnPullRefreshListener
import com.talrira.commonres.recyclerview.smart.PullRefreshLayout
import com.talrira.commonres.view.Titlebar
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController.ListViewState
import com.talrira.commonsdk.extend.dpToPx

/**
 * 下拉刷新 + 分页加载的列表 Fragment（SmartRefreshLayout + MultiType）。
 * 子类注册卡片类型（registMultiType）、发起请求（fetchDataWithCusPresenter），在回调里交给 processDataList；
 * 首屏、刷新、加载更多、出错重试以及空/错误占位都由这里管理。
 * 布局需含 smart_refresh_layout、smart_recycler_view、vw_maskView，可含 smart_title_bar。
 */
abstract class BaseSmartListFragment<P : IPresenter, T> : MxBaseFragment<P>(), ICardItemClickListener,
    OnPullRefreshListener, OnPullLoadMoreListener, IDividerView {

    /**
     * Everything the adapter displays: header cards, data items and, at times, the blank/error
     * card.
     */
    val cardList: MutableList<Any> = ArrayList()
    /** 子类可换成自己的适配器（须在 initView 之前赋值） */
    var multiTypeAdapter = MultiTypeAdapter(cardList)

    /** 已加载的数据项（与服务端结果顺序一致），刷新时清空 */
    val mHttpDataList: MutableList<T> = ArrayList()
    /**
     * Set in initView. Reading it earlier throws, which is why scrollToStart checks
     * isRecyclerViewInitialized.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var smartContainer: PullRefreshLayout
    var vwMaskView: CustomErrorMaskView? = null
    var mTitleBar: Titlebar? = null
    /** 列表下方的底栏容器，默认隐藏 */
    var bottomContainerbar: FrameLayout? = null
    /**
     * Main-thread handler for posts. All of its pending callbacks are dropped in onDestroyView.
     */
    val weakHandler = Handler(Looper.getMainLooper())

    /** 页面创建后先展示加载中占位 */
    var viewCreatedDataLoading = true

    /** 删除卡片后列表为空时展示空状态 */
    @set:JvmName("toggleListRemoval")
    var isToggleOnListRemoval = false
    /** 空/错误状态以列表内卡片展示，而不是覆盖层 */
    @set:JvmName("toggleSmartBlankErrorCard")
    var isToggleOnSmartBlankErrorCard = false
    /**
     * Becomes true after the first successful result and is never reset here. Once true, failures
     * keep the current list and later first-load or retry requests skip the loading mask.
     */
    private var uiHasSuccRendered = false
    /**
     * Null when the layout has no vw_maskView. The companion showViewControllerStatus receives it
     * either way.
     */
    private var viewController: PullRefreshLayoutErrorMaskViewController? = null
    /** 列表内的空/错误占位卡片，子类可改它的文字、图片 */
    val mSmartBlankErrorMaskCard = SmartBlankErrorMaskCard()

    /** 还没有任何数据项 */
    val isEmptyList: Boolean
        get() = mHttpDataList.isEmpty()

    /**
     * Lets callers check before touching recyclerView, which is lateinit.
     */
    fun isRecyclerViewInitialized(): Boolean = this::recyclerView.isInitialized

    @JvmName("bottomContainerbarView")
    fun getBottomContainerbar(): ViewGroup? = bottomContainerbar

    /** 列表底色 */
    open fun getCardBgColor(): Int = R.color.transparent

    /** 卡片的分割线是否隐藏（卡片 binder 询问） */
    override fun dividerGone(pos: Int, cardClazz: Class<*>): Boolean = false

    /** 显示标题栏，中间为该文字 */
    fun pageTitle(@StringRes titleRes: Int) {
        mTitleBar?.visibility = View.VISIBLE
        mTitleBar?.setMiddleText(getString(titleRes))
    }

    /** 列表回到顶部 */
    open fun scrollToStart() {
        if (isRecyclerViewInitialized()) recyclerView.scrollToPosition(0)
    }

    /** 移除列表内的空/错误占位卡片 */
    fun removeErrorMaskCard() {
        // Removes the card from the list but does not notify the adapter.
        cardList.remove(mSmartBlankErrorMaskCard)
    }

    /** 本地增删卡片后，列表有内容就收起占位 */
    fun checkNeedHideMask() {
        // This only hides the mask. An empty list keeps whatever state it already has.
        if (cardList.isNotEmpty()) showViewControllerStatus(ListViewState.STATE_HIDE_MASK)
    }

    /**
     * True only when the refresh layout reports RefreshState.None, meaning no pull, refresh or
     * load is in progress.
     */
    val isSmartIdleState: Boolean
        get() = smartContainer.state == RefreshState.None

    override fun getContentViewId(): Int = R.layout.fragment_base_smart_list

    /** 删除卡片后列表为空时展示空状态 */
    fun setToggleOnListRemoval(toggle: Boolean) {
        isToggleOnListRemoval = toggle
    }

    /** 空/错误状态以列表内卡片展示，而不是覆盖层 */
    fun setToggleOnSmartBlankErrorCard(toggle: Boolean) {
        isToggleOnSmartBlankErrorCard = toggle
    }

    /** 是否已成功渲染过数据 */
    fun isUiHasSuccRendered(): Boolean = uiHasSuccRendered

    abstract fun fetchDataWithCusPresenter(requestType: HttpRequestType?)

    open fun assembleCardListWithData(list: List<T>) {
        // Null items are skipped. By default each data item becomes its own card, so T must be a
        // type registered with the adapter.
        list.forEach { if (it != null) cardList.add(it) }
    }

    open fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<T>?) {
    }

    open fun afterAssembleCardListNotify(isLoadMore: Boolean) {
    }

    open fun registMultiType() {
        // Tapping the in-list error card restarts with GET_ERROR_RETRY. This resets offset and
        // shows loading if nothing has rendered yet.
        val retry = View.OnClickListener { startRequest(HttpRequestType.GET_ERROR_RETRY) }
        multiTypeAdapter.register(SmartBlankErrorMaskCard::class.java, SmartBlankErrorMaskBinder(retry, retry))
    }

    open fun initLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    open fun initItemDecoration(): RecyclerView.ItemDecoration? = null

    open fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar = view.findViewById(R.id.smart_title_bar)
        smartContainer = view.findViewById(R.id.smart_refresh_layout)
        recyclerView = view.findViewById(R.id.smart_recycler_view)
        vwMaskView = view.findViewById(R.id.vw_maskView)
        bottomContainerbar = view.findViewById(R.id.bottomContainerbar)
        // customErrorMask sees the mask view before the controller wraps it.
        customErrorMask(vwMaskView)
        recyclerView.setBackgroundResource(getCardBgColor())
        recyclerView.layoutManager = initLayoutManager()
        initItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        // Binders are registered before the adapter is attached. A subclass that replaces
        // multiTypeAdapter must do so before this point.
        registMultiType()
        recyclerView.adapter = multiTypeAdapter
        // Without vw_maskView no controller is made, so pull refresh, load more and mask retry
        // callbacks are not wired here.
        vwMaskView?.let { mask ->
            viewController = PullRefreshLayoutErrorMaskViewController(smartContainer, mask).apply {
                setOnRefreshListener(this@BaseSmartListFragment)
                setOnLoadMoreListener(this@BaseSmartListFragment)
                setOnRetryClickListener { startRequest(HttpRequestType.GET_ERROR_RETRY) }
            }
        }
        if (viewCreatedDataLoading) {
            showViewControllerStatus(ListViewState.STATE_EMPTY_LOADING)
        }
    }

    override fun onLazyLoadData(refresh: Int) {
        super.onLazyLoadData(refresh)
        // FIRST starts the initial load. Any other value is treated as a refresh.
        startRequest(if (refresh == FIRST) HttpRequestType.LIST_INIT else HttpRequestType.GET_LIST_REFRESH)
    }

    override fun onRefresh() {
        startRequest(HttpRequestType.GET_LIST_REFRESH)
    }

    override fun onLoadMore() {
        startRequest(HttpRequestType.GET_LIST_LOAD_MORE)
    }

    open fun refreshRequest() {
        startRequest(HttpRequestType.GET_LIST_REFRESH)
    }

    fun startRequest(requestType: HttpRequestType) {
        // Load more keeps offset so the next page continues after the items already loaded. Every
        // other type starts again at 0.
        if (requestType != HttpRequestType.GET_LIST_LOAD_MORE) {
            offset = 0
            // Refresh never shows the loading mask, and once data has rendered no request type
            // does.
            if (requestType != HttpRequestType.GET_LIST_REFRESH && !uiHasSuccRendered) {
                showViewControllerStatus(ListViewState.STATE_EMPTY_LOADING)
            }
        }
        fetchDataWithCusPresenter(requestType)
    }

    fun processDataList(requestType: HttpRequestType?, success: Boolean, list: List<T>?) {
        processDataList(requestType, success, list, null)
    }

    /** 请求结果入列表：刷新时重建，加载更多时追加；不足一页即没有更多 */
    fun processDataList(requestType: HttpRequestType?, success: Boolean, list: List<T>?, header: Any?) {
        // A result that arrives after the view is destroyed is dropped.
        if (view == null) return
        val isLoadMore = requestType == HttpRequestType.GET_LIST_LOAD_MORE
        if (!success) {
            if (isLoadMore) {
                smartContainer.finishLoadMore(false)
            } else {
                smartContainer.finishRefresh(false)
                // A failed refresh sets offset back to the number of items still held, so a
                // following load more continues after them. Example: 40 items are loaded and a
                // refresh fails, so offset becomes 40 again.
                offset = mHttpDataList.size
                if (!uiHasSuccRendered) {
                    // Before any success, the list is cleared and the retry mask is shown. After a
                    // success, the old list stays.
                    cardList.clear()
                    multiTypeAdapter.notifyDataSetChanged()
                    showViewControllerStatus(ListViewState.STATE_EMPTY_RETRY)
                }
            }
            return
        }
        // The in-list blank/error card is removed first, so it never sits among data cards.
        cardList.remove(mSmartBlankErrorMaskCard)
        if (!isLoadMore) {
            cardList.clear()
            mHttpDataList.clear()
            offset = 0
        }
        // Called before data cards are added, so headers come before the page's items. isLoadMore
        // lets the subclass skip headers on later pages.
        assembleHeaderCards(header, isLoadMore, list)
        if (!list.isNullOrEmpty()) {
            mHttpDataList.addAll(list)
            assembleCardListWithData(list)
            // offset grows by the number of items returned. Example: offset 20 plus a page of 20
            // gives 40.
            offset += list.size
        }
        multiTypeAdapter.notifyDataSetChanged()
        afterAssembleCardListNotify(isLoadMore)
        uiHasSuccRendered = true
        // Only non-load-more results report that the refresh is complete.
        if (!isLoadMore) {
            showViewControllerStatus(ListViewState.STATE_LIST_REFRESH_COMPLETE)
        }
        when {
            // Blank only when no cards remain at all, headers included.
            cardList.isEmpty() -> showViewControllerStatus(ListViewState.STATE_EMPTY_BLANK)
            // A null list, or one shorter than pageSize, marks the end. Example: with pageSize 20,
            // 12 items means no more. Exactly 20 means has more, and an empty next page then ends
            // the list.
            list == null || list.size < pageSize -> {
                showViewControllerStatus(ListViewState.STATE_HIDE_MASK)
                showViewControllerStatus(ListViewState.STATE_LIST_NO_MORE)
            }
            else -> {
                showViewControllerStatus(ListViewState.STATE_HIDE_MASK)
                showViewControllerStatus(ListViewState.STATE_LIST_HAS_MORE)
            }
        }
    }

    fun showViewControllerStatus(state: ListViewState) {
        // Passes the in-list card and the toggle, so the controller helper can choose between the
        // overlay and an in-list card. viewController may be null.
        PullRefreshLayoutErrorMaskViewController.showViewControllerStatus(viewController, recyclerView, cardList,
            mSmartBlankErrorMaskCard, state, isToggleOnSmartBlankErrorCard, false)
    }

    fun enableSmartLoadMore(enable: Boolean) {
        smartContainer.setEnableLoadMore(enable)
    }

    fun enablePullRefreshAndLoadMore(pullRefresh: Boolean, loadMore: Boolean) {
        smartContainer.setEnableRefresh(pullRefresh)
        smartContainer.setEnableLoadMore(loadMore)
    }

    /** 列表留白，单位 dp */
    fun fixRecyclerTopPadding(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) {
        recyclerView.clipToPadding = false
        // Values are in dp and converted to pixels. Turning off clipToPadding lets items scroll
        // through the padding.
        recyclerView.setPadding(left.dpToPx(), top.dpToPx(), right.dpToPx(), bottom.dpToPx())
    }

    fun removeIndexFromCards(index: Int) {
        // An index outside the list is ignored.
        if (index !in cardList.indices) return
        cardList.removeAt(index)
        multiTypeAdapter.notifyItemRemoved(index)
        // Only with the toggle on does an emptied list switch to the blank state.
        if (isToggleOnListRemoval && cardList.isEmpty()) {
            showViewControllerStatus(ListViewState.STATE_EMPTY_BLANK)
        }
    }

    fun addToCardsAtIndex(index: Int, vararg items: Any, notifyRange: Boolean = false,
                          notifyStart: Int = index, notifyCount: Int = items.size) {
        // The blank/error card is removed and notified first, so new items are not placed around
        // it.
        val maskIndex = cardList.indexOf(mSmartBlankErrorMaskCard)
        if (maskIndex >= 0) {
            cardList.removeAt(maskIndex)
            multiTypeAdapter.notifyItemRemoved(maskIndex)
        }
        // The index is clamped to the list. Example: index 10 into 3 cards appends at position 3.
        cardList.addAll(index.coerceIn(0, cardList.size), items.toList())
        if (notifyRange) {
            multiTypeAdapter.notifyItemRangeInserted(notifyStart, notifyCount)
        } else {
            multiTypeAdapter.notifyDataSetChanged()
        }
        showViewControllerStatus(ListViewState.STATE_HIDE_MASK)
    }

    /** 取到可见的 ViewHolder 就地更新，否则刷新该项 */
    inline fun <reified VH : RecyclerView.ViewHolder> findHolderForProcess(index: Int, block: (VH) -> Unit) {
        // Null when the position is off screen or its holder is another type. The adapter then
        // rebinds that item instead.
        val holder = recyclerView.findViewHolderForAdapterPosition(index) as? VH
        if (holder != null) block(holder) else multiTypeAdapter.notifyItemChanged(index)
    }

    override fun onDestroyView() {
        // Drops posts that would otherwise run after the view is gone.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
