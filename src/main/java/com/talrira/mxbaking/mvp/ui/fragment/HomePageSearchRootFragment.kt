/*
 * Runs a search screen with three views: a home panel of history and category chips, a result
 * list, and a suggestion dropdown over the input. Typing is debounced into suggestion requests,
 * while search() normalises the keyword, records it in the persisted history, switches to the
 * result list and asks for the first page. request() pages lessons by offset and drops responses
 * whose keyword no longer matches query, and render() rebuilds the flat result list from the
 * merged SearchV3. Every request's Disposable goes into one CompositeDisposable that is cleared
 * when the view is destroyed, and the back key closes the dropdown first, then the results, then
 * the screen.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import com.talrira.commonsdk.base.NET
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.SearchAlbum
import com.talrira.commonservice.entity.SearchLesson
import com.talrira.commonservice.entity.SearchSuggest
import com.talrira.commonservice.entity.SearchV3
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.talrira.mxbaking.mvp.ui.binder.SearchAlbumBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchEmpty
import com.talrira.mxbaking.mvp.ui.binder.SearchEmptyBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchError
import com.talrira.mxbaking.mvp.ui.binder.SearchErrorBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchGroupTitle
import com.talrira.mxbaking.mvp.ui.binder.SearchGroupTitleBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchLessonBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchMore
import com.talrira.mxbaking.mvp.ui.binder.SearchMoreBinder
import com.talrira.mxbaking.mvp.ui.binder.SearchSuggestBinder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.homepage_fragment_search_root.*

class HomePageSearchRootFragment : MxBaseFragment<NullFragPresenter>(), FragmentBackKeyListener {

    // PAGE_SIZE is the page length sent to searchV3, HISTORY_MAX caps the kept history,
    // SUGGEST_DELAY_MS is the typing debounce, and ALBUM_FOLD is how many albums show before the
    // "more" row.
    companion object {
        private const val PAGE_SIZE = 20
        private const val HISTORY_MAX = 10
        private const val SUGGEST_DELAY_MS = 300L
        private const val ALBUM_FOLD = 3

        fun newInstance(bundle: Bundle?) = HomePageSearchRootFragment().apply { arguments = bundle }
    }

    override fun getContentViewId(): Int = R.layout.homepage_fragment_search_root

    // Holds every request's Disposable so onDestroyView can dispose them all and no callback
    // reaches the released views.
    private val disposables = CompositeDisposable()

    // 历史
    private val history = (SP.History.historyKeys ?: emptyList())
        .take(HISTORY_MAX).toMutableList()

    // 分类
    private var categories: List<Category> = emptyList()

    // 搜索结果态
    private var query = ""
    // Latest search response: a first page replaces it and later pages append their lessons into
    // its lesson list; it is nulled by showHome and by a failed first page.
    private var result: SearchV3? = null
    // Backing list of resultAdapter; it is changed in place and every change is followed by
    // notifyDataSetChanged.
    private val resultItems = mutableListOf<Any>()
    private val resultAdapter = MultiTypeAdapter(resultItems)
    // Reset by each new search and set by the SearchMore row, so a new keyword starts with albums
    // folded again.
    private var albumsExpanded = false
    // Copied from has_more of the last successful page; a failed later page leaves it unchanged,
    // so the next scroll to the bottom retries.
    private var hasMore = false
    // Count of lessons loaded so far, used as the next offset: a first page of 20 gives 20, so the
    // next call is request(20), and 20 more make it 40.
    private var lessonCount = 0
    // Search request in flight; non-null and not disposed means a page is still loading, which
    // loadMoreLessons checks.
    private var loading: Disposable? = null

    // 联想词
    private val suggestItems = mutableListOf<Any>()
    private val suggestAdapter = MultiTypeAdapter(suggestItems)
    private var suggestRequest: Disposable? = null
    // Posted on et_search with a delay and removed on every text change, so only text left
    // unchanged for SUGGEST_DELAY_MS asks for suggestions.
    private val suggestRunnable = Runnable { requestSuggest() }

    // Wires the adapters, draws history and categories, and sets the hint and clear icon before
    // any text arrives. The empty-result binder gets fillCategories so the empty page can show the
    // same category chips. The keyboard opens after 400 ms, and the null check covers a view
    // destroyed before that.
    override fun initView(view: View) {
        super.initView(view)
        resultAdapter.register(SearchGroupTitle::class.java, SearchGroupTitleBinder())
        resultAdapter.register(SearchMore::class.java, SearchMoreBinder())
        resultAdapter.register(SearchError::class.java, SearchErrorBinder())
        resultAdapter.register(SearchAlbum::class.java, SearchAlbumBinder())
        resultAdapter.register(SearchLesson::class.java, SearchLessonBinder())
        resultAdapter.register(SearchEmpty::class.java, SearchEmptyBinder { fillCategories(this) })
        // Three spans per row: each album takes one span, so albums sit three to a row, while
        // titles, lessons and the other rows take the full width.
        recycler_result.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // getOrNull returns null for an index outside the list, which falls to the
                // full-width case.
                override fun getSpanSize(position: Int) = when (resultItems.getOrNull(position)) {
                    is SearchAlbum -> 1
                    else -> 3
                }
            }
        }
        recycler_result.adapter = resultAdapter

        // The suggestion rows get the current input and run search() with the text that was
        // tapped.
        suggestAdapter.register(SearchSuggest::class.java, SearchSuggestBinder({ getInput() }) { search(it) })
        recycler_suggest.layoutManager = LinearLayoutManager(context)
        recycler_suggest.adapter = suggestAdapter

        renderHistory()
        loadCategories()
        updateInputState()

        // 延迟弹键盘
        et_search.postDelayed({ et_search?.let { KeyboardUtils.showSoftInput(it) } }, 400)
    }

    override fun initListener() {
        super.initListener()

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The hint and clear icon always update, but the suggestion logic waits while the IME
            // still has uncommitted composing text.
            override fun afterTextChanged(s: Editable?) {
                updateInputState()
                if (s != null && BaseInputConnection.getComposingSpanStart(s) >= 0) return
                // Cancelling the pending debounce and the in-flight suggestion ensures that only
                // the latest text can open the dropdown.
                et_search.removeCallbacks(suggestRunnable)
                suggestRequest?.dispose()
                // For example, if results for "cake" are shown and the user deletes a letter and
                // types it again, the input equals query, so the dropdown is hidden and nothing is
                // requested.
                when {
                    // 清空回到首页
                    getInput().isEmpty() -> showHome()
                    // 输入与当前结果页的关键词一致时不触发联想
                    getInput() == query && recycler_result.isVisible -> showSuggest(false)
                    else -> et_search.postDelayed(suggestRunnable, SUGGEST_DELAY_MS)
                }
            }
        })

        // Returns true for every action, so the editor never handles one itself; only
        // IME_ACTION_SEARCH starts a search.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(getInput())
            }
            true
        }

        // Setting empty text goes through afterTextChanged, which returns to the home panel.
        iv_clear.setOnThrottleClickListener {
            et_search.setText("")
            KeyboardUtils.showSoftInput(et_search)
        }

        // Hides the keyboard, then finishes the host activity using its transition.
        btn_search.setOnThrottleClickListener {
            KeyboardUtils.hideSoftInput(et_search)
            activity?.supportFinishAfterTransition()
        }

        tv_clear_history.setOnThrottleClickListener {
            // Only the right button is wired here: it clears the in-memory list, stores the empty
            // copy and hides the history block.
            val dialog = showMxDialog(
                    contentRes = R.string.clear_search_history_tip,
                    leftButtonRes = R.string.cancel,
                    rightButtonRes = R.string.btn_ensure2,
                    leftColorRes = R.color.c_999999)
            dialog?.getCustomView()?.run {
                findViewById<View>(com.talrira.commonservice.R.id.right_button)?.let {
                    it.setOnThrottleClickListener {
                        history.clear()
                        SP.History.historyKeys = ArrayList(history)
                        renderHistory()
                        dialog.dismiss()
                    }
                }
            }
        }

        // Scrolling down with no room left below asks for the next page, and loadMoreLessons
        // filters out repeated calls.
        recycler_result.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // 向下滑到底部时加载更多
                if (dy > 0 && !rv.canScrollVertically(1)) loadMoreLessons()
            }
        })
    }

    // Returns true when the back press was handled here and false when the host may close the
    // screen.
    override fun onBackKeyPressed(): Boolean {
        return when {
            // 联想下拉态：只关联想，保留结果页
            recycler_suggest?.isVisible == true -> {
                showSuggest(false)
                return true
            }
            // 结果页态：回首页
            recycler_result?.isVisible == true -> {
                // Empty text makes afterTextChanged call showHome.
                et_search.setText("")
                true
            }
            // 首页，关闭搜索
            else -> false
        }
    }

    // The pending runnable is removed first so no suggestion request can start after the requests
    // are disposed.
    override fun onDestroyView() {
        et_search?.removeCallbacks(suggestRunnable)
        disposables.clear()
        super.onDestroyView()
    }

    // Returns the keyword of the shown results, or an empty string on the home panel.
    fun getSearchKey(): String? = query

    // Gives the trimmed input, or an empty string once the view is gone.
    private fun getInput() = et_search?.text?.toString()?.trim() ?: ""

    private fun getService() = NET.getService(ContentApi::class.java)

    private fun renderHistory() {
        ll_history.isVisible = history.isNotEmpty()
        fillChips(flex_history, history) { search(it) }
    }

    // Uses the categories stored in SP first, keeping only Category elements. It goes to the
    // network only when that cache is empty or yields none, and a failed request leaves the
    // category list empty.
    private fun loadCategories() {
        val cache = SP.Common.categories
        if (cache?.isNotEmpty() == true) {
            categories = cache.filterIsInstance<Category>()
            if (categories.isNotEmpty()) {
                renderCategories()
                return
            }
        }
        getService()?.getLessonCategories()?.requestResp(false) { result, resp, _ ->
            if (result) {
                categories = resp?.data ?: emptyList()
                renderCategories()
            }
        }?.let { disposables.add(it) }
    }

    // Views are accessed with null checks because this can run from a network callback. An
    // empty-result page already shown is redrawn so its category chips appear.
    private fun renderCategories() {
        ll_category?.isVisible = categories.isNotEmpty()
        flex_category?.let { fillCategories(it) }
        // 无结果页也展示分类，分类到达后刷新一次
        if (resultItems.any { it is SearchEmpty }) resultAdapter.notifyDataSetChanged()
    }

    // 分类chip跳VIP课程列表页
    private fun fillCategories(flex: ViewGroup) {
        fillChips(flex, categories.mapNotNull { it.name }) { name ->
            val category = categories.firstOrNull { it.name == name } ?: return@fillChips
            ARouter.getInstance().build("/Main/VipLessonListActivity")
                    .withLong("categoryId", category.id)
                    .navigation(context)
        }
    }

    // 历史/分类通用的chip填充，整个chip可点
    private fun fillChips(flex: ViewGroup, texts: List<String>, onClick: (String) -> Unit) {
        // Old chips are removed first so a repeated render does not duplicate them.
        flex.removeAllViews()
        val inflater = LayoutInflater.from(flex.context)
        texts.forEach { text ->
            val chip = inflater.inflate(R.layout.item_component_selector_right_keyword, flex, false)
            chip.findViewById<TextView>(R.id.tv_content).text = text
            chip.setOnThrottleClickListener { onClick(text) }
            flex.addView(chip)
        }
    }

    // 关键词去空格后最多取30字，为空不搜索
    private fun search(key: String) {
        val q = key.trim().take(30)
        if (q.isEmpty()) return
        // setText runs afterTextChanged, which posts a suggestion because query still holds the
        // old keyword; the removal and dispose below cancel it, so they must come after this line.
        if (getInput() != q) et_search.setText(q).let { et_search.setSelection(q.length) }
        et_search.removeCallbacks(suggestRunnable)
        suggestRequest?.dispose()
        showSuggest(false)
        KeyboardUtils.hideSoftInput(et_search)

        // Moves the keyword to the front without duplicates; with 10 entries and a new keyword the
        // list reaches 11 and the oldest entry is dropped.
        history.remove(q)
        history.add(0, q)
        while (history.size > HISTORY_MAX) history.removeAt(history.lastIndex)
        SP.History.historyKeys = ArrayList(history)
        renderHistory()

        // query is set before request() so the request captures this keyword as its tag.
        query = q
        albumsExpanded = false
        sv_home.isVisible = false
        recycler_result.isVisible = true
        request(0)
    }

    // Disposes the running search and clears query, so a response that still arrives fails the
    // keyword check and is dropped.
    private fun showHome() {
        loading?.dispose()
        query = ""
        result = null
        sv_home.isVisible = true
        recycler_result.isVisible = false
        showSuggest(false)
    }

    // Disposes the previous request, keeping one search in flight, and captures the keyword so the
    // callback can tell whether it is stale.
    private fun request(offset: Int) {
        val opKey = query
        loading?.dispose()
        loading = getService()?.searchV3(opKey, offset, PAGE_SIZE)?.requestResp { isSuccess, resp, _ ->
            loading = null
            val data = resp?.data
            // 旧结果直接丢弃
            if (opKey != query) return@requestResp
            when {
                // A first page replaces result; a later page only adds its lessons and raises
                // lessonCount by their number.
                isSuccess && data != null -> {
                    if (offset == 0) {
                        result = data
                        lessonCount = data.lessons?.list?.size ?: 0
                    } else {
                        // 追加到现有结果
                        data.lessons?.list?.let { more -> result?.lessons?.apply { list = list.orEmpty() + more } }
                        lessonCount += data.lessons?.list?.size ?: 0
                    }
                    hasMore = data.lessons?.has_more == true
                    render()
                }
                // 仅首次搜索失败走全屏错误重试页，加载更多失败静默
                offset == 0 -> {
                    result = null
                    resultItems.clear()
                    resultItems.add(SearchError { request(0) })
                    resultAdapter.notifyDataSetChanged()
                }
            }
        }?.also { disposables.add(it) }
    }

    // Rebuilds every row from result. With 5 albums and no expansion it adds the title, 3 albums
    // and a SearchMore row whose tap sets albumsExpanded and renders all 5. Titles use the server
    // total when given, else the list size.
    private fun render() {
        resultItems.clear()
        val albums = result?.albums?.list ?: emptyList()
        val lessons = result?.lessons?.list ?: emptyList()
        if (albums.isEmpty() && lessons.isEmpty()) {
            resultItems.add(SearchEmpty)
        } else {
            // 分组标题文案用全量总数，折叠/加载只影响展示列表
            if (albums.isNotEmpty()) {
                val folded = !albumsExpanded && albums.size > ALBUM_FOLD
                resultItems.add(SearchGroupTitle("专辑 ${result?.albums?.total ?: albums.size}"))
                resultItems.addAll(if (folded) albums.take(ALBUM_FOLD) else albums)
                if (folded) resultItems.add(SearchMore { albumsExpanded = true;render() })
            }
            if (lessons.isNotEmpty()) {
                resultItems.add(SearchGroupTitle("课程 ${result?.lessons?.total ?: lessons.size}"))
                resultItems.addAll(lessons)
            }
        }
        resultAdapter.notifyDataSetChanged()
    }

    // Stops when there is no further page, a request is still running, or no keyword is active.
    private fun loadMoreLessons() {
        if (!hasMore || loading?.isDisposed == false || query.isEmpty()) return
        request(lessonCount)
    }

    // Reads the input when the debounce fires, and drops the answer if it failed or the input
    // changed while it was in flight.
    private fun requestSuggest() {
        val key = getInput()
        if (key.isEmpty()) return
        suggestRequest = getService()?.getSearchSuggest(key)?.requestResp(false) { isSuccess, resp, _ ->
            if (!isSuccess || key != getInput()) return@requestResp
            suggestItems.clear()
            suggestItems.addAll(resp?.data?.list ?: emptyList())
            suggestAdapter.notifyDataSetChanged()
            showSuggest(true)
        }?.also { disposables.add(it) }
    }

    // The dropdown shows only if asked and there are suggestions, so an empty answer keeps it
    // hidden.
    private fun showSuggest(show: Boolean) {
        recycler_suggest?.isVisible = show && suggestItems.isNotEmpty()
    }

    // The hint shows only for empty input, and the clear icon only when there is input.
    private fun updateInputState() {
        val hasInput = getInput().isNotEmpty()
        tv_search?.hint = if (hasInput) null else getString(R.string.search_unsubscribed_btna)
        iv_clear?.isVisible = hasInput
    }
}
