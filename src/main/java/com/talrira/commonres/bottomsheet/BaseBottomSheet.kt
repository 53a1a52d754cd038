/*
 * Base bottom-sheet fragment that tracks whether the soft keyboard is shown and offers a shared
 * transparent loading dialog. addGlobalLayoutListener puts an UnspecifiedSoftKeyListener on the
 * view from getWatchRootView, and onDestroyView removes it again. The two ISoftKeyView callbacks
 * set softKeyShow.
 */
package com.talrira.commonres.bottomsheet

import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrira.commonres.dialog.DialogBuilder
import com.talrira.commonres.view.keyboard.ISoftKeyView
import com.talrira.commonres.view.keyboard.UnspecifiedSoftKeyListener

abstract class BaseBottomSheet : BottomSheetDialogFragment(), ISoftKeyView {
    /**
     * Built once, on first use, from the fragment's context. If the context was null then, it
     * stays null and the show and dismiss calls do nothing.
     */
    private val mLoadingDialog: Dialog? by lazy { DialogBuilder.buildTransparentLoadingDialog2(context) }
    private var mOnGlobalLayoutListener: UnspecifiedSoftKeyListener<BaseBottomSheet>? = null
    protected var softKeyShow: Boolean = false

    fun addGlobalLayoutListener() {
        mOnGlobalLayoutListener = UnspecifiedSoftKeyListener(this)
        getWatchRootView()?.viewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    override fun onDestroyView() {
        removeGlobalLayoutListener()
        super.onDestroyView()
    }

    fun removeGlobalLayoutListener() {
        try {
            // Exceptions are printed and swallowed so view teardown goes on, and the field is
            // cleared either way.
            getWatchRootView()?.viewTreeObserver?.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mOnGlobalLayoutListener = null
    }

    fun showOperateLoadingDialog() {
        mLoadingDialog?.let {
            try {
                // This check keeps repeated calls from showing it twice.
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun dismissOperateLoadingDialog() {
        mLoadingDialog?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isShowLoading(): Boolean {
        return mLoadingDialog?.isShowing ?: false
    }

    override fun onSoftKeyShow() {
        softKeyShow = true
    }

    override fun onSoftKeyDismiss() {
        softKeyShow = false
    }
}
