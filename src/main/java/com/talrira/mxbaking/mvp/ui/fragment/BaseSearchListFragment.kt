/*
 * Base for list fragments driven by a search field: typing, the search button and the keyboard's
 * search action all lead to onRefresh on the inherited list, while clearing the text schedules a
 * delayed wipe of cardList. Each text change passes through afterTextChanged, which first syncs
 * hints, clear-button visibility and the search/cancel button, then calls onEditTextInputKey or
 * onEditTextClear. The button's selected state, set there, later decides whether a tap refreshes
 * or goes back. Every view is looked up by id from the fragment's root on each access, so all of
 * them are null without a view.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.KeyboardUtils
import com.jess.arms.mvp.IPresenter
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.extend.setVisibilityIfChanged
import com.talrira.mxbaking.R

/**
 * Base Searchable Fragment
 */
abstract class BaseSearchListFragment<P : IPresenter, T> : BaseSmartListFragment<P, T>(), FragmentBackKeyListener {

    /**
     * Kept as one shared instance so clearUI can cancel a pending clear before posting a new one.
     */
    private val clearTask = Runnable {
        // Clear list
        cardList.clear()
        multiTypeAdapter.notifyDataSetChanged()
    }

    private fun clearUI() {
        // Removing first collapses bursts: two clears 50 ms apart give one list wipe, 100 ms after
        // the second.
        weakHandler.removeCallbacks(clearTask)
        weakHandler.postDelayed(clearTask, 100)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_base_search_list
    }

    /**
     * Indicating if search icon should be displayed instead of the search text view
     */
    open fun getSearchIconTransition(): Boolean {
        return false
    }

    abstract fun getSearchHintRes(): Int

    private fun hideKeyboard() {
        editSearch?.let { KeyboardUtils.hideSoftInput(it) }
    }

    private fun updateClearSearchBtns(hasKey: Boolean) {
        // With the icon transition off, the hint moves between the two views: on editSearch while
        // text is present, on tvSearch while empty.
        if (getSearchIconTransition().not()) {
            if (hasKey) {
                tvSearch?.hint = null
                editSearch?.setHint(getSearchHintRes())
            } else {
                tvSearch?.setHint(getSearchHintRes())
                editSearch?.hint = null
            }
        }

        clearBtn.setVisibilityIfChanged(if (hasKey) View.VISIBLE else View.GONE)
        // isSelected doubles as state read by the btnSearch click handler: selected means search,
        // unselected means cancel.
        btnSearch?.isSelected = hasKey
        btnSearch?.setText(if (hasKey) R.string.search else com.talrira.log.R.string.cancel)
    }

    override fun initParam() {
        super.initParam()
        viewCreatedDataLoading = false
    }

    override fun initView(view: View) {
        super.initView(view)
        if (getSearchIconTransition()) {
            editSearch?.setHint(getSearchHintRes())
            searchIcon.setVisibilityIfChanged(View.VISIBLE)
            tvSearch.setVisibilityIfChanged(View.GONE)
        } else {
            searchIcon.setVisibilityIfChanged(View.GONE)
            tvSearch.setVisibilityIfChanged(View.VISIBLE)
        }
        // Sets the initial button state from whatever text the field already holds when the view
        // is built.
        updateClearSearchBtns(!(this.view?.findViewById<View>(R.id.et_search) as AppCompatEditText).text.toString().isBlank())

        // Show the soft input after a short delay
        editSearch?.postDelayed({
            // editSearch is read again when the 400 ms delay ends, so nothing is shown if the view
            // is gone by then.
            editSearch?.let { KeyboardUtils.showSoftInput(it) }
        }, 400)
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        if (null != errorMaskView) {
            // Custom Empty Text
            errorMaskView.setEmptyTextId(R.string.search_result_no_data)
        }
    }

    /**
     * Returning true consumes the back key; false hands it on, which always happens with the icon
     * transition on or with blank text.
     */
    override fun onBackKeyPressed(): Boolean {
        if (getSearchIconTransition()) return false
        if (editSearch?.text.toString().isNotBlank()) {
            tvSearch?.setHint(getSearchHintRes())
            // This setText fires afterTextChanged, which resets the buttons and schedules the list
            // clear.
            editSearch?.setText(null)
            editSearch?.clearFocus()
            // Posted so the activity's back press runs after this handler has returned true.
            tvSearch?.post {
                this.activity?.onBackPressed()
            }
            return true
        }
        return false
    }

    override fun initListener() {
        super.initListener()
        // Watch EditText changes
        editSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString() ?: ""
                val hasKey = value.isBlank().not()
                updateClearSearchBtns(hasKey)
                if (hasKey) {
                    onEditTextInputKey()
                } else {
                    onEditTextClear()
                }
            }
        })
        clearBtn?.setOnThrottleClickListener {
            editSearch?.run {
                setText(null)
                KeyboardUtils.showSoftInput(this)
            }
        }
        // The listener returns true for every action, so the field never falls back to default
        // editor handling; search with blank text does nothing.
        editSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (editSearch?.text.toString().isBlank().not()){
                    onRefresh()
                }else{
                    return@setOnEditorActionListener true
                }
            }
            true
        }
        btnSearch?.setOnThrottleClickListener {
            // Hide soft input
            if (KeyboardUtils.isSoftInputVisible(this.requireActivity())) {
                hideKeyboard()
            }

            // Selected only while the field has non-blank text, as set by updateClearSearchBtns.
            if (btnSearch?.isSelected.booleanOrDefault()) {
                onRefresh()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * 输入框有内容时的回调
     */
    open fun onEditTextInputKey() {
        // Runs on every non-blank text change, so each keystroke starts a refresh.
        onRefresh()
    }

    /**
     * Editext Clear的回调
     */
    open fun onEditTextClear() {
        // The clear is delayed, so text typed again within 100 ms still cancels it only if clearUI
        // runs again; a refresh does not remove the pending task.
        clearUI()
    }

    override fun onLazyLoadData(refresh: Int) {
        // A refresh value of 0 loads nothing and only hides the mask; any other value takes the
        // base loading path.
        if (refresh == 0) {
            // Only hide the error mask; nothing is loaded here
            showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_HIDE_MASK)
        } else {
            super.onLazyLoadData(refresh)
        }
    }

    /**
     * 软键盘显示/隐藏的回调
     */
    fun onKeyboardShow(show: Boolean) {
        LogHelper.logDebug(this, "onKeyboardShow show:==${show}")
        // Keeps focus in step with the keyboard: shown gives the field focus if it lacks it,
        // hidden drops focus.
        if (show) {
            val focused = editSearch?.isFocused.booleanOrDefault()
            if (!focused) {
                editSearch?.requestFocus()
            }
        } else {
            editSearch?.clearFocus()
        }
    }

    /**
     * Open so subclasses with other layouts can point these getters at their own views.
     */
    open val searchIcon: View?
        get() = view?.findViewById(R.id.iv_search)

    open val tvSearch: TextView?
        get() = view?.findViewById(R.id.tv_search)

    open val editSearch: EditText?
        get() = view?.findViewById(R.id.et_search)

    open val clearBtn: View?
        get() = view?.findViewById(R.id.iv_clear)

    open val btnSearch: TextView?
        get() = view?.findViewById(R.id.btn_search)
}
