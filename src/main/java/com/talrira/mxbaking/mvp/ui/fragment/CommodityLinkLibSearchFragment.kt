/*
 * Runs a commodity-link search as the user types into et_search and shows the results through the
 * list handling inherited from the base fragment. Each text change first updates the hint, the
 * clear icon and the search/cancel button. A non-blank key then triggers a refresh, and a blank
 * key clears the list after a short delay. fetchDataWithCusPresenter reads the current text at
 * request time and passes it, with programId, offset and pageSize, to the presenter, which hands
 * the results to processDataList. Pressing back first empties the entered text and then lets the
 * activity go back on a later frame.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.KeyboardUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.proxy_fragment_link_lib_search.*
import kotlinx.android.synthetic.main.proxy_fragment_link_lib_search.view.*

class CommodityLinkLibSearchFragment : BaseCommodityLinkLibFragment(), FragmentBackKeyListener {

    companion object {
        fun newInstance(bundle: Bundle?): CommodityLinkLibSearchFragment {
            val fragment = CommodityLinkLibSearchFragment()
            fragment.arguments = bundle ?: Bundle()
            return fragment
        }
    }

    // Posted instead of run directly, so that several edits down to blank text within a short span
    // end in a single list clear.
    private val clearTask = Runnable {
        cardList.clear()
        multiTypeAdapter.notifyDataSetChanged()
    }

    private fun clearUI() {
        // Any pending clear is removed before reposting, so only the last call within 100 ms takes
        // effect.
        weakHandler.removeCallbacks(clearTask)
        weakHandler.postDelayed(clearTask, 100)
    }

    // With a key, the hint moves from tv_search to et_search, the clear icon shows, and btn_search
    // becomes selected with the search label. Without a key it is the reverse, and the button
    // shows the cancel label. The button's click listener relies on this selected state.
    private fun updateClearSearchBtns(hasKey: Boolean) {
        if (hasKey) {
            view?.tv_search?.hint = null
            view?.et_search?.hint = "搜索商品链接"
        } else {
            view?.tv_search?.hint = "搜索商品链接"
            view?.et_search?.hint = null
        }
        ViewUtils.setViewVisibility(view?.iv_clear, if (hasKey) View.VISIBLE else View.GONE)
        view?.btn_search?.apply {
            isSelected = hasKey
            setText(if (hasKey) R.string.search else R.string.cancel)
        }
    }

    override fun getContentViewId(): Int = R.layout.proxy_fragment_link_lib_search;

    override fun getCardBgColor(): Int = R.color.white

    override fun initParam() {
        super.initParam()
        // Set after super.initParam so this screen's value replaces whatever the base class sets.
        viewCreatedDataLoading = false
    }

    override fun initView(view: View) {
        super.initView(view)
        updateClearSearchBtns(!et_search.text.toString().isBlank())
        // Focus and the keyboard are requested after 400 ms, and et_search is null-checked again
        // inside because the view may be gone by then.
        et_search.postDelayed({
            et_search?.apply {
                requestFocus()
                KeyboardUtils.showSoftInput(this)
            }
        }, 400L)
    }

    override fun initListener() {
        super.initListener()
        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                val key = editable?.toString().orEmpty()
                val hasKey = key.isNotBlank()
                updateClearSearchBtns(hasKey)
                if (hasKey) {
                    // Every non-blank change calls onRefresh, so each keystroke starts a new
                    // search with the current text.
                    onRefresh()
                } else {
                    clearUI()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        iv_clear.setOnThrottleClickListener {
            et_search.setText(null)
            KeyboardUtils.showSoftInput(et_search)
        }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = et_search.text.toString()
                if (!search.isBlank()) {
                    onRefresh()
                }
            }
            // Returning true consumes every editor action, and an IME search with a blank key does
            // nothing.
            true
        }
        btn_search.setOnThrottleClickListener {
            val isShow = KeyboardUtils.isSoftInputVisible(this@CommodityLinkLibSearchFragment.requireActivity())
            if (isShow) {
                KeyboardUtils.hideSoftInput(et_search)
            }
            // Selected means a key is present, so the button searches; otherwise it acts as cancel
            // and goes back.
            if (btn_search.isSelected) {
                onRefresh()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    override fun onLazyLoadData(refresh: Int) {
        // A refresh value of 0 only hides the mask without loading anything; any other value goes
        // through the base loading path.
        if (refresh == 0) {
            showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_HIDE_MASK)
        } else {
            super.onLazyLoadData(refresh)
        }
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyTextId(R.string.mx_baking_search_no_link_result)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Because the key is read here, a later page request uses whatever text is in the box at
        // that moment, not the key that loaded the first page.
        var key: String = et_search.text.toString()
        LogUtil.d(this, "fetchDataWithCusPresenter input key:==$key")
        mPresenter?.searchMaterialByKey(programId, key, offset, pageSize) { success, data ->
            processDataList(requestType, success, data?.toMutableList())
        }
    }

    override fun onBackKeyPressed(): Boolean {
        //有输入文本，则清空文本后再返回；没有文本，则交由上层处理返回
        if (!view?.et_search?.text.toString().isBlank()) {
            view?.tv_search?.hint = "搜索商品链接"
            view?.et_search?.setText(null)
            view?.et_search?.clearFocus()
            // The back press is posted so that it runs after setText(null) and its watcher
            // callback. By then the text is blank, so this method returns false and the activity
            // handles back.
            view?.tv_search?.post {
                activity?.onBackPressed()
            }
            return true
        }
        return false
    }

    // Keeps focus in step with the keyboard: showing it focuses et_search if it is not already
    // focused, and hiding it clears focus.
    fun onKeyboardShow(show: Boolean, keyboardHeight: Int) {
        LogUtil.d(this, "onKeyboardShow show:==$show")
        if (show) {
            if (view?.et_search?.isFocused.orDefault()) {
            } else {
                view?.et_search?.requestFocus()
            }
        } else {
            view?.et_search?.clearFocus()
        }
    }
}
