/*
 * Shows one reusable BottomSheetDialog with either a save-picture layout or a share layout. Each
 * show method creates the dialog on its first call and inflates a fresh layout. It wires that
 * layout's buttons to pass a code to the optional listener and then dismiss. It makes the sheet's
 * container transparent and shows the dialog again. The context is used only when the dialog is
 * created, so later calls keep the first context until onDestroy drops the dialog.
 */
package com.talrira.commonres.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrira.commonres.R

class BottomSheetBuilder {

    interface onClickResultListener {
        fun onClickResultCallBack(obj: Any)
    }

    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * 设置点击和显示的文本
     */
    fun showH5SavePicDialog(context: Context, listener: DialogInterface.OnClickListener?) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = BottomSheetDialog(context)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_h5_save_pic_select, null)
        view.findViewById<View>(R.id.tv_save).setOnClickListener {
            // The second argument is the clicked view's id, R.id.tv_save or R.id.tv_cancel, not an
            // index.
            listener?.onClick(mBottomSheetDialog, R.id.tv_save)
            mBottomSheetDialog?.dismiss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            listener?.onClick(mBottomSheetDialog, R.id.tv_cancel)
            mBottomSheetDialog?.dismiss()
        }
        mBottomSheetDialog?.setContentView(view)
        // After setContentView the view sits inside the dialog's container, and clearing that
        // parent's background makes the area behind the inflated layout transparent. If the view
        // has no View parent, nothing changes.
        val parent = view.parent
        val parentView = if (parent is View) parent else null
        if (null != parentView) {
            parentView.setBackgroundColor(Color.TRANSPARENT)
        }
        mBottomSheetDialog?.apply {
            // Dismissing first when the sheet is already showing means a second call swaps in the
            // new content and shows the sheet again.
            if (isShowing) {
                dismiss()
            }
            show()
        }
    }
//------------------------------------------------------------------------------------------------------------------------------------
    // 底部弹框，分享到微信好友和朋友圈

    /**
     * 设置点击和显示的文本
     */
    fun showShareDialog(context: Context, listener: DialogInterface.OnClickListener? = null) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = BottomSheetDialog(context)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_share_select, null)
        view.findViewById<View>(R.id.iv_wx).setOnClickListener {
            // The codes here are 1 for iv_wx and 2 for iv_wx_pyq, unlike the view ids that
            // showH5SavePicDialog passes.
            listener?.onClick(mBottomSheetDialog, 1)
            mBottomSheetDialog?.dismiss()
        }
        view.findViewById<View>(R.id.iv_wx_pyq).setOnClickListener {
            listener?.onClick(mBottomSheetDialog, 2)
            mBottomSheetDialog?.dismiss()
        }
        mBottomSheetDialog?.setContentView(view)
        val parent = view.parent
        val parentView = if (parent is View) parent else null
        if (null != parentView) {
            parentView.setBackgroundColor(Color.TRANSPARENT)
        }
        mBottomSheetDialog?.apply {
            if (isShowing) {
                dismiss()
            }
            show()
        }
    }


//--------------------------------------------------------------------------------------------------------------------------------
    /**
     * 判断是否显示
     */
    val isShowing: Boolean
        get() = if (mBottomSheetDialog != null && mBottomSheetDialog!!.isShowing) {
            true
        } else {
            false
        }

    /**
     * 隐藏
     */
    fun dismiss() {
        if (mBottomSheetDialog != null && mBottomSheetDialog!!.isShowing) {
            mBottomSheetDialog!!.dismiss()
        }
    }

    /**
     * Clearing the field after the dismiss lets the next show call build a new dialog from its own
     * context.
     */
    fun onDestroy() {
        dismiss()
        mBottomSheetDialog = null
    }
}
